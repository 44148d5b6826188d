package com.jalberen.jdb.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jalberen.jdb.R;

/**
 * List footer for paged lists: "loading", "failed, tap to retry" and "no more data" states.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.fl_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.fl_load_more_end;
    }
}
