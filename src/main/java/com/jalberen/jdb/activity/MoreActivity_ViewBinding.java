/*
 * Finds the back image and the title text in the root view, stores them on the activity, and
 * routes clicks on the back image to its onClick. The back image is also kept in imageBackView so
 * that unbind can remove its listener as well as clear the fields. A second unbind throws
 * IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View imageBackView;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.mTitle = null;

    // The listener holds a reference to the activity, so removing it stops the view from keeping
    // the activity alive.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
