/*
 * Wires a HomePageFragment's views and clicks to its inflated layout and later undoes that wiring.
 * The constructor looks up each required view in the source view, casts it into the matching
 * fragment field, and gives each of the eight clickable views a DebouncingOnClickListener that
 * forwards to the fragment's single onClick. Each of those eight views is also kept in a private
 * field of this class. unbind then nulls the fragment's fields and uses the kept views to detach
 * their listeners; a second call throws because target is already null.
 */
package com.jalberen.jdb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.JKNoticeView;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  private HomePageFragment target;

  /**
   * Each of these eight fields keeps a clicked view apart from the fragment's own field, so unbind
   * can still reach the view to remove its listener after the fragment's fields have been cleared.
   */
  private View deviceSettingClick;

  private View merchantManagementClick;

  private View settleAccountClick;

  private View deviceManagementClick;

  private View magneticAuthClick;

  private View helpClick;

  private View noticeClick;

  private View bluetoothPosClick;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the layout has no such id,
    // so every id bound here must exist in the fragment's layout; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_device_setting, "field 'tvDeviceSetting' and method 'onClick'");
    target.tvDeviceSetting = Utils.castView(view, R.id.tv_device_setting, "field 'tvDeviceSetting'", TextView.class);
    deviceSettingClick = view;
    // The debouncing listener drops repeat clicks that arrive too quickly after one another. All
    // eight listeners call the same target.onClick, so that method has to tell the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merchant_management, "field 'tvMerchantManagement' and method 'onClick'");
    target.tvMerchantManagement = Utils.castView(view, R.id.tv_merchant_management, "field 'tvMerchantManagement'", TextView.class);
    merchantManagementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settle_account, "field 'tvSettleAccount' and method 'onClick'");
    target.tvSettleAccount = Utils.castView(view, R.id.tv_settle_account, "field 'tvSettleAccount'", TextView.class);
    settleAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_management, "field 'tvDeviceManagement' and method 'onClick'");
    target.tvDeviceManagement = Utils.castView(view, R.id.tv_device_management, "field 'tvDeviceManagement'", TextView.class);
    deviceManagementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_magnetic_auth, "field 'tvMagneticAuth' and method 'onClick'");
    target.tvMagneticAuth = Utils.castView(view, R.id.tv_magnetic_auth, "field 'tvMagneticAuth'", TextView.class);
    magneticAuthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    helpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jkNotice, bannerAds and mWeatherWeb are bound as fields only and get no click handler, so
    // this class keeps no view reference for them.
    target.jkNotice = Utils.findRequiredViewAsType(source, R.id.jk_notice, "field 'jkNotice'", JKNoticeView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'layoutNotice' and method 'onClick'");
    target.layoutNotice = Utils.castView(view, R.id.ll_notice, "field 'layoutNotice'", LinearLayout.class);
    noticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerAds = Utils.findRequiredViewAsType(source, R.id.banner_ads, "field 'bannerAds'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_bluetooth_pos, "field 'tvBluetoothPos' and method 'onClick'");
    target.tvBluetoothPos = Utils.castView(view, R.id.tv_bluetooth_pos, "field 'tvBluetoothPos'", TextView.class);
    bluetoothPosClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeatherWeb = Utils.findRequiredViewAsType(source, R.id.web_home_weather, "field 'mWeatherWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second unbind throws
    // instead of touching fields that are already cleared.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceSetting = null;
    target.tvMerchantManagement = null;
    target.tvSettleAccount = null;
    target.tvDeviceManagement = null;
    target.tvMagneticAuth = null;
    target.tvHelp = null;
    target.jkNotice = null;
    target.layoutNotice = null;
    target.bannerAds = null;
    target.tvBluetoothPos = null;
    target.mWeatherWeb = null;

    // Listeners are removed only after the fragment's fields are nulled, which is why the kept
    // view references are used here; each reference is then dropped as well.
    deviceSettingClick.setOnClickListener(null);
    deviceSettingClick = null;
    merchantManagementClick.setOnClickListener(null);
    merchantManagementClick = null;
    settleAccountClick.setOnClickListener(null);
    settleAccountClick = null;
    deviceManagementClick.setOnClickListener(null);
    deviceManagementClick = null;
    magneticAuthClick.setOnClickListener(null);
    magneticAuthClick = null;
    helpClick.setOnClickListener(null);
    helpClick = null;
    noticeClick.setOnClickListener(null);
    noticeClick = null;
    bluetoothPosClick.setOnClickListener(null);
    bluetoothPosClick = null;
  }
}
