/*
 * Thin wrappers over android.util.Log: the one-argument forms log under the tag "posplat", and the
 * two-argument forms use the caller's tag.
 */
package com.jalberen.posplat;

import android.util.Log;

/**
 * pos sdk的日志输出
 */
public class DeviceLogUtil {

    private static final String TAG = "posplat";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
