/*
 * Lists settlement records with the amount, time and status of each.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.vondear.rxtool.RxDataTool;

import java.util.List;

public class SettleListAdapter extends BaseQuickAdapter<ResponseModel.SettleRecord.DataBean, BaseViewHolder> {
    public SettleListAdapter(@Nullable List<ResponseModel.SettleRecord.DataBean> data) {
        super(R.layout.layout_settle_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.SettleRecord.DataBean item) {

        // Concatenating AMOUNT with "" gives its string form whatever its type, and
        // format2Decimals shows it with two decimals; the time and status are shown as received.
        helper.setText(R.id.tv_settle_amount,RxDataTool.format2Decimals(item.getAMOUNT()+""))
                .setText(R.id.tv_settle_time,item.getDATETIME())
                .setText(R.id.tv_settle_result,item.getSTATUS());
    }
}
