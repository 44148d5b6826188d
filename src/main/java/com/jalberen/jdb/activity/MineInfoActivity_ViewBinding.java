/*
 * Binds the seven TextViews of the profile screen into MineInfoActivity's fields by id through
 * ButterKnife, with no click listeners. The constructor fills the fields from the given root view,
 * and unbind() nulls them again; unbind() may be called only once.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
    private MineInfoActivity target;

    @UiThread
    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        // Uses the activity's decor view as the search root, so it should be called once the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view is not a
        // TextView.
        target.tvMineMercNo = Utils.findRequiredViewAsType(source, R.id.tv_mine_merc_no, "field 'tvMineMercNo'", TextView.class);
        target.tvMineMercName = Utils.findRequiredViewAsType(source, R.id.tv_mine_merc_name, "field 'tvMineMercName'", TextView.class);
        target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
        target.tvMineIdNo = Utils.findRequiredViewAsType(source, R.id.tv_mine_id_no, "field 'tvMineIdNo'", TextView.class);
        target.tvSettleInfoName = Utils.findRequiredViewAsType(source, R.id.tv_settle_info_name, "field 'tvSettleInfoName'", TextView.class);
        target.tvSettleInfoBankNum = Utils.findRequiredViewAsType(source, R.id.tv_settle_info_bank_num, "field 'tvSettleInfoBankNum'", TextView.class);
        target.tvSettleInfoBankName = Utils.findRequiredViewAsType(source, R.id.tv_settle_info_bank_name, "field 'tvSettleInfoBankName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineInfoActivity target = this.target;
        // A repeat call fails here with a clear message instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMineMercNo = null;
        target.tvMineMercName = null;
        target.tvMinePhone = null;
        target.tvMineIdNo = null;
        target.tvSettleInfoName = null;
        target.tvSettleInfoBankNum = null;
        target.tvSettleInfoBankName = null;
    }
}
