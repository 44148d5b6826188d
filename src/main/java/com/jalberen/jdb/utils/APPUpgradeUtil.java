package com.jalberen.jdb.utils;

import android.app.Dialog;
import android.content.Context;

import com.jalberen.jdb.R;
import com.vondear.rxui.view.RxProgressBar;

/**
 * 应用升级：显示下载进度对话框并下载安装包
 */
public class APPUpgradeUtil {
    /**
     * Set when the user cancels; the running download stops at its next progress step.
     */
    public static boolean isCancel;

    private Context mContext;

    public APPUpgradeUtil(Context context) {
        mContext = context;
    }

    /**
     * Shows the progress dialog (closable only by its cancel button) and starts downloading the
     * APK; UpdateDownloadUtils closes the dialog when done and installs the package.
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
        new UpdateDownloadUtils(mContext, dialog, progressBar).downloadProgress(apkUrl);
    }
}
