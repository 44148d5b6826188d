package com.jalberen.jdb.utils;

import android.app.Dialog;
import android.content.Context;

import com.jalberen.jdb.R;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxui.view.RxProgressBar;

import java.io.File;

/**
 * 应用升级：显示下载进度对话框并下载安装包
 */
public class APPUpgradeUtil {
    /**
     * Set when the user cancels; NetworkUtils.downloadFile stops at its next chunk and clears it.
     */
    public static boolean isCancel;

    private Context mContext;

    public APPUpgradeUtil(Context context) {
        mContext = context;
    }

    /**
     * Shows the progress dialog (closable only by its cancel button) and downloads the APK to
     * ConstantUtils' update path; when done the dialog closes and the package is installed.
     */
    public void showDownloadDialog(String apkUrl) {
        isCancel = false;
        Dialog dialog = new Dialog(mContext, R.style.ConfirmCancleDialog);
        dialog.setContentView(R.layout.dialog_app_upgrade);
        dialog.setCancelable(false);
        RxProgressBar progressBar = (RxProgressBar) dialog.findViewById(R.id.rpb_upgrade_progress);
        dialog.findViewById(R.id.tv_upgrade_cancel).setOnClickListener(v -> {
            isCancel = true;
            dialog.dismiss();
        });
        dialog.show();
        NetworkUtils.getInstance().downloadFile(apkUrl, ConstantUtils.global.APK_UPDATE_PATH,
                ConstantUtils.global.APK_UPDATE_FILENAME, new NetworkUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        dialog.dismiss();
                        RxAppTool.installApp(mContext, file.getPath());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        dialog.dismiss();
                        ToastUtils.showCustomToast(mContext, "安装包下载失败");
                    }
                });
    }
}
