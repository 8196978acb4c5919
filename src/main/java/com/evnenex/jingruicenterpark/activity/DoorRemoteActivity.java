/*
 * Lists the doors of the user's current room and lets the adapter act on each one. onData loads
 * the room list and the project from local storage, creates the adapter with an empty list, shows
 * a loading dialog and calls init_door_remote. That method posts the token, project code and room
 * number, and turns each returned door into a row map. Pulling the list down repeats the request
 * at most once every two seconds, and both header controls simply go back.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.Project;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.DialogUtils;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.adapter.DoorMoreAdapter;
import com.evnenex.jingruicenterpark.adapter.Xlist_View_getDevice_remote_Adapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.interfaces.AdapterRefreshList;
import com.evnenex.jingruicenterpark.interfaces.IShowAdapterList;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;
import com.evnenex.ywx.ackpasslibrary.AckpassClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 门禁点击设备远程
 */

public class DoorRemoteActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    @InjectView(R.id.remote_moshi)
    TextView remote_moshi;
    @InjectView(R.id.pull_down)
    ImageView pull_down;
    @InjectView(R.id.xListView_scan)
    XListView xListView_scan;
    private DoorMoreAdapter adapter;
    private DialogUtils dialogUtils;
    private Xlist_View_getDevice_remote_Adapter xlist_adapter;
    private AckpassClass mAckpassClass;
    private List<Project> projectList;
    private String token;
    private DialogUtil dialogUtil;
    private String projectCode;
    private ArrayList<ConcurrentHashMap> listMap = new ArrayList<>();
    /**
     * Time of the last accepted pull-to-refresh. Because it starts at 0, the first pull always
     * gets through.
     */
    long mLastRefreshTime = 0;
    private RoomInfo roomInfo;
    private ArrayList<String> roomNums;
    /**
     * Index into roomNums of the selected room, read from preferences under "roomIndex" with a
     * default of 0.
     */
    private int roomIndex;

    @Override
    protected int viewId() {
        return R.layout.remote_door_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        dialogUtils = new DialogUtils(this);
        // The footer is hidden and load-more is off because the whole list comes from one request,
        // so only pull-to-refresh is used.
        xListView_scan.setFootViewHide();//隐藏尾部
        xListView_scan.setPullLoadEnable(false);//false加载更多
    }

    @Override
    protected void onEvent() {
        remote_moshi.setOnClickListener(this);
        pull_down.setOnClickListener(this);
        xListView_scan.setXListViewListener(this);
    }

    @Override
    protected void onData() {
        init_roomList();
        final List<ConcurrentHashMap> defaultContent = new ArrayList<>();
        // The adapter starts empty and is filled when the request answers. Its refresh hook passes
        // mAckpassClass on to the callback's toDeviceAct.
        xlist_adapter = new Xlist_View_getDevice_remote_Adapter(dialogUtils, this,
                defaultContent, mAckpassClass, new AdapterRefreshList() {
            @Override
            public void refreshList(IShowAdapterList mCallback) {
                mCallback.toDeviceAct(mAckpassClass);

            }
        });
        xListView_scan.setAdapter(xlist_adapter);
        // The row maps carry this stored token, while the request itself uses TokenUtil.getToken.
        token = (String) SharedPreferencesUtil.getData(this, "JingRuitoken", "");
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        // Without a stored project, projectList and projectCode stay null. Otherwise the first
        // project's code is used.
        if (projectInfo != null) {
            projectList = projectInfo.projectList;
            projectCode = projectList.get(0).projectCode;
        }

        dialogUtil.loadDialog();
        init_door_remote();
    }

    private void init_roomList() {
        // roomNums keeps the order of roomInfo.roomList, so roomIndex picks the same room in both.
        Object object = Dao.getLocal("room.bin");
        if (object instanceof RoomInfo) {
            if (object != null) {
                roomInfo = (RoomInfo) object;
                roomNums = new ArrayList<>();
                for (int i = 0; i < roomInfo.roomList.size(); i++) {
                    roomNums.add(roomInfo.roomList.get(i).roomNo);
                }
                roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
            }
        }

    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void init_door_remote() {
        // Starts a fresh list so that a repeat call does not append to rows from the previous
        // answer.
        listMap = new ArrayList<>();
        //getMyDoor
        Map<String, Object> map = new HashMap<>();
        // roomNums is null if room.bin held no RoomInfo (no login yet); the room is then sent empty.
        final String roomNo = roomNums == null ? null : roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNo == null ? "" : roomNo);
        // Mycallback receives a hook that reissues this same request, along with the loading
        // dialog.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myDoor, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                init_door_remote();
            }
        }, this, dialogUtil) {
            @Override
            public void onSuccess(User user) {
                // One row per non-null door. Null entries are skipped, so the list may be shorter
                // than doorList.
                for (int i = 0; i < user.doorList.size(); i++) {
                    ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                    if (user.doorList.get(i) != null) {
                        String deviceType = user.doorList.get(i).type;
                        // The MAC is lowercased before it is stored in the row.
                        map.put("deviceMac", user.doorList.get(i).mac.toLowerCase());
                        map.put("deviceName", user.doorList.get(i).doorName);
                        map.put("deviceType", deviceType);
                        // type chooses the row layout through listTypeOfItem. The other keys copy
                        // the door, session and room data into the row for the adapter.
                        map.put("type", listTypeOfItem(deviceType));
                        map.put("token", token);
                        map.put("projectCode", projectCode);
                        map.put("floor", user.doorList.get(i).floor);
                        map.put("roomNo", roomNo);
                        listMap.add(map);
                    }
                }
                // The adapter gets the list, and is told to redraw, only after all rows are built.
                xlist_adapter.setList(listMap);
                xlist_adapter.notifyDataSetChanged();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    // 按设备类型选择列表项样式
    private int listTypeOfItem(String deviceType) {
        // Types "2", "3" and "6" give layout 1, while "1", "4", "5", "7" and any other string give
        // 0. For example, "6" returns 1 and "9" returns 0.
        int type = 0;
        switch (deviceType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 1;
                break;
            case "4":
                type = 0;
                break;
            case "5":
                type = 0;
                break;
            case "6":
                type = 1;
                break;
            case "7":
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                // Both the arrow and the mode label close this screen through the normal back
                // handling.
                onBackPressed();
                break;
            case R.id.remote_moshi:
                onBackPressed();
                break;
        }
    }

    private void onLoad() {
        // Ends the pull-down header at once and labels the last refresh as just now, whether or
        // not a reload follows.
        xListView_scan.stopRefresh();
        xListView_scan.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        onLoad();//刷新
        // A pull within 2000 ms of the last accepted one only stops the header. For example, a
        // last refresh at 10000 ms and a pull at 11500 ms give 1500, so no request is sent.
        if (System.currentTimeMillis() - mLastRefreshTime > 2000) {
            listMap = new ArrayList<>();
            mLastRefreshTime = System.currentTimeMillis();
            dialogUtil.loadDialog();
            init_door_remote();
        }
    }

    /**
     * Empty because load-more is switched off in onView.
     */
    @Override
    public void onLoadMore() {

    }
}
