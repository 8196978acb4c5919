/*
 * Downloads a file from apkUrl into the app's private files directory while a non-cancellable
 * dialog shows a horizontal progress bar. showDownloadDialog builds the dialog and starts the
 * request. OkHttp delivers the response on a background thread, so every progress change and the
 * final dismiss-plus-toast are posted to the main looper through the shared handler. The call
 * field lets the dialog's cancel button stop the running request.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本的安装包到应用的 files 目录，对话框显示进度；安装交给系统。
 */
public class UpdateManager {
    private final Context context;
    private final String apkUrl;
    /**
     * Bound to the main looper so views can be touched from OkHttp's worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private Call call;

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void showDownloadDialog() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        dialog = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(progressBar)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // call is already set here because downloadApk runs right after the dialog
                        // is shown. A cancelled call ends in onFailure or in an IOException inside
                        // the read loop, and both report failure.
                        call.cancel();
                    }
                })
                .create();
        dialog.show();
        downloadApk();
    }

    private void downloadApk() {
        // The file name is everything after the last slash, so a URL ending in /app.apk saves as
        // app.apk. A URL without a slash uses the whole string, since lastIndexOf gives -1 and the
        // substring starts at 0.
        final File apkFile = new File(context.getFilesDir(), apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
        call = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // contentLength is -1 when the server sends no length, and in that case the bar
                // stays at 0.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    // The output file is already open at this point, so a non-2xx reply still
                    // creates it; throwing lets the catch delete it.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The product is computed in long before dividing: 500000 of 2000000 bytes
                        // gives 50000000 / 2000000 = 25 percent. One post is made for each chunk
                        // of up to 8 KB.
                        setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                    finish(true);
                } catch (IOException e) {
                    // Removes the partial or empty file so a broken download is not left behind.
                    apkFile.delete();
                    finish(false);
                }
            }
        });
    }

    private void setProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * Runs on the main thread; ok chooses between the success and the failure toast.
     */
    private void finish(final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ToastUtil.showToast(context, ok ? "下载完成" : "下载失败");
            }
        });
    }
}
