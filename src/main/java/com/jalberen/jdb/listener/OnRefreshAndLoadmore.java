/*
 * Two argument-less hooks, so implementers track their own page or offset.
 */
package com.jalberen.jdb.listener;

/**
 * 下拉刷新与上拉加载
 */
public interface OnRefreshAndLoadmore {
    void onRefresh();

    void onLoadmore();
}
