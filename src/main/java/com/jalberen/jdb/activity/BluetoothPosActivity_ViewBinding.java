/*
 * Looks up the views for BluetoothPosActivity inside a root view and stores them in its fields.
 * Clicks on the two pay views, the next button and the POS SN row all go to the activity's single
 * onViewClicked(View) handler. The click views are kept in fields so that unbind can remove their
 * listeners later. A binding is used once: the constructor binds the views, and unbind clears
 * them. A second unbind throws.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class BluetoothPosActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. The unbind method uses this to detect a repeated call.
   */
  private BluetoothPosActivity target;

  /**
   * Kept only so unbind can remove this view's click listener and drop the reference.
   */
  private View payOrderClickView;

  private View payConsumptionClickView;

  private View btnNextClickView;

  private View rlSelectPosSnClickView;

  @UiThread
  public BluetoothPosActivity_ViewBinding(BluetoothPosActivity target) {
    // The one-argument constructor binds against the window's decor view, so every view id is
    // searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothPosActivity_ViewBinding(final BluetoothPosActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is the description Butter Knife puts in its error when the id is missing
    // from the layout or has the wrong type. It is not a value the app uses.
    target.tvPosSn = Utils.findRequiredViewAsType(source, R.id.tv_pos_sn, "field 'tvPosSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_order, "field 'payOrder' and method 'onViewClicked'");
    target.payOrder = Utils.castView(view, R.id.pay_order, "field 'payOrder'", TextView.class);
    payOrderClickView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap gives only one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_consumption, "field 'payConsumption' and method 'onViewClicked'");
    target.payConsumption = Utils.castView(view, R.id.pay_consumption, "field 'payConsumption'", TextView.class);
    payConsumptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSmartService = Utils.findRequiredViewAsType(source, R.id.sw_smart_service, "field 'swSmartService'", Switch.class);
    // This view has no activity field. It is looked up only to attach the click handler, which is
    // why only its listener reference is stored.
    view = Utils.findRequiredView(source, R.id.btn_bluetooth_pos_next, "method 'onViewClicked'");
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_pos_sn, "method 'onViewClicked'");
    rlSelectPosSnClickView = view;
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
    BluetoothPosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so if a later step fails the binding
    // still counts as cleared.
    this.target = null;

    target.tvPosSn = null;
    target.payOrder = null;
    target.payConsumption = null;
    target.swSmartService = null;

    // Removing the listener matters because the anonymous listener holds a reference to the
    // activity.
    payOrderClickView.setOnClickListener(null);
    payOrderClickView = null;
    payConsumptionClickView.setOnClickListener(null);
    payConsumptionClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    rlSelectPosSnClickView.setOnClickListener(null);
    rlSelectPosSnClickView = null;
  }
}
