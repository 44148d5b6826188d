/*
 * Binds the views of the service selection screen to its activity and sends their clicks back to
 * it. The constructors look up each id under a root view and store the typed views in the
 * activity's fields. Each of the five clickable views also gets a listener that forwards to the
 * activity's onClick, and those views are kept here as well. unbind undoes all of this by clearing
 * the activity's fields and detaching every listener, and it may run only once per binding.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class ServiceSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks a binding that has already been cleared.
   */
  private ServiceSelectActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so that unbind can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View tvTitleLeftView;

  private View tvPaySelectDeviceView;

  private View tvPaySelectTypeView;

  private View tvServiceSelectTypeView;

  private View okButtonView;

  @UiThread
  public ServiceSelectActivity_ViewBinding(ServiceSelectActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceSelectActivity_ViewBinding(final ServiceSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the id is
    // missing from the layout; castView then fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    tvTitleLeftView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view on, so the
    // activity's single onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_select_device, "field 'tvPaySelectDevice' and method 'onClick'");
    target.tvPaySelectDevice = Utils.castView(view, R.id.tv_pay_select_device, "field 'tvPaySelectDevice'", TextView.class);
    tvPaySelectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_select_type, "field 'tvPaySelectType' and method 'onClick'");
    target.tvPaySelectType = Utils.castView(view, R.id.tv_pay_select_type, "field 'tvPaySelectType'", TextView.class);
    tvPaySelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_select_type, "field 'tvServiceSelectType' and method 'onClick'");
    // Typed as a Switch, so the layout must declare a Switch or a subclass of it under this id.
    target.tvServiceSelectType = Utils.castView(view, R.id.tv_service_select_type, "field 'tvServiceSelectType'", Switch.class);
    tvServiceSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onClick'");
    target.okButton = Utils.castView(view, R.id.ok_button, "field 'okButton'", Button.class);
    okButtonView = view;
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
    ServiceSelectActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.llTitle = null;
    target.tvPaySelectDevice = null;
    target.tvPaySelectType = null;
    target.tvServiceSelectType = null;
    target.okButton = null;

    // Each anonymous listener holds the activity, so leaving a listener attached would keep the
    // activity reachable through its view.
    tvTitleLeftView.setOnClickListener(null);
    tvTitleLeftView = null;
    tvPaySelectDeviceView.setOnClickListener(null);
    tvPaySelectDeviceView = null;
    tvPaySelectTypeView.setOnClickListener(null);
    tvPaySelectTypeView = null;
    tvServiceSelectTypeView.setOnClickListener(null);
    tvServiceSelectTypeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
