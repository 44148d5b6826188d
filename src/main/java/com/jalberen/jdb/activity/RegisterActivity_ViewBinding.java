/*
 * Connects a RegisterActivity to the views of its layout. The constructor looks up each required
 * id under a root view, stores it in the activity's fields, and gives eight clickable views a
 * listener that forwards to the activity's onClick. unbind reverses this: it clears the activity's
 * view fields and detaches those eight listeners, and it may be called only once. All eight
 * clickable views are also kept in this object's own fields, because two of them, the title bar
 * texts, have no field on the activity and unbind needs every one to remove its listener.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private RegisterActivity target;

  /**
   * Views holding a forwarding click listener, kept only so unbind can remove it.
   */
  private View imageCodeView;
  private View phoneCodeView;
  private View btnNextView;
  private View btnSubmitView;
  private View clearPwdView;
  private View clearConfirmPwdView;
  private View tvTitleLeftView;
  private View tvTitleRightView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id below may sit anywhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has the
    // wrong type, so a layout change must keep every id and widget class listed here.
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mRealName'", CancelEditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", CancelEditText.class);
    target.mCreditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'mCreditCard'", BankCardEditText.class);
    target.mPhoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'mPhoneNo'", CancelEditText.class);
    target.mIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.identifying_code, "field 'mIdentifyingCode'", CancelEditText.class);
    // Ids bound to both a field and onClick are looked up once and then cast, so the field and the
    // listener share the same view instance.
    view = Utils.findRequiredView(source, R.id.image_code, "field 'mImageCode' and method 'onClick'");
    target.mImageCode = Utils.castView(view, R.id.image_code, "field 'mImageCode'", ImageView.class);
    imageCodeView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same onClick, which must tell them apart by view
        // id.
        target.onClick(v);
      }
    });
    target.mMsgCode = Utils.findRequiredViewAsType(source, R.id.msg_code, "field 'mMsgCode'", CancelEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_code, "field 'mPhoneCode' and method 'onClick'");
    target.mPhoneCode = Utils.castView(view, R.id.phone_code, "field 'mPhoneCode'", TextView.class);
    phoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLBaseinfo = Utils.findRequiredViewAsType(source, R.id.ll_baseinfo, "field 'mLLBaseinfo'", LinearLayout.class);
    target.mSetPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'mSetPwd'", PassGuardEdit.class);
    target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_confirm, "field 'mPwdConfirm'", PassGuardEdit.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mLLSetPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClick'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_confirm_pwd, "field 'mClearConfirmPwd' and method 'onClick'");
    target.mClearConfirmPwd = Utils.castView(view, R.id.clear_confirm_pwd, "field 'mClearConfirmPwd'", ImageView.class);
    clearConfirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svLoginRoot = Utils.findRequiredViewAsType(source, R.id.sv_login_root, "field 'svLoginRoot'", ScrollView.class);
    // The title texts have no activity field; only the listener is attached, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    tvTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    tvTitleRightView = view;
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
    // Reads and clears target first, so a second call sees null and throws instead of touching
    // released views.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object lives
    // on.
    target.mRealName = null;
    target.mIdCard = null;
    target.mCreditCard = null;
    target.mPhoneNo = null;
    target.mIdentifyingCode = null;
    target.mImageCode = null;
    target.mMsgCode = null;
    target.mPhoneCode = null;
    target.mBtnNext = null;
    target.mLLBaseinfo = null;
    target.mSetPwd = null;
    target.mPwdConfirm = null;
    target.mBtnSubmit = null;
    target.mLLSetPwd = null;
    target.mClearPwd = null;
    target.mClearConfirmPwd = null;
    target.svLoginRoot = null;

    // Removing each listener drops the anonymous listener, which holds the activity through the
    // captured target.
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    phoneCodeView.setOnClickListener(null);
    phoneCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    clearConfirmPwdView.setOnClickListener(null);
    clearConfirmPwdView = null;
    tvTitleLeftView.setOnClickListener(null);
    tvTitleLeftView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
