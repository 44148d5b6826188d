// Stand-in for RxTool's RxDialogEditSureCancel: title, one text field, and cancel and sure buttons whose clicks the caller sets.
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogEditSureCancel extends RxDialogBase {

    private final TextView mTitleView;
    private final EditText mEditText;
    private final TextView mCancelView;
    private final TextView mSureView;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        mTitleView = addTitle();
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mCard.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView[] buttons = addButtons("取消", "确定");
        mCancelView = buttons[0];
        mSureView = buttons[1];
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getSureView() {
        return mSureView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public void setSure(String text) {
        mSureView.setText(text);
    }

    public void setCancel(String text) {
        mCancelView.setText(text);
    }
}
