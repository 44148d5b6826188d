/*
 * Downloads an update APK with OkHttp, shows progress in a dialog's progress bar and hands the
 * saved file to the system installer. downloadProgress builds a one-off client whose network
 * interceptor wraps the response body with a progress listener. Network callbacks run off the main
 * thread and report to a main-looper Handler through message codes, so all view work happens on
 * the UI thread. The context, dialog, progress bar and current call are static, so each new
 * instance replaces them for any download already running. The handler reads the shared
 * APPUpgradeUtil.isCancel flag before it installs.
 */
package com.jalberen.jdb.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxui.view.RxProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：下载文件工具类<br/>
 */
public class UpdateDownloadUtils {

    // 显示Dialog的handler
    private static final int START = 48;
    // 更新下载进度的handler
    private static final int PROGRESS = START + 1;
    // 取消下载的handler
    private static final int CANCLE = START + 2;
    // 下载完成的handler
    private static final int FINISH = START + 4;
    // 下载异常的hanldler
    private static final int ERROR = START + 5;
    // 安装APK的hanldler
    private static final int INSTALL_APP = START + 6;
    // 上下文对象
    private static Context mContext;
    // 进度Dialog
    private static Dialog mDialogDownload;
    // 进度条
    private static RxProgressBar mRxProgressBar;
    // 下载对象
    private static Call mCall;
    // APK更新目录
    private final String APK_UPDATE_PATH = "jdb/";
    // APK更新文件名
    private final String APK_UPDATE_FILENAME = "jdbupdate.apk";


    /**
     * Bound to the main looper, so progress updates, dialog dismissal and installation run on the
     * UI thread whichever thread posts the message.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only logs. downloadProgress calls handleMessage directly for this code, so it
                // runs synchronously on the caller's thread.
                case START:
                    LogUtils.d("开始下载");
                    break;
                case PROGRESS:
                    LogUtils.d("下载进度：" + msg.arg1 + "%");
                    // arg1 carries the percentage already computed by the listener, so the bar
                    // receives values such as 25, not byte counts.
                    mRxProgressBar.setProgress(msg.arg1);
                    break;
                case FINISH:
                    if (mDialogDownload != null) {
                        mDialogDownload.cancel();
                    }
                    LogUtils.d("下载完成");
                    break;
                case ERROR:
                    LogUtils.d("下载异常：" + msg.obj);
                    if (mDialogDownload != null) {
                        mDialogDownload.cancel();
                    }
                    break;

                case CANCLE:
                    if (mCall != null) {
                        mCall.cancel();

                        LogUtils.d("取消下载");
                    }
                    break;

                // Cancellation is checked again here because saving can finish after the user
                // cancelled. When isCancel is true, the saved APK is not opened.
                case INSTALL_APP:
                    LogUtils.d("是否取消下载：" + APPUpgradeUtil.isCancel);
                    if (APPUpgradeUtil.isCancel == true) {
                        LogUtils.d("onResponse 取消");
                        return;
                    }
                    LogUtils.d("安装包路径：" + msg.obj);
                    RxAppTool.installApp(mContext, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigns the static fields, so creating another instance redirects the handler's updates to
     * the new dialog and progress bar.
     */
    public UpdateDownloadUtils(Context context, Dialog dialogDownload, RxProgressBar rxProgressBar) {
        mContext = context;
        mDialogDownload = dialogDownload;
        mRxProgressBar = rxProgressBar;
    }

    public void downloadProgress(String url) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // Receives cumulative bytes read and the total length. For example, 512000 of 2048000
        // bytes gives 100 * 512000 / 2048000 = 25, which is sent as PROGRESS. A result of 0 is not
        // sent, and while isCancel is set each callback sends CANCLE instead. When done is true,
        // FINISH is sent, which dismisses the dialog.
        ProgressResponseBody.ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            if (!done) {
                int progress = (int) (100 * bytesRead / contentLength);
                LogUtils.d("contentLength = " + contentLength + " download size = " + bytesRead + " percent = " + progress + "%");
                if (APPUpgradeUtil.isCancel == true) {
                    Message msg = Message.obtain();
                    msg.what = CANCLE;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                } else if (progress > 0) {
                    Message msg = Message.obtain();
                    msg.what = PROGRESS;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = Message.obtain();
                msg.what = FINISH;
                handler.sendMessage(msg);
            }
        };
        // A network interceptor sees the real response, so wrapping its body here routes the later
        // byteStream read in onResponse through ProgressResponseBody and the listener. Storing the
        // Call in mCall lets the CANCLE branch cancel it.
        mCall = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    //包装响应体并返回
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                })//增加拦截器
                .build()
                .newCall(request);

        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("下载失败");
                Message msg = Message.obtain();
                msg.what = ERROR;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-success status codes are turned into an exception, so they take the same
                    // ERROR path as I/O failures.
                    if (!response.isSuccessful()) {
                        throw new Exception("下载失败：" + response.code());
                    }
                    InputStream inputStream = response.body().byteStream();
                    //保存apk数据
                    File sdFile = RxFileTool.getRootPath();
                    // The APK is saved to a fixed path, "jdb/jdbupdate.apk" under the storage
                    // root. Any earlier copy is deleted and the file is recreated before saving.
                    File saveFilePath = new File(sdFile + File.separator + APK_UPDATE_PATH);
                    //保证目录的存在
                    if (!RxFileTool.initDirectory(saveFilePath.getPath())) {
                        throw new Exception("创建目录失败");
                    }
                    String saveFileName = saveFilePath.getPath() + File.separator + APK_UPDATE_FILENAME;
                    File apkFile = new File(saveFileName);
                    //如果文件存在，删除
                    if (RxFileTool.fileExists(apkFile.getPath())) {
                        RxFileTool.deleteFile(apkFile);
                    }
                    if (RxFileTool.initFile(saveFileName)) {
                        RxFileTool.saveFile(inputStream, saveFileName);
                        Message msg = Message.obtain();
                        msg.what = INSTALL_APP;
                        msg.obj = saveFileName;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("下载失败");
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                } finally {
                    // Closing in finally releases the response whether saving succeeded or threw.
                    response.close();
                }
            }
        });

        // handleMessage is invoked directly rather than sent, so the START log happens before this
        // method returns, independent of the queued callbacks.
        Message msg = Message.obtain();
        msg.what = START;
        handler.handleMessage(msg);
    }
}
