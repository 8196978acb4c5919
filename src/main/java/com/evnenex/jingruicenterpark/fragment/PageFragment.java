/*
 * Shows the smart-home controls for one area and sends control commands for three device kinds,
 * whose names in the device list are "空调", "地暖" and "新风". newInstance stores a map holding
 * "areaId" and "deviceList". onCreateView binds the views, and initEvent then shows only the
 * panels whose device names appear in that list. Opening a panel starts a DeviceThread, which
 * reads the device state through MyService.deviceComm and posts it to handler_smart_home;
 * StatusReceiver feeds the same handler from "UPSTATUS" broadcasts. The handler caches status,
 * mode, fan and temperature in fields and updates the labels. Each button builds a JSON command
 * from those cached fields plus the one changed value and passes it to HttpAsyncTask. The cached
 * fields change only in the handler, when a later status arrives.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.HttpAsyncTask;
import com.evnenex.jingruicenterpark.base.BaseFragmentTransaction;
import com.evnenex.jingruicenterpark.event.MyDialogEvent;
import com.evnenex.jingruicenterpark.service.MyService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能家居
 */
public class PageFragment extends BaseFragmentTransaction implements View.OnClickListener {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * These annotated views are filled by the injector in onCreateView and are null before that.
     * initEvent, onClick and handler_smart_home all dereference them without checks.
     */
    @InjectView(R.id.air_control_img)
    ImageView air_control_img;//空调的图片
    @InjectView(R.id.list_scroll)
    ScrollView list_scroll;//列表控件
    @InjectView(R.id.scroll_detail)
    ScrollView scroll_detail;//空调打开状态
    @InjectView(R.id.imag_air)
    ImageView imag_air;
    @InjectView(R.id.imag_air_di_nuan)
    ImageView imag_air_di_nuan;
    @InjectView(R.id.scroll_di_nuan)
    ScrollView scroll_di_nuan;
    @InjectView(R.id.di_nuan_select)
    ImageView di_nuan_select;
    @InjectView(R.id.imag_air_xin_feng)
    ImageView imag_air_xin_feng;
    @InjectView(R.id.scroll_xin_feng)
    ScrollView scroll_xin_feng;
    @InjectView(R.id.xin_feng_select)
    ImageView xin_feng_select;
    /**
     * This label is both display and input. moshi_kongtiao_method reads the current mode name back
     * from it, so the texts set in handleMessage must match the names in that method's switch.
     */
    @InjectView(R.id.zhire_kongtiao)
    TextView zhire_kongtiao;//空调模式
    @InjectView(R.id.low_fengsu_kongtiao)
    TextView low_fengsu_kongtiao;//空调风速
    @InjectView(R.id.wendu_kongtiao)
    TextView wendu_kongtiao;//空调温度
    @InjectView(R.id.moshi_kongtiao)
    ImageView moshi_kongtiao;//空调的模式
    @InjectView(R.id.wendu_add_kongtiao)
    ImageView wendu_add_kongtiao;//空调温度加号
    @InjectView(R.id.wendu_delete_kongtiao)
    ImageView wendu_delete_kongtiao;//空调温度减号
    @InjectView(R.id.fengsu_add_kongtiao)
    ImageView fengsu_add_kongtiao;//风速加号
    @InjectView(R.id.fengsu_delete_kongtiao)
    ImageView fengsu_delete_kongtiao;//风速减号
    @InjectView(R.id.close_kongtiao)
    ImageView close_kongtiao;//空调开关
    @InjectView(R.id.wendu_dinuan)
    TextView wendu_dinuan;//地暖温度
    @InjectView(R.id.mode_dinuan)
    TextView mode_dinuan;//地暖的模式
    @InjectView(R.id.model_dinuan)
    ImageView model_dinuan;//地暖的模式
    @InjectView(R.id.wendu_add_dinuan)
    ImageView wendu_add_dinuan;//地暖温度加号
    @InjectView(R.id.wendu_delete_dinuan)
    ImageView wendu_delete_dinuan;//地暖温度减号
    @InjectView(R.id.close_dinuan)
    ImageView close_dinuan;//地暖的开关
    @InjectView(R.id.zhileng_xinfeng)
    TextView zhileng_xinfeng;//新风的模式
    @InjectView(R.id.wendu_xinfeng)
    TextView wendu_xinfeng;//新风的温度
    @InjectView(R.id.fegnsu_xinfeng)
    TextView fegnsu_xinfeng;//新风的风速
    @InjectView(R.id.model_xinfeng)
    ImageView model_xinfeng;//新风的模式
    @InjectView(R.id.fengsu_add_xinfeng)
    ImageView fengsu_add_xinfeng;//新风加号
    @InjectView(R.id.fengsu_delete_xinfeng)
    ImageView fengsu_delete_xinfeng;//新风减号
    @InjectView(R.id.close_xinfeng)
    ImageView close_xinfeng;//新风开关
    /**
     * The three panel containers start hidden in initEvent. Each is shown only when a device entry
     * with the matching name exists.
     */
    @InjectView(R.id.air_per_rel)
    PercentRelativeLayout air_per_rel;
    @InjectView(R.id.dinuan_per_rel)
    PercentRelativeLayout dinuan_per_rel;
    @InjectView(R.id.xinfeng_per_rel)
    PercentRelativeLayout xinfeng_per_rel;
    /**
     * Set only by onEvent, from the event's eventType.
     */
    private int mPage;
    /**
     * The current fade animations are kept so that starting a new fade first cancels the one still
     * running.
     */
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    /**
     * Cached device state, written only in handleMessage. The button methods read it to fill the
     * fields of the next command. The value 255 is treated as the invalid marker: step methods
     * leave it unchanged, and the labels show "无效" for it.
     */
    private int temp_kongtiao;//空调的温度
    private int status_kongtiao;//空调的开关状态
    private int mode_kongtiao_index;//空调模式
    private int fan_kongtiao;//空调风速
    private int temp_xinfeng;//新风的温度

    private int status_xinfeng;//新风状态
    private int mode_xinfeng_index;//新风的模式
    private int fan_xinfeng;//新风风速
    private int temp_dinuan;//地暖温度
    private int status_dinuan;//地暖的状态
    private int mode_dinuan_index;//地暖的模式
    /**
     * Created in initView. loadDialog runs before each command and on each panel open.
     * StatusReceiver and DeviceThread call removeDialog.
     */
    private DialogUtil dialogUtil;

    /**
     * Stores smart in the arguments under "smart" so onCreate can read it back. The cast needs a
     * Serializable map such as HashMap; any other map type throws ClassCastException here. The map
     * must hold "areaId" as a numeric String and "deviceList" as a List of Maps with "deviceName"
     * and a numeric String "deviceId".
     */
    public static PageFragment newInstance(Map smart) {
        Bundle args = new Bundle();
        args.putSerializable("smart", (Serializable) smart);
        PageFragment pageFragment = new PageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private StatusReceiver statusReceiver;
    /**
     * Starts empty and is replaced in onCreate by the map from the arguments.
     */
    private Map smart = new HashMap<>();
    /**
     * Re-read from smart by every method that searches it, so it always reflects the argument map.
     */
    private List<Map> deviceList = new ArrayList<>();//设备的列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance. Without them getArguments() returns null and
        // the cast fails.
        super.onCreate(savedInstanceState);
        statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPSTATUS");
        // Registration here is paired with unregisterReceiver in onDestroy. Moving only one of the
        // two calls to another lifecycle method breaks that pairing. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().registerReceiver(statusReceiver, filter);
        smart = (Map) getArguments().getSerializable("smart");
    }

    //获取传递的界面
    @Override
    public void onEvent(MyDialogEvent eventData) {
        // The event's eventType is copied into mPage.
        mPage = eventData.eventType;
    }
    /* Called to Create the fragment view */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.smart_home_fragment, container, false);
        // Must run before initEvent, which calls setOnClickListener on these bound fields.
        ButterKnife.inject(this, view);
        /**
         * 初始界面
         */
        initView();
        /**
         * 点击事件
         */
        initEvent();
        return view;
    }

    private void initView() {
        // getActivity() is available at this point in onCreateView, and DialogUtil is built from
        // it.
        dialogUtil = new DialogUtil(getActivity());
    }

    private void initEvent() {
        // Attaches this fragment as the listener for 20 widgets. onClick then tells them apart by
        // view id.
        air_control_img.setOnClickListener(this);
        imag_air.setOnClickListener(this);
        di_nuan_select.setOnClickListener(this);
        imag_air_di_nuan.setOnClickListener(this);
        imag_air_xin_feng.setOnClickListener(this);
        xin_feng_select.setOnClickListener(this);
        moshi_kongtiao.setOnClickListener(this);
        wendu_add_kongtiao.setOnClickListener(this);
        wendu_delete_kongtiao.setOnClickListener(this);
        close_kongtiao.setOnClickListener(this);
        fengsu_add_kongtiao.setOnClickListener(this);
        fengsu_delete_kongtiao.setOnClickListener(this);
        model_dinuan.setOnClickListener(this);
        close_dinuan.setOnClickListener(this);
        wendu_add_dinuan.setOnClickListener(this);
        wendu_delete_dinuan.setOnClickListener(this);
        model_xinfeng.setOnClickListener(this);
        fengsu_add_xinfeng.setOnClickListener(this);
        fengsu_delete_xinfeng.setOnClickListener(this);
        close_xinfeng.setOnClickListener(this);
        // All panels are hidden first, so only names found in the list become visible. Repeated
        // entries simply set VISIBLE again, and unmatched names change nothing. Each deviceName
        // must be a non-null String, because a switch on null throws NullPointerException.
        air_per_rel.setVisibility(View.GONE);
        dinuan_per_rel.setVisibility(View.GONE);
        xinfeng_per_rel.setVisibility(View.GONE);
        //获取传过来的数据
        deviceList = (List<Map>) smart.get("deviceList");
        for (int i = 0; i < deviceList.size(); i++) {
            String deviceName = (String) deviceList.get(i).get("deviceName");
            switch (deviceName) {
                case "空调":
                    air_per_rel.setVisibility(View.VISIBLE);
                    break;
                case "新风":
                    xinfeng_per_rel.setVisibility(View.VISIBLE);
                    break;
                case "地暖":
                    dinuan_per_rel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    public void setHideAnimation(final View view, int duration) {
        // A null view or a negative duration is ignored. A duration of 0 still runs the fade and
        // the end callback.
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // setFillAfter keeps the view transparent after the fade, until the listener below hides
        // it.
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Setting GONE at the end removes the view from layout and touch handling. The
                // alpha alone would leave it invisible but still clickable.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(mHideAnimation);
    }

    @Override
    public void onClick(View v) {
        // The ids fall into three groups. Panel openers hide the list, slide a panel in and start
        // a state read. Back images hide the panel and slide the list down. Control buttons send a
        // command. Any other id does nothing.
        switch (v.getId()) {
            case R.id.air_control_img:
                // Clears the fill-after translation left by an earlier fromtopAnimation before the
                // list is hidden.
                list_scroll.clearAnimation();
                list_scroll.setVisibility(View.GONE);
                scroll_detail.setVisibility(View.VISIBLE);
                // setAnimation schedules the slide to start at the panel's next draw, which
                // follows the visibility change just above.
                scroll_detail.setAnimation(inFromBottomAnimation());
                //开启获取空调的线程
                DeviceThread deviceThread_kongtiao = new DeviceThread("空调");
                Thread thread_kongtiao = new Thread(deviceThread_kongtiao);
                thread_kongtiao.start();
                break;
            case R.id.di_nuan_select:
                list_scroll.clearAnimation();
                list_scroll.setVisibility(View.GONE);
                scroll_di_nuan.setVisibility(View.VISIBLE);
                scroll_di_nuan.setAnimation(inFromBottomAnimation());
                //开启获取地暖的线程
                DeviceThread deviceThread_dinuan = new DeviceThread("地暖");
                Thread thread_dinuan = new Thread(deviceThread_dinuan);
                thread_dinuan.start();
                break;
            case R.id.xin_feng_select:
                list_scroll.clearAnimation();
                list_scroll.setVisibility(View.GONE);
                scroll_xin_feng.setVisibility(View.VISIBLE);
                scroll_xin_feng.setAnimation(inFromBottomAnimation());
                //开启获取新风的线程
                DeviceThread deviceThread_xinfeng = new DeviceThread("新风");
                Thread thread_xinfeng = new Thread(deviceThread_xinfeng);
                thread_xinfeng.start();
                break;
            // The back image for the "空调" panel reverses the opening step: the panel is hidden and
            // the list slides in from above.
            case R.id.imag_air:
                scroll_detail.clearAnimation();
                scroll_detail.setVisibility(View.GONE);
                list_scroll.setVisibility(View.VISIBLE);
                list_scroll.setAnimation(fromtopAnimation());
                break;
            case R.id.moshi_kongtiao:
                moshi_kongtiao_method();
                break;
            case R.id.close_kongtiao:
                close_kongtiao_method();
                break;
            case R.id.wendu_add_kongtiao:
                // The temperature and fan methods take "add" or "delete". onClick passes only
                // these two strings.
                wendu_add_kongtiao_method("add");
                break;
            case R.id.wendu_delete_kongtiao:
                wendu_add_kongtiao_method("delete");
                break;
            case R.id.fengsu_add_kongtiao:
                fengsu_add_kongtiao_method("add");
                break;
            case R.id.fengsu_delete_kongtiao:
                fengsu_add_kongtiao_method("delete");
                break;
            case R.id.imag_air_di_nuan:
                scroll_di_nuan.clearAnimation();
                scroll_di_nuan.setVisibility(View.GONE);
                list_scroll.setVisibility(View.VISIBLE);
                list_scroll.setAnimation(fromtopAnimation());
                break;
            case R.id.model_dinuan:
                model_dinuan_method();
                break;
            case R.id.close_dinuan:
                close_dinuan_method();
                break;
            case R.id.wendu_add_dinuan:
                wendu_add_dinuan_method("add");
                break;
            case R.id.wendu_delete_dinuan:
                wendu_add_dinuan_method("delete");
                break;
            case R.id.imag_air_xin_feng:
                scroll_xin_feng.clearAnimation();
                scroll_xin_feng.setVisibility(View.GONE);
                list_scroll.setVisibility(View.VISIBLE);
                list_scroll.setAnimation(fromtopAnimation());
                break;
            case R.id.model_xinfeng:
                model_xinfeng_method();
                break;
            case R.id.close_xinfeng:
                close_xinfeng_method();
                break;
            case R.id.fengsu_add_xinfeng:
                fengsu_add_xinfeng_method("add");
                break;
            case R.id.fengsu_delete_xinfeng:
                fengsu_add_xinfeng_method("delete");
                break;
        }
    }

    /**
     * Toggles the on/off state: a cached status of 0 sends 1, 1 sends 0, and any other value (such
     * as 255) sends 0. The button image is not changed here; it follows the next status that
     * reaches the handler.
     */
    private void close_xinfeng_method() {
        int status = 0;
        switch (status_xinfeng) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 0;
                break;
        }
        Log.e("zhu", "status:" + status);
        //打开或者关闭设备
        Map map = new HashMap<>();
        // Uses the first entry named "新风". If there is none, map stays empty, its "deviceId" is
        // null, and Integer.parseInt(null) throws NumberFormatException.
        deviceList = (List<Map>) smart.get("deviceList");
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).get("deviceName").toString().equals("新风")) {
                map = deviceList.get(i);
                break;
            }
        }
        JSONObject jsonInfo = new JSONObject();
        try {
            // areaId and deviceId are parsed to ints. A NumberFormatException from this parsing is
            // not caught by the JSONException handler below.
            jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
            jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
            jsonInfo.put("status", status);
            jsonInfo.put("mode", mode_xinfeng_index);
            jsonInfo.put("fan", fan_xinfeng);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The dialog is shown before the command is sent and is also handed to the task.
        // StatusReceiver dismisses it when an UPSTATUS for this area arrives.
        dialogUtil.loadDialog();
        HttpAsyncTask myTask = new HttpAsyncTask("xinfeng", getActivity(), dialogUtil);
        myTask.execute(jsonInfo);
    }

    private void fengsu_add_xinfeng_method(String add_delate) {
        // Any cached status other than 0 (including 255) allows the step. Only the "fan" value
        // differs from the cached state. For example, fan 3 with "add" becomes 4 and is clamped to
        // 3, fan 0 with "delete" becomes -1 and is raised to 0, and 255 is sent unchanged.
        if (status_xinfeng != 0) {//新风关着不能够进行加减号操作
            //增加的数
            int fan_index = fan_xinfeng;
            switch (add_delate) {
                case "add":
                    if (fan_index != 255)//无效风速加不了
                    {
                        fan_index++;
                        if (fan_index > 3) {//4个档位退出
                            fan_index = 3;
                        }
                    }
                    break;
                case "delete":
                    if (fan_index != 255)//无效风速减不了
                    {
                        fan_index--;
                        if (fan_index < 0) {
                            fan_index = 0;//退出低风速
                        }
                    }
                    break;
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("新风")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_xinfeng);
                jsonInfo.put("mode", mode_xinfeng_index);
                jsonInfo.put("fan", fan_index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("xinfeng", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    private void model_xinfeng_method() {
        // Cycles the mode 0→1→2→0 and sends it with the cached status and fan. 255 is sent as is.
        // Any other value above 2 also wraps to 0; for example, 5 becomes 6 and then 0.
        if (status_xinfeng != 0) {//新风关着不能够进行模式转换操作
            int mode_index = mode_xinfeng_index;
            if (mode_index != 255)//当前为无效时模式不变
            {
                mode_index++;
                if (mode_index > 2) {
                    mode_index = 0;
                }
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("新风")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_xinfeng);
                jsonInfo.put("mode", mode_index);
                jsonInfo.put("fan", fan_xinfeng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("xinfeng", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    /**
     * Uses the same toggle rule as close_xinfeng_method. The payload carries "temp" instead of
     * "fan", and the task tag is "dinuan".
     */
    private void close_dinuan_method() {
        int status = 0;
        switch (status_dinuan) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 0;
                break;
        }
        Log.e("zhu", "status:" + status);
        //打开或者关闭设备
        Map map = new HashMap<>();
        deviceList = (List<Map>) smart.get("deviceList");
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).get("deviceName").toString().equals("地暖")) {
                map = deviceList.get(i);
                break;
            }
        }
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
            jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
            jsonInfo.put("status", status);
            jsonInfo.put("mode", mode_dinuan_index);
            jsonInfo.put("temp", temp_dinuan);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        dialogUtil.loadDialog();
        HttpAsyncTask myTask = new HttpAsyncTask("dinuan", getActivity(), dialogUtil);
        myTask.execute(jsonInfo);
    }

    private void model_dinuan_method() {
        // Flips the mode: 0 becomes 1, and any other value except 255 becomes 0. 255 is sent
        // unchanged.
        if (status_dinuan != 0) {//地暖关着不能够进行模式转换操作
            int mode_index = mode_dinuan_index;
            if (mode_index != 255) {//当前为无效时模式不变
                if (mode_index == 0)//手动转换为自动
                {
                    mode_index = 1;
                } else
                    mode_index = 0;//自动转换为手动
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("地暖")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_dinuan);
                jsonInfo.put("mode", mode_index);
                jsonInfo.put("temp", temp_dinuan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("dinuan", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    private void fengsu_add_kongtiao_method(String add_delete) {
        // Uses the same clamp to 0..3 as fengsu_add_xinfeng_method. The payload also carries the
        // cached temperature, and the task tag is "kongtiao".
        if (status_kongtiao != 0) {//空调关着不能够进行加减号操作
            //增加的数
            int fan_index = fan_kongtiao;
            switch (add_delete) {
                case "add":
                    if (fan_index != 255)//无效风速加不了
                    {
                        fan_index++;
                        if (fan_index > 3) {//4个档位退出
                            fan_index = 3;
                        }
                    }
                    break;
                case "delete":
                    if (fan_index != 255)//无效风速减不了
                    {
                        fan_index--;
                        if (fan_index < 0) {
                            fan_index = 0;//退出低风速
                        }
                    }
                    break;
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("空调")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_kongtiao);
                jsonInfo.put("mode", mode_kongtiao_index);
                jsonInfo.put("fan", fan_index);
                jsonInfo.put("temp", temp_kongtiao);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("kongtiao", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    private void wendu_add_dinuan_method(String add_delete) {
        // Steps the temperature within 5..35, and temp starts at 5. "add" adds one inside [5,35);
        // any other value except 255 becomes 35. "delete" subtracts one inside (5,35]; any other
        // value except 255 becomes 5. Examples: 20 add gives 21, 35 add stays 35, 40 delete gives
        // 5, and a cached 255 sends the initial 5 for either direction.
        if (status_dinuan != 0) {//地暖关着不能够进行加减号操作
            //增加的数
            int temp = 5;
            switch (add_delete) {
                case "add":
                    if (temp_dinuan >= 5 && temp_dinuan < 35) {
                        temp = temp_dinuan;
                        // ++temp increments temp and returns the new value, so the assignment
                        // leaves temp one higher.
                        temp = ++temp;//加1度
                    } else {
                        if (temp_dinuan != 255)
                            temp = 35;//最高温度
                    }
                    break;
                case "delete":
                    if (temp_dinuan > 5 && temp_dinuan <= 35) {
                        temp = temp_dinuan;
                        temp = --temp;//减1度
                    } else {
                        if (temp_dinuan != 255)
                            temp = 5;//最低温度
                    }
                    break;
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("地暖")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_dinuan);
                jsonInfo.put("mode", mode_dinuan_index);
                jsonInfo.put("temp", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("dinuan", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    private void wendu_add_kongtiao_method(String add_delete) {
        // Uses the same stepping rule as wendu_add_dinuan_method over 16..30, starting from 16.
        // For example, 23 add gives 24, 30 add stays 30, and 17 delete gives 16. A cached 255
        // sends 16.
        if (status_kongtiao != 0) {//空调关着不能够进行加减号操作
            //增加的数
            int temp = 16;
            switch (add_delete) {
                case "add":
                    if (temp_kongtiao >= 16 && temp_kongtiao < 30) {
                        temp = temp_kongtiao;
                        temp = ++temp;//加1度
                    } else {
                        if (temp_kongtiao != 255)
                            temp = 30;//最高温度
                    }
                    break;
                case "delete":
                    if (temp_kongtiao > 16 && temp_kongtiao <= 30) {
                        temp = temp_kongtiao;
                        temp = --temp;//减1度
                    } else {
                        if (temp_kongtiao != 255)
                            temp = 16;//最低温度
                    }
                    break;
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("空调")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_kongtiao);
                jsonInfo.put("mode", mode_kongtiao_index);
                jsonInfo.put("fan", fan_kongtiao);
                jsonInfo.put("temp", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("kongtiao", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    /**
     * Uses the same on/off toggle as close_xinfeng_method. The payload carries the cached mode,
     * fan and temperature together, and the task tag is "kongtiao".
     */
    private void close_kongtiao_method() {
        int status = 0;
        switch (status_kongtiao) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 0;
                break;
        }
        Log.e("zhu", "status:" + status);
        //打开或者关闭设备
        Map map = new HashMap<>();
        deviceList = (List<Map>) smart.get("deviceList");
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).get("deviceName").toString().equals("空调")) {
                map = deviceList.get(i);
                break;
            }
        }
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
            jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
            jsonInfo.put("status", status);
            jsonInfo.put("mode", mode_kongtiao_index);
            jsonInfo.put("fan", fan_kongtiao);
            jsonInfo.put("temp", temp_kongtiao);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        dialogUtil.loadDialog();
        HttpAsyncTask myTask = new HttpAsyncTask("kongtiao", getActivity(), dialogUtil);
        myTask.execute(jsonInfo);
    }

    private void moshi_kongtiao_method() {
        if (status_kongtiao != 0) {//空调关着不能够进行模式转换操作
            // The current mode is taken from the label text, not from mode_kongtiao_index. Text
            // that matches no case, such as an empty label before any status arrives, leaves
            // mode_index at 0, so the command sends 1.
            String model_kongtiao = zhire_kongtiao.getText().toString();//当前显示的模式
            int mode_index = 0;
            switch (model_kongtiao) {
                case "送风":
                    mode_index = 0;
                    break;
                case "制热":
                    mode_index = 1;
                    break;
                case "制冷":
                    mode_index = 2;
                    break;
                case "除湿":
                    mode_index = 3;
                    break;
                case "自动":
                    mode_index = 4;
                    break;
                case "无效":
                    mode_index = 255;
                    break;
            }
            // Advances to the next mode and wraps after 4. For example, "除湿" (3) sends 4, and "自动"
            // (4) becomes 5 and then 0. "无效" sends 255.
            if (mode_index != 255)//当前为无效时模式不变
            {
                mode_index++;
                if (mode_index > 4) {
                    mode_index = 0;
                }
            }
            Map map = new HashMap<>();
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals("空调")) {
                    map = deviceList.get(i);
                    break;
                }
            }
            JSONObject jsonInfo = new JSONObject();
            try {
                jsonInfo.put("areaNo", Integer.parseInt((String) smart.get("areaId")));
                jsonInfo.put("devNo", Integer.parseInt((String) map.get("deviceId")));
                jsonInfo.put("status", status_kongtiao);
                jsonInfo.put("mode", mode_index);
                jsonInfo.put("fan", fan_kongtiao);
                jsonInfo.put("temp", temp_kongtiao);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialogUtil.loadDialog();
            HttpAsyncTask myTask = new HttpAsyncTask("kongtiao", getActivity(), dialogUtil);
            myTask.execute(jsonInfo);
        }
    }

    public void setShowAnimation(View view, int duration) {
        // The view is made VISIBLE before the fade starts, so the fade from alpha 0 to 1 is drawn.
        // Passing a null listener drops any listener left from before.
        if (view == null || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(null);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    //详情出现效果
    protected Animation inFromBottomAnimation() {
        // The slide starts one full own-height below the final position (Y from +1.0 to 0 relative
        // to self) and takes 500 ms, speeding up as it goes. The listener's empty callbacks have
        // no effect.
        Animation inFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        inFromBottom.setDuration(500);
        inFromBottom.setFillAfter(true);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        inFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return inFromBottom;
    }

    //列表出现效果
    protected Animation fromtopAnimation() {
        // This mirrors inFromBottomAnimation. The list starts one own-height above its place (Y
        // from -1.0 to 0) and slides down over 500 ms with the default interpolator.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        translate.setDuration(500);
        translate.setFillAfter(true);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return translate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the receiver registered in onCreate. Both calls use the same activity
        // obtained through getActivity().
        getActivity().unregisterReceiver(statusReceiver);
    }

    /**
     * Status pushes arrive as a Serializable "map_item" extra; only those of this page's area are
     * taken. The pending dialog is dismissed, then the map is passed on to the main-thread handler.
     */
    class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Map map_item = (Map) intent.getSerializableExtra("map_item");
            // areaNo may arrive as a number, so String.valueOf turns it into text before comparing
            // it with the String areaId. For example, Integer 3 becomes "3" and matches an areaId
            // of "3".
            if ("UPSTATUS".equals(intent.getAction()) && String.valueOf(map_item.get("areaNo")).equals(smart.get("areaId"))) {
                if (dialogUtil != null)//还原设备信息结束后关闭显示框
                {
                    dialogUtil.removeDialog();
                }
                // The map is forwarded to handler_smart_home, so updates from broadcasts and from
                // DeviceThread take the same path.
                Message message = Message.obtain();
                message.obj = map_item;
                handler_smart_home.sendMessage(message);
            }
        }
    }

    //刷新列表信息
    Handler handler_smart_home = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Map with a String "type" and Integer values for the keys read
            // below. The (int) casts unbox them, matching what DeviceThread puts. An unmatched
            // type changes nothing.
            Map map_item = (HashMap<String, Object>) msg.obj;
            String type = (String) map_item.get("type");
            String mode_txt = "";
            String fan_txt = "";
            switch (type) {
                case "空调":
                    // A reported temperature of 0 is cached as 23, so the label and the next step
                    // both use 23. For example, a reported 0 shows "23℃" and a later add sends 24.
                    temp_kongtiao = (int) map_item.get("temp");
                    if (temp_kongtiao == 0) {
                        temp_kongtiao = 23;
                    }
                    fan_kongtiao = (int) map_item.get("fan");
                    status_kongtiao = (int) map_item.get("status");
                    mode_kongtiao_index = (int) map_item.get("mode");
                    // Only 0 and 1 swap the button image. Any other status keeps the image already
                    // shown.
                    switch (status_kongtiao) {
                        case 0:
                            close_kongtiao.setImageResource(R.drawable.smart_close);
                            break;
                        case 1:
                            close_kongtiao.setImageResource(R.drawable.open_close);
                            break;
                    }
                    // A mode code with no case leaves mode_txt empty, so the label is cleared.
                    // moshi_kongtiao_method then reads that empty text as mode 0.
                    switch (mode_kongtiao_index) {
                        case 0:
                            mode_txt = "送风";
                            break;
                        case 1:
                            mode_txt = "制热";
                            break;
                        case 2:
                            mode_txt = "制冷";
                            break;
                        case 3:
                            mode_txt = "除湿";
                            break;
                        case 4:
                            mode_txt = "自动";
                            break;
                        case 255:
                            mode_txt = "无效";
                            break;
                    }
                    zhire_kongtiao.setText(mode_txt);
                    wendu_kongtiao.setText(temp_kongtiao + "℃");
                    // The fan codes use the same names here and in the "新风" branch: 0 to 3, plus
                    // 255.
                    switch (fan_kongtiao) {
                        case 0:
                            fan_txt = "低速";
                            break;
                        case 1:
                            fan_txt = "中速";
                            break;
                        case 2:
                            fan_txt = "高速";
                            break;
                        case 3:
                            fan_txt = "自动";
                            break;
                        case 255:
                            fan_txt = "无效";
                            break;
                    }
                    low_fengsu_kongtiao.setText(fan_txt);
                    break;
                case "地暖":
                    // As in the "空调" branch, a reported 0 is cached as 23. This branch reads no
                    // "fan" key.
                    temp_dinuan = (int) map_item.get("temp");
                    if (temp_dinuan == 0) {
                        temp_dinuan = 23;
                    }
                    status_dinuan = (int) map_item.get("status");
                    mode_dinuan_index = (int) map_item.get("mode");
                    wendu_dinuan.setText(temp_dinuan + "℃");
                    switch (status_dinuan) {
                        case 0:
                            close_dinuan.setImageResource(R.drawable.smart_close);
                            break;
                        case 1:
                            close_dinuan.setImageResource(R.drawable.open_close);
                            break;
                    }
                    switch (mode_dinuan_index) {
                        case 0:
                            mode_txt = "手动";
                            break;
                        case 1:
                            mode_txt = "自动";
                            break;
                        case 255:
                            mode_txt = "无效";
                            break;
                    }
                    mode_dinuan.setText(mode_txt);
                    break;
                case "新风":
                    // This branch reads status, fan and mode but no "temp" key. The temperature
                    // label is filled from the field temp_xinfeng as it stands.
                    status_xinfeng = (int) map_item.get("status");
                    fan_xinfeng = (int) map_item.get("fan");
                    mode_xinfeng_index = (int) map_item.get("mode");
                    switch (status_xinfeng) {
                        case 0:
                            close_xinfeng.setImageResource(R.drawable.smart_close);
                            break;
                        case 1:
                            close_xinfeng.setImageResource(R.drawable.open_close);
                            break;
                    }
                    switch (mode_xinfeng_index) {
                        case 0:
                            mode_txt = "过滤";
                            break;
                        case 1:
                            mode_txt = "除尘";
                            break;
                        case 2:
                            mode_txt = "杀菌";
                            break;
                        case 255:
                            mode_txt = "无效";
                            break;
                    }
                    zhileng_xinfeng.setText(mode_txt);
                    wendu_xinfeng.setText(temp_xinfeng + "℃");
                    switch (fan_xinfeng) {
                        case 0:
                            fan_txt = "低速";
                            break;
                        case 1:
                            fan_txt = "中速";
                            break;
                        case 2:
                            fan_txt = "高速";
                            break;
                        case 3:
                            fan_txt = "自动";
                            break;
                        case 255:
                            fan_txt = "无效";
                            break;
                    }
                    fegnsu_xinfeng.setText(fan_txt);
                    break;
            }
        }
    };

    /**
     * Reads one device's current state off the UI thread. The constructor runs at click time and
     * picks the entry whose deviceName equals type. If no entry matches, map stays null and run
     * fails on map.get.
     */
    public class DeviceThread implements Runnable {
        private String type;
        private Map map;

        public DeviceThread(String type) {
            this.type = type;
            // This also reassigns the fragment's shared deviceList field, taken from smart as in
            // the button methods.
            deviceList = (List<Map>) smart.get("deviceList");
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("deviceName").toString().equals(type)) {
                    map = deviceList.get(i);
                    break;
                }
            }
        }

        @Override
        public void run() {
            // The IDs are parsed here, inside the new thread. A NumberFormatException ends only
            // this thread and does not reach onClick.
            deviceScan(Integer.parseInt((String) smart.get("areaId")),
                    Integer.parseInt((String) map.get("deviceId")), type);
        }

        /**
         * Each branch makes a read call on this worker thread and dismisses the dialog whatever
         * the outcome. It posts a typed map only when "result" is "ok". A null reply, any other
         * result, or a JSONException for a missing key posts nothing, so the panel keeps its
         * earlier labels.
         */
        private void deviceScan(int areaNo, int devNo, String type) {
            Map map_item = new HashMap<>();
            Message message = Message.obtain();
            switch (type) {
                case "空调":
                    JSONObject resultJson = MyService.deviceComm.readDevAir(areaNo, devNo);
                    if (dialogUtil != null) {
                        dialogUtil.removeDialog();
                    }
                    if (resultJson != null) {
                        try {
                            Log.e("zhu", "resultJson:" + resultJson);
                            String result = resultJson.getString("result");
                            // Calling equals on the constant means a null result string counts as
                            // a failure and does not throw.
                            if ("ok".equals(result)) {
                                int status = resultJson.getInt("status");
                                int mode = resultJson.getInt("mode");
                                int fan = resultJson.getInt("fan");
                                int temp = resultJson.getInt("temp");
                                map_item.put("status", status);
                                map_item.put("mode", mode);
                                map_item.put("fan", fan);
                                map_item.put("temp", temp);
                                map_item.put("type", "空调");
                                message.obj = map_item;
                                handler_smart_home.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "地暖":
                    // The "地暖" reply contributes no fan value, matching the keys the handler's
                    // "地暖" branch reads.
                    JSONObject result_dinuan = MyService.deviceComm.readDevFheat(areaNo, devNo);
                    if (dialogUtil != null) {
                        dialogUtil.removeDialog();
                    }
                    if (result_dinuan != null) {
                        try {
                            String result = result_dinuan.getString("result");
                            if ("ok".equals(result)) {
                                int status = result_dinuan.getInt("status");
                                int mode = result_dinuan.getInt("mode");
                                int temp = result_dinuan.getInt("temp");
                                map_item.put("status", status);
                                map_item.put("mode", mode);
                                map_item.put("temp", temp);
                                map_item.put("type", "地暖");
                                message.obj = map_item;
                                handler_smart_home.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "新风":
                    // The "新风" reply contributes no temperature, matching the keys the handler's
                    // "新风" branch reads.
                    JSONObject result_xinfeng = MyService.deviceComm.readDevFresh(areaNo, devNo);
                    if (dialogUtil != null) {
                        dialogUtil.removeDialog();
                    }
                    if (result_xinfeng != null) {
                        try {
                            String result = result_xinfeng.getString("result");
                            if ("ok".equals(result)) {
                                int status = result_xinfeng.getInt("status");
                                int mode = result_xinfeng.getInt("mode");
                                int fan = result_xinfeng.getInt("fan");
                                map_item.put("status", status);
                                map_item.put("mode", mode);
                                map_item.put("fan", fan);
                                map_item.put("type", "新风");
                                message.obj = map_item;
                                handler_smart_home.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
