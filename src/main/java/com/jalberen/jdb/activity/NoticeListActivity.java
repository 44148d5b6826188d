/*
 * Shows a paged list of notices with pull-to-refresh and load-more. A refresh resets the page to
 * 1, and load-more keeps the current page; both call loadQueryData, which asks the controller for
 * PAGE_SIZE notices only when a token is stored. The reply reaches NoticeListCallBack, which hands
 * it to disposeLoadDataStatus together with the isRefresh flag. That method replaces or appends
 * rows through setData, which advances the page and ends or completes load-more. Tapping a notice
 * opens the detail screen with that notice as a parcelable.
 */
package com.jalberen.jdb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.NoticeListAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.INoticeController;
import com.jalberen.jdb.controller.impl.NoticeControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.listener.OnRefreshAndLoadmore;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements OnRefreshAndLoadmore {

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;// 下拉刷新组件

    /**
     * A field initializer, so it exists before initData hands it to the controller.
     */
    private NoticeListCallBack mNoticeListCallBack = new NoticeListCallBack();
    private INoticeController mNoticeController;
    private NoticeListAdapter mAdapter;
    private ArrayList<ResponseModel.Notice> noticeList;
    /**
     * Set by onRefresh or onLoadmore before each request and read when the reply arrives, so a
     * reply is handled as whichever kind of request was made last.
     */
    private boolean isRefresh; //列表刷新状态标识
    /**
     * The next page to request: it starts at 1 and rises by one each time setData runs.
     */
    private int PAGE_NUMBER = 1;
    private final int PAGE_SIZE = 10;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        initListView();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ResponseModel.Notice noticeModel = (ResponseModel.Notice) adapter.getData().get(position);
            if (noticeModel != null) {
                Bundle params = new Bundle();
                // Stored under the key that NoticeDetialActivity reads in initParms.
                params.putParcelable("Intent_bundle_name", noticeModel);
                NavigationUtils.getInstance().jumpTo(NoticeDetialActivity.class, params, false);
            }
        });
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        //加载更多数据
        mAdapter.setOnLoadMoreListener(() -> onLoadmore(), mListView);
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText(getString(R.string.title_notice));
        // Must be created before onRefresh, because loadQueryData calls it without a null check.
        mNoticeController = new NoticeControllerImpl(mContext, mNoticeListCallBack);
        //初始化并加载数据
        onRefresh();
    }

    /**
     * 初始化list列表
     */
    private void initListView() {
        //设置颜色样式
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //消息列表
        noticeList = new ArrayList<>();
        //通过LinearLayoutManager将RecyclerView设置成ListView的样式
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        //设置线性布局管理器为listview的样式
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layout);
        //设置adapter
        mAdapter = new NoticeListAdapter(noticeList);
        // Binding first lets a later setEmptyView with a layout id inflate that layout into this
        // RecyclerView.
        mAdapter.bindToRecyclerView(mListView);
        mListView.setAdapter(mAdapter);
        //加载数据
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
    }


    @Override
    @OnClick({R.id.tv_title_left})
    public void onClick(View view) {
        super.onClick(view);
    }


    private class NoticeListCallBack implements CommonCallBack<ResponseModel.NoticeList> {
        @Override
        public void onSuccess(ResponseModel.NoticeList mNoticeList) {
            // getData() may be null, and setData counts null as zero items.
            disposeLoadDataStatus(mSwipeRefreshLayout, mAdapter, isRefresh,
                    true, mNoticeList.getData());
        }

        @Override
        public void onError(String mErrorMsg) {
            ToastUtils.showCustomToast(mContext, mErrorMsg);
            disposeLoadDataStatus(mSwipeRefreshLayout, mAdapter, isRefresh, false, null);
        }
    }

    /**
     * 列表数据处理
     *
     * @param swipeRefreshLayout 刷新组件，重置刷新状态（停止刷新）
     * @param adapter            适配器，结束刷新/加载更多动画
     * @param refresh            当前页面是否处于刷新状态，true更新数据，false追加数据
     * @param success            请求结果是否成功，true成功，false失败
     * @param data               请求返回的数据列表
     */
    private void disposeLoadDataStatus(SwipeRefreshLayout swipeRefreshLayout,
                                       BaseQuickAdapter adapter, boolean refresh, boolean success, List data) {
        //展示空白页面显示提示语
        if (adapter.getData().size() == 0 && adapter.getEmptyView() == null) {
            // Set only when no rows are shown and no empty view exists yet, so the empty layout is
            // added once and kept for later calls.
            adapter.setEmptyView(R.layout.layout_data_empty);
        }
        if (refresh) { //刷新时延迟后展示数据
            // A refresh result is applied after 500 ms through a Handler on the current thread's
            // looper. Both outcomes re-enable load-more, which onRefresh turned off, and stop the
            // spinner. On failure data is null, so setNewData leaves the list empty.
            new Handler().postDelayed(() -> {
                setData(true, data, adapter);
                if (success) {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
        } else { //加载更多：成功追加数据，失败显示加载失败
            if (success) {
                setData(refresh, data, adapter);
            } else {
                // A failed load-more keeps the rows and the page number and, after 500 ms,
                // switches the footer to its failed state.
                new Handler().postDelayed(() -> adapter.loadMoreFail(), 500);
            }
        }

    }

    /**
     * 保存处理过的数据信息
     *
     * @param isRefresh true更新数据，false追加数据
     * @param data      处理后的数据列表
     * @param adapter   适配器
     */
    private void setData(boolean isRefresh, List data, BaseQuickAdapter adapter) {
        // Raised before the size check, so the next load-more asks for the following page. For
        // example, a refresh requests page 1, its result sets 2, and the next load-more requests
        // page 2.
        this.PAGE_NUMBER++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // For example, 7 items, fewer than 10, end paging. Exactly 10 items call loadMoreComplete,
        // so another page is requested, and if that page comes back empty, paging ends there.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据提示
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Set before the request so that the reply takes the replace path, and so that page 1 is
        // the page requested.
        isRefresh = true;
        PAGE_NUMBER = 1;
        // No load-more while the refresh is under way; its result enables it again. The first
        // refresh runs from initData, before initViews has made the adapter.
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(false);
        }
        //加载数据
        loadQueryData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore() {
        // The page number stays as setData left it, so this requests the next page.
        isRefresh = false;
        //加载数据
        loadQueryData();
    }

    /**
     * 加载数据
     */
    private void loadQueryData() {
        // With no stored token, nothing is requested and no callback follows.
        if (!TextUtils.isEmpty(SPManager.getString("TOKEN_ID")))
            mNoticeController.getNoticeList(PAGE_NUMBER, PAGE_SIZE);
    }
}
