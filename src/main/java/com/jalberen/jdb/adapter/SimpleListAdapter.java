/*
 * A single-line picker list whose row text depends on the action code: 1 shows bank names and 2
 * shows branch names.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.entity.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends BaseQuickAdapter<SimpleItem,BaseViewHolder> {

    private int mActionType;
    private ArrayList<? extends SimpleItem> mData;

    public SimpleListAdapter(@Nullable ArrayList<? extends SimpleItem> data,int action) {
        // The unchecked cast lets a list of any SimpleItem subtype act as the base adapter's data;
        // the same reference is also kept in mData.
        super(R.layout.listitem_single, (List<SimpleItem>)data);
        mActionType = action;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleItem item) {
        // Items must be of the subtype that matches the action code, or the cast throws
        // ClassCastException; any other code leaves the row text unchanged.
        switch (mActionType){
            case 1: // 选择银行
                helper.setText(R.id.tv_single_content,((ResponseModel.BankCardList.BankCard)item).getBNKNM());
                break;
            case 2: // 选择支行
                helper.setText(R.id.tv_single_content,((ResponseModel.BankBranchList.BankBranch)item).getBANK_NAME());
                break;
            default:
                break;
        }
    }

    /**
     * Reads by position from the list passed to the constructor, so changes made to that list show
     * up here.
     */
    @Override
    public SimpleItem getItem(int position) {
        return mData.get(position);
    }
}
