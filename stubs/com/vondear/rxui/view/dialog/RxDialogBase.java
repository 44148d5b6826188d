// Stand-in for RxTool's dialog base: a borderless dialog holding a white rounded card whose views are built in code.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

class RxDialogBase extends Dialog {

    protected final LinearLayout mCard;

    RxDialogBase(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCard = new LinearLayout(context);
        mCard.setOrientation(LinearLayout.VERTICAL);
        mCard.setPadding(dp(20), dp(16), dp(20), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        mCard.setBackground(bg);
        setContentView(mCard, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected TextView addTitle() {
        TextView title = addText("提示", 18, 0xFF333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        return title;
    }

    protected TextView addText(String text, float sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, dp(8));
        mCard.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Adds a row of equally wide text buttons, in the given order. */
    protected TextView[] addButtons(String... texts) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(0, dp(8), 0, 0);
        TextView[] buttons = new TextView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(texts[i]);
            button.setTextSize(16);
            button.setTextColor(0xFF3F51B5);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(10), 0, dp(10));
            button.setClickable(true);
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons[i] = button;
        }
        mCard.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return buttons;
    }

    protected int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
