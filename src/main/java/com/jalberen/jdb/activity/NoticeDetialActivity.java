/*
 * Shows one notice that arrives in the bundle under "Intent_bundle_name". initParms reads the
 * parcelable, and initViews fills the title, the content and the formatted date from it. Clicks on
 * the left title view go to the base class's click handling.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.NoticeListAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.ResponseModel;

public class NoticeDetialActivity extends BaseActivity {

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ResponseModel.Notice noticeModel;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_notice_detial;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // NoticeListActivity puts the notice under this key. initViews reads it without a null
        // check, so both parms and the notice must be present.
        noticeModel = parms.getParcelable("Intent_bundle_name");
    }

    @Override
    protected void initViews() {
        tvTitleCenter.setText(getString(R.string.title_notice));
        tvTitle.setText(noticeModel.getTitle());
        tvContent.setText(noticeModel.getContent());
        // Lets long content scroll inside the text view instead of being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The date and time strings are combined by the list adapter's static helper, so the list
        // and the detail screen show the same format.
        tvTime.setText(NoticeListAdapter.disposeDateString(noticeModel.getCreateDate(), noticeModel.getCreateTime()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Passes the click straight to BaseActivity.onClick; the annotation's id list is what the
     * binding class wires to this method.
     */
    @Override
    @OnClick({R.id.tv_title_left})
    public void onClick(View view) {
        super.onClick(view);
    }
}
