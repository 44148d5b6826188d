/*
 * Sets AddMagneticCardActivity's nine annotated view fields from views looked up in the window's
 * decor view. Taps on the picture-code image, the send-SMS button and the submit button all go to
 * the activity's single onClick, each through its own debouncing listener. Those three views are
 * also kept here so unbind can detach their listeners. unbind nulls every field and throws
 * IllegalStateException if it is called a second time.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

public class AddMagneticCardActivity_ViewBinding implements Unbinder {
  private AddMagneticCardActivity target;

  /**
   * Views kept only for unbind, one per view that has a click listener.
   */
  private View viewIvAddMagneticImgcode;

  private View viewBtnAddMagneticSendsms;

  private View viewBtnAddMagneticSubmit;

  @UiThread
  public AddMagneticCardActivity_ViewBinding(AddMagneticCardActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMagneticCardActivity_ViewBinding(final AddMagneticCardActivity target, View source) {
    this.target = target;

    View view;
    target.etAddMagneticName = Utils.findRequiredViewAsType(source, R.id.et_add_magnetic_name, "field 'etAddMagneticName'", CancelEditText.class);
    target.etAddMagneticIdno = Utils.findRequiredViewAsType(source, R.id.et_add_magnetic_idno, "field 'etAddMagneticIdno'", CancelEditText.class);
    target.etAddMagneticBank = Utils.findRequiredViewAsType(source, R.id.et_add_magnetic_bank, "field 'etAddMagneticBank'", BankCardEditText.class);
    target.etAddMagneticPhone = Utils.findRequiredViewAsType(source, R.id.et_add_magnetic_phone, "field 'etAddMagneticPhone'", CancelEditText.class);
    target.tvAddMagneticImgcode = Utils.findRequiredViewAsType(source, R.id.tv_add_magnetic_imgcode, "field 'tvAddMagneticImgcode'", CancelEditText.class);
    // The same view becomes both a field and a click source, so it is fetched once and then cast
    // to the field's type.
    view = Utils.findRequiredView(source, R.id.iv_add_magnetic_imgcode, "field 'ivAddMagneticImgcode' and method 'onClick'");
    target.ivAddMagneticImgcode = Utils.castView(view, R.id.iv_add_magnetic_imgcode, "field 'ivAddMagneticImgcode'", ImageView.class);
    viewIvAddMagneticImgcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick's switch on getId tells the three sources apart.
        target.onClick(p0);
      }
    });
    // The SMS code input is a field only; it has no click handling.
    target.tvAddMagneticSmscode = Utils.findRequiredViewAsType(source, R.id.tv_add_magnetic_smscode, "field 'tvAddMagneticSmscode'", CancelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_magnetic_sendsms, "field 'btnAddMagneticSendsms' and method 'onClick'");
    target.btnAddMagneticSendsms = Utils.castView(view, R.id.btn_add_magnetic_sendsms, "field 'btnAddMagneticSendsms'", Button.class);
    viewBtnAddMagneticSendsms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_magnetic_submit, "field 'btnAddMagneticSubmit' and method 'onClick'");
    target.btnAddMagneticSubmit = Utils.castView(view, R.id.btn_add_magnetic_submit, "field 'btnAddMagneticSubmit'", Button.class);
    viewBtnAddMagneticSubmit = view;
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
    AddMagneticCardActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddMagneticName = null;
    target.etAddMagneticIdno = null;
    target.etAddMagneticBank = null;
    target.etAddMagneticPhone = null;
    target.tvAddMagneticImgcode = null;
    target.ivAddMagneticImgcode = null;
    target.tvAddMagneticSmscode = null;
    target.btnAddMagneticSendsms = null;
    target.btnAddMagneticSubmit = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from holding
    // a reference to it.
    viewIvAddMagneticImgcode.setOnClickListener(null);
    viewIvAddMagneticImgcode = null;
    viewBtnAddMagneticSendsms.setOnClickListener(null);
    viewBtnAddMagneticSendsms = null;
    viewBtnAddMagneticSubmit.setOnClickListener(null);
    viewBtnAddMagneticSubmit = null;
  }
}
