/*
 * This is the bottom menu fragment. It has five tab containers plus a round avatar image. A click
 * on any of them sends a tab index to the hosting MainfragmentActivity through switchFragment, and
 * initSelectcard recolors the icons for that index. When the view is built, the avatar string is
 * decoded on a worker thread and handed to handler_avatar, which puts the bitmap on the image.
 * init_local_account then fills in the user name from account.bin. If no account is cached, it
 * asks the server through loadMyAccount, saves the reply and runs itself again. A MyDialogEvent
 * from EventBus sends the selection back to tab 0 with openAccount set. The static avatar string
 * is written by newInstance, init_local_account and accout_back.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.Account_back_MainMenuInterface;
import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.AccountInfo;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.Dao.RoomInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.Base64ToString;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.activity.Main_New_Activity;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.evnenex.jingruicenterpark.base.BaseFragment_anication;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.event.MyDialogEvent;
import com.evnenex.jingruicenterpark.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Menu_New_Fragment extends BaseFragment_anication implements Account_back_MainMenuInterface {
    /**
     * Because this field is static, every instance of the fragment shares one value. The worker
     * threads read it at the moment they run, not when they were started.
     */
    private static String avatar;//头像
    /**
     * This field is written on worker threads and read on the thread that owns handler_avatar.
     */
    private Bitmap avatar_bit;
    @InjectView(R.id.shouye_new)
    RelativeLayout shouye_new;
    @InjectView(R.id.wuye)
    RelativeLayout wuye;
    @InjectView(R.id.mine)
    RelativeLayout mine;
    @InjectView(R.id.message)
    RelativeLayout message;
    @InjectView(R.id.cirle_image)
    RoundImageView cirle_image;
    @InjectView(R.id.item_wuye)
    ImageView item_wuye;
    @InjectView(R.id.wuye_txt)
    TextView wuye_txt;
    @InjectView(R.id.item_mine)
    ImageView item_mine;
    @InjectView(R.id.mine_txt)
    TextView mine_txt;
    @InjectView(R.id.item_message)
    ImageView item_message;
    @InjectView(R.id.message_txt)
    TextView message_txt;
    @InjectView(R.id.item_shouye)
    ImageView item_shouye;
    @InjectView(R.id.shouye_txt)
    TextView shouye_txt;
    @InjectView(R.id.baojing)
    RelativeLayout baojing;
    @InjectView(R.id.item_baojing)
    ImageView item_baojing;
    @InjectView(R.id.txt_baojing)
    TextView txt_baojing;
    @InjectView(R.id.user_name)
    TextView user_name;
    private Main_New_Activity activity;
    private DialogUtil dialogUtil;
    private String token;//token令牌
    private ProjectInfo projectInfo;
    private String projectCode;
    private String phone;
    /**
     * Room numbers copied from room.bin, in roomList order. This list stays null when room.bin
     * does not hold a RoomInfo.
     */
    private ArrayList<String> roomNums;
    /**
     * Position in roomNums of the room that is sent to the server. It is read from the "roomIndex"
     * preference and defaults to 0.
     */
    private int roomIndex;
    private RoomInfo roomInfo;

    public Menu_New_Fragment() {
        // Required empty public constructor
    }

    //    创建fragment对象
    public static Menu_New_Fragment newInstance(String avatar1) {
        // avatar1 goes into the static field, not into args. The Bundle therefore carries nothing,
        // and the avatar is not part of the fragment's saved arguments.
        Menu_New_Fragment fragment = new Menu_New_Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        avatar = avatar1;
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void onEvent() {
        // Routes clicks from the five tab containers and from the avatar image to onClick in this
        // class.
        shouye_new.setOnClickListener(this);
        wuye.setOnClickListener(this);
        mine.setOnClickListener(this);
        message.setOnClickListener(this);
        cirle_image.setOnClickListener(this);
        baojing.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver MyDialogEvent to onEvent(MyDialogEvent).
        // onDestroy unregisters, so events arrive from create to destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEvent(MyDialogEvent eventData) {
        // This uses the same tab index as the baojing click, but with openAccount set to true.
        switchFragment(0, true);
        initSelectcard(0);
    }

    /**
     * Every case sets all five icons and all five labels, so exactly one tab is active and green
     * while the rest are plain and white. The previous selection never needs to be undone. The
     * indices are 0 baojing, 1 shouye, 2 mine, 3 wuye and 4 message, which match the numbers
     * onClick passes to switchFragment. Any other index leaves the views unchanged.
     */
    private void initSelectcard(int index) {
        switch (index) {
            case 0:
                item_shouye.setImageResource(R.drawable.first_page);
                item_wuye.setImageResource(R.drawable.wuye);
                item_mine.setImageResource(R.drawable.mine);
                item_message.setImageResource(R.drawable.message);
                item_baojing.setImageResource(R.drawable.baojing_active);
                //------------------------
                shouye_txt.setTextColor(getResources().getColor(R.color.white));
                wuye_txt.setTextColor(getResources().getColor(R.color.white));
                mine_txt.setTextColor(getResources().getColor(R.color.white));
                message_txt.setTextColor(getResources().getColor(R.color.white));
                txt_baojing.setTextColor(getResources().getColor(R.color.green_text));
                break;
            case 1:
                item_shouye.setImageResource(R.drawable.first_page_active);
                item_wuye.setImageResource(R.drawable.wuye);
                item_mine.setImageResource(R.drawable.mine);
                item_message.setImageResource(R.drawable.message);
                item_baojing.setImageResource(R.drawable.baojing);
                //------------------------
                shouye_txt.setTextColor(getResources().getColor(R.color.green_text));
                wuye_txt.setTextColor(getResources().getColor(R.color.white));
                mine_txt.setTextColor(getResources().getColor(R.color.white));
                message_txt.setTextColor(getResources().getColor(R.color.white));
                txt_baojing.setTextColor(getResources().getColor(R.color.white));

                break;
            case 2:
                item_shouye.setImageResource(R.drawable.first_page);
                item_wuye.setImageResource(R.drawable.wuye);
                item_mine.setImageResource(R.drawable.mine_active);
                item_message.setImageResource(R.drawable.message);
                item_baojing.setImageResource(R.drawable.baojing);
                //------------------------
                shouye_txt.setTextColor(getResources().getColor(R.color.white));
                wuye_txt.setTextColor(getResources().getColor(R.color.white));
                mine_txt.setTextColor(getResources().getColor(R.color.green_text));
                message_txt.setTextColor(getResources().getColor(R.color.white));
                txt_baojing.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                item_shouye.setImageResource(R.drawable.first_page);
                item_wuye.setImageResource(R.drawable.wuye_active);
                item_mine.setImageResource(R.drawable.mine);
                item_message.setImageResource(R.drawable.message);
                item_baojing.setImageResource(R.drawable.baojing);
                //------------------------
                shouye_txt.setTextColor(getResources().getColor(R.color.white));
                wuye_txt.setTextColor(getResources().getColor(R.color.green_text));
                mine_txt.setTextColor(getResources().getColor(R.color.white));
                message_txt.setTextColor(getResources().getColor(R.color.white));
                txt_baojing.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                item_shouye.setImageResource(R.drawable.first_page);
                item_wuye.setImageResource(R.drawable.wuye);
                item_mine.setImageResource(R.drawable.mine);
                item_message.setImageResource(R.drawable.message_active);
                item_baojing.setImageResource(R.drawable.baojing);
                //------------------------
                shouye_txt.setTextColor(getResources().getColor(R.color.white));
                wuye_txt.setTextColor(getResources().getColor(R.color.white));
                mine_txt.setTextColor(getResources().getColor(R.color.white));
                message_txt.setTextColor(getResources().getColor(R.color.green_text));
                txt_baojing.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected int viewId() {
        // This layout must contain every id that the injector binds, because each lookup there is
        // required.
        return R.layout.app_menu1;
    }


    @Override
    protected void onView(View view) {
        // This is created before initData because loadMyAccount passes dialogUtil to Mycallback.
        dialogUtil = new DialogUtil(getActivity());
        // This only highlights tab 1. It does not call switchFragment.
        initSelectcard(1);
        // Decoding runs off the calling thread. The empty message makes handler_avatar apply
        // avatar_bit on the Handler's own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                avatar_bit = Base64ToString.stringtoBitmap(avatar, getContext());
                handler_avatar.sendEmptyMessage(0);
            }
        }).start();
        token = (String) SharedPreferencesUtil.getData(getActivity(), "JingRuitoken", "");
        // When project.bin is present, only the first project's code is used. Without it,
        // projectCode stays null and loadMyAccount is never reached.
        projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null)
            projectCode = projectInfo.projectList.get(0).projectCode;

        initData();
    }

    private void initData() {
        //读取本地信息填充数据
        init_local_account();

    }

    private void init_local_account() {
        // The instanceof test rejects both a missing file and an object of another type. In either
        // case roomNums and roomIndex keep their previous values.
        Object object = Dao.getLocal("room.bin");
        if (object instanceof RoomInfo && object != null) {
            roomInfo = (RoomInfo) object;
            roomNums = new ArrayList<>();
            for (int i = 0; i < roomInfo.roomList.size(); i++) {
                roomNums.add(roomInfo.roomList.get(i).roomNo);
            }
            // roomIndex is read from preferences with no bounds check against roomNums.
            // loadMyAccount later uses it as an index.
            roomIndex = (int) SharedPreferencesUtil.getData(getActivity(), "roomIndex", 0);
        }
        // With a cached account, the name and avatar come from account.bin and no request is made.
        // Without one, the login phone is shown and the server is asked, but only when project
        // info was loaded.
        AccountInfo accountInfo = (AccountInfo) Dao.getLocal("account.bin");
        if (accountInfo != null) {
            String name = accountInfo.userName;
            avatar = accountInfo.avatar;
            // A second decode, this time of the cached account's avatar. Each thread posts its own
            // message, so the image can be set twice.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    avatar_bit = Base64ToString.stringtoBitmap(avatar, getContext());
                    handler_avatar.sendEmptyMessage(0);
                }
            }).start();
            // user_name may be null if the views were already reset when this runs again from
            // loadMyAccount's reply.
            if (user_name != null) {
                if (name != null) {
                    user_name.setText(name);
                } else {
                    // A cached account with no userName falls back to the phone saved under
                    // "loginPhone", defaulting to "".
                    phone = (String) SharedPreferencesUtil.getData(getActivity(), "loginPhone", "");
                    user_name.setText(phone);
                }
            }
        } else {
            phone = (String) SharedPreferencesUtil.getData(getActivity(), "loginPhone", "");
            if (user_name != null) {
                user_name.setText(phone);
            }
            if (projectInfo != null) {
                projectCode = projectInfo.projectList.get(0).projectCode;
                loadMyAccount();
            }
        }
    }

    /**
     * 我的信息
     */
    private void loadMyAccount() {
        Map<String, Object> map = new HashMap<>();
        // For example, with roomNums ["101","102"] and roomIndex 1, the request carries roomNo
        // "102".
        String roomNoSelect = roomNums.get(roomIndex);
        // The token comes from TokenUtil here, not from the token field read in onView.
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNoSelect);
        // The AddTogglenInterfacer passed to Mycallback simply runs loadMyAccount again, which
        // rebuilds the whole request map.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myAccount, map, new Mycallback
                (new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                loadMyAccount();
            }
        }, getActivity(), dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast is shown after Mycallback's own error handling has run.
                super.onError(call, e, id);
                ToastUtil.showDelToast(getActivity(), "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // The old cache is deleted before user.accountInfo is checked. A reply without
                // accountInfo therefore leaves no account.bin, and init_local_account is not
                // re-run.
                Dao.removeLocal("account.bin");
                AccountInfo accountInfo = new AccountInfo();
                if (user.accountInfo != null) {
                    accountInfo.address = user.accountInfo.address;
                    accountInfo.avatar = user.accountInfo.avatar;
                    accountInfo.userName = user.accountInfo.userName;
                    accountInfo.nickName = user.accountInfo.nickName;
                    accountInfo.gender = user.accountInfo.gender;
                    // The reply's birthday field is stored under birthDay.
                    accountInfo.birthDay = user.accountInfo.birthday;
                    accountInfo.mobilePhone = user.accountInfo.mobilePhone;
                    accountInfo.address = user.accountInfo.address;
                    accountInfo.family = user.accountInfo.family;
                    accountInfo.balance = user.accountInfo.balance;
                    Dao.removeLocal("account.bin");
                    // Saving before init_local_account runs is required, because that method reads
                    // account.bin to pick its branch.
                    Dao.save(accountInfo, "account.bin");
                    // Reloading now finds account.bin, so it takes the cached-account branch and
                    // does not call loadMyAccount again. That stops the loop.
                    init_local_account();
                }
            }

            @Override
            public void wrongToken() {
                // This only delegates to Mycallback's handling.
                super.wrongToken();
            }
        });
    }

    /**
     * The handler is created when the fragment object is constructed. handleMessage shows whatever
     * avatar_bit holds when the message is handled, and skips the update if the view has been
     * reset.
     */
    Handler handler_avatar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (cirle_image != null) {
                cirle_image.setImageBitmap(avatar_bit);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The avatar and the mine tab both select index 2, but only the avatar passes openAccount
        // as true.
        switch (v.getId()) {
            case R.id.cirle_image:
                switchFragment(2, true);
                initSelectcard(2);
                break;
            case R.id.shouye_new:
                switchFragment(1, false);
                initSelectcard(1);
                break;
            case R.id.baojing:
                switchFragment(0, false);
                initSelectcard(0);
                break;
            case R.id.wuye:
                switchFragment(3, false);
                initSelectcard(3);
                break;
            case R.id.mine:
                switchFragment(2, false);
                initSelectcard(2);
                break;
            case R.id.message:
                switchFragment(4, false);
                initSelectcard(4);
                break;
        }
    }

    /**
     * This does nothing if the fragment is detached or the host is not a MainfragmentActivity.
     * What each index shows is decided by setTabSelection.
     */
    private void switchFragment(int index, boolean openAccount) {
        if (getActivity() != null) {
            if (getActivity() instanceof MainfragmentActivity) {
                MainfragmentActivity mainActivity = (MainfragmentActivity) getActivity();
                mainActivity.setTabSelection(index, openAccount);
            }
        }
        // 跳转fragment的方法传递过来的fragment框要改变的索引位置：0 1 2 或者 0 1 2 3 4
    }

    /**
     * accout_back replaces the static avatar with the "avatar" preference, defaulting to "", then
     * decodes it in the background the same way onView does.
     */
    @Override
    public void accout_back(String username) {
        ///读取头像
        avatar = (String) SharedPreferencesUtil.getData(getActivity(), "avatar", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                avatar_bit = Base64ToString.stringtoBitmap(avatar, getContext());
                handler_avatar.sendEmptyMessage(0);
            }
        }).start();
        // Only the label is updated. The username is not saved here.
        if (user_name != null) {
            user_name.setText(username);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, EventBus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs each resume under the tag "zhu".
        Log.e("zhu", "Menu_New_Fragment:" + "onResume");
    }
}
