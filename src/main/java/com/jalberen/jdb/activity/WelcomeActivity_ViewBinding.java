/*
 * Binds WelcomeActivity's background layout and sends its clicks to onClick, which takes no view
 * argument. unbind clears the field and listener, and only once.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View viewLlBg;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // The background must exist in the layout and be a ConstraintLayout, or binding fails here.
    view = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onClick'");
    target.llBg = Utils.castView(view, R.id.ll_bg, "field 'llBg'", ConstraintLayout.class);
    viewLlBg = view;
    // Debouncing keeps a quick double tap from calling onClick, and so the login jump, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Calling unbind again throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBg = null;

    viewLlBg.setOnClickListener(null);
    viewLlBg = null;
  }
}
