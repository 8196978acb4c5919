/*
 * Shows a paged list of alarms for the selected room of the first stored project, using two server
 * calls: a count call that works out the page count at ten per page, then a page call that fills
 * list_alarm, which BaoJingAdapter displays. Room numbers and account types come from the locally
 * stored room.bin, and the project code from project.bin. Refresh, an incoming alarm via baojing
 * and showing the fragment again each re-run the count and reload page 1. Load-more advances
 * refreshCnt and appends the next page. Tapping an item opens ReadBaoJingActivity, and a RESULT_OK
 * return marks that item read on the server and in the list.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.evnenex.jingruicenterpark.activity.ReadBaoJingActivity;
import com.evnenex.jingruicenterpark.adapter.BaoJingAdapter;
import com.evnenex.jingruicenterpark.base.BaseFragment1;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BaoJingFragment extends BaseFragment1 implements MainfragmentActivity.BaojingListener, XListView.IXListViewListener {
    /**
     * Static, so it is shared by every instance and set by newInstance; onView dereferences it
     * without a check, so newInstance must have supplied it first.
     */
    private static SlidingMenu mySlidingMenu;

    @InjectView(R.id.celan_btn)
    ImageView celan_btn;
    @InjectView(R.id.xListView_scan)
    XListView xListView_scan;
    private Handler mHandler = new Handler();
    private BaoJingAdapter adapter;
    private ProjectInfo projectInfo;
    private String projectCode;
    private RoomInfo roomInfo;
    private List<Map> list_alarm;
    /**
     * Total alarm count last reported by the server.
     */
    private int counter;
    /**
     * Number of ten-item pages, derived from counter.
     */
    private int page;
    private DialogUtil dialogUtil;
    private String accountType;
    private ArrayList<String> accountTypes;
    private ArrayList<String> roomNums;
    /**
     * Index into both roomNums and accountTypes, read from the "roomIndex" preference with a
     * default of 0.
     */
    private int roomIndex;

    @Override
    protected void onEvent() {
        celan_btn.setOnClickListener(this);
    }

    @Override
    protected int viewId() {
        return R.layout.baojing_act;
    }

    /**
     * Builds roomNums and accountTypes in roomList order, so one roomIndex selects the matching
     * room number and account type. If room.bin holds no RoomInfo, the fields keep their earlier
     * values.
     */
    private void init_roomList() {
        Object local = Dao.getLocal("room.bin");
        if (local instanceof RoomInfo && local != null) {
            roomInfo = (RoomInfo) local;
            //获取roomno集合
            roomNums = new ArrayList<>();
            accountTypes = new ArrayList<>();
            for (int i = 0; i < roomInfo.roomList.size(); i++) {
                roomNums.add(roomInfo.roomList.get(i).roomNo);
                accountTypes.add(roomInfo.roomList.get(i).accountType);
            }
            //读取选中的房间下标
            roomIndex = (int) SharedPreferencesUtil.getData(getActivity(), "roomIndex", 0);
            accountType = accountTypes.get(roomIndex);
        }
    }

    @Override
    protected void onView(View view) {
        //全屏可滑出侧栏
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        list_alarm = new ArrayList<>();
        dialogUtil = new DialogUtil(getActivity());
        // Must run before get_alarm_count, which reads roomNums.get(roomIndex).
        init_roomList();
        projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null) {
            // Only the first project's code is used.
            projectCode = projectInfo.projectList.get(0).projectCode;
            get_alarm_count(true, false);
        }
        // The adapter gets list_alarm itself, so later clear and add calls on this list appear
        // after notifyDataSetChanged; a null accountType is passed as an empty string.
        adapter = new BaoJingAdapter(getActivity(), list_alarm, dialogUtil, mySlidingMenu, accountType == null ? "" : accountType);
        adapter.setBackToFragmentListener(new BaoJingAdapter.BackToFragmentListener() {
            @Override
            public void backtofragment(int position) {
                Intent intent = new Intent(getActivity(), ReadBaoJingActivity.class);
                // Remembered so onActivityResult and read_alarm_information know which item to
                // mark read.
                position_select = position;
                intent.putExtra("alarm_item", (Serializable) list_alarm.get(position));
                // Request code 23 is the one matched in onActivityResult.
                startActivityForResult(intent, 23);
            }

            @Override
            public void promatFragment_list_change() {
                // With isCountChange_bydelete true, only counter and page are recalculated and no
                // page is fetched.
                get_alarm_count(true, true);
            }
        });
        xListView_scan.setAdapter(adapter);
        // 设置xlistview可以上拉以及下拉
        xListView_scan.setPullLoadEnable(true);
        xListView_scan.setXListViewListener(this);
    }

    /**
     * Posts token, projectCode and roomNo to the count endpoint, turns the count into a page
     * count, then, unless isCountChange_bydelete is set, requests page refreshCnt. isRefresh
     * decides whether that page replaces or extends the list.
     */
    private void get_alarm_count(final boolean isRefresh, final boolean isCountChange_bydelete) {
        dialogUtil.loadDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        //集合计算获取应该写入roomNo的值
        String roomNo = roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNo == null ? "" : roomNo);
        // The AddTogglenInterfacer handed to Mycallback repeats this same request with the same
        // flags when it is invoked.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myAlarmCount, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                BaoJingFragment.this.get_alarm_count(isRefresh, isCountChange_bydelete);
            }
        }, getActivity(), dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(getActivity(), "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                String count = user.count;
                // The count must be a decimal integer string, or Integer.parseInt throws.
                counter = Integer.parseInt(count);
                page = 0;
                // Ceiling division by ten: count 23 gives 2 remainder 3, so page 3; count 20 gives
                // page 2; count 0 gives page 0.
                int zheng = counter / 10;
                int yu = counter % 10;
                if (yu > 0) {
                    page = zheng + 1;
                } else {
                    page = zheng;
                }
                if (!isCountChange_bydelete) {
                    // On refresh with at least one page, refreshCnt goes back to 1 so page 1 is
                    // fetched. On load-more, onLoadMore has already advanced refreshCnt.
                    if (page > 0 && isRefresh) {
                        refreshCnt = 1;
                    }
                    get_mine_alarm("" + refreshCnt, isRefresh);
                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * The page parameter is the page number as a string and shadows the page field inside this
     * method.
     */
    private void get_mine_alarm(final String page, final boolean isRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        //集合计算获取应该写入roomNo的值
        String roomNo = roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        map.put("page", page);
        map.put("roomNo", roomNo == null ? "" : roomNo);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myAlarm, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                get_mine_alarm(page, isRefresh);
            }
        }, getActivity(), dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(getActivity(), "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // A refresh replaces the list, and load-more appends to it.
                if (isRefresh)
                    list_alarm.clear();
                for (int i = 0; i < user.alarmList.size(); i++) {
                    // Each alarm is copied into a Map under fixed keys, plus projectCode;
                    // read_alarm_information later reads "id" back as a String, and the whole map
                    // is sent to ReadBaoJingActivity as "alarm_item".
                    Map map_alarm_item = new HashMap();
                    map_alarm_item.put("id", user.alarmList.get(i).id);
                    map_alarm_item.put("alarmTime", user.alarmList.get(i).alarmTime);
                    map_alarm_item.put("zoneName", user.alarmList.get(i).zoneName);
                    map_alarm_item.put("readSign", user.alarmList.get(i).readSign);
                    map_alarm_item.put("alarmType", user.alarmList.get(i).alarmType);
                    map_alarm_item.put("projectCode", projectCode);
                    list_alarm.add(map_alarm_item);
                }
                // The adapter shows list_alarm itself; it is told of the change on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //其中安排信息更新数据源之后，将adapter重置掉
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * Assigns the static menu, so the last call's menu is used by every instance; the arguments
     * bundle is empty.
     */
    public static BaoJingFragment newInstance(SlidingMenu myslidingMenu) {
        BaoJingFragment newFragment = new BaoJingFragment();
        Bundle bundle = new Bundle();
        mySlidingMenu = myslidingMenu;
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.celan_btn:
                chageSlideMenu();
                break;
        }
    }

    /**
     * Toggles the side menu between shown and hidden, and does nothing while no menu has been set.
     */
    private void chageSlideMenu() {
        if (mySlidingMenu != null) {
            if (mySlidingMenu.isMenuShowing()) {
                mySlidingMenu.showContent();
            } else {
                mySlidingMenu.showMenu();
            }
        }
    }

    /**
     * Waits 50 ms on the calling thread's Looper, then reloads the count and page 1 from the
     * stored project.
     */
    @Override
    public void baojing(String title, String content) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
                if (projectInfo != null) {
                    projectCode = projectInfo.projectList.get(0).projectCode;
                    get_alarm_count(true, false);
                }
            }
        }, 50);
    }

    // 停止刷新
    private void onLoad() {
        xListView_scan.stopRefresh();
        xListView_scan.stopLoadMore();
        xListView_scan.setRefreshTime("刚刚");
    }

    /**
     * Time of the last accepted refresh, used to throttle onRefresh.
     */
    long mLastRefreshTime = 0L;
    /**
     * Page number last requested, starting at 1.
     */
    private int refreshCnt = 1;


    @Override
    public void onRefresh() {
        // Stops the indicator at once, even when the refresh below is throttled.
        onLoad();
        // At most one refresh per second: pulls at 0 ms and 600 ms give one request, and a pull at
        // 1200 ms gives a second.
        if (System.currentTimeMillis() - mLastRefreshTime > 1000) {
            mLastRefreshTime = System.currentTimeMillis();
            projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
            if (projectInfo != null) {
                // get_alarm_count also calls loadDialog, so it is called twice on this path.
                dialogUtil.loadDialog();
                projectCode = projectInfo.projectList.get(0).projectCode;
                get_alarm_count(true, false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is requested after a 1000 ms delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the check: with page 3 and refreshCnt 3, it becomes 4, no
                // request is made, and it keeps rising on later pulls until a refresh with at
                // least one page resets it.
                refreshCnt++;
                if (refreshCnt <= page) {
                    projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
                    if (projectInfo != null) {
                        projectCode = projectInfo.projectList.get(0).projectCode;
                        // Refreshes the count, then fetches page refreshCnt and appends it.
                        get_alarm_count(false, false);
                    }
                }
                // Runs right after the request is issued, not when it completes.
                onLoad();
            }
        }, 1000);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 可以根据多个请求代码来作相应的操作
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 23:
                    projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
                    if (projectInfo != null) {
                        projectCode = projectInfo.projectList.get(0).projectCode;
                        // position_select was set when the item was tapped.
                        final Map map_alarm_item = list_alarm.get(position_select);
                        read_alarm_information(map_alarm_item);
                    }
                    break;
            }
        }
    }

    /**
     * Posts the item's id to the read endpoint; on success sets readSign to "1" on the entry at
     * position_select and redraws the list on the UI thread.
     */
    private void read_alarm_information(final Map map_alarm_item) {
        final String id = (String) map_alarm_item.get("id");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        map.put("id", id);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_readAlarm, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                read_alarm_information(map_alarm_item);
            }
        }, getActivity(), dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(getActivity(), "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list_alarm.get(position_select).put("readSign", "1");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * Position of the alarm last opened, set in backtofragment.
     */
    public int position_select;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("fei", "BaoJingFragment:onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When shown again, the room selection is reloaded because it may have changed, the adapter
     * gets the new account type, and the list reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //通过hide隐藏的fragment不会回调onresume和onpause方法
        if (!hidden) {
            init_roomList();
            adapter.setAccountType(accountType == null ? "" : accountType);
            projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
            if (projectInfo != null) {
                projectCode = projectInfo.projectList.get(0).projectCode;
                get_alarm_count(true, false);
            }
        }
    }

}
