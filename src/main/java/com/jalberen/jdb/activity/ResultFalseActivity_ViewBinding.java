/*
 * Connects a ResultFalseActivity to its layout. The constructor fills six view fields and routes
 * clicks on the error text and the next button to onViewClicked, and unbind clears those fields
 * and both listeners, allowing only one call.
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

public class ResultFalseActivity_ViewBinding implements Unbinder {
  private ResultFalseActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View tvErrorView;
  private View btnBluetoothPosNextView;

  @UiThread
  public ResultFalseActivity_ViewBinding(ResultFalseActivity target) {
    // The decor view root covers the whole window, including the title bar views bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultFalseActivity_ViewBinding(final ResultFalseActivity target, View source) {
    this.target = target;

    View view;
    // The error text is looked up once and used both as a field and as a click source. A missing
    // id, or a view that is not a TextView, throws an exception naming the field.
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClicked'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title views are bound as fields only, with no listener.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bluetooth_pos_next, "field 'btnBluetoothPosNext' and method 'onViewClicked'");
    target.btnBluetoothPosNext = Utils.castView(view, R.id.btn_bluetooth_pos_next, "field 'btnBluetoothPosNext'", Button.class);
    btnBluetoothPosNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tvErrorCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultFalseActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.btnBluetoothPosNext = null;
    target.tvErrorCode = null;

    // Clearing the listeners releases the activity reference that each anonymous listener
    // captured.
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    btnBluetoothPosNextView.setOnClickListener(null);
    btnBluetoothPosNextView = null;
  }
}
