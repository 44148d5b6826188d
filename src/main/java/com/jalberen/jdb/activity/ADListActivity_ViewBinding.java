/*
 * Sets ADListActivity's annotated view fields from views looked up in the window's decor view, and
 * sends taps on tv_title_left to onViewClicked through a debouncing listener. unbind clears every
 * bound field and that listener, and it can run only once; a second call throws
 * IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class ADListActivity_ViewBinding implements Unbinder {
  private ADListActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View viewTvTitleLeft;

  @UiThread
  public ADListActivity_ViewBinding(ADListActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADListActivity_ViewBinding(final ADListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.tv_title_left, "field 'mBack'", TextView.class);
    viewTvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_ad, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.tvTitleRight = null;
    target.llTitle = null;
    target.mListView = null;

    // The anonymous listener captures the activity, so removing it stops the view from holding a
    // reference to it.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
