/*
 * Account screen. On start it reads the saved project and room, posts the token, project code and
 * room number to the account endpoint, and fills the name, phone and address views. Saving the
 * name, or coming back from the address screen, sends a change through update_account. That method
 * marks the activity RESULT_OK and re-reads the account, so the views show the stored values. Both
 * requests pass a callback that re-runs the same request. projectCode and roomNo are set once in
 * onView and reused by every later request.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 账户管理：显示账号信息，修改名字、地址，进入修改密码；有修改时返回RESULT_OK
 */
public class WoDeAccountActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_user_name)
    EditText edit_user_name;
    @InjectView(R.id.save_user_name)
    Button save_user_name;
    @InjectView(R.id.txt_phone)
    TextView txt_phone;
    @InjectView(R.id.address_rel)
    RelativeLayout address_rel;
    @InjectView(R.id.txt_address)
    TextView txt_address;
    @InjectView(R.id.change_password_rel)
    RelativeLayout change_password_rel;
    private DialogUtil dialogUtil;
    /**
     * Code of the first project in project.bin. It stays null when project.bin or room.bin is
     * missing, and later update requests are then built with that null.
     */
    private String projectCode;
    private String roomNo;

    @Override
    protected int viewId() {
        return R.layout.wode_account_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        Object room = Dao.getLocal("room.bin");
        if (projectInfo != null && room instanceof RoomInfo) {
            projectCode = projectInfo.projectList.get(0).projectCode;
            // The saved roomIndex picks the room, and it is 0 when never saved. For example,
            // roomIndex 2 selects the third entry of roomList.
            int roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
            roomNo = ((RoomInfo) room).roomList.get(roomIndex).roomNo;
            // The account is fetched only when both local files are present. Otherwise the views
            // keep their layout defaults.
            loadMyAccount();
        }
    }

    @Override
    protected void onEvent() {
        back.setOnClickListener(this);
        save_user_name.setOnClickListener(this);
        address_rel.setOnClickListener(this);
        change_password_rel.setOnClickListener(this);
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
            case R.id.save_user_name:
                Map<String, Object> map = new HashMap<>();
                // The name is trimmed first, so "  abc " is sent as "abc". An empty field sends an
                // empty name.
                map.put("userName", edit_user_name.getText().toString().trim());
                update_account(ApiHelper.Jingrui_updateUserName, map);
                break;
            case R.id.address_rel:
                Intent intent = new Intent(this, ChangeMyAddressActivity.class);
                intent.putExtra("local_txt", txt_address.getText().toString());
                // Request code 1 ties this launch to onActivityResult. The current address text is
                // passed along so the next screen can show it.
                startActivityForResult(intent, 1);
                break;
            case R.id.change_password_rel:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 sends an update. A cancelled address screen
        // changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Map<String, Object> map = new HashMap<>();
            map.put("address", data.getExtras().getString("local"));
            update_account(ApiHelper.Jingrui_updateAccount, map);
        }
    }

    /**
     * 个人中心
     */
    private void loadMyAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNo);
        // The first callback argument calls loadMyAccount again, so a retry repeats the same
        // request with the token read anew from TokenUtil.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myAccount, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                loadMyAccount();
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(WoDeAccountActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // A reply without accountInfo leaves the views as they were.
                if (user.accountInfo != null) {
                    edit_user_name.setText(user.accountInfo.userName);
                    txt_phone.setText(user.accountInfo.mobilePhone);
                    txt_address.setText(user.accountInfo.address);
                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * 修改名字或地址，成功后重新读取账号信息
     */
    private void update_account(final String url, final Map<String, Object> map) {
        dialogUtil.loadDialog();
        // Token and project code are put into the caller's map on every run. Because put replaces
        // existing keys, a retry through the callback below sends the current token rather than
        // the first one.
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        MyOkHttp.postMapObject(url, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                update_account(url, map);
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(WoDeAccountActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // RESULT_OK is set before the reload, so the opening screen learns of the change
                // even if the reload fails.
                setResult(RESULT_OK);
                loadMyAccount();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }
}
