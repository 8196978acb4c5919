/*
 * Shows environmental readings for a project: temperature, humidity, PM2.5, noise, and an
 * air-quality label with a matching hint. When the view is created, the fields are bound, the hint
 * strings are loaded, and the first cached project code is read. A POST request is then sent to
 * the environment endpoint. The response is parsed into string fields. The quality label and hint
 * are set directly in the callback, while a message to the handler copies the other readings into
 * their TextViews.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.Project;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoQuFragment extends BaseFragment implements View.OnClickListener {

    public static final String ARG_PAGE = "ARG_PAGE";
    @InjectView(R.id.wendu_txt)
    TextView wendu_txt;
    @InjectView(R.id.shidu_txt)
    TextView shidu_txt;
    @InjectView(R.id.pm_txt)
    TextView pm_txt;
    @InjectView(R.id.zaosheng_txt)
    TextView zaosheng_txt;
    @InjectView(R.id.quality_txt)
    TextView quality_txt;
    @InjectView(R.id.quanlity_promat)
    TextView quanlity_promat;
    private int mPage;
    private String token;
    private DialogUtil dialogUtil;
    private String quality;
    /**
     * Hint texts indexed by quality band 0 to 5, so the array needs at least six entries.
     */
    private String huanjing_names[];
    private String zaosheng;
    private String wendu;
    private String shidu;
    private String pm;
    private String jiancedate;
    private String projectCode;
    private List<Project> projectList;


    /**
     * Stores the page number in the arguments, so it is still there when the system re-creates the
     * fragment.
     */
    public static XiaoQuFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        XiaoQuFragment pageFragment = new XiaoQuFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment is made through newInstance.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xiao_qu_fragment, container, false);
        // Must run before initData, since the response callback writes into these fields.
        ButterKnife.inject(this, view);

        // Runs before initData because the response callback indexes huanjing_names.
        initcitys();

        initView();

        initEvent();

        initData();

        return view;
    }

    private void initcitys() {
        huanjing_names = getResources().getStringArray(R.array.xiaoqu_huanjing);

    }

    private void initView() {
        dialogUtil = new DialogUtil(getActivity());
        // This token is kept in a field, but the request below takes its token from TokenUtil
        // instead.
        token = (String) SharedPreferencesUtil.getData(getActivity(), "JingRuitoken", "");
        ProjectInfo projectInfo=(ProjectInfo) Dao.getLocal("project.bin");
        // Without a cached project file, projectCode stays null. With one, the first project's
        // code is used, so the list must not be empty.
        if(projectInfo!=null){
            projectList = projectInfo.projectList;
            projectCode=projectList.get(0).projectCode;
        }
    }

    private void initData() {
        // Shown before the request; both callbacks remove it.
        dialogUtil.loadDialog();
        Map map = new HashMap<String, String>();
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        // Sends the map as a JSON string body, with this fragment as the request's tag.
        OkHttpUtils.postString().url(ApiHelper.Jingrui_environment).tag(this).content(new Gson().toJson(map))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("yichngchuli" + e, "onError:");
                dialogUtil.removeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dialogUtil.removeDialog();
                Log.e(response + "这是登陆返回数据", "onResponse: ");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The value is unused, but a missing result key throws and skips the rest of
                    // the parsing.
                    jsonObject.getString("result");
                    JSONObject environment = jsonObject.getJSONObject("environment");
                    wendu = environment.getString("wendu");//温度
                    // The humidity key is read as sidu.
                    shidu = environment.getString("sidu"); //湿度
                    pm = environment.getString("pm2.5");
                    // A reading may have decimals, e.g. "35.5".
                    double pm_value = Double.parseDouble(pm);
                    // Negative values match no branch: number stays 0, so the first hint is
                    // shown, while quality keeps its previous value, null on the first response.
                    int number = 0;
                    // Bands are upper-inclusive in steps of 50, e.g. 120 gives 轻度污染 and index 2;
                    // above 250 is 严重污染.
                    if (pm_value >= 0 && pm_value <= 50) {
                        quality = "优";
                        number = 0;
                    } else if (pm_value > 50 && pm_value <= 100) {
                        quality = "良";
                        number = 1;
                    } else if (pm_value > 100 && pm_value <= 150) {
                        quality = "轻度污染";
                        number = 2;
                    } else if (pm_value > 150 && pm_value <= 200) {
                        quality = "中度污染";
                        number = 3;
                    } else if (pm_value > 200 && pm_value <= 250) {
                        quality = "重度污染";
                        number = 4;
                    } else if (pm_value > 250) {
                        quality = "严重污染";
                        number = 5;
                    }
                    // number picks the hint for the band; for example, 80 gives index 1.
                    quanlity_promat.setText(huanjing_names[number]);
                    quality_txt.setText(quality);
                    zaosheng = environment.getString("zaosheng");//噪声
                    jiancedate = environment.getString("jiancedate");
                    // Reached only if every key above was present.
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initEvent() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Created with no Looper, so it uses the looper of the thread that constructs the fragment.
     * handleMessage ignores msg.what and refreshes the four reading fields, adding a percent sign
     * to humidity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //温度
            wendu_txt.setText(wendu);
            //湿度
            shidu_txt.setText(shidu + "%");
            //pm值
            pm_txt.setText(pm);
            //噪声
            zaosheng_txt.setText(zaosheng);
        }
    };

}
