/*
 * Binds each menu item to a fixed row layout that shows its title and an icon.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ItemModel;

import java.util.List;

public class MineListAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {

    public MineListAdapter(@Nullable List<ItemModel> data) {
        super(R.layout.layout_mine_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        helper.setText(R.id.tv_mine_list_name, item.getmTitle());
        // getmImage supplies a drawable resource id, because BaseViewHolder.setImageResource takes
        // an int id, not a bitmap.
        helper.setImageResource(R.id.iv_mine_list_icon, item.getmImage());
    }

}
