/*
 * Binds ResultTrueActivity's annotated views from its layout and routes clicks on the next button
 * and the title's back control to onViewClicked. The clicks pass through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set. unbind clears the activity's view
 * fields and both click listeners, and it can run only once.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class ResultTrueActivity_ViewBinding implements Unbinder {
  private ResultTrueActivity target;

  /**
   * Clickable views are saved here so that unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View viewBtnNext;

  private View viewTvTitleLeft;

  @UiThread
  public ResultTrueActivity_ViewBinding(ResultTrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultTrueActivity_ViewBinding(final ResultTrueActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The view is looked up once as a plain View, so the same reference serves both the field cast
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    // tv_title_left has no activity field; it is bound only so that its clicks reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onViewClicked'");
    viewTvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultTrueActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvMoney = null;
    target.btnNext = null;
    target.tvCardNo = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
