/*
 * Shows a screen whose title text comes from the launching intent's "title" extra; tapping the
 * back image finishes the activity.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;

public class MoreActivity extends BaseActivity {

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_more;
    }

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView mTitle;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and the title then shows as empty
        // text.
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
    }


    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
    }
}
