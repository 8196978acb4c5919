/*
 * Network helpers built on NetUtils. One method reports whether any network is connected, and two
 * send image upload and download requests for a session through InterfaceServer. Each request is a
 * RequestModel with controller "cloudtask", an action name and the sessid. The xUtils
 * RequestCallBack results are turned into success or fail calls on an optional
 * IResultDataCallback.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.util.NetUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.InterfaceServer;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.RequestModel;

import java.io.File;

public class NetWorkUtils extends NetUtils {
    private static final String TAG = NetWorkUtils.class.getSimpleName();

	ImageRequestListener imageRequestListener = null;

    /**
     * Returns true as soon as any network entry is CONNECTED. It returns false when there are no
     * entries or none is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the file at path as a multipart "file[]" part, along with sessid and r_type 2. The
     * method does not check the path here, and the result arrives later through the callback. A
     * null callback means the outcome is discarded.
     */
    public static void uploadImage(Context context ,int sessid,String path,
								   final IResultDataCallback<ResponseInfo<String>, String> callback) {
        RequestModel requestModel = new RequestModel();
        requestModel.putCtl("cloudtask");
        requestModel.putAct("upimg");
        requestModel.put("sessid",sessid);
        requestModel.put("r_type",2);
        requestModel.putMultiFile("file[]",new File(path));
		LogUtil.i(TAG, "path:" + path + ", sessid:" + sessid);
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (callback != null)
					callback.success(responseInfo);
			}

			// Only the message string reaches the caller; the HttpException itself is logged by
			// neither the caller nor this method.
			@Override
			public void onFailure(HttpException e, String msg) {
				super.onFailure(e, msg);
				LogUtil.e(TAG, "onFailure msg:" + msg);
				if (callback != null)
					callback.fail(msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

        InterfaceServer.getInstance().requestInterface(context, requestModel, handler);
    }

    /**
     * Same request shape as the upload, but with action "downloadimg" and no file. Unlike the
     * upload, a failure here is passed to the callback without being logged.
     */
    public static void downloadImage(Context context ,int sessid,
								   final IResultDataCallback<ResponseInfo<String>, String> callback) {
        RequestModel requestModel = new RequestModel();
        requestModel.putCtl("cloudtask");
        requestModel.putAct("downloadimg");
        requestModel.put("sessid",sessid);
		InterfaceServer.getInstance().requestInterface(context, requestModel, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (callback != null)
					callback.success(responseInfo);
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				super.onFailure(e, msg);
				if (callback != null)
					callback.fail(msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
    }
	
	public void setImageRequestListener(ImageRequestListener imageRequestListener) {
		this.imageRequestListener = imageRequestListener;
	}
	
    public interface ImageRequestListener {
		void success(ResponseInfo o);
		void failed(String msg);
	}
}
