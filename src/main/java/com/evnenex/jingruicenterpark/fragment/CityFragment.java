/*
 * Shows weather and air-quality figures on a single page. onCreateView inflates the layout, binds
 * the views, loads the array of quality prompts and then starts two GET requests. Their replies
 * arrive as Message objects on two Handlers. The weather handler writes humidity and temperature.
 * The air handler maps the quality label to a level from 0 to 5, uses it as an index into the
 * prompt array, and writes the PM2.5 value, the label and the prompt.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evnenex.jingruicenterpark.HttpUrl.GetHttpUtil;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;

    @InjectView(R.id.pm25)
    TextView pm25;
    @InjectView(R.id.kongqi_zhiliang)
    TextView kongqi_zhiliang;
    @InjectView(R.id.wendu)
    TextView wendu;
    @InjectView(R.id.shidu)
    TextView shidu;
    @InjectView(R.id.quanlity_promat)
    TextView quanlity_promat;
    private DialogUtil dialogUtil;
    /**
     * Prompt texts indexed by the level computed in handler_pm; the array must hold at least six
     * entries for level 5 to stay in range.
     */
    private String[] huanjing_names;


    /**
     * Passes the page through the arguments bundle rather than a constructor, so the value is
     * still there when the system recreates the fragment.
     */
    public static CityFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        CityFragment pageFragment = new CityFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance.
        mPage = getArguments().getInt(ARG_PAGE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.city_fragment, container, false);
        // Binding must happen before the requests start, because both handlers call setText on the
        // injected fields.
        ButterKnife.inject(this, view);
        // The prompt array is loaded before initEvent starts the requests, so it is already set
        // when handler_pm indexes it.
        initcitys();
        initView();
        initEvent();
        return view;
    }


    private void initView() {


    }

    private void initcitys() {
        huanjing_names=getResources().getStringArray(R.array.xiaoqu_huanjing);
    }

    private void initEvent() {
        // Each reply goes to its own handler, which reads Message.obj as the JSON body string.
        GetHttpUtil.requestNetForGetLogin(handler_wendu, ApiHelper.get_tianqi);
        GetHttpUtil.requestNetForGetLogin(handler_pm, ApiHelper.get_kongqi);
    }

    /**
     * Expects an object whose "result" array holds entries with "humidity" and "temperature". Each
     * entry overwrites the same two views, so with several entries the last one is what stays
     * shown. A missing key throws JSONException, which is logged, and the loop stops at that
     * entry.
     */
    Handler handler_wendu = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tianqi = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(tianqi);
                JSONArray results = jsonObject.getJSONArray("result");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = (JSONObject) results.get(i);

                    String humidity = result.getString("humidity").trim();
                    // Drops the first three characters of the trimmed humidity; for example,
                    // "abc60%" becomes "60%".
                    String shidux = humidity.substring(3);
                    String wendux = result.getString("temperature");

                    shidu.setText(shidux);
                    wendu.setText(wendux);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the same "result" array shape, with "pm25" and "quality" in each entry, and writes
     * three views per entry, so the last entry wins.
     */
    Handler handler_pm = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tianqi = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(tianqi);
                JSONArray results = jsonObject.getJSONArray("result");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = (JSONObject) results.get(i);

                    String pm25x = result.getString("pm25");
                    int level = 0;
                    String quality = result.getString("quality");
                    switch (quality) {
                        case "优":
                            level = 0;
                            break;
                        case "良":
                            level = 1;
                            break;
                        case "轻度污染":
                            level = 2;
                            break;
                        case "中度污染":
                            level = 3;
                            break;
                        case "重度污染":
                            level = 4;
                            break;
                        case "严重污染":
                            level = 5;
                            break;
                        // An unrecognised label keeps level at 0, so the prompt for the best
                        // level is shown.
                        default:
                            break;
                    }
                    // The level picks the prompt; for example, "中度污染" sets level 3, so
                    // huanjing_names[3] is shown.
                    String quality_com = huanjing_names[level];
                    quanlity_promat.setText(quality_com);
                    pm25.setText(pm25x);
                    // The raw label from the reply is shown as it is, beside the prompt taken from
                    // the array.
                    kongqi_zhiliang.setText(quality);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {

    }
}
