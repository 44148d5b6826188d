/*
 * Attaches a DeviceSettingResultActivity to its layout. The constructor looks up the serial-number
 * text, the title texts and the bind button, stores them in the activity's fields, and routes
 * clicks on the left title, right title and bind button to the activity's single onClick. The
 * click views are kept here so unbind can detach their listeners. unbind may run only once, and
 * afterwards the activity's bound fields are null.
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

/**
 * Binds the SN text, the title texts and the bind button; title left, title right and bind all
 * call target.onClick.
 */
public class DeviceSettingResultActivity_ViewBinding implements Unbinder {
  private DeviceSettingResultActivity target;

  private View tvTitleLeftClickView;

  private View tvTitleRightClickView;

  private View btnBindClickView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public DeviceSettingResultActivity_ViewBinding(DeviceSettingResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingResultActivity_ViewBinding(final DeviceSettingResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, so layout
    // changes must keep these ids and types.
    target.tvDeviceSn = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'tvDeviceSn'", TextView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightClickView = view;
    // The listener is debounced: a second click that arrives before the first is dispatched is
    // dropped, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClick'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    btnBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control is bound for clicks only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    tvTitleLeftClickView = view;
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
    DeviceSettingResultActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceSn = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.mBtnBind = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    tvTitleRightClickView.setOnClickListener(null);
    tvTitleRightClickView = null;
    btnBindClickView.setOnClickListener(null);
    btnBindClickView = null;
    tvTitleLeftClickView.setOnClickListener(null);
    tvTitleLeftClickView = null;
  }
}
