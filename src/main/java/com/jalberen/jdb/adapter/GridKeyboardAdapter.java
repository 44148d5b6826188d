/*
 * Lays out keypad items as cells sized from an overall width and height set through
 * setLayoutWidthHeight, with each item's code as the cell title.
 */
package com.jalberen.jdb.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ItemModel;

import java.util.List;

public class GridKeyboardAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {

    private Context mContext;
    private int gridWidth;
    private int gridHeight;
    private List<ItemModel> mDataList;

    public GridKeyboardAdapter(Context context, @Nullable List<ItemModel> data) {
        super(R.layout.layout_keyboard_item, data);
        mContext = context;
        mDataList = mDataList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        LinearLayout ll = helper.getView(R.id.grid_view);
        // Each cell takes a third of the width and a quarter of the height, a 3-by-4 grid: 900x800
        // gives 300x200 cells. Before setLayoutWidthHeight is called both values are 0, so cells
        // get zero size.
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(gridWidth/3,gridHeight/4);
        ll.setLayoutParams(params);
        helper.setText(R.id.griditem_title,item.getmCode());
    }

    public void setLayoutWidthHeight(int width, int height) {
        gridWidth = width;
        gridHeight = height;
    }
}
