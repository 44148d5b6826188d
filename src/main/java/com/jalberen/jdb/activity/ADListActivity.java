/*
 * Shows a vertical list of the sub-entries of one ad item passed in the launch bundle under
 * "AD_SUB_LIST", and opens an entry's link address when it is tapped. initParms fills adItemList,
 * initViews hands that same list to the adapter, and initListener reads tapped rows back from it
 * by position. initListener dereferences mAdapter, so it relies on initViews having run first. The
 * left title view closes the screen.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.ADListAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.widget.CustomLoadMoreView;

import java.util.ArrayList;

public class ADListActivity extends BaseActivity {

    /**
     * Shared with ADListAdapter as its data, so a click position from the adapter indexes straight
     * into this list.
     */
    private ArrayList<ResponseModel.ProjectAdList.AD> adItemList = new ArrayList<>();
    @BindView(R.id.tv_title_left)
    TextView mBack;
    @BindView(R.id.tv_title_center)
    TextView mTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.list_ad)
    RecyclerView mListView;
    private ResponseModel.ProjectAdList.AD adItem;


    private ADListAdapter mAdapter;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // A missing key yields null, which the next check handles; the bundle itself is
        // dereferenced.
        adItem = (ResponseModel.ProjectAdList.AD) parms.getSerializable("AD_SUB_LIST");
        if (adItem != null) {
            // With no item passed the list stays empty and the screen shows no rows.
            adItemList.addAll(adItem.getSublist());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        initListView();
    }


    private void initListView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mAdapter = new ADListAdapter(this, adItemList);
        mAdapter.bindToRecyclerView(mListView);
        mListView.setAdapter(mAdapter);

        // The adapter's load-more footer is drawn with CustomLoadMoreView.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // No header is added to the adapter, so the adapter position matches the index in
            // adItemList.
            ResponseModel.ProjectAdList.AD item = adItemList.get(position);
            // Null entries are ignored; otherwise the entry's link address goes to showAdDetails.
            if (item != null) {
                showAdDetails(item.getUrlLinkaddress());
            }
        });
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_adlist;
    }


    /**
     * The left title view ends this activity.
     */
    @OnClick(R.id.tv_title_left)
    public void onViewClicked() {
        finish();
    }
}
