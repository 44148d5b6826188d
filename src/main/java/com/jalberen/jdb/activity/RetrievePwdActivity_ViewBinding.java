/*
 * Connects RetrievePwdActivity's fields to the views of its password-recovery layout. The layout
 * holds a phone-verification section with an image code, an SMS-code section, a new-password
 * section built on PassGuardEdit inputs, and a result area with a countdown text. Nine clickable
 * views feed the activity's single onClick, which must tell them apart by view id: the two title
 * controls, the image code, the phone-code text, the next, verify and submit buttons, and the two
 * clear icons. Each lookup throws if the layout lacks its id or the view has another type. unbind
 * nulls the fields and detaches every listener, and a second call throws.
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
import com.jalberen.jdb.widget.edittext.CancelEditText;

public class RetrievePwdActivity_ViewBinding implements Unbinder {
  private RetrievePwdActivity target;

  /**
   * One saved reference per clickable view, because unbind nulls the activity's fields before it
   * removes listeners.
   */
  private View viewTvTitleRight;

  private View viewImageCode;

  private View viewBtnNext;

  private View viewPhoneCode;

  private View viewBtnVerifyCode;

  private View viewClearPwd;

  private View viewClearConfirmPwd;

  private View viewBtnSubmit;

  /**
   * tv_title_left has no field on the activity, so this reference is the only way unbind can reach
   * it.
   */
  private View viewTvTitleLeft;

  @UiThread
  public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target) {
    // Binding against the decor view finds the layout only once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdActivity_ViewBinding(final RetrievePwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // The description string names the field and the method, and it appears in the exception text
    // when the id is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svLoginRoot = Utils.findRequiredViewAsType(source, R.id.sv_login_root, "field 'svLoginRoot'", ScrollView.class);
    target.mLLPhoneVerify = Utils.findRequiredViewAsType(source, R.id.ll_phone_verify, "field 'mLLPhoneVerify'", LinearLayout.class);
    target.mPhoneNo = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'mPhoneNo'", CancelEditText.class);
    // The image code is both kept as a field and made clickable; its clicks go to onClick like
    // those of every other control.
    view = Utils.findRequiredView(source, R.id.image_code, "field 'mImageCode' and method 'onClick'");
    target.mImageCode = Utils.castView(view, R.id.image_code, "field 'mImageCode'", ImageView.class);
    viewImageCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.identifying_code, "field 'mIdentifyingCode'", CancelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLSendCode = Utils.findRequiredViewAsType(source, R.id.ll_send_code, "field 'mLLSendCode'", LinearLayout.class);
    target.mSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'mSendPhone'", TextView.class);
    target.mMsgCode = Utils.findRequiredViewAsType(source, R.id.msg_code, "field 'mMsgCode'", CancelEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_code, "field 'mPhoneCode' and method 'onClick'");
    target.mPhoneCode = Utils.castView(view, R.id.phone_code, "field 'mPhoneCode'", TextView.class);
    viewPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The button with id btn_verify_code is stored in mBtnVerifyCodeNext; the field name and the
    // id differ, so search by id when tracing it.
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'mBtnVerifyCodeNext' and method 'onClick'");
    target.mBtnVerifyCodeNext = Utils.castView(view, R.id.btn_verify_code, "field 'mBtnVerifyCodeNext'", Button.class);
    viewBtnVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mLLSetPwd'", LinearLayout.class);
    // Both password inputs are cast to PassGuardEdit rather than CancelEditText, so the layout
    // must use that widget for these ids.
    target.mSetPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'mSetPwd'", PassGuardEdit.class);
    target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_confirm, "field 'mPwdConfirm'", PassGuardEdit.class);
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClick'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tvCountdownText = Utils.findRequiredViewAsType(source, R.id.tv_countdown_text, "field 'tvCountdownText'", TextView.class);
    // Bound only for its click; no activity field receives this view.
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
    RetrievePwdActivity target = this.target;
    // The stored target is cleared first, so a repeated unbind is caught here instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.svLoginRoot = null;
    target.mLLPhoneVerify = null;
    target.mPhoneNo = null;
    target.mImageCode = null;
    target.mIdentifyingCode = null;
    target.mBtnNext = null;
    target.mLLSendCode = null;
    target.mSendPhone = null;
    target.mMsgCode = null;
    target.mPhoneCode = null;
    target.mBtnVerifyCodeNext = null;
    target.mLLSetPwd = null;
    target.mSetPwd = null;
    target.mPwdConfirm = null;
    target.mClearPwd = null;
    target.mClearConfirmPwd = null;
    target.mBtnSubmit = null;
    target.llResult = null;
    target.tvCountdownText = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes that capture target.
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewImageCode.setOnClickListener(null);
    viewImageCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewPhoneCode.setOnClickListener(null);
    viewPhoneCode = null;
    viewBtnVerifyCode.setOnClickListener(null);
    viewBtnVerifyCode = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewClearConfirmPwd.setOnClickListener(null);
    viewClearConfirmPwd = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
