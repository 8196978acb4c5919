/*
 * Opens a door over Bluetooth LE. Tapping the door button or pulling the list to refresh asks the
 * server for the doors of the current project and room, then scans nearby devices through
 * AckpassClass and matches the two lists by lowercase MAC. OnScan collects devices in listMap
 * while scanTimer reposts itself every 1 ms and counts ticks. After scanTime ticks, scanHandlers
 * stops the scan, removes duplicates and intersects the result with the server list. A single
 * match of type 01, or of type 06 with one floor, is opened at once, and the door icon flips to a
 * success or failure icon and back; other cases show the matches in the XListView. AckpassClass
 * lives on a worker thread with its own Looper, and the canAddDel flag briefly blocks scan updates
 * while results are processed.
 */
package com.evnenex.jingruicenterpark.activity;

import android.Manifest.permission;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.Utils.animation.Rotate3dAnimation;
import com.evnenex.jingruicenterpark.adapter.Xlist_View_getDevice_scan_Adapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.interfaces.AdapterRefreshList;
import com.evnenex.jingruicenterpark.interfaces.IShowAdapterList;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;
import com.evnenex.ywx.ackpasslibrary.AckpassClass;
import com.evnenex.ywx.ackpasslibrary.OnOpenDeviceListener;
import com.evnenex.ywx.ackpasslibrary.OnScanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DoorDetailActivity extends BaseActivity implements View.OnClickListener, OnScanListener, XListView.IXListViewListener {
    /**
     * Request code sent with the coarse-location request in mayRequestLocation and matched in
     * onRequestPermissionsResult, where a grant starts scanDevice.
     */
    private static final int REQUEST_FINE_LOCATION = 0;
    @InjectView(R.id.open_door)
    ImageView open_door;
    @InjectView(R.id.open_fail)
    ImageView open_fail;
    @InjectView(R.id.open_success)
    ImageView open_success;
    @InjectView(R.id.remote_moshi)
    TextView remote_moshi;
    @InjectView(R.id.pull_down)
    ImageView pull_down;
    @InjectView(R.id.xListView_scan)
    XListView xListView_scan;
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(R.id.rela_tiv)
    RelativeLayout rela_tiv;
    /**
     * Created on the setup worker thread from onEvent, so it is null until that thread reaches
     * initSwipeScan; the door-button and refresh paths check it for null before calling
     * Initialize.
     */
    private AckpassClass mAckpassClass;
    private Looper swipeLooper;
    /**
     * Devices reported by OnScan during the current scan. Before a scan it is replaced with an
     * empty list unless canAddDel is set, and scanHandlers reads it once the tick limit is
     * reached.
     */
    private ArrayList<ConcurrentHashMap> listMap = new ArrayList<>();
    /**
     * Deduplicated copy of the scanned devices; getIntersection writes the server's name and floor
     * into these maps.
     */
    private ArrayList<ConcurrentHashMap> success = new ArrayList<>();
    private Xlist_View_getDevice_scan_Adapter xlist_adapter;
    private final int ANIM_DURATION = 1000;
    private DialogUtil dialogUtil;
    private DialogUtils dialogUtils;
    /**
     * Outcome of the last single-device open, true only for code 0; it decides whether the flip
     * shows open_success or open_fail.
     */
    private boolean isOpen_flag;
    private Rotate3dAnimation rotation_first;
    private float centerX;
    private float centerY;
    private Rotate3dAnimation rotation_second;
    /**
     * Text set by a REFRESH_LANYA broadcast; when present it prefixes the success and failure
     * toasts in place of the default text.
     */
    private String lanya_flag;
    private ScanReceiver scanReceiver;
    /**
     * Doors returned by the server for the current project and room, as maps keyed like the scan
     * maps with a lowercase deviceMac plus floor, token and projectCode.
     */
    private ArrayList<ConcurrentHashMap> listMap_internet = new ArrayList<>();
    private String[] loucengs;
    private boolean isOnLyDoor;
    private String token;
    /**
     * True for 20 ms after scan results are processed. While it is set, OnScan drops devices and a
     * new round keeps the old listMap instead of replacing it.
     */
    private boolean canAddDel;
    /**
     * Scanned devices that also appear in the server list. Its size decides whether a door opens
     * directly or a list is shown, and OnOpenDevice reads it to decide whether to run the flip
     * animation.
     */
    private List<ConcurrentHashMap> result;
    private Handler handler;
    private ArrayList<String> roomNums;
    private RoomInfo roomInfo;
    /**
     * Position in roomNums of the chosen room, read from preferences under roomIndex.
     */
    private int roomIndex;
    private List<Project> projectList;
    private String projectCode;
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;

    @Override
    protected int viewId() {
        return R.layout.door_detail_act;
    }

    @Override
    protected void onView() {
        handler = new Handler();
        dialogUtil = new DialogUtil(this);
        dialogUtils = new DialogUtils(this);
        scanReceiver = new ScanReceiver();
        // ScanReceiver listens for the LIGHT action only; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIGHT");
        this.registerReceiver(scanReceiver, filter);
        xListView_scan.setFootViewHide();
        xListView_scan.setPullLoadEnable(false);
        init_roomList();
        token = (String) SharedPreferencesUtil.getData(this, "JingRuitoken", "");
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        // Only the first cached project is used; without the cache file, projectCode stays null
        // and is sent that way.
        if (projectInfo != null) {
            projectList = projectInfo.projectList;
            projectCode = projectList.get(0).projectCode;
        }
    }

    /**
     * Builds roomNums from the cached room list and restores the chosen room index. If nothing is
     * cached, roomNums stays null and init_door_remote sends no room.
     */
    private void init_roomList() {
        Object local = Dao.getLocal("room.bin");
        if (local instanceof RoomInfo) {
            if (local != null) {
                roomInfo = (RoomInfo) local;
                roomNums = new ArrayList<String>();
                // Room numbers keep the order of roomInfo.roomList, so roomIndex refers to the
                // same position in both lists.
                for (int i = 0; i < roomInfo.roomList.size(); i++) {
                    roomNums.add(roomInfo.roomList.get(i).roomNo);
                }
                roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
            }
        }

    }

    @Override
    protected void onEvent() {
        open_door.setOnClickListener(this);
        remote_moshi.setOnClickListener(this);
        pull_down.setOnClickListener(this);
        xListView_scan.setXListViewListener(this);
        // AckpassClass is built on a worker thread with its own Looper, so callbacks bound to that
        // looper can run; the looper is quit in onDestroy. Toasts and finish() in initSwipeScan are
        // called from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                swipeLooper = Looper.myLooper();
                initSwipeScan();
                Looper.loop();
            }
        }).start();
    }

    @Override
    protected void onData() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                finish();
                break;
            case R.id.remote_moshi:
                startActivity(new Intent(this, DoorRemoteActivity.class));
                break;
            case R.id.open_door:
                // Initialize is called again on a worker thread, which ends after it. mAckpassClass
                // may still be null if the setup thread has not run yet.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAckpassClass != null && !mAckpassClass.Initialize()) {
                            toast("Initialize fail");
                        }
                    }
                }).start();
                // A tap scales the button, shows the loading dialog and requests the door list;
                // the scan and any open follow from the server response.
                clickanimation(open_door);
                dialogUtil.loadDialog();
                init_door_remote();//获取门禁设备
                break;
        }
    }

    private void init_door_remote() {
        // The list is replaced rather than cleared, so the previous response is dropped before the
        // new one fills it.
        listMap_internet = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // With cached rooms, the stored roomIndex picks the room number; without them, roomNo is
        // sent as an empty string.
        String roomNo = roomNums == null ? null : roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNo == null ? "" : roomNo);
        // Mycallback receives this activity, the loading dialog and a retry hook; the hook runs
        // init_door_remote again with the same project and the current room.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myDoor, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                init_door_remote();
            }
        }, DoorDetailActivity.this, dialogUtil) {
            @Override
            public void onSuccess(User user) {
                // Each non-null door becomes a map with the same keys as an OnScan map. Its MAC is
                // lowercased because OnScan also lowercases, and getIntersection compares the two
                // with equals.
                for (int i = 0; i < user.doorList.size(); i++) {
                    ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
                    if (user.doorList.get(i) != null) {
                        String deviceType = user.doorList.get(i).type;
                        map.put("deviceMac", user.doorList.get(i).mac.toLowerCase());
                        map.put("deviceName", user.doorList.get(i).doorName);
                        map.put("deviceType", deviceType);
                        map.put("type", listTypeOfItem(deviceType));//存放的为int类型
                        map.put("token", token);
                        map.put("projectCode", projectCode);
                        map.put("floor", user.doorList.get(i).floor);
                        listMap_internet.add(map);
                    }
                }
                // Scanning starts only after the door list has arrived, on a fresh thread. Setting
                // scanTime to 700 makes the timer stop on its 701st tick.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!canAddDel)
                            listMap = new ArrayList<>();
                        scanTime = 700;
                        initLanYa();//蓝牙扫描
                    }
                }).start();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    private void rotate_animation(String open_door_str, View view, int startAgree, int endAgree) {
        // The pivot is the middle of container, measured each time a flip starts, so it follows
        // the current layout size.
        centerX = (container).getWidth() / 2f;
        centerY = (container).getHeight() / 2f;
        // First half of a flip: rotates view from startAgree to endAgree over 350 ms and keeps the
        // end state, then hides the view and hands over to second_animation.
        rotation_first = new Rotate3dAnimation(startAgree, endAgree, centerX, centerY, 0f, false);
        rotation_first.setDuration(350);
        rotation_first.setFillAfter(true);
        rotation_first.setInterpolator(new DecelerateInterpolator());
        rotation_first.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotation_first.cancel();
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // The flip chain runs open_door 0 to 90, then the result icon 90 to 180, then the
                // result icon 180 to 90 (passed as open_success, which also covers open_fail),
                // then open_door 90 to 0, where it stops.
                switch (open_door_str) {
                    case "open_door":
                        if (isOpen_flag) {
                            second_animation(90, 180, "", open_success);
                        } else {
                            second_animation(90, 180, "", open_fail);
                        }
                        break;
                    case "open_success":
                    case "open_fail":
                        second_animation(90, 0, "open_door", open_door);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Posted to the UI thread because rotate_animation is reached from the OnOpenDevice
        // callback as well as from animation listeners.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(rotation_first);
            }
        });
    }

    /**
     * Second half of a flip: makes the given view visible and rotates it with the pivot saved by
     * rotate_animation. Any tag other than open_door starts the flip back.
     */
    private void second_animation(int startAgree, int endAgree, String open_door, View open_success) {
        rotation_second = new Rotate3dAnimation(startAgree, endAgree, centerX, centerY, 0f, false);
        rotation_second.setDuration(350);
        rotation_second.setFillAfter(true);
        rotation_second.setInterpolator(new DecelerateInterpolator());
        rotation_second.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotation_second.cancel();
                open_success.clearAnimation();
                switch (open_door) {
                    case "open_door":
                        break;
                    default:
                        rotate_animation("open_success", open_success, 180, 90);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        open_success.setVisibility(View.VISIBLE);
        open_success.startAnimation(rotation_second);
    }

    /**
     * Tick count after which the scan stops. It starts at 1000, and each successful door request
     * sets it to 700 before scanning.
     */
    private int scanTime = 1000;
    String TAG = "robin debug";

    /**
     * Runs on a worker thread. With Bluetooth off it still continues to the permission check,
     * after a 1000 ms delay posted to scanHandler, which belongs to the main thread.
     */
    private void initLanYa() {
        BluetoothAdapter blueadapter;
        blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter.isEnabled()) {
            Log.e(TAG, "blueadapter.isEnabled()");
            mayRequestLocation();//检查权限并扫描设备
        } else {
            scanHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mayRequestLocation();//检查权限并扫描设备
                    Log.e(TAG, "blueadapter.isUnEnabled()");
                }
            }, 1000);

        }
    }

    /**
     * Builds the adapter from a deduplicated copy of listMap; the HashSet loses the scan order.
     * Later, scanHandlers swaps in the matched list with setList, and the refresh hook passes the
     * current mAckpassClass to toDeviceAct of whatever the adapter supplies.
     */
    private void initData() {
        //移除重复的东西

        HashSet hs = new HashSet(listMap);
        List<ConcurrentHashMap> list = new ArrayList<>();
        for (Object aHs : hs)
            list.add((ConcurrentHashMap) aHs);

        xlist_adapter = new Xlist_View_getDevice_scan_Adapter(null, dialogUtils, this,
                list, mAckpassClass, new AdapterRefreshList() {
            @Override
            public void refreshList(IShowAdapterList iShowAdapterList) {
                iShowAdapterList.toDeviceAct(mAckpassClass);
            }
        });
        xListView_scan.setAdapter(xlist_adapter);
    }

    private void initSwipeScan() {
        // Sets up the library on the setup thread: scan results go to OnScan and open results go
        // to the listener below. Without BLE support, or when Initialize fails, a toast is shown
        // and the activity finishes.
        mAckpassClass = new AckpassClass(this);
        mAckpassClass.setOnScanListener(this);
        mAckpassClass.setOnOpenDeviceListener(new OnOpenDeviceListener() {
            @Override
            public void OnOpenDevice(int code) {
                if (dialogUtils != null)
                    dialogUtils.removeDialog();
                // Codes 0 and 1 use lanya_flag when a REFRESH_LANYA broadcast has set it; codes 2
                // to 4 have fixed text, and any other code shows nothing.
                switch (code) {
                    case 0:
                        toast(lanya_flag == null ? "打开成功" : lanya_flag + "成功");
                        break;
                    case 1:
                        toast(lanya_flag == null ? "打开失败" : lanya_flag + "失败");
                        break;
                    case 2:
                        toast("失败");
                        break;
                    case 3:
                        toast("参数错误");
                        break;
                    case 4:
                        toast("其他异常");
                        break;
                }
                // The flip only runs when exactly one door matched, which is the case where
                // scanHandlers opens directly. isOpen_flag becomes true only for code 0, and a
                // code outside 0 to 4 keeps the previous value.
                if (result.size() == 1) {
                    switch (code) {
                        case 0:
                            isOpen_flag = true;
                            break;
                        case 1:
                            isOpen_flag = false;
                            break;
                        case 2:
                            isOpen_flag = false;
                            break;
                        case 3:
                            isOpen_flag = false;
                            break;
                        case 4:
                            isOpen_flag = false;
                            break;
                    }
                    rotate_animation("open_door", open_door, 0, 90);
                }

            }
        });
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "BLE is not supported", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!mAckpassClass.Initialize()) {
            Toast.makeText(this, "Initialize fail", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Shown on the UI thread, so the worker threads that call it need no Looper of their own.
    private void toast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DoorDetailActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each report becomes a map with the lowercased MAC, the name, the type code, the fixed
     * paramId and the int from listTypeOfItem. Maps with equal entries merge later in
     * removeDuplicate, so repeated reports of one device count once.
     */
    @Override
    public void OnScan(String deviceMac, String deviceName, String deviceType) {
        //  deviceMac=00:34:17:01:7E:00 : deviceName=LOCK : deviceType=06
        Log.e(TAG, "deviceMac:" + deviceMac + " deviceName:" + deviceName + " deviceType:" + deviceType);
        String paramId = "11111111";
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put("deviceMac", deviceMac.toLowerCase());
        map.put("deviceName", deviceName);
        map.put("deviceType", deviceType);
        map.put("paramId", paramId);
        map.put("type", listTypeOfItem(deviceType));//存放的为int类型
        if (!canAddDel)
            listMap.add(map);
    }

    /**
     * Maps the type code to the int stored under type. 02, 03 and 06 give 1; 01, 04, 05, 07 and
     * any other code give 0.
     */
    private int listTypeOfItem(String deviceType) {
        int type = 0;
        switch (deviceType) {
            case "06":
                type = 1;//可以被展示出来
                break;
            case "01":
                type = 0;
                break;
            case "02":
                type = 1;
                break;
            case "03":
                type = 1;
                break;
            case "04":
                type = 0;
                break;
            case "05":
                type = 0;
                break;
            case "07":
                type = 0;
                break;
        }
        return type;
    }

    private void mayRequestLocation() {
//6.0以前默认有权限直接开始激活
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        Log.e(TAG, "versionint:" + sdkVersion + "");
        // From API 23, coarse location must be granted before scanning. If it is not yet granted,
        // the request goes out and onRequestPermissionsResult starts the scan. Below 23, the scan
        // starts at once.
        if (sdkVersion >= 23) {
            int locationPermission = ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION);
            if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                scanDevice();
            } else {
                //支持权限检查开始申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_COARSE_LOCATION)) {
                    toast("ble_need");
                }
                ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
            }
        } else if (sdkVersion < 23 && sdkVersion > 20) {
            //支持权限检查但没有到需要检查的版本直接开始激活
            scanDevice();
        } else {
            scanDevice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // An empty grantResults array counts as a refusal, and no scan starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanDevice();
                } else {
                    Toast.makeText(this, "requested permission fail", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private Handler mHandler = new Handler();

    /**
     * Starts the library scan and the tick timer together. mHandler was made on the main thread
     * along with the activity, so the timer runs there even when this method is called from a
     * worker.
     */
    private void scanDevice() {
        mAckpassClass.StartScan();
        mHandler.postDelayed(scanTimer, 0);
    }

    /**
     * Ticks since the scan began; scanTimer increments it and resets it to 0 once it exceeds
     * scanTime.
     */
    int scanTicks = 0;
    Handler scanHandler = new Handler();
    /**
     * Reposts itself every 1 ms and counts its runs. With scanTime 700, the 701st run resets the
     * count and sends message 0, which ends the scan; the tick count, not measured time, sets the
     * scan's length.
     */
    Runnable scanTimer = new Runnable() {
        @Override
        public void run() {
            scanTicks++;
            if (scanTicks > scanTime) {
                scanTicks = 0;
                scanHandlers.sendEmptyMessage(0);
            }
            Log.e(TAG, scanTicks + "");
            mHandler.postDelayed(this, 1);
        }
    };
    /**
     * Handles the end of a scan on the main thread: closes the dialog, stops scanning and cancels
     * the timer, then matches the scanned devices with the server's doors.
     */
    final Handler scanHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //超过扫描时间后停止定时器
                dialogUtil.removeDialog();
                mAckpassClass.StopScan();
                Log.e(TAG, listMap.size() + "->" + "setMap");
                // canAddDel stays set for 20 ms. The reset runnable can only run after this
                // handler returns, so new devices are dropped while listMap is copied below.
                canAddDel = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canAddDel = false;
                    }
                }, 20);
                mHandler.removeCallbacks(scanTimer);//去掉计时
                Log.e(TAG, listMap.size() + "->" + "HashSet");
                Log.e(TAG, "貌似是时间到了");
                // A copy is deduplicated, so removeDuplicate does not reorder or shrink listMap
                // itself.
                ArrayList<ConcurrentHashMap> list = new ArrayList<>();
                for (ConcurrentHashMap map : listMap) {
                    list.add(map);
                }
                if (list.size() == 0) {
                    Log.e(TAG, "加载设备信息失败");
                    dialogUtil.removeDialog();
                    ToastUtil.showToast(DoorDetailActivity.this, "未搜到设备");
                } else {
                    dialogUtil.removeDialog();
                    success = removeDuplicate(list);
                    // result keeps the scanned devices whose MAC is in the server list, in the
                    // order of success, with the server's name and floor copied in.
                    result = sqlLanDeviceMac(listMap_internet);
                    Log.e("robin debug", "result:" + result.size());
                    // One match: devices of type 01, and of type 06 with a single floor, open at
                    // once; other types and multi-floor 06 devices show the list instead.
                    if (result.size() == 1) {

                        String deviceType = (String) result.get(0).get("deviceType");
                        String louceng = (String) result.get(0).get("floor");
                        String[] paramFloor = new String[1];
                        String[] paramInout = new String[1];
                        String deviceMac = (String) result.get(0).get("deviceMac");
                        // The MAC is stored lowercased for matching and converted back to upper
                        // case for OpenDevice.
                        deviceMac = deviceMac.toUpperCase();
                        // 控制参数
                        switch (deviceType) {
                            case "01":
                                paramFloor[0] = "0000";
                                paramInout[0] = "0010";
                                break;
                            case "06":
                                if (louceng != null) {
                                    // The floor is split on dots. One part means one floor; more
                                    // parts mean a choice, which the list handles.
                                    loucengs = louceng.split("\\.");
                                    if (loucengs.length == 1) {//单独的楼层
                                        // The single floor is read as hex and sent as a four-digit
                                        // decimal string: "1A" parses to 26 and is padded to
                                        // "0026". Results with four or more digits are left as
                                        // they are.
                                        int floor = Integer.parseInt(loucengs[0], 16);
                                        paramFloor[0] = floor + "";
                                        switch (paramFloor[0].length()) {
                                            case 0:
                                                paramFloor[0] = "0000";
                                                break;
                                            case 1:
                                                paramFloor[0] = "000" + paramFloor[0];
                                                break;
                                            case 2:
                                                paramFloor[0] = "00" + paramFloor[0];
                                                break;
                                            case 3:
                                                paramFloor[0] = "0" + paramFloor[0];
                                                break;
                                        }
                                        paramInout[0] = "0010";
                                    } else {
                                        rela_tiv.setVisibility(View.GONE);
                                        xListView_scan.setVisibility(View.VISIBLE);
                                        xlist_adapter.setList(result);
                                        xlist_adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                                break;
                            // Other types show the list; the user opens from it.
                            default:
                                rela_tiv.setVisibility(View.GONE);
                                xListView_scan.setVisibility(View.VISIBLE);
                                xlist_adapter.setList(result);
                                xlist_adapter.notifyDataSetChanged();
                                return;
                        }
                        // Reached only for a single match of type 01 or 06; the outcome arrives in
                        // OnOpenDevice.
                        mAckpassClass.OpenDevice(deviceMac, "11111111", paramFloor[0], paramInout[0]);
                    } else if (result.size() > 1) {
                        // Several matches: the icon area fades out and the list fades in at the
                        // same time, while the adapter receives the matches.
                        AnimatorSet animatorSet = new AnimatorSet();

                        animatorSet.playTogether(setHideAnimation(rela_tiv, 300),
                                setShowAnimation(xListView_scan, 300));
                        animatorSet.start();
                        xlist_adapter.setList(result);
                        xlist_adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(DoorDetailActivity.this, "未搜到设备");
                    }
                }

            }
        }
    };

    private void open_fail_animation(View view) {
        rotation_second = new Rotate3dAnimation(90, 0, centerX, centerY, 0f, false);
        rotation_second.setDuration(500);
        rotation_second.setFillAfter(true);
        rotation_second.setInterpolator(new DecelerateInterpolator());
        rotation_second.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotation_second.cancel();
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotation_second);
    }

    /**
     * 透明度渐变隐藏动画
     */
    public ObjectAnimator setHideAnimation(final View view, int duration) {
        // Fades alpha from 1 to 0. When the animator ends, the view is set to GONE so it no longer
        // takes layout space. The caller starts the animator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 1.0f, 0.0f);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }

    /**
     * 透明度渐变显示动画
     */
    public ObjectAnimator setShowAnimation(final View view, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0.0f, 1.0f);
        // The view is made visible before the fade starts, so the rising alpha can be seen.
        view.setVisibility(View.VISIBLE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }

    /**
     * 点击动画
     */
    private void clickanimation(final View view) {
        // Plays scale_animation_small, and when it ends, starts scale_animation_big on the same
        // view.
        final Animation clickAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation_small);
        view.startAnimation(clickAnimation);
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                final Animation clickAnimation = AnimationUtils.loadAnimation(DoorDetailActivity.this, R.anim.scale_animation_big);
                view.startAnimation(clickAnimation);
            }
        });

    }

    /**
     * Deduplicates in place through a HashSet, so maps with equal entries collapse to one and the
     * order is lost; the same list object is returned.
     */
    public ArrayList<ConcurrentHashMap> removeDuplicate(ArrayList<ConcurrentHashMap> list) {
        //移除重复的东西
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Matches the deduplicated scan list held in success against the given server list.
     */
    private List<ConcurrentHashMap> sqlLanDeviceMac(ArrayList<ConcurrentHashMap> list) {
        return getIntersection(success, list);
    }

    /**
     * 取两个list中deviceMac相同的元素，并用serverList中的名称和楼层补全
     *
     * @param success 扫描到的设备list
     * @param serverList 服务器返回的设备list
     * @return 两个list的交集
     */

    public List<ConcurrentHashMap> getIntersection(List<ConcurrentHashMap> success, List<ConcurrentHashMap> serverList) {
        // Every pair with an equal deviceMac adds the scanned map, so a MAC listed twice by the
        // server adds that map twice. The scanned map is updated in place with the server's name
        // and floor, and later server entries overwrite earlier ones.
        List<ConcurrentHashMap> result = new ArrayList<>();
        for (int j = 0; j < success.size(); j++) {
            for (int i = 0; i < serverList.size(); i++) {
                if (success.get(j).get("deviceMac").equals(serverList.get(i).get("deviceMac"))) {
                    success.get(j).put("deviceName", serverList.get(i).get("deviceName"));
                    success.get(j).put("floor", serverList.get(i).get("floor"));
                    result.add(success.get(j));
                }
            }
        }
        return result;
    }

    /**
     * Receives "LIGHT" broadcasts. REFRESH_LANYA stores the text used in open-result toasts; one
     * without a type extra is ignored.
     */
    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("LIGHT".equals(intent.getAction())) {
                String type = intent.getStringExtra("type");
                switch (type == null ? "" : type) {
                    case "light":
                        break;
                    case "REFRESH_LANYA":
                        lanya_flag = intent.getStringExtra("content");
                        break;
                }
            }
        }
    }

    private void onLoad() {  //停止刷新
        // Closes the pull-down header and resets its refresh time text.
        xListView_scan.stopRefresh();
        xListView_scan.setRefreshTime("刚刚");
    }

    long mLastRefreshTime = 0;

    @Override
    public void onRefresh() {
        onLoad();//先停止再刷新
        // A refresh starts a new round only if more than 2000 ms have passed since the last one
        // and mHandler has no message with what 0. The round follows the door-button path: reset
        // listMap unless canAddDel is set, show the loading dialog, send the server request and
        // re-run Initialize on a worker.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2000)) {
            if (!mHandler.hasMessages(0)) {
                if (!canAddDel)
                    listMap = new ArrayList<>();
                dialogUtil.loadDialog();
                init_door_remote();//获取门禁设备
                mLastRefreshTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAckpassClass != null && !mAckpassClass.Initialize()) {
                            toast("Initialize fail");
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onView and quits the setup thread's Looper, which
        // ends that thread's loop.
        this.unregisterReceiver(scanReceiver);
        if (swipeLooper != null) {
            swipeLooper.quit();
        }
    }
}
