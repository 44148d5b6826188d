// Stand-in for RxTool's RxDialogSureCancel: title, message, and cancel and sure buttons whose clicks the caller sets.
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.TextView;

public class RxDialogSureCancel extends RxDialogBase {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mCancelView;
    private final TextView mSureView;

    public RxDialogSureCancel(Context context) {
        super(context);
        mTitleView = addTitle();
        mContentView = addText("", 15, 0xFF666666);
        TextView[] buttons = addButtons("取消", "确定");
        mCancelView = buttons[0];
        mSureView = buttons[1];
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getContentView() {
        return mContentView;
    }

    public TextView getSureView() {
        return mSureView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }
}
