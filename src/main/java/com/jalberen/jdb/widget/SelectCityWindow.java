/*
 * Puts a CityPicker, added in code to the fl_city_picker container, in a full-width popup. The
 * data calls pass province and city lists straight through to the picker. The caller decides what
 * the buttons do and receives wheel changes through its own listeners.
 */
package com.jalberen.jdb.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;

import java.util.List;

/**
 * Bottom popup holding a CityPicker (province + city wheels). btn_cancel and btn_city_finish go to
 * the caller's click listener; wheel changes go to its CityPicker.OnSelectingListener.
 */
public class SelectCityWindow extends PopupWindow {

    private final CityPicker mCityPicker;

    public SelectCityWindow(Activity context, View.OnClickListener itemsOnClick,
                            CityPicker.OnSelectingListener selectingListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_city_window, null);
        // Built in code: CityPicker inflates its wheels once, in setDataSource (through onFinishInflate).
        mCityPicker = new CityPicker(context);
        ((ViewGroup) view.findViewById(R.id.fl_city_picker)).addView(mCityPicker);
        mCityPicker.setOnSelectingListener(selectingListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_city_finish).setOnClickListener(itemsOnClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key dismisses the popup; the transparent drawable keeps the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDataSource(List<ResponseModel.ProvinceList.Province> provinceList, List<ResponseModel.CityList.City> cityList) {
        mCityPicker.setDataSource(provinceList, cityList);
    }

    public void refreshCitySource(List<ResponseModel.CityList.City> cityList) {
        // Passes only a new city list to the picker; the province data set through setDataSource
        // is not passed again.
        mCityPicker.refreshCitySource(cityList);
    }
}
