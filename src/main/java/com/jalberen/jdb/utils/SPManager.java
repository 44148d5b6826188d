/*
 * Stores app settings in one SharedPreferences file named after the package. Every value passes
 * through SecurityUtil, so the file holds uppercase hex ciphertext rather than plain text. The
 * typed setters and getters convert ints, longs and booleans to and from strings, so all of them
 * share the commitString and getString path.
 */
package com.jalberen.jdb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalberen.jdb.JDBApplication;

public class SPManager {

    public static final String SHOW_WARNING = "show_warning";

    /*    已连接的POS*/
    private static final String CONNECTED_POS = "connected_pos";

    /*    绑定POS设备列表*/
    private static final String POS_BIND_LIST = "pos_bind_list";

    private static final String POS_BIND_DETAIL_LIST = "pos_bind_detail_list";

    private static SharedPreferences.Editor editor;

    public static SharedPreferences getSharedPreferences() {
        // The preferences are looked up through the application singleton on every call, and the
        // file is opened private to the app.
        return JDBApplication.getInstance().getSharedPreferences(JDBApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 根据key值删除data
     *
     * @param key
     */
    public static void removeKey(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        // apply writes to disk asynchronously, but the in-memory change is visible to readers
        // immediately.
        editor.apply();
    }

    /**
     * 清空当前app对应的sp
     */
    public static void removeAll() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 加密后存储字符串
     *
     * @param key
     * @param value
     */
    public static void commitString(String key, String value) {
        value = SecurityUtil.encrypt(value);
        // Encryption happens before storing, so the raw value never reaches the preferences file.
        getSharedPreferences().edit().putString(key, value).apply();
    }


    /**
     * 取出并解密字符串
     *
     * @param key
     * @return
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * 取出并解密字符串，无值时返回默认值
     *
     * @param key
     * @return
     */
    public static String getString(String key, String defVal) {
        // A missing key or a stored empty string returns defVal without decrypting. A stored value
        // that fails to decrypt returns null rather than defVal.
        String string = getSharedPreferences().getString(key, "");
        if (TextUtils.isEmpty(string)) {
            return defVal;
        }
        return SecurityUtil.decrypt(string);
    }

    public static void commitInt(String key, int value) {
        commitString(key, String.valueOf(value));
    }

    public static int getInt(String key, int defVal) {
        String value = getString(key, "");
        // An empty or undecryptable value gives defVal. A stored string that is not a number makes
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return defVal;
        }
        return Integer.parseInt(value);
    }

    public static void commitLong(String key, long value) {
        commitString(key, String.valueOf(value));
    }

    public static long getLong(String key, long defVal) {
        String value = getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return defVal;
        }
        return Long.parseLong(value);
    }

    public static void commitBoolean(String key, boolean value) {
        commitString(key, String.valueOf(value));
    }

    public static Boolean getBoolean(String key, boolean defVal) {
        String value = getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return defVal;
        }
        // parseBoolean is true only for "true" in any letter case; any other stored text gives
        // false.
        return Boolean.parseBoolean(value);
    }

}
