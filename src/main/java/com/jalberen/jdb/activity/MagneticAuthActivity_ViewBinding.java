/*
 * Binds MagneticAuthActivity's RecyclerView field and sends debounced clicks on the add view to
 * the activity's onClick. The constructor looks views up by id under the source view. unbind
 * clears the field and the listener, and a second call throws IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

/**
 * MagneticAuthActivity 绑定
 */
public class MagneticAuthActivity_ViewBinding implements Unbinder {
    private MagneticAuthActivity target;

    /**
     * The add view has no field on the activity, so it is kept here for unbind to remove its
     * listener.
     */
    private View viewMagneticAuthAdd;

    @UiThread
    public MagneticAuthActivity_ViewBinding(MagneticAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MagneticAuthActivity_ViewBinding(final MagneticAuthActivity target, View source) {
        this.target = target;

        View view;
        target.rvMagneticAuth = Utils.findRequiredViewAsType(source, R.id.rv_magnetic_auth, "field 'rvMagneticAuth'", RecyclerView.class);
        // Throws if the layout lacks this id; the message text names the bound method.
        view = Utils.findRequiredView(source, R.id.fl_magnetic_auth_add, "method 'onClick'");
        viewMagneticAuthAdd = view;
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
        MagneticAuthActivity target = this.target;
        // A null target means unbind already ran, so the repeat call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMagneticAuth = null;

        viewMagneticAuthAdd.setOnClickListener(null);
        viewMagneticAuthAdd = null;
    }
}
