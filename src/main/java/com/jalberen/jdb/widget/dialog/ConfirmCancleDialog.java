/*
 * A themed two-button dialog that holds its title, message and button labels in fields and copies
 * them into the views only when onCreate runs, so set them before the dialog is first shown.
 * onCreate inflates the layout, then finds the views, fills them and binds the clicks, in that
 * order, because each step uses views from the one before. The buttons only call the registered
 * listeners and never dismiss the dialog.
 */
package com.jalberen.jdb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalberen.jdb.R;

public class ConfirmCancleDialog extends Dialog {

    private Button buttonConfirm,buttonCancle;
    private TextView textTitle;
    private TextView textMessage;

    private Context context;

    private String mTitle;
    private String mMessage;
    private boolean isCenter;

    private  String textConfirm;
    private  String textCancle;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    private static int mTheme= R.style.ConfirmCancleDialog;

    public ConfirmCancleDialog(Context context, boolean isCenter) {
        super(context, mTheme);
        this.context = context;
        this.isCenter = isCenter;
    }

    /**
     * A null label keeps the layout's own text. The listener is stored either way, and with a null
     * listener the button does nothing.
     */
    public void setNoOnclickListener( String text,onNoOnclickListener listener) {
        if(text != null) {
            textCancle = text;
        }
        this.noOnclickListener = listener;
    }

    public void setYesOnclickListener(String text,onYesOnclickListener listener) {
        if(text != null) {
            textConfirm = text;
        }
        this.yesOnclickListener = listener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_cancle);

        initView();
        initData();
        initEvent();
    }

    private void initView(){
        buttonConfirm = findViewById(R.id.button_confirm);
        buttonCancle = findViewById(R.id.button_cancle);
        textTitle = findViewById(R.id.dialog_text_title);
        textMessage = findViewById(R.id.dialog_text_message);
        if(isCenter)
            textMessage.setGravity(Gravity.CENTER);
    }

    /**
     * A null field leaves the layout's default text in place.
     */
    private void initData(){
        if(mTitle != null)
            textTitle.setText(mTitle);
        if(mMessage != null)
            textMessage.setText(mMessage);
        if(textConfirm != null)
            buttonConfirm.setText(textConfirm);
        if(textCancle != null)
            buttonCancle.setText(textCancle);
    }

    private void initEvent() {
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null)
                    yesOnclickListener.onYesClick();
            }
        });
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null)
                    noOnclickListener.onNoClick();
            }
        });

    }

    /**
     * Overloads Dialog.setTitle so String arguments bind here. It only stores the text for the
     * custom title view that initData fills.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
