/*
 * A single-button confirm dialog that sizes its window before adding content: wrap-content height,
 * centered, and 80% of the screen width taken from AppUtils. Title, message and button label are
 * stored until onCreate applies them, so set them before the first show. The button only calls the
 * listener.
 */
package com.jalberen.jdb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.utils.AppUtils;

public class ConfirmDialog extends Dialog {

    private TextView buttonConfirm;
    private TextView textTitle;
    private TextView textMessage;

    private Context context;

    private String mTitle;
    private String mMessage;
    private boolean isCenter;

    private String textConfirm;

    private ConfirmCancleDialog.onYesOnclickListener yesOnclickListener;

    private static int mTheme= R.style.ConfirmCancleDialog;

    public ConfirmDialog(Context context, boolean isCenter) {
        super(context, mTheme);
        this.context = context;
        this.isCenter = isCenter;
    }


    /**
     * Takes ConfirmCancleDialog's listener type. A null label keeps the layout's text.
     */
    public void setYesOnclickListener(String text, ConfirmCancleDialog.onYesOnclickListener listener) {
        if(text != null) {
            textConfirm = text;
        }
        this.yesOnclickListener = listener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The screen width times 0.8, truncated to int, e.g. 1080 px gives 864.
        lp.width = (int) (AppUtils.getScreenWidth(context) * 0.8);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // The content goes onto the window after its attributes are set. initView must run after
        // this so findViewById can reach the inflated views.
        dialogWindow.setContentView(R.layout.dialog_confirm);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        buttonConfirm = findViewById(R.id.button_confirm);
        textTitle = findViewById(R.id.dialog_text_title);
        textMessage = findViewById(R.id.dialog_text_message);
        if(isCenter)
            textMessage.setGravity(Gravity.CENTER);
    }

    private void initData(){
        if(mTitle != null)
            textTitle.setText(mTitle);
        if(mMessage != null)
            textMessage.setText(mMessage);
        if(textConfirm != null)
            buttonConfirm.setText(textConfirm);
    }

    private void initEvent() {
        buttonConfirm.setOnClickListener(view -> {
            if(yesOnclickListener != null)
                yesOnclickListener.onYesClick();
        });

    }

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text for the custom title
     * view.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }


    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
