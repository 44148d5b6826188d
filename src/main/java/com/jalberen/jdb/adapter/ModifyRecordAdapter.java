/*
 * Shows each phone-number change record as a row with the old number, the new number and the
 * update time, each after a fixed label.
 */
package com.jalberen.jdb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.Utils;

import java.util.ArrayList;

public class ModifyRecordAdapter extends BaseQuickAdapter<ResponseModel.ModifyRecord.PhoneRecord,BaseViewHolder> {

    public ModifyRecordAdapter(ArrayList<ResponseModel.ModifyRecord.PhoneRecord> data) {
        super(R.layout.listitem_modify_record,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.ModifyRecord.PhoneRecord item) {
        // Both numbers go through Utils.phoneNumber before display; the update time is shown
        // exactly as received.
        helper.setText(R.id.tv_modify_record_old,"变更前：" + Utils.phoneNumber(item.getMobile()))
                .setText(R.id.tv_modify_record_new, "变更后：" + Utils.phoneNumber(item.getChangeMobile()))
                .setText(R.id.tv_modify_record_time, "时间：" + item.getUpdateTime());
    }
}
