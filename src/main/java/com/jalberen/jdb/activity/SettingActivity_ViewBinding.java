/*
 * Binds the settings screen by filling the version text field and giving each of five views a
 * click listener that forwards to the activity's onClick. Only the version text is stored on the
 * activity. The clickable views are held here so that unbind, which may be called once, can detach
 * their listeners.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvSettingModifyPwdView;

  private View tvSettingModifyPhoneView;

  private View tvSettingNoticeView;

  private View tvSettingHelpView;

  private View btnSettingExitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    // The clickable views are looked up but not cast, because the activity has no field for them.
    // A missing id still throws, with this text in the message.
    view = Utils.findRequiredView(source, R.id.tv_setting_modify_pwd, "method 'onClick'");
    tvSettingModifyPwdView = view;
    // Each listener captures the final target, which is why unbind has to remove them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_modify_phone, "method 'onClick'");
    tvSettingModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_notice, "method 'onClick'");
    tvSettingNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_help, "method 'onClick'");
    tvSettingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_exit, "method 'onClick'");
    btnSettingExitView = view;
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
    SettingActivity target = this.target;
    // Setting target to null first makes any later unbind call fail here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingVersion = null;

    tvSettingModifyPwdView.setOnClickListener(null);
    tvSettingModifyPwdView = null;
    tvSettingModifyPhoneView.setOnClickListener(null);
    tvSettingModifyPhoneView = null;
    tvSettingNoticeView.setOnClickListener(null);
    tvSettingNoticeView = null;
    tvSettingHelpView.setOnClickListener(null);
    tvSettingHelpView = null;
    btnSettingExitView.setOnClickListener(null);
    btnSettingExitView = null;
  }
}
