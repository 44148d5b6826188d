package com.jalberen.jdb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具：两个方法都直接显示 Toast，调用方无需再 show()。
 */
public class ToastUtils {
    private static Toast sToast;

    /**
     * Short toast in the middle of the screen; a new one replaces the one still showing.
     */
    public static void showCustomToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void makeText(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
