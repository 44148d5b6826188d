/*
 * Binds the notice detail screen's six text views to the activity's fields and sends clicks on the
 * left title view to the activity's onClick, passing the clicked view. That view is the only one
 * with a listener, so it is the only one kept, in titleLeftView, for later removal. unbind nulls
 * the target reference first, then each field, then detaches the listener, and a second call
 * throws IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class NoticeDetialActivity_ViewBinding implements Unbinder {
  private NoticeDetialActivity target;

  private View titleLeftView;

  @UiThread
  public NoticeDetialActivity_ViewBinding(NoticeDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetialActivity_ViewBinding(final NoticeDetialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root view, and this description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so that the activity can tell by its id what was
        // tapped.
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
