/*
 * Shows the about screen, where four rows open other screens or start a version check and a back
 * icon closes it. onView asks for storage-write permission, reads the local version code and
 * builds the update dialog once; onEvent then wires the clicks. Tapping check_upgrate shows a
 * loading dialog and posts the token to the version endpoint. On success the server's code is
 * compared with the local one, and if it is newer the prebuilt dialog appears. Its confirm button
 * builds an APK address from the server version string and starts UpdateManager's download dialog,
 * so Version must be set by a check before confirm is pressed.
 */
package com.evnenex.jingruicenterpark.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.Utils.UpdateManager;
import com.evnenex.jingruicenterpark.Utils.VersionUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WodeAboutActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.kaifa)
    RelativeLayout kaifa;
    @InjectView(R.id.about_gongneng)
    RelativeLayout about_gongneng;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.about_yinsi)
    RelativeLayout about_yinsi;
    @InjectView(R.id.check_upgrate)
    RelativeLayout check_upgrate;
    //    版本更新中
    private TextView dtext_id;
    /**
     * Confirm and cancel buttons of the update dialog; both route to onClick by id.
     */
    private Button checkbutton_id;
    private Button qxbutton_id;
    /**
     * One DialogUtil serves the loading state, the update prompt and Mycallback, which receives it
     * with each version request.
     */
    private DialogUtil viewDialog;

    private TextView belowtext_id;
    private String Version; // 服务器版本字符串
    private int code; //服务器返回的code
    private int versionCode; // 当前版本code 本地获取

    @Override
    protected int viewId() {
        return R.layout.wode_about_act;
    }

    @Override
    protected void onView() {
        init_permissions();
        //初始化本地版本号
        String versionCode_str = VersionUtil.getVersionCode(this);
        // parseInt throws NumberFormatException if the stored code is not a plain integer, which
        // would stop onView here.
        versionCode = Integer.parseInt(versionCode_str);
        Log.i("这是当前系统版本号", versionCode + "onView: ");
        // Building the dialog up front means belowtext_id exists before a version check's success
        // handler writes to it.
        getDialog();
    }

    /**
     * [检测更新的dialog]
     */
    private void getDialog() {
        View view = getLayoutInflater().inflate(R.layout.check, null);
        checkbutton_id = (Button) view.findViewById(R.id.checkbutton_id);
        qxbutton_id = (Button) view.findViewById(R.id.qxbutton_id);
        dtext_id = (TextView) view.findViewById(R.id.dtext_id);
        belowtext_id = (TextView) view.findViewById(R.id.belowtext_id);
        dtext_id.setText("发现新版本");
        checkbutton_id.setText("立即更新");
        qxbutton_id.setText("以后再说");
        // The dialog is shown later with loadViewdialog and hidden with removeviewDialog from the
        // two button cases.
        viewDialog = new DialogUtil(this, view);
        checkbutton_id.setOnClickListener(this);
        qxbutton_id.setOnClickListener(this);

    }

    /**
     * The grant result is not read in any callback, so the screen behaves the same whether or not
     * permission is given.
     */
    private void init_permissions() {///申请写内存卡读写权限
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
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

                    }
                });
    }

    @Override
    protected void onEvent() {
        kaifa.setOnClickListener(this);
        about_gongneng.setOnClickListener(this);
        back.setOnClickListener(this);
        about_yinsi.setOnClickListener(this);
        check_upgrate.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        // Rows, back icon and dialog buttons all share this listener and are told apart only by
        // view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qxbutton_id:
                viewDialog.removeviewDialog();
                break;
            case R.id.checkbutton_id:
                //删除了绘制的dialog
                viewDialog.removeviewDialog();
                //更新方法
                String UpApkUrl = ApiHelper.UpdateApkUrl + Version + ".apk";
                UpdateManager manager = new UpdateManager(WodeAboutActivity.this, UpApkUrl);
                manager.showDownloadDialog();
                break;
            case R.id.about_gongneng:
                Intent gongneng = new Intent(this, GongNengActivity.class);
                startActivity(gongneng);
                break;
            case R.id.kaifa:
                startActivity(new Intent(this, KaiFaRenYuanActivity.class));
                break;
            case R.id.about_yinsi:
                Intent yinsi = new Intent(this, YinSiActivity.class);
                startActivity(yinsi);
                break;
            case R.id.check_upgrate:
                //检测版本
                viewDialog.loadDialog();
                about_togglen();
                break;
        }
    }

    /**
     * Sends only the token; Mycallback is given a hook that calls this method again, so it can
     * repeat the whole request on its own.
     */
    private void about_togglen() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TokenUtil.getToken(this));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_getVersion, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                about_togglen();
            }
        }, this, viewDialog) {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                Version = user.version;  //服务器 目标版本
                //初始化 服务器  目标版本号
                code = Integer.parseInt(user.versionCode);
                // With a local code of 5 and a server code of 6 the update prompt shows "版本更新至"
                // plus Version; a server code of 5 or lower gives the up-to-date toast instead.
                if (versionCode < code) {
                    belowtext_id.setText("版本更新至" + Version);
                    viewDialog.loadViewdialog();
                } else {
                    ToastUtil.showToast(WodeAboutActivity.this, "您的应用为最新版本");
                }
            }

            // Adds nothing beyond Mycallback's own handling of a bad token.
            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }
}
