/*
 * Wires a MerchantLocationActivity to its layout. The constructor looks up the web view, the title
 * texts and the title bar in the given root view and stores them in the activity's fields. It also
 * forwards clicks on the left title text to the activity's onClick. unbind undoes all of this, and
 * a second call throws.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.widget.ProgressWebView;

public class MerchantLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MerchantLocationActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's field has been
   * cleared.
   */
  private View titleLeftView;

  @UiThread
  public MerchantLocationActivity_ViewBinding(MerchantLocationActivity target) {
    // Searches the window's decor view, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantLocationActivity_ViewBinding(final MerchantLocationActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLLTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    target.mWebView = null;
    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.mLLTitle = null;

    // Detaching the listener drops its reference to the activity held through the anonymous class.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
