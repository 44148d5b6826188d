/*
 * Builds and shows the app's modal dialogs: one-button and two-button RxUI dialogs, a rounded
 * custom-layout dialog, a declaration notice and one shared loading indicator. The indicator is
 * kept in a static field, so showLoadingDialog replaces any indicator already showing and
 * closeLoadingDialog cancels it. The two custom dialogs cast the context to Activity and size
 * themselves to 80% of the display width. Button presses reach callers through DialogCallBack.
 */
package com.jalberen.jdb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

public class DialogUtils {

    /**
     * The one loading dialog shared by showLoadingDialog and closeLoadingDialog; volatile makes a
     * newly assigned reference visible to other threads.
     */
    private static volatile RxDialogLoading rxDialogLoading;

    /**
     * 只有标题 单按钮
     */
    public static void ShowConfirmDialog(Context mContext, String message) {
        // The title always comes from the dialog_title_text resource, and the single button only
        // closes the dialog, so nothing is reported back to the caller.
        RxDialogSure rxDialogSure = new RxDialogSure(mContext);
        rxDialogSure.getTitleView().setText(mContext.getString(R.string.dialog_title_text));
        rxDialogSure.getContentView().setText(message);
        rxDialogSure.getSureView().setOnClickListener(v -> rxDialogSure.cancel());
        rxDialogSure.show();
    }

    /**
     * @param title       标题
     * @param content     内容
     * @param cancelText  取消按钮文字 不需要传""
     * @param confirmText 确认按钮文字or提交
     */
    public static void ShowConfirmCancelDialog(
            Context mContext,
            String title,
            String content,
            String cancelText,
            String confirmText,
            DialogCallBack callBack) {

        // Each button listener cancels the dialog before calling the callback, and a null callback
        // is skipped.
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
        rxDialogSureCancel.getTitleView().setTextColor(ContextCompat.getColor(mContext, R.color.deep_gray));
        rxDialogSureCancel.getTitleView().setText(title);
        rxDialogSureCancel.getContentView().setText(content);
        rxDialogSureCancel.getSureView().setText(confirmText);
        rxDialogSureCancel.getCancelView().setText(cancelText);
        rxDialogSureCancel.getSureView().setOnClickListener(v -> {
            rxDialogSureCancel.cancel();
            if (callBack != null) callBack.onCancel();
        });
        // A null or empty cancelText makes the cancel view GONE with no listener, which leaves a
        // one-button dialog.
        if (TextUtils.isEmpty(cancelText)) {
            rxDialogSureCancel.getCancelView().setVisibility(View.GONE);
        } else {
            rxDialogSureCancel.getCancelView().setOnClickListener(v -> {
                rxDialogSureCancel.cancel();
                if (callBack != null) callBack.onConfirm();
            });
        }
        // Outside touches no longer close the dialog, so it waits for a button press.
        rxDialogSureCancel.setCanceledOnTouchOutside(false);
        rxDialogSureCancel.show();
    }

    public static void showLoadingDialog(Context mContext, String content) {
        // A null or empty message falls back to the wait string resource.
        if (TextUtils.isEmpty(content)) {
            content = mContext.getResources().getString(R.string.wait);
        }
        try {
            // Any indicator still showing is cancelled first, so repeated calls leave a single
            // indicator on screen.
            if (rxDialogLoading != null) {
                rxDialogLoading.cancel();
                rxDialogLoading = null;
            }
            rxDialogLoading = new RxDialogLoading(mContext);
            rxDialogLoading.setCanceledOnTouchOutside(false);
            rxDialogLoading.setLoadingText(content);
            rxDialogLoading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeLoadingDialog() {
        try {
            // The field is cleared after cancel, so a closed dialog does not keep its Activity.
            if (rxDialogLoading != null) rxDialogLoading.cancel();
            rxDialogLoading = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mContext must be an Activity, because it is cast to check isFinishing. The dialog is
     * returned so the caller can keep or dismiss it.
     */
    public static Dialog getBorderRadiusDialog(Context mContext, String title, String message,
                                               String btnCancle, String btnConfirm, DialogCallBack Callback) {
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_custom_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is 80% of the display width, truncated to int. For example, a 1080-pixel
        // display gives 864.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // When the Activity is finishing, the dialog is built but never shown.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }

        dialog.setOnDismissListener(dialog1 -> dialog1.dismiss());
        // Back presses and outside touches leave the dialog open, so only the buttons close it.
        dialog.setCancelable(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_text_title);
        dialogTitle.setText(title);

        TextView dialogTextMsg = (TextView) dialog.findViewById(R.id.dialog_text_message);
        dialogTextMsg.setText(message);

        // Callback is called without a null check, so callers must pass one.
        TextView canlce = (TextView) dialog.findViewById(R.id.button_cancle);
        canlce.setText(btnCancle);
        canlce.setOnClickListener(view -> {
            dialog.cancel();
            Callback.onCancel();
        });

        View line = dialog.findViewById(R.id.view_dialog_divider);
        // An empty cancel label hides both that button and the divider.
        if (TextUtils.isEmpty(btnCancle)) {
            canlce.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView submit = (TextView) dialog.findViewById(R.id.button_confirm);
        submit.setText(btnConfirm);
        submit.setOnClickListener(view -> {
            dialog.cancel();
            Callback.onConfirm();
        });
        return dialog;
    }

    /**
     * 展示申明信息
     */
    public static Dialog showDeclareTipInfo(Context mContext) {

        // Same transparent style and 80% sizing as getBorderRadiusDialog, but with the declaration
        // layout and no callback.
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_custom_declare_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        if (!((Activity) mContext).isFinishing()) {
            // The show_warning flag is saved only when the notice is actually shown.
            SPManager.commitBoolean("show_warning", true);
            dialog.show();
        }

        dialog.setOnDismissListener(dialog1 -> dialog1.dismiss());
        dialog.setCancelable(false);

        TextView confirm = (TextView) dialog.findViewById(R.id.button_confirm);
        confirm.setOnClickListener(view -> dialog.cancel());
        return dialog;
    }

    /**
     * Implemented by callers of the two-button dialogs; each method runs after the dialog has been
     * cancelled.
     */
    public interface DialogCallBack {
        void onConfirm();

        void onCancel();
    }
}
