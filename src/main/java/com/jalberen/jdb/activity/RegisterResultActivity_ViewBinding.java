/*
 * Connects a RegisterResultActivity to its layout. The constructor fills its three view fields and
 * points both title bar texts at its onClick, and unbind clears the fields and detaches both
 * listeners, allowing only one call.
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

public class RegisterResultActivity_ViewBinding implements Unbinder {
  private RegisterResultActivity target;

  /**
   * The title bar views are kept here because the activity has no field for them and unbind must
   * remove their listeners.
   */
  private View tvTitleLeftView;
  private View tvTitleRightView;

  @UiThread
  public RegisterResultActivity_ViewBinding(RegisterResultActivity target) {
    // Searches the whole window's decor view, so the title bar ids may come from any part of it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterResultActivity_ViewBinding(final RegisterResultActivity target, View source) {
    this.target = target;

    View view;
    target.mImageResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'mImageResult'", ImageView.class);
    target.mResuleText = Utils.findRequiredViewAsType(source, R.id.tv_resule_text, "field 'mResuleText'", TextView.class);
    target.mCountdownText = Utils.findRequiredViewAsType(source, R.id.tv_countdown_text, "field 'mCountdownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    tvTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterResultActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageResult = null;
    target.mResuleText = null;
    target.mCountdownText = null;

    // Detaching the listeners drops their hold on the activity, which each anonymous listener
    // captures as target.
    tvTitleLeftView.setOnClickListener(null);
    tvTitleLeftView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
