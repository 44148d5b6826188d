/*
 * Connects VipServerActivity's view fields and title-button clicks to the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view by id, stores it in the
 * activity's package-visible fields and routes both title buttons to onViewClicked. unbind nulls
 * those fields, detaches the listeners and may succeed only once per binding.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class VipServerActivity_ViewBinding implements Unbinder {
  private VipServerActivity target;

  private View viewTvTitleLeft;

  private View viewTvTitleRight;

  @UiThread
  public VipServerActivity_ViewBinding(VipServerActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the window,
    // since every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipServerActivity_ViewBinding(final VipServerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing,
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onViewClicked'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    viewTvTitleLeft = view;
    // Butter Knife's debouncing drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also checks that the found view is a TextView.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipServerActivity target = this.target;
    // A second unbind is rejected because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.llTitle = null;
    target.imgQrcode = null;

    // Removing the listeners breaks the views' references back to the activity that the anonymous
    // classes captured.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
