/*
 * Connects LoginActivity's fields to the views in its layout and sends clicks on six views to the
 * activity's single onClick handler. The constructor finds each required view by id under the
 * source view and casts it to the field's type. It then stores the view in the target. Clickable
 * views are also kept in private fields so that unbind can detach their listeners. unbind clears
 * the target's view fields and every listener, and a second call throws IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.edittext.CancelEditText;

/**
 * LoginActivity 绑定
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are held here as well as in the target so unbind can remove their listeners.
   */
  private View viewClearPwd;

  private View viewShowPwd;

  private View viewLoginButton;

  private View viewRegister;

  private View viewForgetPassword;

  private View viewHelp;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.loginPeriodTime = Utils.findRequiredViewAsType(source, R.id.login_period_time, "field 'loginPeriodTime'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.account, "field 'mPhoneNumber'", CancelEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.passguardedit, "field 'mPassword'", PassGuardEdit.class);
    // Looked up as a plain View first because the same view is both cast into a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'clearPwd' and method 'onClick'");
    target.clearPwd = Utils.castView(view, R.id.clear_pwd, "field 'clearPwd'", ImageView.class);
    viewClearPwd = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes one click to doClick. All
    // these listeners call target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwd' and method 'onClick'");
    target.showPwd = Utils.castView(view, R.id.show_pwd, "field 'showPwd'", ImageView.class);
    viewShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mLoginButton' and method 'onClick'");
    target.mLoginButton = Utils.castView(view, R.id.btn_action, "field 'mLoginButton'", Button.class);
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegister' and method 'onClick'");
    target.mRegister = Utils.castView(view, R.id.tv_register, "field 'mRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = Utils.castView(view, R.id.tv_forget_pwd, "field 'mForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svLoginRoot = Utils.findRequiredViewAsType(source, R.id.sv_login_root, "field 'svLoginRoot'", ScrollView.class);
    // The help view is bound only for its click, so no target field is set and only viewHelp keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target into a local before nulling the field lets the method clear everything while
    // any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPeriodTime = null;
    target.mPhoneNumber = null;
    target.mPassword = null;
    target.clearPwd = null;
    target.showPwd = null;
    target.mLoginButton = null;
    target.mRegister = null;
    target.mForgetPassword = null;
    target.svLoginRoot = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity.
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewShowPwd.setOnClickListener(null);
    viewShowPwd = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
