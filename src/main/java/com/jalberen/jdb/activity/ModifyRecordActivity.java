/*
 * Shows a vertical list of change records. initViews sets up an empty adapter with an empty-state
 * layout, and initData creates the controller with the callback below and asks it for the records.
 * The callback appends a non-empty result to the adapter, shows a toast when the list is null or
 * empty, and shows the controller's message on error. The callback is a field initializer, so it
 * already exists when initData passes it on.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.ModifyRecordAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IModifyPwdController;
import com.jalberen.jdb.controller.impl.ModifyPwdControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @Description: 变更记录
 */
public class ModifyRecordActivity extends BaseActivity {

    /**
     * Created in initViews and used by the callback's addData, so a reply must not arrive before
     * initViews has run.
     */
    private ModifyRecordAdapter mAdapter = null; //适配器
    @BindView(R.id.rv_modify_record)
    RecyclerView rvModifyRecord;

    private IModifyPwdController mController;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_modify_record);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvModifyRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ModifyRecordAdapter(new ArrayList<>());
        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // the adapter is bound first.
        mAdapter.bindToRecyclerView(rvModifyRecord);
        mAdapter.setEmptyView(R.layout.layout_data_empty);
        rvModifyRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The controller reports back through modifyCallback, whose onGetModifyRecord or onError
        // updates this screen.
        mController = new ModifyPwdControllerImpl(this, modifyCallback);
        mController.getModifyRecord();
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_modify_record;
    }

    private IModifyPwdController.ModifyPwdCallback modifyCallback = new IModifyPwdController.ModifyPwdCallback() {
        @Override
        public void onGetModifyRecord(ResponseModel.ModifyRecord data) {
            ArrayList<ResponseModel.ModifyRecord.PhoneRecord> recordList = data.getData();
            // An empty or null list leaves the adapter unchanged and only shows a toast; addData
            // appends after any rows already shown.
            if (recordList != null && recordList.size() > 0){
                mAdapter.addData(data.getData());
            }else {
                ToastUtils.showCustomToast(ModifyRecordActivity.this, "没有变更记录");
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(ModifyRecordActivity.this, msg);
        }
    };
}
