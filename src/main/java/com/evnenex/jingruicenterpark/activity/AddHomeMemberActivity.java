/*
 * Adds a family member to the current project. On save, the typed name and phone are posted to the
 * family-adding API along with the first project's code and the login token. When an account is
 * stored under dnk_account, the member is first registered through MyService.deviceComm on a
 * worker thread. The server call then runs back on the UI thread only if the device returns
 * nothing or result "ok"; any other result shows the device's message instead. A successful server
 * reply returns RESULT_OK to the caller and closes the screen.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.service.MyService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHomeMemberActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.bancun)
    ImageView bancun;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    /**
     * Loaded once in onView; when it is null, a save click does nothing at all, with no toast and
     * no request.
     */
    private ProjectInfo projectInfo;
    private String projectCode;
    private String mobilePhone;
    private String familyName;
    private DialogUtil dialogUtil;
    private String token;
    /**
     * Re-read from preferences on each save; the empty default means no device step.
     */
    private String phone;

    @Override
    protected int viewId() {
        return R.layout.addhome_member_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        token = (String) SharedPreferencesUtil.getData(AddHomeMemberActivity.this, "JingRuitoken", "");
        // Read only when the view is built, so a project stored later is not seen by this screen.
        projectInfo = (ProjectInfo) Dao.getLocal("project.bin");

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
            case R.id.bancun: //添加家庭成员
                // Both fields must be non-empty. The text is not trimmed, so input made only of
                // spaces passes this check.
                if (!edit_name.getText().toString().equals("") && !edit_phone.getText().toString().equals("")) {
                    familyName = edit_name.getText().toString();
                    mobilePhone = edit_phone.getText().toString();
                    if (projectInfo != null) {
                        // Only the first project's code is used, whatever the size of the list.
                        projectCode = projectInfo.projectList.get(0).projectCode;
                        phone = (String) SharedPreferencesUtil.getData(AddHomeMemberActivity.this, "dnk_account", "");
                        // With no stored account, the request goes straight to the server.
                        // Otherwise the device call runs on a new thread, and deviceScan hands its
                        // result back with runOnUiThread.
                        if (phone.equals("")) {
                            add_my_famliy();
                        } else {
                            new Thread(new DeviceThread(mobilePhone, familyName)).start();
                        }
                    }
                } else {
                    ToastUtil.showToast(AddHomeMemberActivity.this, "姓名或者手机号不能为空");
                }
                break;
            default:
                break;
        }
    }


    /*添加家庭成员*/
    private void add_my_famliy() {
        // The dialog opened here is passed to Mycallback, which receives the reply.
        dialogUtil.loadDialog();
        Map<String, Object> map = new HashMap<>();
        // The token comes from TokenUtil on every call, not from the token field read in onView.
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        map.put("mobilePhone", mobilePhone);
        map.put("familyName", familyName);
        // The AddTogglenInterfacer given to Mycallback re-runs this whole method. A retry
        // therefore rebuilds the map and calls TokenUtil.getToken again.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_addFamily, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                add_my_famliy();
            }
        }, AddHomeMemberActivity.this, dialogUtil) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs first, and then the timeout toast is shown for every
                // error, whatever its cause.
                super.onError(call, e, id);
                ToastUtil.showDelToast(AddHomeMemberActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // The caller gets RESULT_OK with an empty Intent; the User argument is not used.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }

            // This reply code and the one below both show the same "member already exists" toast.
            @Override
            public void threeCode() {
                ToastUtil.showToast(AddHomeMemberActivity.this, "此成员已存在");
            }

            @Override
            public void fourCode() {
                ToastUtil.showToast(AddHomeMemberActivity.this, "此成员已存在");
            }
        });
    }

    /**
     * Carries the phone and name captured at click time into the worker thread. add_my_famliy
     * later reads the activity fields, not these copies.
     */
    public class DeviceThread implements Runnable {
        private String phone;
        private String name;

        public DeviceThread(String phone, String name) {
            this.phone = phone;
            this.name = name;
        }

        @Override
        public void run() {
            deviceScan(phone, name);
        }

    }

    /**
     * 通过设备接口添加住户，
     * 无返回或返回成功时再提交到服务器，否则提示返回的消息
     */
    private void deviceScan(String phone, String name) {
        // Runs on the DeviceThread, so every UI action below is posted through runOnUiThread.
        JSONObject resultJson = MyService.deviceComm.addTenement(phone, name);
        // A null reply is treated like success: the member is still sent to the server.
        if (resultJson == null) {
            AddHomeMemberActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    add_my_famliy();
                }
            });

        } else {
            Log.e("zhu", "resultJson:" + resultJson);
            try {
                // getString throws JSONException when "result" or "msg" is missing. The exception
                // is only printed, so neither the server call nor a toast happens.
                String result = resultJson.getString("result");
                final String message = resultJson.getString("msg");
                // Only an exact "ok" goes on to the server. For example, "fail" shows the device's
                // msg and stops there.
                if (result.equals("ok")) {
                    AddHomeMemberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            add_my_famliy();
                        }
                    });
                } else {
                    AddHomeMemberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(AddHomeMemberActivity.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
