/*
 * Subclasses override only the hooks they care about. Every hook except wrongToken does nothing
 * here, so an unhandled result code is silently ignored. The loading dialog is removed before any
 * hook runs, on both error and response.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.util.Log;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.data.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 服务器回复的处理：解析为 User，关闭加载框，按 result 分发：
 * "100" onSuccess，"101" wrongToken，"102" wrongProjectCode，"103".."107" threeCode..sevenCode，
 * 其它 defaultCode；空回复 emptyResult，不能解析 pullDataError。
 * token 失效时用保存的账号密码重新获取 token，成功后调用 retry 重新请求。
 */
public class Mycallback extends StringCallback implements ApiResult {
    private static final String TAG = "Mycallback";
    /**
     * Optional; when null, a refreshed token is saved but no request is repeated.
     */
    private final AddTogglenInterfacer mRetry;
    private final Context mContext;
    /**
     * May be null, and removeDialog then does nothing.
     */
    private final DialogUtil mDialogUtil;

    public Mycallback(AddTogglenInterfacer retry, Context context, DialogUtil dialogUtil) {
        this.mRetry = retry;
        this.mContext = context;
        this.mDialogUtil = dialogUtil;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Network and HTTP failures only log; none of the result hooks are called.
        removeDialog();
        Log.e(TAG, "onError: " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        removeDialog();
        User user;
        try {
            // An empty body makes fromJson return null, so it reaches emptyResult rather than
            // pullDataError.
            user = new Gson().fromJson(response, User.class);
        } catch (JsonParseException e) {
            pullDataError();
            return;
        }
        if (user == null || user.result == null) {
            emptyResult();
            return;
        }
        // The result is matched as text. For example, {"result":"104"} calls fourCode, and "108"
        // falls to defaultCode.
        switch (user.result) {
            case "100":
                onSuccess(user);
                break;
            case "101":
                wrongToken();
                break;
            case "102":
                wrongProjectCode();
                break;
            case "103":
                threeCode();
                break;
            case "104":
                fourCode();
                break;
            case "105":
                fiveCode();
                break;
            case "106":
                sixCode();
                break;
            case "107":
                sevenCode();
                break;
            default:
                defaultCode();
                break;
        }
    }

    private void removeDialog() {
        if (mDialogUtil != null) {
            mDialogUtil.removeDialog();
        }
    }

    @Override
    public void onSuccess(User user) {
    }

    @Override
    public void emptyResult() {
    }

    @Override
    public void defaultCode() {
    }

    @Override
    public void threeCode() {
    }

    @Override
    public void fourCode() {
    }

    @Override
    public void fiveCode() {
    }

    @Override
    public void sixCode() {
    }

    @Override
    public void sevenCode() {
    }

    /**
     * token过期：按登录时的方式（sc_getToken）重新获取，保存后重新调用接口。
     */
    @Override
    public void wrongToken() {
        // Missing saved credentials default to empty strings, and the request is still sent.
        String account = (String) SharedPreferencesUtil.getData(mContext, "loginPhone", "");
        String pwd = (String) SharedPreferencesUtil.getData(mContext, "loginPassword", "");
        String time = Timeuti.getTime();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", account);
        map.put("timeStamp", time);
        // The signature is the MD5 of account, password and time joined with no separator: account
        // "a", password "b" and time "t" hash "abt".
        map.put("signature", MD5Util.md5(account + pwd + time));
        // The inner callback has no retry and no dialog. Its wrongToken only logs, so a rejected
        // refresh cannot start another refresh.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_getToken, map, new Mycallback(null, mContext, null) {
            @Override
            public void onSuccess(User user) {
                SharedPreferencesUtil.saveData(mContext, "JingRuitoken", user.token);
                SharedPreferencesUtil.saveData(mContext, "deadline", user.deadline);
                if (mRetry != null) {
                    // Calls the outer callback's retry, which reissues the original request with
                    // the newly saved token.
                    mRetry.addTogglenInterfacer();
                }
            }

            @Override
            public void wrongToken() {
                Log.e(TAG, "token refresh refused");
            }
        });
    }

    @Override
    public void wrongProjectCode() {
    }

    @Override
    public void pullDataError() {
    }
}
