/*
 * Shows a YearMonthPicker in a full-width popup. Year and month lists go straight to the picker,
 * and wheel changes go to the caller's listener. When a button is clicked, the caller reads the
 * final choice from the public pickerYear field.
 */
package com.jalberen.jdb.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.widget.YearMonthPicker;

import java.util.List;

/**
 * Bottom popup holding a YearMonthPicker. btn_cancel and btn_finish go to the caller's click
 * listener, which reads the choice from pickerYear.
 */
public class SelectMonthsWindow extends PopupWindow {

    /**
     * Public so the caller's click listener can read the chosen year and month from it.
     */
    public YearMonthPicker pickerYear;

    public SelectMonthsWindow(Context context, View.OnClickListener itemsOnClick,
                              YearMonthPicker.OnSelectingListener selectingListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_months_window, null);
        pickerYear = view.findViewById(R.id.picker_year_month);
        pickerYear.setOnSelectingListener(selectingListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_finish).setOnClickListener(itemsOnClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so touching outside or
        // pressing back dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDataSource(List<ItemModel> years, List<ItemModel> months) {
        pickerYear.setDataSource(years, months);
    }
}
