/*
 * Wires the modify-phone screen's views into fields of a ModifyPhoneActivity and sends clicks on
 * four views to its single onClick method, then undoes all of it in unbind. The constructor finds
 * each view by id under the source view and casts it to the field's type; a missing view or a
 * wrong type raises an exception naming the field. Private copies of the clickable views are kept
 * so unbind can detach their listeners after the activity's fields are nulled. unbind works once;
 * a second call throws.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ModifyPhoneActivity target;

  /**
   * Clickable views are held here as well as in the activity, because unbind clears the activity
   * fields before it detaches the listeners.
   */
  private View viewIvModifyPhoneImgcode;

  private View viewBtnModifyPhoneSendsms;

  private View viewTvTitleRight;

  private View viewBtnModifyPhoneSubmit;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Searches from the window's decor view, so every id in the activity's content can be found;
    // the lookups only succeed once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvModifyPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_name, "field 'tvModifyPhoneName'", TextView.class);
    target.tvModifyPhoneIdno = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_idno, "field 'tvModifyPhoneIdno'", TextView.class);
    target.etModifyPhoneBank = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_bank, "field 'etModifyPhoneBank'", BankCardEditText.class);
    target.etModifyPhonePhone = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_phone, "field 'etModifyPhonePhone'", CancelEditText.class);
    // Finding and casting are two steps so one untyped View can both fill the typed activity field
    // and be kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_modify_phone_imgcode, "field 'ivModifyPhoneImgcode' and method 'onClick'");
    target.ivModifyPhoneImgcode = Utils.castView(view, R.id.iv_modify_phone_imgcode, "field 'ivModifyPhoneImgcode'", ImageView.class);
    viewIvModifyPhoneImgcode = view;
    // The debouncing listener filters clicks that arrive in quick succession before passing them
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity tells them apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    target.etModifyPhoneImgcode = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_imgcode, "field 'etModifyPhoneImgcode'", CancelEditText.class);
    target.etModifyPhoneSmscode = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_smscode, "field 'etModifyPhoneSmscode'", CancelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_phone_sendsms, "field 'btnModifyPhoneSendsms' and method 'onClick'");
    target.btnModifyPhoneSendsms = Utils.castView(view, R.id.btn_modify_phone_sendsms, "field 'btnModifyPhoneSendsms'", Button.class);
    viewBtnModifyPhoneSendsms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_phone_submit, "field 'btnModifyPhoneSubmit' and method 'onClick'");
    target.btnModifyPhoneSubmit = Utils.castView(view, R.id.btn_modify_phone_submit, "field 'btnModifyPhoneSubmit'", Button.class);
    viewBtnModifyPhoneSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-hand title view is bound for clicks only; no activity field receives it, so only
    // viewTvTitleRight holds it.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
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
    ModifyPhoneActivity target = this.target;
    // The target is read and nulled first, so a second unbind fails here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifyPhoneName = null;
    target.tvModifyPhoneIdno = null;
    target.etModifyPhoneBank = null;
    target.etModifyPhonePhone = null;
    target.ivModifyPhoneImgcode = null;
    target.etModifyPhoneImgcode = null;
    target.etModifyPhoneSmscode = null;
    target.btnModifyPhoneSendsms = null;
    target.btnModifyPhoneSubmit = null;

    // Each anonymous listener captures target, so removing it drops the view's path back to the
    // activity.
    viewIvModifyPhoneImgcode.setOnClickListener(null);
    viewIvModifyPhoneImgcode = null;
    viewBtnModifyPhoneSendsms.setOnClickListener(null);
    viewBtnModifyPhoneSendsms = null;
    viewBtnModifyPhoneSubmit.setOnClickListener(null);
    viewBtnModifyPhoneSubmit = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
