package com.jalberen.jdb.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalberen.jdb.R;

import java.util.ArrayList;

/**
 * Bottom popup with one ScrollerNumberPicker. The cancel and finish buttons go to the caller's
 * click listener and carry the select type (Integer) in their tag.
 */
public class SingleSelectWindow extends PopupWindow {

    private final ScrollerNumberPicker mPicker;
    private final ScrollerNumberPicker.OnSelectListener mSelectListener;

    public SingleSelectWindow(Activity context, View.OnClickListener itemsOnClick,
                              ScrollerNumberPicker.OnSelectListener selectListener, int type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_select_window, null);
        mPicker = view.findViewById(R.id.picker_single);
        mSelectListener = selectListener;
        mPicker.setOnSelectListener(selectListener);
        View btnCancel = view.findViewById(R.id.btn_single_cancel);
        View btnFinish = view.findViewById(R.id.btn_single_finish);
        btnCancel.setTag(type);
        btnFinish.setTag(type);
        btnCancel.setOnClickListener(itemsOnClick);
        btnFinish.setOnClickListener(itemsOnClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the list with the first row selected, and reports that row so the caller's index
     * matches what the wheel shows even if the user never scrolls.
     */
    public void setDataSource(ArrayList<String> list) {
        mPicker.setData(list);
        mPicker.setDefault(0);
        if (mSelectListener != null && mPicker.getSelected() != -1)
            mSelectListener.endSelect(0, mPicker.getSelectedText());
    }
}
