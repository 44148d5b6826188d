/*
 * Binds the txtBindDeviceName view of PaymentBluetoothActivity through ButterKnife and clears it
 * again on unbind.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class PaymentBluetoothActivity_ViewBinding implements Unbinder {
  private PaymentBluetoothActivity target;

  @UiThread
  public PaymentBluetoothActivity_ViewBinding(PaymentBluetoothActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentBluetoothActivity_ViewBinding(PaymentBluetoothActivity target, View source) {
    this.target = target;

    target.txtBindDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_bind_device_name, "field 'txtBindDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBluetoothActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBindDeviceName = null;
  }
}
