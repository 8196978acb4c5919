/*
 * Shows the family members of the current project and lets the user add more. onView picks the
 * account type and the project, then get_my_family posts the token and projectCode and rebuilds
 * list_member from the reply. A successful add in the child screen triggers a reload. After the
 * first load, a data-set observer turns every later list change into RESULT_OK for the caller.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.evnenex.jingruicenterpark.adapter.HomeMemberAdapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 家庭成员：列表（侧滑删除在HomeMemberAdapter中），添加成员；成员有变动时返回RESULT_OK
 */
public class HomeMemberActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.add_member)
    ImageView add_member;
    @InjectView(R.id.member_list)
    ListView member_list;
    /**
     * Handed to the adapter. Each row is a raw Map with name, mobilePhone and projectCode, and the
     * list is cleared and refilled in place, never replaced.
     */
    private List<Map> list_member = new ArrayList<>();
    private HomeMemberAdapter adapter;
    private DialogUtil dialogUtil;
    /**
     * Stays null when no project.bin is stored, and then no request is made.
     */
    private String projectCode;
    /**
     * Prevents a second observer from being registered on each reload.
     */
    private boolean observing;

    @Override
    protected int viewId() {
        return R.layout.home_member_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        String accountType = null;
        Object room = Dao.getLocal("room.bin");
        if (room instanceof RoomInfo) {
            // roomIndex defaults to 0, the first room, when nothing has been saved.
            int roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
            accountType = ((RoomInfo) room).roomList.get(roomIndex).accountType;
        }
        // The account type is passed on as an empty string when no room data is stored.
        adapter = new HomeMemberAdapter(this, list_member, dialogUtil, accountType == null ? "" : accountType);
        member_list.setAdapter(adapter);
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null) {
            // Only the first project in the stored list is used.
            projectCode = projectInfo.projectList.get(0).projectCode;
            get_my_family();
        }
    }

    @Override
    protected void onEvent() {
        back.setOnClickListener(this);
        add_member.setOnClickListener(this);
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
            case R.id.add_member:
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, AddHomeMemberActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            get_my_family();
        }
    }

    /*家庭成员列表*/
    private void get_my_family() {
        // The loading dialog is shown before every request, including repeats through the hook.
        dialogUtil.loadDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        // The hook handed to Mycallback repeats the whole request, and TokenUtil reads the token
        // again from preferences on each attempt.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_getFamily, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                get_my_family();
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Shown after the base class has handled the error.
                ToastUtil.showDelToast(HomeMemberActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // Clearing first means a reply without familyList shows an empty list.
                list_member.clear();
                if (user.familyList != null) {
                    for (int i = 0; i < user.familyList.size(); i++) {
                        Map map_member = new HashMap();
                        map_member.put("name", user.familyList.get(i).name);
                        map_member.put("mobilePhone", user.familyList.get(i).mobilePhone);
                        map_member.put("projectCode", projectCode);
                        list_member.add(map_member);
                    }
                }
                // On the first load the observer is not registered yet, so this refresh does not
                // set a result.
                adapter.notifyDataSetChanged();
                if (!observing) {
                    observing = true;
                    //此后的添加、删除都通知我的页面刷新
                    adapter.registerDataSetObserver(new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            setResult(RESULT_OK);
                        }
                    });
                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }
}
