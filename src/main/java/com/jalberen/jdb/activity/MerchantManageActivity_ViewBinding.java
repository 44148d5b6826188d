/*
 * Wires the merchant management screen's views to its activity through ButterKnife. The
 * constructor looks up each view by id under the source view, stores the typed ones into the
 * activity's fields, and attaches debouncing click listeners that all forward to the single
 * target.onClick(View). Every clickable view is also kept in a field of this object so unbind()
 * can detach its listener later. Every lookup is required, so the layout holding all these ids
 * must already be in place when the constructor runs. unbind() may run only once; afterwards the
 * activity's bound fields are null.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class MerchantManageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind() sets it to null, and that null is how a second
     * unbind() call is detected.
     */
    private MerchantManageActivity target;

    /**
     * Clickable views held only so unbind() can clear their listeners. There are eight, including
     * the title-right and submit views, which have no matching activity field.
     */
    private View viewMerchantSelf;
    private View viewMerchantAuto;
    private View viewDeviceSerialNo;
    private View viewCity;
    private View viewMcc;
    private View viewName;
    private View viewTitleRight;
    private View viewSubmit;

    @UiThread
    public MerchantManageActivity_ViewBinding(MerchantManageActivity target) {
        // Searches from the window's decor view, so it finds any view in the activity's content;
        // it should be called after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantManageActivity_ViewBinding(final MerchantManageActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception message thrown when the id is
        // absent or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_merchant_self, "field 'tvMerchantSelf' and method 'onClick'");
        target.tvMerchantSelf = Utils.castView(view, R.id.tv_merchant_self, "field 'tvMerchantSelf'", TextView.class);
        viewMerchantSelf = view;
        // DebouncingOnClickListener ignores a click that comes in while an earlier one is still
        // being posted, so a fast double tap calls onClick once. Every view passes itself, so
        // target.onClick must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant_auto, "field 'tvMerchantAuto' and method 'onClick'");
        target.tvMerchantAuto = Utils.castView(view, R.id.tv_merchant_auto, "field 'tvMerchantAuto'", TextView.class);
        viewMerchantAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant_manage_device_serial_no, "field 'tvMerchantManageDeviceSerialNo' and method 'onClick'");
        target.tvMerchantManageDeviceSerialNo = Utils.castView(view, R.id.tv_merchant_manage_device_serial_no, "field 'tvMerchantManageDeviceSerialNo'", TextView.class);
        viewDeviceSerialNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant_manage_city, "field 'tvMerchantManageCity' and method 'onClick'");
        target.tvMerchantManageCity = Utils.castView(view, R.id.tv_merchant_manage_city, "field 'tvMerchantManageCity'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant_manage_mcc, "field 'tvMerchantManageMcc' and method 'onClick'");
        target.tvMerchantManageMcc = Utils.castView(view, R.id.tv_merchant_manage_mcc, "field 'tvMerchantManageMcc'", TextView.class);
        viewMcc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant_manage_name, "field 'tvMerchantManageName' and method 'onClick'");
        target.tvMerchantManageName = Utils.castView(view, R.id.tv_merchant_manage_name, "field 'tvMerchantManageName'", TextView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two containers get no listener, so they have no tracking field here; unbind() only
        // nulls them on the activity.
        target.flMerchantSelf = Utils.findRequiredViewAsType(source, R.id.fl_merchant_self, "field 'flMerchantSelf'", LinearLayout.class);
        target.flMerchantAuto = Utils.findRequiredViewAsType(source, R.id.fl_merchant_auto, "field 'flMerchantAuto'", FrameLayout.class);
        // Only a listener is bound for this view; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same as the title-right view: listener only, tracked so unbind() can remove it.
        view = Utils.findRequiredView(source, R.id.btn_merchant_manage_submit, "method 'onClick'");
        viewSubmit = view;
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
        MerchantManageActivity target = this.target;
        // A second call throws here rather than hitting a NullPointerException on the view fields
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so this object stops referencing the activity even if a
        // later step throws.
        this.target = null;

        target.tvMerchantSelf = null;
        target.tvMerchantAuto = null;
        target.tvMerchantManageDeviceSerialNo = null;
        target.tvMerchantManageCity = null;
        target.tvMerchantManageMcc = null;
        target.tvMerchantManageName = null;
        target.flMerchantSelf = null;
        target.flMerchantAuto = null;

        // The anonymous listeners capture target. Removing them before dropping the references
        // stops the views from keeping the activity reachable.
        viewMerchantSelf.setOnClickListener(null);
        viewMerchantSelf = null;
        viewMerchantAuto.setOnClickListener(null);
        viewMerchantAuto = null;
        viewDeviceSerialNo.setOnClickListener(null);
        viewDeviceSerialNo = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewMcc.setOnClickListener(null);
        viewMcc = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
