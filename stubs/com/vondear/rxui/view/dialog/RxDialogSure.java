// Stand-in for RxTool's RxDialogSure: title, message and one sure button.
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.TextView;

public class RxDialogSure extends RxDialogBase {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mSureView;

    public RxDialogSure(Context context) {
        super(context);
        mTitleView = addTitle();
        mContentView = addText("", 15, 0xFF666666);
        mSureView = addButtons("确定")[0];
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
}
