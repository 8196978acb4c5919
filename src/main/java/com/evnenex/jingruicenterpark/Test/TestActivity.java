/*
 * In onEvent, builds a request map with the stored token and, when a saved ProjectInfo loads, the
 * first project's code. It then posts the map as JSON for sc_getFamily, and the callback ignores
 * the reply.
 */
package com.evnenex.jingruicenterpark.Test;

import com.google.gson.Gson;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.HttpUrl.HttpClient;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.ICallback;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends BaseActivity {
    private String projectCode;
    private ProjectInfo projectInfo;

    @Override
    protected int viewId() {
        return R.layout.test_act;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {

        Map map = new HashMap();

        map.put("token", TokenUtil.getToken(TestActivity.this));

        // When this yields null, the request is sent with the token only.
        projectInfo = Dao.<ProjectInfo>getLocal(Dao.PROJECT_FILE_NAME);

        if (projectInfo != null) {
            // Takes the first saved project, so an empty projectList makes get(0) throw
            // IndexOutOfBoundsException.
            projectCode = projectInfo.projectList.get(0).projectCode;
            map.put("projectCode", projectCode);
        }

        // Gson turns the map into a JSON object with token and, if set, projectCode keys, and the
        // base URL and method name are passed separately.
        HttpClient.post(ApiHelper.api, "sc_getFamily", new Gson().toJson(map), new ICallback() {
            @Override
            public void process(String data) {

            }
        });
    }

    @Override
    protected void onData() {

    }
}
