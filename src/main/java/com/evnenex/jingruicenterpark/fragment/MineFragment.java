/*
 * Shows the account page. It first fills the avatar, name and family views from the account, room
 * and project data cached through Dao, then posts to the Jingrui_myAccount endpoint. A reply that
 * carries account data is saved back to account.bin and read again through init_local_account,
 * which refreshes the views. The sliding menu and the name callback are static fields set by
 * newInstance, and onView uses the menu, so newInstance must run first. Clicks open the setting,
 * account, home member and about screens or toggle the side menu. A RESULT_OK return from request
 * 19 or 21 triggers the same reload.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.Base64ToString;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.activity.HomeMemberActivity;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.evnenex.jingruicenterpark.activity.WoDeAccountActivity;
import com.evnenex.jingruicenterpark.activity.WoDeSettingActivity;
import com.evnenex.jingruicenterpark.activity.WodeAboutActivity;
import com.evnenex.jingruicenterpark.base.BaseFragment1;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MineFragment extends BaseFragment1 implements MainfragmentActivity.WodeTongzhi {

    @InjectView(R.id.wode_setting)
    ImageView wode_setting;
    @InjectView(R.id.wode_yuanjiao)
    RoundImageView wode_yuanjiao;
    @InjectView(R.id.home_member)
    RelativeLayout home_member;
    @InjectView(R.id.celan_btn)
    ImageView celan_btn;
    @InjectView(R.id.about)
    RelativeLayout about;
    @InjectView(R.id.userName)
    TextView userName;//用户名
    /**
     * Static, so every MineFragment shares the menu and the callback that the latest newInstance
     * call stored.
     */
    private static SlidingMenu mySlidingMenu;
    private int roomIndex;
    private ProjectInfo projectInfo;//项目信息
    private RoomInfo roomInfo;//住户信息
    private ArrayList<String> roomNums;
    private String token;
    private String projectCode;
    private Bitmap avatar_bit;
    private String avatar;
    @InjectView(R.id.family_txt)
    TextView family_txt;//家庭
    private String family;
    /**
     * Set only by tongzhi. The message handler reads it before it opens the account screen.
     */
    private Boolean tongzhi;//是否打开账户页面
    private DialogUtil dialogUtil;
    private static Account_back_MainMenuInterface account_back_mainMenuInterface;//回调接口
    /**
     * Stored by tongzhi. A value of 1 opens the account screen at once, and 0 is acted on in
     * onView when the view is next built.
     */
    private int index_select_show;

    @Override
    protected int viewId() {
        return R.layout.wode_main_act;
    }

    /**
     * The menu and the callback go into static fields, not the arguments bundle, which stays
     * empty.
     */
    public static MineFragment newInstance(SlidingMenu slidingMenu, Account_back_MainMenuInterface account_back_Interface) {
        MineFragment newFragment = new MineFragment();
        Bundle bundle = new Bundle();
        //注册回调接口获取昵称
        mySlidingMenu = slidingMenu;
        account_back_mainMenuInterface = account_back_Interface;
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * handleMessage opens the account screen with request code 19 when tongzhi is set, so a
     * RESULT_OK return reloads the account.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tongzhi) {
                MineFragment.this.startActivityForResult(new Intent(getActivity(),
                        WoDeAccountActivity.class), 19);
            }
        }
    };

    /**
     * Runs after the avatar decode thread finishes and applies the decoded bitmap. When there is
     * no family text, it hides the whole home member row instead of showing an empty label.
     */
    Handler handler_avatar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (wode_yuanjiao != null) {
                wode_yuanjiao.setImageBitmap(avatar_bit);
            }
            if (family != null && family_txt != null) {
                family_txt.setText(family);
            } else if (home_member != null) {
                home_member.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onView(View view) {
        dialogUtil = new DialogUtil(getActivity());
        // TOUCHMODE_FULLSCREEN is the same value WuYeFragment sets when its first page is showing.
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // Cached data is shown first, so the page is filled before the network reply arrives.
        init_local_account();
        token = (String) SharedPreferencesUtil.getData(getActivity(), "JingRuitoken", "");
        projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null) {
            // Only the first project in the cached list is used for the account request.
            projectCode = projectInfo.projectList.get(0).projectCode;
            loadMyAccount();
        }
        // With index_select_show at 0, a worker thread posts to handler, so the account screen
        // opens from the message queue after onView has returned.
        switch (index_select_show) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }).start();
                break;
        }
    }

    /**
     * Loads room.bin into roomNums and account.bin into the avatar, family and name fields, then
     * updates the views. The decoded bitmap arrives later through handler_avatar.
     */
    private void init_local_account() {
        /**
         * roomInfo init
         * */
        Object room = Dao.getLocal("room.bin");
        if (room instanceof RoomInfo) {
            if (room != null) {
                roomInfo = (RoomInfo) room;
                roomNums = new ArrayList<>();
                // roomNums keeps the order of roomList, so a saved roomIndex of 2 selects the
                // third room number.
                for (int j = 0; j < roomInfo.roomList.size(); j++) {
                    roomNums.add(roomInfo.roomList.get(j).roomNo);
                }
                // roomIndex must stay within roomNums, since loadMyAccount reads that position.
                roomIndex = (Integer) SharedPreferencesUtil.getData(getActivity(), "roomIndex", 0);
            }
        }

        // This cache is rewritten by loadMyAccount's success path, which then calls this method
        // again.
        AccountInfo accountInfo = (AccountInfo) Dao.getLocal("account.bin");
        String name = null;
        if (accountInfo != null) {
            avatar = accountInfo.avatar;
            family = accountInfo.family;
            name = accountInfo.userName;
            // The Base64 avatar is decoded off the main thread, and the result is handed to
            // handler_avatar.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    avatar_bit = Base64ToString.stringtoBitmap(avatar, getContext());
                    handler_avatar.sendEmptyMessage(0);
                }
            }).start();
            // Without a user name, the label falls back to the loginPhone preference, and that
            // phone text is what later goes to the name callback.
            if (userName != null) {
                if (name != null) {
                    userName.setText(name);
                } else {
                    phone = (String) SharedPreferencesUtil.getData(getActivity(), "loginPhone", "");
                    userName.setText(phone);
                }
            }
        }
        // The value sent to the callback is the label text, which may be the phone number rather
        // than a user name.
        if (avatar != null) {
            SharedPreferencesUtil.saveData(getActivity(), "avatar", avatar);
            account_back_mainMenuInterface.accout_back(userName.getText().toString());
        }
    }

    /**
     * Scales the width and the height separately, so the aspect ratio is not kept. For example,
     * 200x100 resized to 100x100 uses the scales 0.5 and 1.0, and createBitmap filters the result.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private String phone;
    /**
     * 个人中心
     */
    private void loadMyAccount() {
        // The request carries the token from TokenUtil, not the token field read in onView, plus
        // the project code and the selected room number.
        Map<String, Object> map = new HashMap<>();
        // Uses the room at the saved roomIndex from init_local_account.
        String roomNo = roomNums.get(roomIndex);
        map.put("token", TokenUtil.getToken(getActivity()));
        map.put("projectCode", projectCode);
        map.put("roomNo", roomNo);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_myAccount,
                map, new Mycallback(new AddTogglenInterfacer() {
                    @Override
                    public void addTogglenInterfacer() {
                        loadMyAccount();
                    }
                }, getActivity(), null
                ) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onSuccess(User user) {
                        //初始化account
                        Dao.removeLocal("account.bin");
                        final AccountInfo accountInfo = new AccountInfo();
                        if (user.accountInfo != null) {
                            accountInfo.address = user.accountInfo.address;
                            accountInfo.avatar = user.accountInfo.avatar;
                            accountInfo.userName = user.accountInfo.userName;
                            accountInfo.nickName = user.accountInfo.nickName;
                            accountInfo.gender = user.accountInfo.gender;
                            // The server field birthday maps onto the local field birthDay.
                            accountInfo.birthDay = user.accountInfo.birthday;
                            accountInfo.mobilePhone = user.accountInfo.mobilePhone;
                            accountInfo.address = user.accountInfo.address;
                            accountInfo.family = user.accountInfo.family;
                            accountInfo.balance = user.accountInfo.balance;
                            //保存一次本地信息
                            Dao.removeLocal("account.bin");
                            Dao.save(accountInfo, "account.bin");
                            // Reading the cache again updates the labels and starts a new avatar
                            // decode from the saved data.
                            init_local_account();
                        }

                    }

                    @Override
                    public void wrongToken() {
                        super.wrongToken();
                    }
                });
    }

    @Override
    protected void onEvent() {
        // Every listener is this fragment, and onClick tells the views apart by id.
        wode_setting.setOnClickListener(this);
        wode_yuanjiao.setOnClickListener(this);
        home_member.setOnClickListener(this);
        celan_btn.setOnClickListener(this);
        about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes 19 and 21 are the ones onActivityResult reloads on.
        switch (v.getId()) {
            case R.id.celan_btn:
                //划出左侧页面
                chageSlideMenu();
                break;
            case R.id.wode_setting:
                startActivity(new Intent(getActivity(), WoDeSettingActivity.class));
                break;
            case R.id.wode_yuanjiao:
                startActivityForResult(new Intent(getActivity(), WoDeAccountActivity.class), 19);
                break;
            case R.id.home_member:
                startActivityForResult(new Intent(getActivity(), HomeMemberActivity.class), 21);
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), WodeAboutActivity.class));
                break;
        }
    }

    /**
     * Toggles the side menu: it returns to the content when the menu is open and opens the menu
     * otherwise.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens do not trigger a reload.
        if (resultCode == Activity.RESULT_OK) {
            // Both request codes run the same reload, using the first project again.
            switch (requestCode) {
                case 19:
                    // 用户账户管理界面返回的数据
                    if (projectInfo != null) {
                        projectCode = projectInfo.projectList.get(0).projectCode;
                        loadMyAccount();
                    }
                    break;
                case 21:
                    // 家庭成员返回的数据
                    if (projectInfo != null) {
                        projectCode = projectInfo.projectList.get(0).projectCode;
                        loadMyAccount();
                    }
                    break;
            }
        }
    }

    @Override
    public void tongzhi(Boolean tongzhi, int index_select_show) {
        this.index_select_show = index_select_show;
        this.tongzhi = tongzhi;
        switch (index_select_show) {
            case 1:
                if (tongzhi) {
                    MineFragment.this.startActivityForResult(new Intent(getActivity(),
                            WoDeAccountActivity.class), 19);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page becomes visible again, this repeats onView's cache load and account
        // request, without changing the touch mode or posting to handler.
        if (!hidden) {
            init_local_account();
            token = (String) SharedPreferencesUtil.getData(getActivity(), "JingRuitoken", "");
            projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
            if (projectInfo != null) {
                projectCode = projectInfo.projectList.get(0).projectCode;
                loadMyAccount();
            }
        }
    }

}
