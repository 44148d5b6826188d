/*
 * Looks up the RecyclerView by id in the given root view and assigns it to the activity's field.
 * unbind clears the stored target first, then the field, so a second unbind throws
 * IllegalStateException.
 */
package com.jalberen.jdb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberen.jdb.R;

public class ModifyRecordActivity_ViewBinding implements Unbinder {
  private ModifyRecordActivity target;

  @UiThread
  public ModifyRecordActivity_ViewBinding(ModifyRecordActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyRecordActivity_ViewBinding(ModifyRecordActivity target, View source) {
    this.target = target;

    target.rvModifyRecord = Utils.findRequiredViewAsType(source, R.id.rv_modify_record, "field 'rvModifyRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModifyRecord = null;
  }
}
