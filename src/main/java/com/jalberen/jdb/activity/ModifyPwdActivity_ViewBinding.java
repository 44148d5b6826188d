/*
 * Wires the change-password screen's views into fields of a ModifyPwdActivity and sends clicks on
 * the three clear icons, the submit button and the left title view to its single onClick. Each
 * view is found by id under the source view and cast to its field's type; a missing view or a
 * wrong type throws with the field's name in the message. The clickable views are also kept
 * privately so unbind can detach their listeners after nulling the activity's fields, and a second
 * unbind throws.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the check against unbinding twice.
   */
  private ModifyPwdActivity target;

  /**
   * Copies of the clickable views, kept because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewClearPwd;

  private View viewClearNewPwd;

  private View viewClearConfirmPwd;

  private View viewBtnSubmit;

  private View viewTvTitleLeft;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTitleCenter'", TextView.class);
    target.mOriPwd = Utils.findRequiredViewAsType(source, R.id.ori_pwd, "field 'mOriPwd'", PassGuardEdit.class);
    // Found untyped and then cast, so one View serves both the typed field and the listener
    // bookkeeping.
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClick'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick; the activity branches on the id of p0.
        target.onClick(p0);
      }
    });
    target.mNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.new_pwd_confirm, "field 'mNewPwdConfirm'", PassGuardEdit.class);
    view = Utils.findRequiredView(source, R.id.clear_new_pwd, "field 'mClearNewPwd' and method 'onClick'");
    target.mClearNewPwd = Utils.castView(view, R.id.clear_new_pwd, "field 'mClearNewPwd'", ImageView.class);
    viewClearNewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSetPwdConfirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_confirm, "field 'mSetPwdConfirm'", PassGuardEdit.class);
    view = Utils.findRequiredView(source, R.id.clear_confirm_pwd, "field 'mClearConfirmPwd' and method 'onClick'");
    target.mClearConfirmPwd = Utils.castView(view, R.id.clear_confirm_pwd, "field 'mClearConfirmPwd'", ImageView.class);
    viewClearConfirmPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llSetPwd is read as the scroll view by the activity's initPassGuardEdit, so it must be bound
    // before that runs.
    target.llSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'llSetPwd'", LinearLayout.class);
    // Bound for clicks only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    viewTvTitleLeft = view;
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
    ModifyPwdActivity target = this.target;
    // The target is read and cleared first, so a repeated unbind fails here before touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mOriPwd = null;
    target.mClearPwd = null;
    target.mNewPwdConfirm = null;
    target.mClearNewPwd = null;
    target.mSetPwdConfirm = null;
    target.mClearConfirmPwd = null;
    target.mBtnSubmit = null;
    target.llSetPwd = null;

    // Each listener captures target; removing them drops the views' references to the activity.
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewClearNewPwd.setOnClickListener(null);
    viewClearNewPwd = null;
    viewClearConfirmPwd.setOnClickListener(null);
    viewClearConfirmPwd = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
