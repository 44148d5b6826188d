/*
 * Shows the magnetic-stripe card authorization screen: a titled page with a back control, a
 * RecyclerView and an add button that opens AddMagneticCardActivity. The view fields and the
 * add-button click are wired by MagneticAuthActivity_ViewBinding. The overridden init hooks set up
 * the title, back control and list layout, and getRootViewLayout names the layout.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 磁条卡授权
 */

public class MagneticAuthActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_magnetic_auth)
    RecyclerView rvMagneticAuth;

    @Override
    @OnClick({R.id.fl_magnetic_auth_add})
    public void onClick(View v) {
        // Clicks are routed by view id. The add view opens AddMagneticCardActivity, and the
        // title's left view is handed on to BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.fl_magnetic_auth_add:
                NavigationUtils.getInstance().jumpTo(AddMagneticCardActivity.class, null, false);
                break;
            case R.id.tv_title_left:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        List<ItemModel> list = new ArrayList<>();
        list.add(new ItemModel());
        list.add(new ItemModel());
        list.add(new ItemModel());
        list.add(new ItemModel());
        list.add(new ItemModel());
        list.add(new ItemModel());
        list.add(new ItemModel());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // A fresh LinearLayoutManager lays items out vertically by default.
        rvMagneticAuth.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViews() {
        // Sets the centre title and shows the back control in the shared title bar.
        setTitleCenterText(R.string.title_magnetic_auth);
        setBackVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_magnetic_auth;
    }
}
