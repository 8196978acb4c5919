/*
 * Runs the app's main screen. It puts a left sliding menu around one content container in which
 * five fragments are shown in turn, and it drives a chain of logins. First it fetches a token with
 * a signed request. It then makes a push-registered phone login whose answer is cached to local
 * files and preferences, fetches the device account, logs into the device on a background task and
 * logs into the intercom. It also checks the app version against the server, opens the alarm page
 * when launched from a notification, and shows a forced-logout dialog when told the account was
 * used elsewhere. The steps share the token, userName, passWord and userPost fields and
 * MyService's static fields. onView sets up the menu and dialogs in the order that later calls
 * depend on.
 */
package com.evnenex.jingruicenterpark.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jpushdemo.ExampleUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.evnenex.jingruicenterpark.AddTogenInterface.Account_back_MainMenuInterface;
import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.McInfo;
import com.evnenex.jingruicenterpark.Dao.Project;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.Room;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.LogUtil;
import com.evnenex.jingruicenterpark.Utils.MD5Util;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.Timeuti;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.Utils.UpdateManager;
import com.evnenex.jingruicenterpark.Utils.VersionUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.event.MyDialogEvent;
import com.evnenex.jingruicenterpark.fragment.BaoJingFragment;
import com.evnenex.jingruicenterpark.fragment.FirstPageFragment;
import com.evnenex.jingruicenterpark.fragment.Menu_New_Fragment;
import com.evnenex.jingruicenterpark.fragment.MessageFragment;
import com.evnenex.jingruicenterpark.fragment.MineFragment;
import com.evnenex.jingruicenterpark.fragment.WuYeFragment;
import com.evnenex.jingruicenterpark.service.MyService;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;
import com.evnenex.jingruicenterpark.widget.MyPopupWindow;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnNewCallListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainfragmentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainfragmentActivity.class.getSimpleName();
    private Button checkbutton_id, qxbutton_id;
    private TextView dtext_id;
    private TextView belowtext_id;
    /**
     * Installed version code, set by get_code and compared with the server's code in
     * about_togglen; it stays 0 until get_code runs.
     */
    private int versionCode;
    private String Version;
    private DialogUtil viewDialog;

    private boolean ismain_kill;
    /**
     * Credentials for the device login, replaced in init_dnk by the fetched device account and a
     * fixed password before AsyncTaskU runs; getInfoData copies them into MyService.
     */
    private String phone = "13800000002";
    private String password = "1234567890";
    private RoomInfo roomInfo;
    private ArrayList<String> roomNums;
    private ArrayList<String> accountTypes;
    private String accountType;
    /**
     * Position in the cached room list, read from the "roomIndex" preference; the logout dialog
     * resets it to 0.
     */
    private int roomIndex;
    /**
     * Budget of attempts for login(). Each call subtracts one and a non-null userPost resets it to
     * 2. Starting from 2, three calls in a row with no response give 1, 0 and -1, and only the
     * third reaches the network-error toast.
     */
    private int login_index = 2;
    private String projectCode;
    private int code;

    /**
     * Intercom login parameters, static so that init_visi_intercom's overrides from the cached
     * McInfo and the saved phone persist across calls.
     */
    public static String account = "13800000001";      //手机号
    public static String areaId = "12490";
    public static String address = "0000011111";
    public static int oem = 53;
    public static String token_talk = "TALK_TOKEN_PLACEHOLDER";
    /**
     * Device user id taken from MyService.userObj in login(); an empty or null value stops the
     * chain before getInfoData.
     */
    private static String udid;
    JSONObject gatewayItem;
    /**
     * Config answer from the device, read in getInfoData; its "obj" holds houseItem and
     * gatewayItem.
     */
    private JSONObject dataPost;
    JSONObject houseItem;
    /**
     * Device login answer written by AsyncTaskU on its worker thread and read by login() on the
     * main thread once onPostExecute runs.
     */
    private JSONObject userPost;
    /**
     * Set only by a successful token fetch; while it is non-null, initPermission's completion
     * handler may start the push login.
     */
    private String token;
    /**
     * Created only in initProjects when no project list is cached, so it stays null otherwise; the
     * network callbacks receive it.
     */
    private DialogUtil dialogUtil;
    private String userName;
    /**
     * Forced-logout dialog built by deleteDialog. Both MessageReceiver and the threeCode callback
     * show it, so deleteDialog must have run first.
     */
    private Dialog dialog;
    private String passWord;

    /**
     * Logs into the intercom SDK. The values from mcInfo.bin and the saved login phone replace the
     * static defaults when that file holds an McInfo. On success, a new-call listener is
     * registered on the UI thread, and each incoming call is re-sent as an app-scoped broadcast
     * that carries the CallInfo.
     */
    private void init_visi_intercom() {
        String accout = (String) SharedPreferencesUtil.getData(this, "loginPhone", "13800000001");
        Object local = Dao.getLocal("mcInfo.bin");
        // The instanceof test is already false for null, so the inner null check passes whenever
        // it is reached.
        if (local instanceof McInfo) {
            if (local != null) {
                McInfo mcInfo = (McInfo) local;
                address = mcInfo.mcAddress;
                areaId = mcInfo.areaId;
                account = accout;
                // A non-numeric oem string throws NumberFormatException here, and nothing in this
                // method catches it.
                oem = Integer.parseInt(mcInfo.oem);
                token_talk = mcInfo.token;
            }
        }
        CloudTalkManager.getInstance().login(address, areaId, account, oem, token_talk, new IResultDataCallback<LoginResult, Integer>() {
            @Override
            public void success(LoginResult loginResult) {
                Log.i(TAG, "登录成功 loginResult:" + loginResult);
                MainfragmentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //登陆成功设置来电监听
                        CloudTalkManager.getInstance().setOnNewCallListener(new OnNewCallListener() {
                            @Override
                            public void onNewCall(CallInfo bean) {
                                Log.i(TAG, "onNewCall bean:" + bean);
                                // setPackage limits delivery of the call broadcast to receivers
                                // inside this app's package.
                                sendBroadcast(new Intent("com.taldera.action.called").putExtra("CallInfo", bean).setPackage(getPackageName()));
                            }
                        });
                    }
                });
            }

            @Override
            public void fail(Integer result) {
                MainfragmentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;

    /**
     * Registers MessageReceiver with LocalBroadcastManager, so only broadcasts sent inside this
     * process reach it. onDestroy unregisters the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//设置最高优先级
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * On the custom push message action, stops the device network on a separate thread and shows
     * the forced-logout dialog. Any exception, including one from a dialog not yet built, is
     * swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    // stopNet runs on a new thread, so onReceive returns without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MyService.stopNet();
                        }
                    }).start();
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the alarm page only when the launching intent carries a "launchBundle" extra; onResume
     * also handles that extra through getNotify.
     */
    private void init_notifacation() {
        Intent intent = getIntent();
        if (intent != null) {
            if (getIntent().getBundleExtra("launchBundle") != null) {
                init_nofication(intent);
            }
        }
    }

    /**
     * Implemented by FirstPageFragment, which setTabSelection stores here; init_login calls it
     * after a successful phone login.
     */
    public interface FirstPageListener {
        void register_to_login();
    }

    /**
     * Filled by the generated view injector from R.id.content_frame; every content fragment is
     * added to this container.
     */
    @InjectView(R.id.content_frame)
    FrameLayout content_frame;
    private FirstPageFragment firstPageFragment;
    private MessageFragment messageFragment;
    private WuYeFragment wuYeFragment;
    private MineFragment mineFragment;
    private SlidingMenu menu;
    private EventBus eventBus;
    private FirstPageListener firstPageListener;

    private Menu_New_Fragment menu_new_fragment;
    private Account_back_MainMenuInterface account_back_mainMenuInterface;
    private WodeTongzhi wode_tongzhi;
    private Tongzhi tongzhi;
    private BaoJingFragment baoJingFragment;
    private BaojingListener baojingListener;

    private final String LOCAL_START_SERVICE_ACTION = "com.alexzhou.service.LOCAL_START_SERVICE";

    @Override
    protected int viewId() {
        return R.layout.main_fragment_act;
    }

    /**
     * Order matters here. The sliding menu must exist before initFragment, which fills a container
     * inside the menu layout, and before setTabSelection, which hands the menu to each fragment.
     * getDialog must run before get_version_apk, which uses viewDialog and belowtext_id, and
     * get_code must run before the version answer arrives.
     */
    @Override
    protected void onView() {
        eventBus = new EventBus();
        setSlidingMenu();
        initPermission();
        String avatar = (String) SharedPreferencesUtil.getData(this, "avatar", "");
        initFragment(avatar);
        // "loginflag" becomes true after a successful phone login and false when the logout dialog
        // is confirmed; only a logged-in start connects the intercom here.
        boolean islogin = (boolean) SharedPreferencesUtil.getData(this, "loginflag", false);
        if (islogin) {
            init_visi_intercom();
        }
        //初始项目列表 账号列表 房间列表
        initProjects();
        //后台服务 对接设备
        init_myService();
        get_code();
        getDialog();
        get_version_apk();
        //初始化点击通知栏 需要跳转的界面
        init_notifacation();
        // Starts on the first page (index 1), which also sets firstPageListener.
        setTabSelection(1, false);
        //极光 自定义广播消息接受处理 信息
        registerMessageReceiver();
        deleteDialog();
    }

    /**
     * Sets StrictMode policies and then starts MyService. The thread policy logs disk reads, disk
     * writes and network use on the main thread. The VM policy logs leaked SQLite objects and then
     * ends the process.
     */
    private void init_myService() {
        //需加。不然报错 NetworkOnMainThreadException
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        Intent intent = new Intent(this, MyService.class);
        startService(intent);
    }

    /**
     * Starts the token login only when project.bin holds no project list, using the userName and
     * passWord extras of the launching intent. When a list is cached, no login chain starts here.
     */
    private void initProjects() {
        //配置前需要初始对接设备 才能连接后台
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo == null || projectInfo.projectList == null) {
            dialogUtil = new DialogUtil(this);
            userName = getIntent().getStringExtra("userName");
            passWord = getIntent().getStringExtra("passWord");
            init_togglen(userName, passWord);
        }
    }

    /**
     * Does nothing for a null user name and shows a toast for an empty name or password; otherwise
     * it requests a token. passWord must be non-null whenever userName is non-null, since
     * pwd.equals is called directly.
     */
    private void init_togglen(String userName, String passWord) {
        String loginAccount = userName;
        String pwd = passWord;
        if (loginAccount == null) {

        } else {
            if (loginAccount.equals("") || pwd.equals("")) {
                ToastUtil.showDelToast(this, "用户名或密码不能为空");
            } else {
                String time = Timeuti.getTime();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("loginAccount", loginAccount);
                map.put("timeStamp", time);
                // The password itself is never put in the map; only this digest of account +
                // password + timestamp carries it. For example, account "a", password "b" and time
                // "t" give md5("abt").
                map.put("signature", MD5Util.md5(loginAccount + pwd + time));
                LogUtil.eLength("传入时间戳", loginAccount + "时间戳" + time);
                dialogUtil.loadDialog();
                // Unlike the other requests in this class, whose callback object re-issues the
                // same request, this one passes an object with an empty body.
                MyOkHttp.postMapObject(ApiHelper.Jingrui_getToken, map, new Mycallback(new AddTogglenInterfacer() {
                    @Override
                    public void addTogglenInterfacer() {

                    }
                }, MainfragmentActivity.this, dialogUtil) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int
                            id) {
                        super.onError(call, e, id);
                        ToastUtil.showDelToast(MainfragmentActivity.this, "网络连接超时");
                    }

                    @Override
                    public void onSuccess(User user) {
                        // Stores the token and its timing data in preferences, then goes on to the
                        // push-registered phone login with the same credentials.
                        token = user.token;
                        SharedPreferencesUtil.saveData(MainfragmentActivity.this, "tokenTime", true);
                        SharedPreferencesUtil.saveData(MainfragmentActivity.this, "JingRuitoken", user.token);
                        SharedPreferencesUtil.saveData(MainfragmentActivity.this, "deadline", user.deadline);
                        SharedPreferencesUtil.saveData(MainfragmentActivity.this, "logintime", System.currentTimeMillis());
                        SharedPreferencesUtil.saveData(MainfragmentActivity.this, "tagint", 0);
                        init_jpush(userName, passWord);
                    }

                    @Override
                    public void wrongToken() {
                        super.wrongToken();
                        ToastUtil.showDelToast(MainfragmentActivity.this, "登录失败，账号未注册");
                    }
                });
            }
        }
    }

    /*
    * 获取对接设备的账号
    * */
    private void init_dnk() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", TokenUtil.getToken(this));
        map.put("projectCode", SharedPreferencesUtil.getData(this, "projectCode", ""));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_getDnk_Account, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                init_dnk();
            }
        }, MainfragmentActivity.this, dialogUtil) {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(MainfragmentActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "dnk_account", user.account);
                // Reads back the value just saved, so phone ends up equal to user.account.
                phone = (String) SharedPreferencesUtil.getData(MainfragmentActivity.this, "dnk_account", "");
                password = "123456";
                Log.e("fei", "accountType:" + accountType);
                AsyncTaskU myTask = new AsyncTaskU();
                //开启异步任务对接设备
                myTask.execute(phone, password);
            }
        });
    }

    /**
     * Needs READ_PHONE_STATE; without it nothing happens, and initPermission's completion handler
     * calls this again. With an empty push registration id it restarts the push service instead of
     * logging in, so this call makes no login.
     */
    private void init_jpush(String userName, String passWord) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String szImei = telephonyManager.getDeviceId();
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            if (!rid.isEmpty()) {
                init_login(rid, szImei, userName, passWord);
            } else {
                //异常 强制关闭
                Toast.makeText(this, "Get registration fail, JPush init failed!", Toast.LENGTH_SHORT).show();
                JPushInterface.stopPush(getApplicationContext());
                JPushInterface.resumePush(getApplicationContext());
                JPushInterface.init(getApplicationContext());
            }
        }
    }

    /*
    * 手机登入
    * */
    private void init_login(String rid, String szImei, String userName, String passWord) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", TokenUtil.getToken(this));
        map.put("regId", rid);
        map.put("phoneId", szImei);
        LogUtil.eLength("查看数据", "regId:" + rid + ",phoneId:" + szImei);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_login, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                init_login(rid, szImei, userName, passWord);
            }
        }, MainfragmentActivity.this, dialogUtil) {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(MainfragmentActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "loginPhone", userName);
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "loginPassword", passWord);
                //缓存头像
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "avatar", user.avatar);//登陆时获得头像,并保存起来
                ProjectInfo projectInfo = new ProjectInfo();
                for (int i = 0; i < user.projectList.size(); i++) {
                    //保存项目列表
                    Project project = new Project();
                    project.projectName = user.projectList.get(i).projectName;
                    project.projectCode = user.projectList.get(i).projectCode;
                    projectInfo.projectList.add(project);
                }
                // The project list must hold at least one entry; an empty list throws
                // IndexOutOfBoundsException here.
                projectCode = user.projectList.get(0).projectCode;//保存projectCode
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "projectCode", projectCode);
                McInfo mcInfo = new McInfo();
                // mcInfo.bin is written only when the server sent mcInfo; otherwise whatever file
                // was there before stays for init_visi_intercom.
                if (user.mcInfo != null) {
                    //保存McInfo
                    mcInfo.areaId = user.mcInfo.areaId;
                    mcInfo.oem = user.mcInfo.oem;
                    mcInfo.token = user.mcInfo.token;
                    mcInfo.mcAddress = user.mcInfo.mcAddress;
                    Dao.save(mcInfo, "mcInfo.bin");
                }
                RoomInfo roomInfo = new RoomInfo();
                for (int i = 0; i < user.accountTypeAndRoomNo.size(); i++) {
                    //保存房间列表
                    Room room = new Room();
                    room.accountType = user.accountTypeAndRoomNo.get(i).accountType;
                    room.roomNo = user.accountTypeAndRoomNo.get(i).roomNo;
                    room.roomNoName = user.accountTypeAndRoomNo.get(i).roomNoName;
                    roomInfo.roomList.add(room);
                }
                // room.bin is saved before init_device_login, because init_roomList reads it back
                // from disk.
                Dao.save(roomInfo, "room.bin");
                Dao.save(projectInfo, "project.bin");
                // Runs after "projectCode" is saved above, since init_dnk reads it from
                // preferences.
                init_device_login();
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "loginflag", true);
                // Called after mcInfo.bin is written, so the intercom login picks up the new
                // address, area, oem and token.
                init_visi_intercom();
                if (firstPageListener != null)
                    firstPageListener.register_to_login();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
                ToastUtil.showDelToast(MainfragmentActivity.this, "登录失败");
            }
        });
    }


    /*
    * 获取账号和房间列表
    * */
    private void init_roomList() {
        Object local = Dao.getLocal("room.bin");
        if (local instanceof RoomInfo)
            if (local != null) {
                roomInfo = (RoomInfo) local;
                roomNums = new ArrayList<>();
                accountTypes = new ArrayList<>();
                for (int i = 0; i < roomInfo.roomList.size(); i++) {
                    roomNums.add(roomInfo.roomList.get(i).roomNo);
                    accountTypes.add(roomInfo.roomList.get(i).accountType);
                }
                roomIndex = (int) SharedPreferencesUtil.getData(this, "roomIndex", 0);
                accountType = accountTypes.get(roomIndex);
            }
    }

    /*
    * 设备登录
    * */
    private void init_device_login() {
        //初始化账号列表，房间列表 ，账号列表。
        init_roomList();
        init_dnk();
    }


    @Override
    protected void onEvent() {

    }

    @Override
    protected void onData() {

    }

    /**
     * Called from AsyncTaskU.onPostExecute. A null userPost uses up one unit of login_index. A
     * response resets the counter and checks its "success" flag. It then stores the "obj" user
     * object in MyService and goes on to getInfoData only when that object has a non-empty udid.
     */
    private void login() {
        login_index--;
        if (userPost == null) {
            if (login_index >= 0) {
                handler_smart_login.sendEmptyMessage(0);
            } else {
                ToastUtil.showToast(getApplicationContext(), "网络出错");//判断登录不成功的话 跳出 网络 连接错误
            }
        } else {
            // Any response, successful or not, restores the full attempt budget.
            login_index = 2;
            try {
                if (!userPost.getBoolean("success")) {
                    ToastUtil.showToast(getApplicationContext(), "手机号或密码错误！");
                } else {
                    MyService.userObj = userPost.getJSONObject("obj");//获取用户对象
                    udid = MyService.userObj.getString("udid");
                    if (udid == null || "".equals(udid)) {
                        ToastUtil.showToast(getApplicationContext(), "用户不存在！");
                    } else {
                        getInfoData();    //获取信息
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the device credentials into MyService and loads the device config. It publishes
     * houseItem and gatewayItem through MyService's static fields, sets StrictMode again, starts
     * the device network and fills the lists. It runs on the main thread, because onPostExecute
     * reaches it through login().
     */
    private void getInfoData() {//检测到  登录成功 之后  获取用户 信息并且保存
        MyService.phone = phone;
        MyService.password = password;
        dataPost = MyService.deviceComm.loadConfig();
        // A null config returns before the network is started and the lists are filled.
        if ("".equals(dataPost) || dataPost == null) {
            return;
        }
        try {
            JSONObject infoObj = dataPost.getJSONObject("obj");
            houseItem = infoObj.getJSONObject("houseItem");
            gatewayItem = infoObj.getJSONObject("gatewayItem");

            MyService.houseItem = houseItem;
            MyService.gatewayItem = gatewayItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // Started only after MyService.houseItem and gatewayItem are set above.
        MyService.startNet();
        initData();
    }

    /**
     * Empties the three static lists in LoginActivity and refills them from MyService.houseItem;
     * with no houseItem they stay empty. Each section has its own try block, so malformed scene
     * data does not stop the linkages from being read.
     */
    private void initData() {// 数据 初始化  初始化 房间列表  初始化 情景模式  连动模式
        LoginActivity.devices.clear();
        LoginActivity.scenes.clear();
        LoginActivity.links.clear();

        JSONObject houseItem = MyService.houseItem;
        if (houseItem != null) {
            try {
                JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                // Only the first zone whose code is "0" is used, because of the break below. In
                // it, only devices of type 0 are kept. For example, zones with codes "2", "0", "0"
                // take devices from the second zone only.
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    if (roomZoneItem.getString("code").equals("0")) {
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem =
                                    (JSONObject) deviceItems.get(j);
                            if (deviceItem.getInt("deviceType") == 0) {
                                LoginActivity.devices.add(deviceItem);
                            }
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
                for (int i = 0; i < sceneItems.length(); i++) {
                    JSONObject sceneItem =
                            (JSONObject) sceneItems.get(i);
                    LoginActivity.scenes.add(sceneItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray linkageItems =
                        houseItem.getJSONArray("linkageItems");
                for (int i = 0; i < linkageItems.length(); i++) {
                    JSONObject linkageItem =
                            (JSONObject) linkageItems.get(i);
                    String action = linkageItem.getString("action");
                    // Only linkages whose action is "timerLink" are kept; all scenes are kept.
                    if ("timerLink".equals(action)) {
                        LoginActivity.links.add(linkageItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 异步任务 对接设备
    * */
    public class AsyncTaskU extends AsyncTask<String, Void, JSONObject> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(final String... params) {
            try {
                // Waits one second before the first device request.
                Thread.sleep(1000);
                JSONObject post = MyService.deviceComm.setcheckUserUrl(params[0], params[1]);
                String resultStr = post.getString("result");
                // If the check does not return "ok", the check response goes back to
                // onPostExecute, and userPost keeps its old value.
                if (!"ok".equals(resultStr)) {
                    return post;
                } else {
                    userPost = MyService.deviceComm.userLogin(params[0], params[1]);
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * A null result sends control to login(), which tells success from failure by userPost.
         * Both branches close any open MyPopupWindow.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            if (result == null) {
                login();
                if (MyPopupWindow.popupWindow != null) {   //登陆成功之后关闭 弹窗
                    MyPopupWindow.popupWindow.dismiss();
                }
            } else {//登陆失败，弹窗提示
                try {
                    String msg = result.getString("msg");
                    ToastUtil.showToast(MainfragmentActivity.this, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (MyPopupWindow.popupWindow != null) {
                    MyPopupWindow.popupWindow.dismiss();
                }
            }

        }
    }

    //检查权限
    @SuppressLint("CheckResult")
    private void initPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if ((ProjectInfo) Dao.getLocal("project.bin") == null && token != null) {
                    init_jpush(userName, passWord);
                }
            }
        });
    }

    /**
     * Attaches a left sliding menu to the whole window and sets its shadow, offset and fade. It
     * loads menu_frame as the menu layout; that layout holds the menu_frame_id container filled by
     * initFragment.
     */
    protected void setSlidingMenu() {
        //========侧滑初始滑动菜单初始化=======
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);//指定菜单阴影的宽度
        menu.setShadowDrawable(R.drawable.shadow);//添加一个阴影的视图到菜单和内容之间
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);//指定菜单视图剩余的宽度
        menu.setFadeEnabled(true);//设置滑动时菜单的是否渐变
        menu.setFadeDegree(0.5f);//设置甚是拉渐变的比例
        /**
         * SLIDING_WINDOW will include the Title/ActionBar in the content section
         * of the SlidingMenu, while SLIDING_CONTENT does not.
         */
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);//设置滑动阀值
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);//设置放置sliding 的view

        menu.setMode(SlidingMenu.LEFT);//滑动消失
        menu.setOffsetFadeDegree(0.4f);//滑动时渐变比例
        menu.setBackgroundColor(getResources().getColor(android.R.color.background_dark));//背景颜色
        menu.setMenu(R.layout.menu_frame);//使用主页布局的对象
    }


    //切换显示的Fragment
    public void setTabSelection(int index, boolean openAccount) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 如果baoJingFragment为空，则创建一个并添加到界面上
                if (baoJingFragment == null) {
                    baoJingFragment = BaoJingFragment.newInstance(menu);
                    transaction.add(R.id.content_frame, baoJingFragment);
                } else {
                    // 如果baoJingFragment不为空，则直接将它显示出来
                    transaction.show(baoJingFragment);
                }
                break;
            case 1:
                if (firstPageFragment == null) {
                    firstPageFragment = FirstPageFragment.newInstance(menu);
                    transaction.add(R.id.content_frame, firstPageFragment);
                } else {
                    transaction.show(firstPageFragment);
                }
                //添加监听 FirstPageFragment  登入后刷新布局
                firstPageListener = firstPageFragment;//监听fragment
                break;
            case 2:
                // The mine fragment is told 0 when it was just created and 1 when it is reused,
                // together with openAccount.
                int index_select_show = 0;
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance(menu, account_back_mainMenuInterface);
                    transaction.add(R.id.content_frame, mineFragment);
                } else {
                    index_select_show = 1;
                    transaction.show(mineFragment);
                }
                wode_tongzhi = mineFragment;
                wode_tongzhi.tongzhi(openAccount, index_select_show);
                break;
            case 3:
                if (wuYeFragment == null) {
                    wuYeFragment = WuYeFragment.newInstance(menu);
                    transaction.add(R.id.content_frame, wuYeFragment);
                } else {
                    transaction.show(wuYeFragment);
                }
                tongzhi = wuYeFragment;
                tongzhi.tongzhi();
                break;
            case 4:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance(menu);
                    transaction.add(R.id.content_frame, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }
                break;
        }
        transaction.commit();
        menu.showContent();
    }

    /**
     * Hides each content fragment that has been created; null ones are skipped, because hide needs
     * an attached fragment.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (firstPageFragment != null) {
            transaction.hide(firstPageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (wuYeFragment != null) {
            transaction.hide(wuYeFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (baoJingFragment != null) {
            transaction.hide(baoJingFragment);
        }
    }


    /**
     * Puts the menu fragment into the menu container and keeps it as the
     * account_back_mainMenuInterface that MineFragment receives. This must run before tab 2 is
     * first opened.
     */
    private void initFragment(String avatar) {
        menu_new_fragment = Menu_New_Fragment.newInstance(avatar);
        account_back_mainMenuInterface = menu_new_fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame_id, menu_new_fragment)
                .commit();
    }

    /**
     * Stops the device network and unregisters the menu fragment from the current eventBus field
     * and the receiver registered in onView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyService.stopNet();
        eventBus.unregister(menu_new_fragment);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /*
* 点击两次退出程序
* */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showDelToast(MainfragmentActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ApplicationContext.getInstance().removeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by onNewIntent and onResume: it handles any notification bundle, then calls the base
     * onNewIntent.
     */
    private void getNotify(Intent intent) {
        //处理通知栏点击跳转
        init_nofication(intent);
        super.onNewIntent(intent);
    }

    /**
     * The bundle is read from getIntent(); the argument is only checked for null. onNewIntent
     * calls this before setIntent, so getIntent() still returns the earlier intent there. The
     * alarm fragment is shown with commitAllowingStateLoss so that the commit still goes through
     * after state is saved. The notification title and text are then passed to it, and a type-1
     * MyDialogEvent is posted to the menu fragment.
     */
    private void init_nofication(Intent intent) {
        if (intent != null) {
            Bundle bundle = getIntent().getBundleExtra("launchBundle");
            if (bundle != null) {
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
                hideFragments(localFragmentTransaction);
                if (baoJingFragment == null) {
                    baoJingFragment = BaoJingFragment.newInstance(menu);
                    localFragmentTransaction.add(R.id.content_frame, baoJingFragment).commitAllowingStateLoss();
                } else {
                    localFragmentTransaction.show(baoJingFragment).commitAllowingStateLoss();
                }
                baojingListener = baoJingFragment;
                baojingListener.baojing(title, content);
                // A fresh EventBus replaces the field each time, and the menu fragment is
                // registered on it before the post; onDestroy unregisters from whichever bus the
                // field then holds.
                eventBus = new EventBus();
                eventBus.register(menu_new_fragment);
                MyDialogEvent myEvent = new MyDialogEvent();
                myEvent.eventType = 1;
                eventBus.post(myEvent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 更新Intent，使getIntent()返回最新的Intent
        getNotify(intent);
        setIntent(intent);
    }

    /**
     * Inflates the update dialog, sets its texts and routes both buttons to this activity's
     * onClick. viewDialog and belowtext_id are created here for the version check.
     */
    private void getDialog() {
        View view = getLayoutInflater().inflate(R.layout.check, null);
        checkbutton_id = ((Button) view.findViewById(R.id.checkbutton_id));
        qxbutton_id = ((Button) view.findViewById(R.id.qxbutton_id));
        dtext_id = ((TextView) view.findViewById(R.id.dtext_id));
        belowtext_id = ((TextView) view.findViewById(R.id.belowtext_id));
        dtext_id.setText("发现新版本");
        checkbutton_id.setText("立即更新");
        qxbutton_id.setText("以后再说");
        viewDialog = new DialogUtil(this, view);
        checkbutton_id.setOnClickListener(this);
        qxbutton_id.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // Removing "launchBundle" after handling it means later resumes of the same intent do not
        // open the alarm page again.
        getNotify(intent);
        //通知只处理一次，之后回到主界面不再跳到报警页
        intent.removeExtra("launchBundle");
        // Marks the activity as in the foreground until onPause, then asks the server whether this
        // phone is still the logged-in device.
        isForegrounds = true;
        Log.e("zhu-", "MainfragmentActivity:onResume():isForegrounds:" + isForegrounds);
        init_jlogin();
        super.onResume();

    }

    /**
     * Needs READ_PHONE_STATE; without it no check is made. An empty phone number is sent when no
     * login phone is saved.
     */
    private void init_jlogin() {
        //是否已经登录jpush了，后台登录不放在这里判断
        String mobilePhone = (String) SharedPreferencesUtil.getData(this, "loginPhone", "");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String szImei = telephonyManager.getDeviceId();
            init_islogin(mobilePhone, szImei);
        }
    }

    /*
    * 判断是否已经登录
    * */
    private void init_islogin(String mobilePhone, String szImei) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", mobilePhone);
        map.put("phoneId", szImei);
        LogUtil.eLength("查看数据", new Gson().toJson(map));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_sc_isLogin, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                init_islogin(mobilePhone, szImei);
            }
        }, MainfragmentActivity.this, dialogUtil) {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(MainfragmentActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }

            @Override
            public void threeCode() {
                //在别的地方登录，请重新登录
                dialog.show();
            }
        });
    }


    @Override
    protected void onPause() {
        isForegrounds = false;
        Log.e("zhu-", "MainfragmentActivity:onPause():isForegrounds:" + isForegrounds);
        super.onPause();
    }

    @Override
    protected void onStart() {
        Log.e("zhu-", "MainfragmentActivity:onStart:");
        super.onStart();
    }

    /**
     * Implemented by MineFragment, which setTabSelection stores and calls with openAccount and the
     * created-or-reused flag.
     */
    public interface WodeTongzhi {
        void tongzhi(Boolean openAccount, int index);
    }

    /**
     * Implemented by WuYeFragment, called each time tab 3 is selected.
     */
    public interface Tongzhi {
        void tongzhi();
    }

    /**
     * Implemented by BaoJingFragment, which receives the notification title and alert text.
     */
    public interface BaojingListener {
        void baojing(String title, String content);
    }

    /**
     * Opens the loading state of viewDialog before the version request; viewDialog is passed to
     * that request's callback.
     */
    public void get_version_apk() {
        viewDialog.loadDialog();
        about_togglen();
    }

    /*
    * 获取版本号
    * */
    private void about_togglen() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", TokenUtil.getToken(this));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_getVersion, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                about_togglen();
            }
        }, MainfragmentActivity.this, viewDialog) {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                Version = user.version;
                code = Integer.parseInt(user.versionCode);
                if (versionCode < code) {
                    belowtext_id.setText("版本更新至" + Version);
                    viewDialog.loadViewdialog();
                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * Parses the installed version code; onView calls it before get_version_apk, so the comparison
     * does not use 0.
     */
    public void get_code() {
        String versionCode_str = VersionUtil.getVersionCode(this);
        versionCode = Integer.parseInt(versionCode_str);
        Log.i("这是当前系统版本号", versionCode + "onView: ");
    }

    /**
     * Cancel only closes the update dialog. Update closes it and downloads from UpdateApkUrl +
     * Version + ".apk"; for example, Version "2.1" gives the base URL followed by "2.1.apk".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qxbutton_id:
                viewDialog.removeviewDialog();
                break;
            case R.id.checkbutton_id:
                viewDialog.removeviewDialog();
                String UpApkUrl = ApiHelper.UpdateApkUrl + Version + ".apk";
                UpdateManager manager = new UpdateManager(this, UpApkUrl);
                manager.showDownloadDialog();
                break;
        }
    }

    /*
   * 点击别的账号强制登出，弹出框
   * */
    private void deleteDialog() {
        View view = getLayoutInflater().inflate(R.layout.check_is_status, null);
        Button checkbutton_id = ((Button) view.findViewById(R.id.checkbutton_id));
        checkbutton_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.e("zhu", "dialog-close");
                ApplicationContext.getInstance().removeActivity();
                //退出登录
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "loginflag", false);
                Dao.removeLocal("project.bin");
                Dao.removeLocal("account.bin");
                Dao.removeLocal("room.bin");
                Dao.removeLocal("mcInfo.bin");
                //清空保存的当前房间所在listview 的 index
                SharedPreferencesUtil.saveData(MainfragmentActivity.this, "roomIndex", 0);
                startActivity(new Intent(MainfragmentActivity.this, LoginActivity.class));
                CloudTalkManager.getInstance().logout();
                finish();
            }
        });
        dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Receives the empty retry message that login() sends while attempts remain.
     */
    Handler handler_smart_login = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };
}
