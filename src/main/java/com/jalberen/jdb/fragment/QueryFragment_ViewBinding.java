/*
 * Connects QueryFragment's annotated fields to views found by id in a source view, and wires the
 * month label's click to the fragment's onClick. The constructor looks up each required view and
 * casts it to the field's type, using Butter Knife's Utils helpers and the given field
 * descriptions for their error messages. unbind sets every field and the click listener back to
 * null, and throws when called a second time.
 */
package com.jalberen.jdb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jalberen.jdb.R;

public class QueryFragment_ViewBinding implements Unbinder {
    private QueryFragment target;

    /**
     * Keeps the month label's view so that unbind can remove its click listener after the
     * fragment's field has been cleared.
     */
    private View tvTradeMonthView;

    @UiThread
    public QueryFragment_ViewBinding(QueryFragment target, View source) {
        this.target = target;

        target.rgSelectTrade = Utils.findRequiredViewAsType(source, R.id.rg_select_trade, "field 'rgSelectTrade'", RadioButton.class);
        target.rgSelectSettle = Utils.findRequiredViewAsType(source, R.id.rg_select_settle, "field 'rgSelectSettle'", RadioButton.class);
        target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
        target.mTradeSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_trade, "field 'mTradeSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mSettleSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_settle, "field 'mSettleSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTradelist = Utils.findRequiredViewAsType(source, R.id.tradelist, "field 'mTradelist'", RecyclerView.class);
        target.mSettlelist = Utils.findRequiredViewAsType(source, R.id.settlelist, "field 'mSettlelist'", RecyclerView.class);
        // The month label is first looked up as a plain View because it serves as both a field and
        // a click source, and only then is it cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_trade_month, "field 'tvTradeMonth' and method 'onClick'");
        target.tvTradeMonth = Utils.castView(view, R.id.tv_trade_month, "field 'tvTradeMonth'", TextView.class);
        tvTradeMonthView = view;
        // Taps on the month label go to the fragment's onClick through Butter Knife's debouncing
        // listener, which drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", FrameLayout.class);
        target.mTradeTotal = Utils.findRequiredViewAsType(source, R.id.tv_trade_total, "field 'mTradeTotal'", LinearLayout.class);
        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trade_type, "field 'mCommonTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryFragment target = this.target;
        // A null target means unbind has already run. Clearing target before the fields makes any
        // later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgSelectTrade = null;
        target.rgSelectSettle = null;
        target.mRgSelect = null;
        target.mTradeSwipeRefreshLayout = null;
        target.mSettleSwipeRefreshLayout = null;
        target.mTradelist = null;
        target.mSettlelist = null;
        target.tvTradeMonth = null;
        target.tvTotalAmount = null;
        target.tvTotalCount = null;
        target.llRoot = null;
        target.mTradeTotal = null;
        target.mCommonTabLayout = null;

        // Removing the listener keeps the view from still calling into the fragment after unbind.
        tvTradeMonthView.setOnClickListener(null);
        tvTradeMonthView = null;

    }
}
