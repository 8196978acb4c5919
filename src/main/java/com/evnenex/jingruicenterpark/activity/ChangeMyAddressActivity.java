/*
 * Edits an address for a calling screen. The field is prefilled from the local_txt extra. Save
 * returns the text under the "local" key with RESULT_OK, while close finishes without setting a
 * result.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

public class ChangeMyAddressActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.bancun)
    ImageView bancun;
    @InjectView(R.id.edit_dizhi)
    EditText edit_dizhi;

    @Override
    protected int viewId() {
        return R.layout.change_myaddress_act;
    }

    @Override
    protected void onView() {
        String address_txt = getIntent().getStringExtra("local_txt");
        // With no extra, the field keeps whatever text the layout gives it.
        if (address_txt != null) {
            edit_dizhi.setText(address_txt);
        }
    }

    @Override
    protected void onEvent() {
        close.setOnClickListener(this);
        bancun.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.bancun: //保存
                // The text is returned as typed, even when empty; no check is made.
                String address = edit_dizhi.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("local", address);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
