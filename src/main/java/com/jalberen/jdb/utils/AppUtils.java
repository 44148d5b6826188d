/*
 * Static helpers that report app version, platform, OS release, a device identifier and screen
 * width, most reading the application-wide context from JDBApplication.getContext() rather than
 * taking one as a parameter.
 */
package com.jalberen.jdb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalberen.jdb.JDBApplication;

/**
 * 设备与应用信息
 */
public class AppUtils {

    public static String getAppVersion() {
        Context context = JDBApplication.getContext();
        try {
            // Looks up this package's own PackageInfo; the catch returns an empty string, never
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPlatform() {
        // A fixed value, independent of device or context.
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device IMEI; when it cannot be read (no READ_PHONE_STATE, or Android 10+), the
     * ANDROID_ID is used instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = JDBApplication.getContext();
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when READ_PHONE_STATE is not granted; catching
            // and logging it lets the fallback below still run.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            LogUtils.e("getIMEI：" + e.getMessage());
        }
        // isEmpty covers both null and an empty id, so either one falls through to ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static int getScreenWidth(Context context) {
        // Pixel width for the current configuration, so the value changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
