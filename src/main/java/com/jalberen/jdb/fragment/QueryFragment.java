/*
 * Displays paged trade and settlement records for a chosen month in two swipe-refresh lists, and a
 * radio group picks which one is visible. Every query change goes through onRefresh, which resets
 * the page and calls loadQueryData: a radio choice, a status tab, a month picked in the popup, or
 * a swipe. Scrolling to the end calls onLoadmore instead. loadQueryData asks the matching
 * controller for one page, and for successful-trade queries it also asks for the month's totals.
 * Controller callbacks feed disposeLoadDataStatus and setData, which share the page counter and
 * the isRefresh flag with the request side to replace or append rows and set the load-more footer.
 */
package com.jalberen.jdb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.SettleDetialActivity;
import com.jalberen.jdb.activity.TradeDetialActivity;
import com.jalberen.jdb.adapter.SettleListAdapter;
import com.jalberen.jdb.adapter.TradeListAdapter;
import com.jalberen.jdb.base.BaseFragment;
import com.jalberen.jdb.controller.SettleController;
import com.jalberen.jdb.controller.TradeController;
import com.jalberen.jdb.controller.impl.SettleControllerImpl;
import com.jalberen.jdb.controller.impl.TradeControllerImpl;
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.entity.TabEntity;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.listener.OnRefreshAndLoadmore;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.DateUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.widget.CustomLoadMoreView;
import com.jalberen.jdb.widget.YearMonthPicker;
import com.jalberen.jdb.widget.dialog.SelectMonthsWindow;
import com.vondear.rxtool.RxDataTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易查询和结算查询
 */
public class QueryFragment extends BaseFragment implements View.OnClickListener, OnRefreshAndLoadmore {


    /**
     * These views are assigned by QueryFragment_ViewBinding from the fragment's root view and set
     * back to null when it unbinds, so they are only usable between binding and unbind.
     */
    @BindView(R.id.rg_select_settle) RadioButton rgSelectSettle;
    @BindView(R.id.rg_select_trade) RadioButton rgSelectTrade;
    @BindView(R.id.rg_select) RadioGroup mRgSelect;
    @BindView(R.id.swipeLayout_trade) SwipeRefreshLayout mTradeSwipeRefreshLayout;

    @BindView(R.id.swipeLayout_settle) SwipeRefreshLayout mSettleSwipeRefreshLayout;
    @BindView(R.id.tradelist) RecyclerView mTradelist;
    @BindView(R.id.settlelist) RecyclerView mSettlelist;
    @BindView(R.id.tv_trade_month) TextView tvTradeMonth;
    @BindView(R.id.tv_total_amount) TextView tvTotalAmount;
    @BindView(R.id.tv_total_count) TextView tvTotalCount;
    @BindView(R.id.tl_trade_type) CommonTabLayout mCommonTabLayout;
    @BindView(R.id.tv_trade_total) LinearLayout mTradeTotal;
    @BindView(R.id.ll_root) FrameLayout llRoot;

    private TradeListAdapter mTradeAdapter;

    private SettleListAdapter mSettleAdapter;

    private SelectMonthsWindow mSelectWindow;


    /**
     * Two separate trade controllers let the list request and the totals request report errors
     * differently, since each has its own callback.
     */
    private TradeController tradeController, totalController;
    private SettleController settleController;

    /**
     * This is the next page to request: onRefresh sets it to 1, and setData increments it after
     * every load, whether or not that load succeeded.
     */
    private int PAGE_NUMBER = 1;
    private final int PAGE_SIZE = 10;
    /**
     * Holds the id of the checked RadioButton, and loadQueryData switches on it to choose the
     * trade or settlement branch.
     */
    private int rgType = R.id.rg_select_trade;
    private String queryType = ConstantUtils.TransactionType.TYPE_SUCCESS;
    private String queryDate = "";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Callbacks read this flag when the response arrives, so it reflects the latest onRefresh or
     * onLoadmore call rather than the one that issued the request.
     */
    private boolean isRefresh = false;

    private List<ResponseModel.TradeRecord.DataBean> tradeLists;
    private List<ResponseModel.SettleRecord.DataBean> settleLists;


    /**
     * 创建 QueryFragment 的新实例
     *
     * @return 新的 QueryFragment 实例
     */
    public static Fragment newInstance() {
        return new QueryFragment();
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_query;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the status bar color before the base class inflates the layout.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.home_top_start), true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        mTradeSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSettleSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        initTradeList();
        initSettleList();
    }

    @SuppressWarnings("unchecked")
    private void initTradeList() {
        // This list is the adapter's starting data; later pages come in through setNewData and
        // addData in setData.
        tradeLists = new ArrayList<>();
        //LinearLayoutManager  设置RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mTradelist.setLayoutManager(layoutManager);//通过LayoutManager设置RecyclerView的布局（线性布局，网格布局，瀑布流布局..）
        //创建适配器，将数据传递给适配器
        mTradeAdapter = new TradeListAdapter(tradeLists);
        // The adapter is bound to the RecyclerView first, which ties it to that view so
        // setEmptyView with a layout id and the load-more listener can use it.
        mTradeAdapter.bindToRecyclerView(mTradelist);
        mTradelist.setAdapter(mTradeAdapter);//通过Adapter将数据填充到RecyclerView中
        mTradeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mTradeAdapter.setLoadMoreView(new CustomLoadMoreView());
    }


    @SuppressWarnings("unchecked")
    private void initSettleList() {
        settleLists = new ArrayList<>();
        //LinearLayoutManager  设置RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mSettlelist.setLayoutManager(layoutManager);//通过LayoutManager设置RecyclerView的布局（线性布局，网格布局，瀑布流布局..）
        //创建Adapter，将数据传递给Adapter
        mSettleAdapter = new SettleListAdapter(settleLists);
        mSettleAdapter.bindToRecyclerView(mSettlelist);
        mSettlelist.setAdapter(mSettleAdapter);//通过Adapter将数据填充到RecyclerView中
        mSettleAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mSettleAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    public void initData() {
        tradeController = new TradeControllerImpl(mContext, new TradeListCallBack());
        // A failed total only zeroes the totals; the list's own error handling would reset the page.
        totalController = new TradeControllerImpl(mContext, new TradeListCallBack() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showCustomToast(mContext, errorMsg);
                tvTotalAmount.setText("总额 ¥0.00");
                tvTotalCount.setText("共 0 笔");
            }
        });
        settleController = new SettleControllerImpl(mContext, new SettleListCallBack());

        initTabData();
        // Issues the first query with the default success type and the current month.
        onRefresh();
    }

    private void initTabData() {
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("全部", 0, 0));
        mTabEntities.add(new TabEntity("交易成功", 0, 0));
        mTabEntities.add(new TabEntity("交易失败", 0, 0));
        mCommonTabLayout.setTabData(mTabEntities);
        // Tab 1 matches the initial queryType of TYPE_SUCCESS, so the highlighted tab and the
        // first query agree.
        mCommonTabLayout.setCurrentTab(1);
        queryDate = DateUtils.Date2String(new Date(), DateUtils.pattern_month);
        setQueryDate(queryDate);
    }

    private void setQueryDate(String date) {
        LogUtils.i("queryDate:" + date);
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Only a six-character value is shown, with a hyphen after the fourth character, so
        // "YYYYMM" becomes "YYYY-MM"; any other length leaves the label unchanged.
        if (date.length() == 6) {
            String queryText = date.substring(0, 4) + "-" + date.substring(4);
            tvTradeMonth.setText(queryText);

        }
    }


    @Override
    public void initListener() {
        // The lambda parameter shadows the rgType field, which is why the field is assigned
        // through QueryFragment.this.
        mRgSelect.setOnCheckedChangeListener((group, rgType) -> {
            QueryFragment.this.rgType = rgType;
            onRefresh();
        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.d("onTabSelect：" + position);

                // Tab positions map to the order built in initTabData: 0 all, 1 success, 2 fail.
                // Any other position is ignored.
                switch (position) {
                    case 0:
                        queryType = ConstantUtils.TransactionType.TYPE_ALL;
                        onRefresh();
                        break;
                    case 1:
                        queryType = ConstantUtils.TransactionType.TYPE_SUCCESS;
                        onRefresh();
                        break;
                    case 2:
                        queryType = ConstantUtils.TransactionType.TYPE_FAIL;
                        onRefresh();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        mTradeSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        mSettleSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        mTradeAdapter.setOnLoadMoreListener(() -> onLoadmore(), mTradelist);

        mSettleAdapter.setOnLoadMoreListener(() -> onLoadmore(), mSettlelist);

        mTradeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The size check skips taps on positions past the end of the data, for example on the
            // load-more footer.
            if (adapter.getData().size() > position) {
                ResponseModel.TradeRecord.DataBean dataBean = (ResponseModel.TradeRecord.DataBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putString("UUID", dataBean.getUUID());
                bundle.putString("TRADE_STATUE", dataBean.getSTATUS());
                NavigationUtils.getInstance().jumpTo(TradeDetialActivity.class, bundle,false);
          }
        });

        mSettleAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (adapter.getData().size() > position) {
                ResponseModel.SettleRecord.DataBean dataBean = (ResponseModel.SettleRecord.DataBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                // A settlement is opened by its settlement order number, passed under the same
                // "UUID" key the trade detail uses.
                bundle.putString("UUID", dataBean.getSETTLEMENT_ORDER_NUMBER());
                NavigationUtils.getInstance().jumpTo(SettleDetialActivity.class,bundle,false);
            }

        });
    }

    private void showSelectWindow(View view) {

        ArrayList<ItemModel> years = new ArrayList<>();
        // This gives 82 year entries and 12 month entries, and each code is the plain number
        // without zero padding.
        for (int i = 2019; i <= 2100; i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.setmTitle(i + "年");
            itemModel.setmCode(i + "");
            years.add(itemModel);
        }
        ArrayList<ItemModel> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.setmTitle(i + "月");
            itemModel.setmCode(i + "");
            months.add(itemModel);
        }
        // A new window is built on every tap, with this fragment as its click listener, so its
        // finish and cancel buttons come back to onClick below.
        mSelectWindow = new SelectMonthsWindow(mContext, this, selectListener);
        mSelectWindow.setDataSource(years, months);
        if (!mSelectWindow.isShowing()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden first, then the popup is shown at the bottom of the root
            // layout.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            mSelectWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    private YearMonthPicker.OnSelectingListener selectListener = new YearMonthPicker.OnSelectingListener() {
        @Override
        public void selectedYear(boolean selected, ItemModel year) {
        }

        @Override
        public void selectedMonth(boolean selected, ItemModel month) {
        }
    };

    @Override
    @OnClick({R.id.tv_trade_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_trade_month:
                this.showSelectWindow(view);
                break;
            case R.id.btn_finish:
                if (mSelectWindow != null) {
                    mSelectWindow.dismiss();
                }
                // The picked date becomes the query month, and onRefresh then reloads the current
                // list and updates the month label through setQueryDate.
                queryDate = mSelectWindow.pickerYear.getSelectDateString();
                onRefresh();
                break;
            case R.id.btn_cancel:
                if (mSelectWindow != null) {
                    mSelectWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        PAGE_NUMBER = 1;
        setQueryDate(queryDate);
        loadQueryData();
    }

    @Override
    public void onLoadmore() {
        isRefresh = false;
        loadQueryData();
    }

    private void loadQueryData() {
        // Only the trade branch shows the status tabs and totals bar. Both branches send the same
        // page, size, type and date, and the settlement query also carries the trade queryType.
        switch (rgType) {
            case R.id.rg_select_trade:
                // During a refresh the spinner is shown and load-more is turned off until
                // disposeLoadDataStatus turns it back on, so a load-more can't start alongside the
                // first page.
                if (isRefresh) {
                    mTradeSwipeRefreshLayout.setRefreshing(true);
                    mTradeAdapter.setEnableLoadMore(false);
                }
                mCommonTabLayout.setVisibility(View.VISIBLE);
                mTradeSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mTradeTotal.setVisibility(View.VISIBLE);
                mSettleSwipeRefreshLayout.setVisibility(View.GONE);
                tradeController.getTradeList(PAGE_NUMBER, PAGE_SIZE, queryType, queryDate);
                // Totals are requested only for successful trades. For the other types the bar is
                // made INVISIBLE, which keeps its space in the layout.
                if (ConstantUtils.TransactionType.TYPE_SUCCESS.equals(queryType)) {
                    mTradeTotal.setVisibility(View.VISIBLE);
                    totalController.getTradeTotal(queryType, queryDate);
                } else {
                    mTradeTotal.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rg_select_settle:
                if (isRefresh) {
                    mSettleSwipeRefreshLayout.setRefreshing(true);
                    mSettleAdapter.setEnableLoadMore(false);
                }
                mCommonTabLayout.setVisibility(View.GONE);
                mTradeTotal.setVisibility(View.GONE);
                mTradeSwipeRefreshLayout.setVisibility(View.GONE);
                mSettleSwipeRefreshLayout.setVisibility(View.VISIBLE);
                settleController.getSettleList(PAGE_NUMBER, PAGE_SIZE, queryType, queryDate);
                break;
            default:
                break;
        }
    }


    private class TradeListCallBack implements TradeController.TradeRecordCallBack {

        @Override
        public void getTradeListSuccess(ResponseModel.TradeRecord recordModel) {
            disposeLoadDataStatus(mTradeSwipeRefreshLayout, mTradeAdapter, isRefresh, true, recordModel.getData());
        }

        @Override
        public void getTradeTotalSuccess(ResponseModel.TradeTotal totalModel) {
            // When the response has no total object, the previous amount and count stay on screen.
            if (totalModel.getTotal() != null) {
                tvTotalAmount.setText("总额 ¥" + RxDataTool.getAmountValue(totalModel.getTotal().getTOTAL_TRADE_AMOUNT()));
                tvTotalCount.setText("共" + totalModel.getTotal().getTOTAL() + "笔");
            }
        }

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showCustomToast(mContext, errorMsg);
            // A failed list request is passed through as a refresh or load-more failure, depending
            // on isRefresh at the time the error arrives.
            disposeLoadDataStatus(mTradeSwipeRefreshLayout, mTradeAdapter, isRefresh, false,null);
            // The totals are zeroed only when they are the ones on display, that is the trade list
            // with the success type.
            if (rgType == R.id.rg_select_trade && queryType.equals(ConstantUtils.TransactionType.TYPE_SUCCESS)) {
                tvTotalAmount.setText("总额 ¥0.00");
                tvTotalCount.setText("共 0 笔");
            }

        }

        @Override
        public void getTradeDetialSuccess(ResponseModel.TradeDetial tradeDetialModel) {
        }
    }

    private class SettleListCallBack implements CommonCallBack<ResponseModel.SettleRecord> {

        @Override
        public void onSuccess(ResponseModel.SettleRecord recordModel) {
            disposeLoadDataStatus(mSettleSwipeRefreshLayout, mSettleAdapter, isRefresh, true, recordModel.getData());
        }

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showCustomToast(mContext, errorMsg);
            disposeLoadDataStatus(mSettleSwipeRefreshLayout, mSettleAdapter, isRefresh, false,null);

        }
    }

    /**
     * 处理加载数据后，适配器的状态
     *
     * @param isRefresh      是否是下拉刷新
     * @param isRequestSuccess 请求是否成功
     */
    private void disposeLoadDataStatus(SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter, boolean isRefresh, boolean isRequestSuccess, List data) {
        // The empty-state layout is attached once, the first time the adapter is found with no
        // rows.
        if (adapter.getData().size() == 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(R.layout.layout_data_empty);
        }
        if (isRefresh) {
            // A refresh result is applied 500 ms later on a Handler for the current thread.
            // Success and failure both hand data to setData, with null on failure, then re-enable
            // load-more and stop the spinner.
            new Handler().postDelayed(() -> {
                setData(true, data, adapter);
                if (isRequestSuccess) {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
        } else {
            // A successful next page is appended at once. A failed one only marks the footer as
            // failed after 500 ms, so the page counter is left unchanged and the same page can be
            // retried.
            if (isRequestSuccess) {
                    setData(false, data, adapter);
            } else {
                new Handler().postDelayed(() -> adapter.loadMoreFail(), 500);
            }
        }
    }

    private void setData(boolean isRefresh, List data, BaseQuickAdapter adapter) {
        // For example, a refresh sets the page to 1, and a full page of 10 rows raises it to 2 and
        // calls loadMoreComplete. If the next load returns 4 rows, they are appended, the page
        // becomes 3, and loadMoreEnd(false) stops further loading.
        PAGE_NUMBER++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces all rows, even with an empty or null list. A load-more adds only
            // non-empty pages.
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

    }


}
