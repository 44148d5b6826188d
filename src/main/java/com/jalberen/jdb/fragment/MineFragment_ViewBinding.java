/*
 * Binds seven of MineFragment's views into its fields and sends clicks on the message icon, the
 * setting icon and the info row to the fragment's onClick through debouncing listeners. The three
 * clickable views have no fragment field of their own, so they are kept in private fields here for
 * unbind to detach their listeners. unbind clears the fragment's fields and those listeners;
 * calling it a second time throws.
 */
package com.jalberen.jdb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View messageClick;

  private View settingClick;

  private View infoClick;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'ivMineIcon'", ImageView.class);
    target.tvMineRealname = Utils.findRequiredViewAsType(source, R.id.tv_mine_realname, "field 'tvMineRealname'", TextView.class);
    target.tvMineAccount = Utils.findRequiredViewAsType(source, R.id.tv_mine_account, "field 'tvMineAccount'", TextView.class);
    target.ivMineVip = Utils.findRequiredViewAsType(source, R.id.iv_mine_vip, "field 'ivMineVip'", ImageView.class);
    target.tvMineVipDue = Utils.findRequiredViewAsType(source, R.id.tv_vip_due, "field 'tvMineVipDue'", TextView.class);
    target.rlMineUser = Utils.findRequiredViewAsType(source, R.id.rl_mine_user, "field 'rlMineUser'", RelativeLayout.class);
    target.rvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'rvMine'", RecyclerView.class);
    // These three ids are looked up only for the click handler, so the description names just the
    // method; if an id is missing from the layout, binding throws.
    view = Utils.findRequiredView(source, R.id.iv_mine_message, "method 'onClick'");
    messageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'onClick'");
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onClick'");
    infoClick = view;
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
    // Nulling target before clearing anything marks the binding as finished, so a repeated call
    // fails at the check instead of running again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineIcon = null;
    target.tvMineRealname = null;
    target.tvMineAccount = null;
    target.ivMineVip = null;
    target.tvMineVipDue = null;
    target.rlMineUser = null;
    target.rvMine = null;

    // Removing the listeners releases the anonymous listener objects, which hold the fragment
    // through their captured target.
    messageClick.setOnClickListener(null);
    messageClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    infoClick.setOnClickListener(null);
    infoClick = null;
  }
}
