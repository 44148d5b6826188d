/*
 * Shows a one-choice list of banks or bank branches and returns the tapped item to the caller
 * through setResult. initViews calls loadList, which asks CommonListController for banks filtered
 * by the search text, or for the branches of the given province, city and bank code. The
 * controller answers through listCallback. Every answer, success or error, goes to showList, which
 * builds a new adapter and switches between the list and the empty text.
 */
package com.jalberen.jdb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.SimpleListAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.ICommonListController;
import com.jalberen.jdb.controller.impl.CommonListController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.entity.SimpleItem;
import com.jalberen.jdb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 单选列表：type 1 选择银行（可按名称搜索），type 2 选择开户支行；选中项以 "item" 返回
 */
public class SimpleListActivity extends BaseActivity {

    /**
     * initParms defaults to 1 when no type extra is given. loadList treats every value except 2 as
     * the bank list, but the search bar is shown only for exactly 1.
     */
    private static final int TYPE_BANK = 1;
    private static final int TYPE_BRANCH = 2;

    private View llSearch;
    private EditText etSearch;
    private RecyclerView rvList;
    private TextView tvEmpty;

    private int mType;
    private String mTitle;
    private String mBankCode;
    private String mProvinceCode;
    private String mCityCode;
    private ICommonListController mListController;

    /**
     * Handed to the controller in initData. A null response reaches showList as null, which shows
     * the empty text.
     */
    private ICommonListController.CommonListCallback listCallback = new ICommonListController.CommonListCallback() {
        @Override
        public void onGetBankcardList(ResponseModel.BankCardList bankCardList) {
            showList(bankCardList == null ? null : bankCardList.getData());
        }

        @Override
        public void onGetBankBranch(ResponseModel.BankBranchList bankBranchList) {
            showList(bankBranchList == null ? null : bankBranchList.getData());
        }

        @Override
        public void onError(String msg) {
            // Clearing the list on error keeps an earlier result from staying on screen after a
            // failed load.
            showList(null);
            ToastUtils.showCustomToast(mContext, msg);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        if (parms != null) {
            mType = parms.getInt("type", TYPE_BANK);
            mTitle = parms.getString("title");
            mBankCode = parms.getString("bank_code");
            mProvinceCode = parms.getString("province_code");
            mCityCode = parms.getString("city_code");
        }
    }

    @Override
    protected void initData() {
        // loadList calls into this controller, so it must exist before the first load in
        // initViews.
        mListController = new CommonListController(this, listCallback);
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(mTitle);
        llSearch = findViewById(R.id.ll_simple_search);
        etSearch = (EditText) findViewById(R.id.et_simple_search);
        rvList = (RecyclerView) findViewById(R.id.rv_simple_list);
        tvEmpty = (TextView) findViewById(R.id.tv_simple_empty);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Only the bank list can be searched; branches are already narrowed by bank and city.
        llSearch.setVisibility(mType == TYPE_BANK ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(View.GONE);
        loadList();
    }

    @Override
    protected void initListener() {
        // The search button and the keyboard's search action both reload with the current text; an
        // empty box sends an empty keyword.
        findViewById(R.id.tv_simple_search).setOnClickListener(v -> loadList());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadList();
                // Returning true consumes the action, so the keyboard does not also run its
                // default handling.
                return true;
            }
            return false;
        });
    }

    private void loadList() {
        if (mType == TYPE_BRANCH) {
            mListController.getBankBranch(mProvinceCode, mCityCode, mBankCode);
        } else {
            // Trimming means a query made only of spaces is sent the same as an empty one.
            mListController.getBankcardList(etSearch.getText().toString().trim());
        }
    }

    private void showList(ArrayList<? extends SimpleItem> list) {
        if (list == null) {
            // A null list is replaced by an empty one, so the visibility checks and the adapter
            // both get a non-null list.
            list = new ArrayList<SimpleItem>();
        }
        rvList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is made on each load instead of updating the old one, so the click
        // listener always reads from the list now shown.
        final SimpleListAdapter adapter = new SimpleListAdapter(list, mType);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("item", adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            // finish right after setResult ends the screen on the first tap, so a later tap cannot
            // set another result.
            finish();
        });
        rvList.setAdapter(adapter);
    }
}
