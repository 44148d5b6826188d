package com.jalberen.jdb;

import android.app.Application;
import android.content.Context;

import com.jalberen.jdb.utils.NavigationUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: the app-wide singleton, its context and an in-memory store of values
 * shared between screens for the current session (cleared at logout).
 */
public class JDBApplication extends Application {

    private static JDBApplication instance;

    private final Map<String, Object> values = new HashMap<>();

    public static JDBApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        NavigationUtils.init(this);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
