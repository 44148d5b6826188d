/*
 * Binds MainActivity's bottom navigation bar and fragment container fields to views found by id
 * under the source view, and clears them in unbind. Without a source view the window's decor view
 * is searched, so the content view must be set first. A second unbind throws
 * IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jalberen.jdb.R;

/**
 * MainActivity 绑定
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mNavigateBar = Utils.findRequiredViewAsType(source, R.id.navigate_main, "field 'mNavigateBar'", BottomNavigationBar.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_container_main, "field 'mContainerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateBar = null;
    target.mContainerFl = null;
  }
}
