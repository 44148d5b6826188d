/*
 * Connects AddSettleCardActivity's view fields to the views found by id under a root view, and
 * routes taps on four of them to the activity's onClick. The activity then switches on the view
 * id. Clicks go through a debouncing listener, so rapid repeat taps are filtered out. unbind
 * reverses the work by clearing the fields and removing the four listeners. A second call to
 * unbind throws, because the first call nulls the target.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.edittext.BankCardEditText;

public class AddSettleCardActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    private AddSettleCardActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View viewTvAddSettleCardBankType;
    private View viewTvAddSettleCardBankCity;
    private View viewTvAddSettleCardBankBranch;
    private View viewBtnAddSettleCardNext;

    @UiThread
    public AddSettleCardActivity_ViewBinding(AddSettleCardActivity target) {
        // The window's decor view is used as the root, so every id is looked up in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSettleCardActivity_ViewBinding(final AddSettleCardActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when a required view is missing or
        // of the wrong type.
        target.tvAddSettleCardName = Utils.findRequiredViewAsType(source, R.id.tv_add_settle_card_name, "field 'tvAddSettleCardName'", TextView.class);
        target.etAddSettleCardBankno = Utils.findRequiredViewAsType(source, R.id.et_add_settle_card_bankno, "field 'etAddSettleCardBankno'", BankCardEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_add_settle_card_bank_type, "field 'tvAddSettleCardBankType' and method 'onClick'");
        target.tvAddSettleCardBankType = Utils.castView(view, R.id.tv_add_settle_card_bank_type, "field 'tvAddSettleCardBankType'", TextView.class);
        viewTvAddSettleCardBankType = view;
        // Each accepted tap is passed to the activity's onClick, which acts on the id of the view
        // tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_settle_card_bank_city, "field 'tvAddSettleCardBankCity' and method 'onClick'");
        target.tvAddSettleCardBankCity = Utils.castView(view, R.id.tv_add_settle_card_bank_city, "field 'tvAddSettleCardBankCity'", TextView.class);
        viewTvAddSettleCardBankCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_settle_card_bank_branch, "field 'tvAddSettleCardBankBranch' and method 'onClick'");
        target.tvAddSettleCardBankBranch = Utils.castView(view, R.id.tv_add_settle_card_bank_branch, "field 'tvAddSettleCardBankBranch'", TextView.class);
        viewTvAddSettleCardBankBranch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_settle_card_next, "field 'btnAddSettleCardNext' and method 'onClick'");
        target.btnAddSettleCardNext = Utils.castView(view, R.id.btn_add_settle_card_next, "field 'btnAddSettleCardNext'", Button.class);
        viewBtnAddSettleCardNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The switch gets no click listener here. The activity sets its own checked-change
        // listener in initViews.
        target.swAddSettleCardDefault = Utils.findRequiredViewAsType(source, R.id.sw_add_settle_card_default, "field 'swAddSettleCardDefault'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before the field is nulled, so the view fields can
        // still be cleared through it.
        AddSettleCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddSettleCardName = null;
        target.etAddSettleCardBankno = null;
        target.tvAddSettleCardBankType = null;
        target.tvAddSettleCardBankCity = null;
        target.tvAddSettleCardBankBranch = null;
        target.btnAddSettleCardNext = null;
        target.swAddSettleCardDefault = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        viewTvAddSettleCardBankType.setOnClickListener(null);
        viewTvAddSettleCardBankType = null;
        viewTvAddSettleCardBankCity.setOnClickListener(null);
        viewTvAddSettleCardBankCity = null;
        viewTvAddSettleCardBankBranch.setOnClickListener(null);
        viewTvAddSettleCardBankBranch = null;
        viewBtnAddSettleCardNext.setOnClickListener(null);
        viewBtnAddSettleCardNext = null;
    }
}
