/*
 * Looks up each view the settlement detail screen uses under a root view and stores it in the
 * activity's fields, failing at bind time if a view is missing or has the wrong type. The
 * title-left text and the back button also get debounced click listeners that forward to
 * target.onClick. Both are kept in fields so unbind can detach them. unbind nulls every field the
 * constructor set and may run only once per binding.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

/**
 * Binds the settlement detail texts, the title bar and the back button; btn_back and title left
 * call target.onClick.
 */
public class SettleDetialActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the binding is already cleared, and unbind checks for
   * that first.
   */
  private SettleDetialActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the typed field on the target is
   * cleared separately.
   */
  private View tvTitleLeftClickView;

  private View btnBackClickView;

  @UiThread
  public SettleDetialActivity_ViewBinding(SettleDetialActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleDetialActivity_ViewBinding(final SettleDetialActivity target, View source) {
    this.target = target;

    View view;
    target.tvSettleType = Utils.findRequiredViewAsType(source, R.id.tv_settle_type, "field 'tvSettleType'", TextView.class);
    target.tvSettleAccountBankName = Utils.findRequiredViewAsType(source, R.id.tv_settle_account_bank_name, "field 'tvSettleAccountBankName'", TextView.class);
    target.tvSettleFee = Utils.findRequiredViewAsType(source, R.id.tv_settle_fee, "field 'tvSettleFee'", TextView.class);
    target.tvSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_amount, "field 'tvSettleAmount'", TextView.class);
    target.tvSettleResult = Utils.findRequiredViewAsType(source, R.id.tv_settle_result, "field 'tvSettleResult'", TextView.class);
    target.tvSettleServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_service_amount, "field 'tvSettleServiceAmount'", TextView.class);
    // Fetched as a plain View first, so the same instance can be cast into the typed field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    tvTitleLeftClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTradeCardNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_card_no, "field 'tvTradeCardNo'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleDetialActivity target = this.target;
    // A second unbind call fails here instead of touching a target whose fields were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettleType = null;
    target.tvSettleAccountBankName = null;
    target.tvSettleFee = null;
    target.tvSettleAmount = null;
    target.tvSettleResult = null;
    target.tvSettleServiceAmount = null;
    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.llTitle = null;
    target.btnBack = null;
    target.tvTradeCardNo = null;
    target.tvTradeTime = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    tvTitleLeftClickView.setOnClickListener(null);
    tvTitleLeftClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
