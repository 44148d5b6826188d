// Stand-in for RxTool's RxDialogLoading: a spinner with a line of text.
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends RxDialogBase {

    private final TextView mLoadingText;

    public RxDialogLoading(Context context) {
        super(context);
        mCard.setPadding(dp(20), dp(20), dp(20), dp(12));
        mCard.setGravity(Gravity.CENTER_HORIZONTAL);
        mCard.addView(new ProgressBar(context));
        mLoadingText = addText("加载中...", 15, 0xFF666666);
    }

    public void setLoadingText(CharSequence text) {
        mLoadingText.setText(text);
    }
}
