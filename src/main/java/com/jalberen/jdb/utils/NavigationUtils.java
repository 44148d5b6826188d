/*
 * Keeps its own list of live activities, ordered so the last entry is the one most recently
 * created or resumed, and starts new screens from that activity. init must run first, because its
 * lifecycle callbacks fill the list; without them every jump falls back to the application
 * context. jumpToWebUrl and the one-argument jumpTo both go through the full jumpTo.
 */
package com.jalberen.jdb.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转工具：自己记录 Activity 栈（由 init 注册生命周期回调），从栈顶 Activity 发起跳转。
 */
public class NavigationUtils {
    private static final NavigationUtils INSTANCE = new NavigationUtils();

    /**
     * Each activity appears at most once, and the last element is the current activity.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private NavigationUtils() {
    }

    public static NavigationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Called from JDBApplication.onCreate: starts tracking created activities; the most recently
     * resumed (or created) one becomes the current activity.
     */
    public static void init(Application application) {
        // Starts tracking from an empty list.
        INSTANCE.mActivities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                INSTANCE.mActivities.remove(activity);
            }
        });
    }

    private void moveToTop(Activity activity) {
        // Removing first keeps one entry per activity, and re-adding puts it at the end. For
        // example, [A, B] becomes [B, A] when A resumes.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void jumpTo(Class<?> cls) {
        jumpTo(cls, null, false);
    }

    /**
     * @param finishCurrent finish the activity the jump starts from
     */
    public void jumpTo(Class<?> cls, Bundle bundle, boolean finishCurrent) {
        Activity current = getCurrentActivity();
        // With no tracked activity, the application context starts the screen, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK, added below.
        Context context = current != null ? current : JDBApplication.getContext();
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only a tracked activity is finished; the fallback application context has nothing to
        // finish.
        if (finishCurrent && current != null) {
            current.finish();
        }
    }

    public void jumpToForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // Needs a tracked activity, because both the intent and startActivityForResult use it
        // directly and the result returns to that activity.
        Activity current = getCurrentActivity();
        Intent intent = new Intent(current, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        current.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens WebViewActivity with the title and address nested under "Intent_bundle_name", as
     * BaseActivity.showAdDetails does.
     */
    public void jumpToWebUrl(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.TITLE, title);
        bundle.putString(WebViewActivity.HTML_URI, url);
        Bundle extras = new Bundle();
        extras.putBundle("Intent_bundle_name", bundle);
        jumpTo(WebViewActivity.class, extras, false);
    }

    /**
     * Finishes every tracked activity.
     */
    public void clear() {
        // The loop walks a copy, so removals from the list cannot disturb it. The list is then
        // emptied at once, so getCurrentActivity gives null before the destroy callbacks arrive.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
