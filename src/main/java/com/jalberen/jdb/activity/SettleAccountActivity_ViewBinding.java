/*
 * Binds the settlement account screen by storing the card RecyclerView in the activity and
 * forwarding clicks on the add view to its onClick. The add view is kept here so that unbind,
 * which may run only once, can detach its listener after clearing the activity's field.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class SettleAccountActivity_ViewBinding implements Unbinder {
  private SettleAccountActivity target;

  private View flSettleAccountAddView;

  @UiThread
  public SettleAccountActivity_ViewBinding(SettleAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleAccountActivity_ViewBinding(final SettleAccountActivity target, View source) {
    this.target = target;

    View view;
    target.rvSettleAccount = Utils.findRequiredViewAsType(source, R.id.rv_settle_account, "field 'rvSettleAccount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_settle_account_add, "method 'onClick'");
    flSettleAccountAddView = view;
    // Quick repeated taps are filtered out before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSettleAccount = null;

    flSettleAccountAddView.setOnClickListener(null);
    flSettleAccountAddView = null;
  }
}
