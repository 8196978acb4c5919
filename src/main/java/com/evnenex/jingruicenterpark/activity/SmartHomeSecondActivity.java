/*
 * Shows the user's smart-home areas as swipeable tabs and uploads the shared house JSON when the
 * screen closes. On creation it reads the room list and project from local storage, then requests
 * the area list with token, project code and the chosen room number. On success each area becomes
 * a map and a PageFragment page, with its own EventBus and a MyDialogEvent at the same index, and
 * the TabLayout is tied to the ViewPager. Selecting a page posts that page's event to that page's
 * bus. onDestroy unregisters each fragment from its bus and sends MyService.houseItem after
 * filling in missing arrays.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.Project;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.HttpSendDataAsyncTask;
import com.evnenex.jingruicenterpark.Utils.LogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.adapter.Find_Smart_Home_Adapter;
import com.evnenex.jingruicenterpark.adapter.FragmentViewPagerAdapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.event.MyDialogEvent;
import com.evnenex.jingruicenterpark.fragment.PageFragment;
import com.evnenex.jingruicenterpark.service.MyService;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeSecondActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tab_FindFragment_title)
    TabLayout tab_FindFragment_title;
    @InjectView(R.id.vp_FindFragment_pager)
    ViewPager vp_FindFragment_pager;
    private List<String> list_title;
    private List<Fragment> list_smart_frag;
    private List<Map> smartList;

    private String projectCode;
    private List<String> roomNums;
    private List<Project> projectList;
    /**
     * Parallel to list_smart_frag and myDialogEventList: entry i belongs to page i. The initial
     * empty list lets onDestroy run before any data has loaded.
     */
    private List<EventBus> eventBusList = new ArrayList<>();
    private List<MyDialogEvent> myDialogEventList = new ArrayList<>();

    public static String SMARTHOME_CURRENT_INDEX = "SmartHomeSecondActivity.this.mCurrentPageIndex";
    @InjectView(R.id.pull_down)
    ImageView pull_down;
    @InjectView(R.id.smart_linear_layout)
    LinearLayout smart_linear_layout;

    /**
     * Set only by onPageSelected, and used there to pick the bus and event to post.
     */
    private int mCurrentPageIndex;
    private Find_Smart_Home_Adapter fAdapter;
    private String phone = "10000000000";
    private String password = "PASSWORD_PLACEHOLDER";

    private JSONObject dataPost;
    private JSONObject userPost;

    private DialogUtil dialogUtil;

    private static String udid;
    private RoomInfo roomInfo;

    /**
     * Position in roomNums of the room whose smart-home list is requested; read from shared
     * preferences in init_roomList.
     */
    private int roomIndex;

    @Override
    protected int viewId() {
        return R.layout.second_smart_home;
    }

    @Override
    protected void onView() {
        // Order matters: both init methods must fill roomNums, roomIndex and projectCode before
        // initControls sends the request that reads them.
        init_roomList();
        init_project_code();
        initControls();
    }


    private void init_project_code() {
        // If project.bin yields nothing, projectCode stays null and is put into the request map as
        // null.
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null)
        {
            projectList = projectInfo.projectList;
            // Expects at least one project; only the first project's code is ever used.
            projectCode = projectList.get(0).projectCode;
        }
    }


    /**
     * 初始化楼层列表
     */
    private void init_roomList() {
        Object object = Dao.getLocal("room.bin");
        if (object instanceof RoomInfo) {
            if (object != null) {
                roomInfo = (RoomInfo) object;
                //存放房间楼层编号
                roomNums = new ArrayList<String>();
                // roomNums keeps the order of roomInfo.roomList, so a stored roomIndex of 2
                // selects the third room's roomNo.
                for (int i = 0; i < roomInfo.roomList.size(); i++) {
                    roomNums.add(roomInfo.roomList.get(i).roomNo);
                }
                //取出传递过来的index
                roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
            }
        }
    }

    @Override
    protected void onEvent() {
        pull_down.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    private void initControls() {
        // Must be created before get_smarthomelist, which shows its loading dialog and hands it to
        // the callback.
        dialogUtil = new DialogUtil(this);
        get_smarthomelist();
    }

    /**
     * 根据智能家居区域列表初始化标签页
     */
    private void init_tab_layout() {
        // Fresh lists on each call keep bus i, event i and fragment i aligned with page i.
        eventBusList = new ArrayList<>();
        myDialogEventList = new ArrayList<>();
        list_smart_frag = new ArrayList<>();
        for (int i = 0; i < smartList.size(); i++) {
            Fragment fragment = PageFragment.newInstance(smartList.get(i));
            list_smart_frag.add(fragment);
            // A separate EventBus per page with only its own fragment registered, so a post on it
            // reaches that fragment alone.
            EventBus eventBus = new EventBus();
            eventBus.register(fragment);
            MyDialogEvent myEvent = new MyDialogEvent();
            // Tags the event with its page index, e.g. the third area's event carries eventType 2.
            myEvent.eventType = i;
            eventBusList.add(eventBus);
            myDialogEventList.add(myEvent);
        }
        list_title = new ArrayList<>();
        for (int i = 0; i < smartList.size(); i++) {
            list_title.add((String) smartList.get(i).get("areaName"));
        }
        // Fixed mode divides the tab bar's width among all tabs instead of scrolling.
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < smartList.size(); i++) {
            tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(i)));
        }

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new
                FragmentViewPagerAdapter(this.getSupportFragmentManager(), vp_FindFragment_pager,
                list_smart_frag, list_title);
        vp_FindFragment_pager.setAdapter(fragmentViewPagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        vp_FindFragment_pager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps tab
        // selection and paging in step.
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);
        setPageChangeListener();
        // post defers the restyling to a later pass on the UI thread, after the tab views created
        // above exist.
        tab_FindFragment_title.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tab_FindFragment_title, 5, 5);
            }
        });
    }

    /**
     * 获取该用户家居列表
     */
    private void get_smarthomelist() {
        Map<String, Object> map = new HashMap<String, Object>();
        // roomIndex comes from shared preferences while roomNums is built from room.bin; if
        // room.bin is missing, roomNums stays null and the room is sent empty.
        String roomNo = roomNums == null ? null : roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        map.put("roomNo", (roomNo == null ? "" : roomNo));
        LogUtil.eLength("查看数据", new Gson().toJson(map));
        // The loading dialog is shown before the request, and the same DialogUtil is passed to
        // Mycallback.
        dialogUtil.loadDialog();
        // The AddTogglenInterfacer hands Mycallback a way to repeat this same request.
        MyOkHttp.postMapObject(ApiHelper.sc_getSmartHomeList, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                get_smarthomelist();
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs the base error handling first, then shows a timeout toast.
                super.onError(call, e, id);
                ToastUtil.showDelToast(SmartHomeSecondActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // Rebuilds smartList from the response as maps with areaName, areaId and a
                // deviceList of deviceId/deviceName maps. For example, two areas with 3 and 0
                // devices give two pages whose device lists hold 3 and 0 entries; an empty
                // response gives no pages.
                smartList = new ArrayList<Map>();
                for (int i = 0; i < user.smartList.size(); i++) {
                    Map map = new HashMap<>();
                    map.put("areaName", user.smartList.get(i).areaName);
                    map.put("areaId", user.smartList.get(i).areaId);
                    List<Map> deviceList = new ArrayList<Map>();
                    for (int j = 0; j < user.smartList.get(i).deviceList.size(); j++) {
                        Map map_dev = new HashMap<>();
                        map_dev.put("deviceId", user.smartList.get(i).deviceList.get(j).deviceId);
                        map_dev.put("deviceName", user.smartList.get(i).deviceList.get(j).deviceName);
                        deviceList.add(map_dev);
                    }
                    map.put("deviceList", deviceList);
                    smartList.add(map);
                }
                // Tabs and pages are built only after the data has arrived, since every page needs
                // its area map.
                init_tab_layout();
            }
        });
    }

    private void setPageChangeListener() {
        vp_FindFragment_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position;

                // Only page changes post; the page shown first after setup triggers no
                // onPageSelected call and gets no event.
                eventBusList.get(mCurrentPageIndex).post(myDialogEventList.get(mCurrentPageIndex));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restyles the tab views through reflection: it reads TabLayout's private strip layout,
     * converts the dip margins to pixels, and gives each tab zero padding, an equal share of the
     * width and the side margins. It also tags each tab with its index.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private strip field by name (slidingTabIndicator in design 28).
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with system display metrics and truncates to int, e.g. 5 dip at density 3.0
        // becomes 15 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally, so three tabs each get a
            // third minus their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
            // The index tag is what the click listener below reads back; that listener only logs
            // it.
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) child.getTag();
                    Log.e("robin debug", "position:" + position);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters fragment i from bus i. If the data never loaded, eventBusList is still the
        // empty initial list and nothing is touched.
        for (int i = 0; i < eventBusList.size(); i++) {
            eventBusList.get(i).unregister(list_smart_frag.get(i));
        }
        sendData();//再利用这个房子的json将其上传后台
    }


    /**
     * Patches the shared MyService.houseItem in place so that every room zone has a deviceItems
     * array and the top level has linkageItems, passwordItems, fingerprintItems,
     * sequenceSceneItems and rightItems arrays, then sends it. A null houseItem sends nothing.
     */
    private void sendData() {
        JSONObject jsonData = MyService.houseItem;
        if (null != jsonData) {
            try {
                // If roomZoneItems is missing or not an array, control jumps to the outer catch,
                // which skips the top-level fills, but the object is still sent below.
                JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    String zone_code = roomZoneItem.getString("code");
                    try {
                        // getJSONArray throws when the key is missing, holds JSON null or is not
                        // an array. The catch then stores an empty array, so "deviceItems": null
                        // becomes [].
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        if ("null".equals(deviceItems) || deviceItems == null) {
                            JSONArray deviceItems_new = new JSONArray();
                            roomZoneItem.put("deviceItems", deviceItems_new);
                            // Writes the same zone object back at the same index of roomZoneItems.
                            roomZoneItems.put(i, roomZoneItem);
                        }
                    } catch (JSONException e) {
                        JSONArray deviceItems_new = new JSONArray();
                        roomZoneItem.put("deviceItems", deviceItems_new);
                        roomZoneItems.put(i, roomZoneItem);
                        e.printStackTrace();
                    }
                }

                try {
                    // Read only to test that linkageItems is present as an array; the catch adds
                    // an empty one otherwise. The four blocks below do the same for their keys.
                    JSONArray linkageItems = jsonData.getJSONArray("linkageItems");
                } catch (JSONException e) {
                    JSONArray linkageItems_new = new JSONArray();
                    jsonData.put("linkageItems", linkageItems_new);
                }

                try {
                    JSONArray passwordItems = jsonData.getJSONArray("passwordItems");
                } catch (JSONException e) {
                    JSONArray passwordItems_new = new JSONArray();
                    jsonData.put("passwordItems", passwordItems_new);
                }
                try {
                    JSONArray fingerprintItems = jsonData.getJSONArray("fingerprintItems");
                } catch (JSONException e) {
                    JSONArray fingerprintItems_new = new JSONArray();
                    jsonData.put("fingerprintItems", fingerprintItems_new);
                }
                try {
                    JSONArray sequenceSceneItems = jsonData.getJSONArray("sequenceSceneItems");
                } catch (JSONException e) {
                    JSONArray sequenceSceneItems_new = new JSONArray();
                    jsonData.put("sequenceSceneItems", sequenceSceneItems_new);
                }
                try {
                    JSONArray rightItems = jsonData.getJSONArray("rightItems");
                } catch (JSONException e) {
                    JSONArray rightItems_new = new JSONArray();
                    jsonData.put("rightItems", rightItems_new);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                HttpSendDataAsyncTask myTask = new HttpSendDataAsyncTask();
                // Hands the patched object to the async task; any exception while starting it is
                // only logged.
                myTask.execute(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
