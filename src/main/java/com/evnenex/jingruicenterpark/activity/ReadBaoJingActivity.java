/*
 * Displays one alarm passed in as a serializable Map under alarm_item, and returns to the caller
 * through the back button.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import java.util.Map;

/**
 * 报警详情：显示报警区域、类型、时间；打开即返回RESULT_OK，报警列表把它标为已读
 */
public class ReadBaoJingActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.zoneName)
    TextView zoneName;
    @InjectView(R.id.alarmType)
    TextView alarmType;
    @InjectView(R.id.alarmTime)
    TextView alarmTime;

    @Override
    protected int viewId() {
        return R.layout.read_baojing_act;
    }

    @Override
    protected void onView() {
        // The extra must be a Map whose zoneName, alarmType and alarmTime values are Strings. A
        // missing extra leaves the layout's own text in place.
        Map alarm_item = (Map) getIntent().getSerializableExtra("alarm_item");
        if (alarm_item != null) {
            zoneName.setText((String) alarm_item.get("zoneName"));
            alarmType.setText((String) alarm_item.get("alarmType"));
            alarmTime.setText((String) alarm_item.get("alarmTime"));
        }
        // Set before any user action, so leaving by the back button or by the system back key both
        // report RESULT_OK, whether or not the extra was present.
        setResult(RESULT_OK);
    }

    @Override
    protected void onEvent() {
        back.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
