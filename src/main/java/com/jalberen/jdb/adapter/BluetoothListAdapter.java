/*
 * Binds each POS entry to a row of the layout the caller passes in, showing only its name in
 * tv_pos_sn; no click handling is registered here.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.posplat.POS;

import java.util.List;

public class BluetoothListAdapter extends BaseQuickAdapter<POS, BaseViewHolder> {

    public BluetoothListAdapter(int layoutResId, @Nullable List<POS> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, POS item) {
        helper.setText(R.id.tv_pos_sn, item.getName());
    }
}
