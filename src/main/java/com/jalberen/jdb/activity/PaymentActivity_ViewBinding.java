/*
 * Binds the payment screen's title views, title bar layout, device selection text, amount edit
 * text, keyboard RecyclerView and confirm button to the activity's fields. Three views, the left
 * title, the device selection text and the confirm button, send clicks to the same onClick with
 * the clicked view, so the activity tells them apart by id. Each of those three is kept in its own
 * field so that unbind can detach its listener after nulling the bound fields. A second unbind
 * throws IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View titleLeftView;

  private View selectDeviceView;

  private View okButtonView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // One local is reused for all three clickable views, and each is saved to its own field before
    // the local is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // The description names both the field and the click method, so an error for a missing id
    // mentions both.
    view = Utils.findRequiredView(source, R.id.tv_pay_select_device, "field 'tvPaySelectDevice' and method 'onClick'");
    target.tvPaySelectDevice = Utils.castView(view, R.id.tv_pay_select_device, "field 'tvPaySelectDevice'", TextView.class);
    selectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputSumEdtv = Utils.findRequiredViewAsType(source, R.id.input_sum_edtv, "field 'inputSumEdtv'", EditText.class);
    target.mPayKeyboard = Utils.findRequiredViewAsType(source, R.id.pay_keyboard, "field 'mPayKeyboard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onClick'");
    target.okButton = Utils.castView(view, R.id.ok_button, "field 'okButton'", Button.class);
    okButtonView = view;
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
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call finds null and throws instead of
    // touching the views again.
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.llTitle = null;
    target.tvPaySelectDevice = null;
    target.inputSumEdtv = null;
    target.mPayKeyboard = null;
    target.okButton = null;

    // After the listeners are detached, each saved view reference is nulled, so this binding holds
    // no views once unbind returns.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    selectDeviceView.setOnClickListener(null);
    selectDeviceView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
