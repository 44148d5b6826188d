/*
 * A two-column province and city picker built from two ScrollerNumberPicker wheels inflated from a
 * layout. setDataSource supplies both model lists, builds the display names and binds the wheels.
 * When the province wheel settles on a new index, the chosen province is posted through a Handler
 * to the OnSelectingListener, which is expected to load that province's cities and pass them to
 * refreshCitySource. City wheel changes are reported the same way. The getters map wheel positions
 * back into the model lists, so each name list must keep the length and order of its model list.
 */
package com.jalberen.jdb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 省市选择器
 */
public class CityPicker extends LinearLayout {

    /**
     * Message codes for the handler below, one for each kind of selection change.
     */
    private static final int REFRESH_PROVINCE_VIEW = 1;   //刷新省份列表显示
    private static final int REFRESH_CITY_VIEW = 2;       //刷新市的列表显示
    private final Context mContext;
    private OnSelectingListener onSelectingListener;
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    /**
     * Both indexes start at -1 so the first settled index, even 0, counts as a change and is
     * reported.
     */
    private int tempProvinceIndex = -1;
    private int temCityIndex = -1;
    private String province_name;
    private String city_name;
    private String province_code;
    private String city_code;
    /**
     * Wheel indexes are looked up in these model lists, and mProvinceNameList and mCityNameList
     * hold their names in the same order.
     */
    private List<ResponseModel.ProvinceList.Province> mProvinceList = new ArrayList<>();
    private List<ResponseModel.CityList.City> mCityList = new ArrayList<>();

    private ArrayList<String> mProvinceNameList = new ArrayList<>();
    private ArrayList<String> mCityNameList = new ArrayList<>();

    public CityPicker(Context context) {
        super(context);
        this.mContext = context;
        disposeDataSource();
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        disposeDataSource();
    }

    /**
     * 处理数据，构建省、市两级显示的内容
     */
    private void disposeDataSource() {
        // Rebuilds the name lists only when both model lists are non-empty. Otherwise the previous
        // names stay, which is why the constructors' calls with empty lists do nothing. If a
        // listener is already set, it is told about the first province, matching the wheel's
        // default position of 0.
        if (mProvinceList != null && mProvinceList.size() > 0 &&
                mCityList != null && mCityList.size() > 0) {
            mProvinceNameList.clear();
            for (ResponseModel.ProvinceList.Province province : mProvinceList) {
                mProvinceNameList.add(province.getPROVINCE_NAME());
            }
            mCityNameList.clear();
            for (ResponseModel.CityList.City city : mCityList) {
                mCityNameList.add(city.getCITY_NAME());
            }
            if (onSelectingListener != null)
                onSelectingListener.selectedProvince(true, mProvinceList.get(0));
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This method is also called from setDataSource, so inflation is guarded by provincePicker
        // being null to avoid adding the layout twice. The lookups, data, defaults and listeners
        // below run on every call, rebinding the wheels to the current name lists.
        if (provincePicker == null) LayoutInflater.from(getContext()).inflate(R.layout.layout_city_picker, this);

        provincePicker = findViewById(R.id.province);
        cityPicker = findViewById(R.id.city);

        provincePicker.setData(mProvinceNameList);
        provincePicker.setDefault(0);

        cityPicker.setData(mCityNameList);
        cityPicker.setDefault(0);

        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                LogUtils.d("id-->" + id + "text----->" + text);
                if (TextUtils.isEmpty(text) || text.equals(""))
                    return;
                // A repeated settle on the same index is ignored, so the listener is called only
                // when the province changes.
                if (tempProvinceIndex != id) {
                    System.out.println("endselect");
                    String selectProvince = provincePicker.getSelectedText();
                    if (TextUtils.isEmpty(selectProvince))
                        return;
                    province_name = selectProvince;

                    int listSize = provincePicker.getListSize();
                    // Pulls the wheel back into range when the reported index exceeds the list
                    // size. For example, id 35 with 34 items resets the wheel to 33.
                    if (id > listSize) {
                        provincePicker.setDefault(listSize - 1);
                    }
                    tempProvinceIndex = id;

                    // 通知省份选择变化
                    Message msg = new Message();
                    msg.what = REFRESH_PROVINCE_VIEW;
                    msg.obj = mProvinceList.get(id);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text) || text.equals(""))
                    return;
                if (temCityIndex != id) {

                    String selectCity = cityPicker.getSelectedText();
                    if (TextUtils.isEmpty(selectCity))
                        return;
                    // The name is read by index from the wheel, while the city object sent below
                    // comes from mCityList at that same index.
                    city_name = cityPicker.getItemText(id);

                    int listSize = cityPicker.getListSize();
                    if (id > listSize) {
                        cityPicker.setDefault(listSize - 1);
                    }
                    temCityIndex = id;

                    // 通知城市选择变化
                    Message msg = new Message();
                    msg.what = REFRESH_CITY_VIEW;
                    msg.obj = mCityList.get(id);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * 获取选中省份编号
     */
    public String getProvince_code_string() {
        // getSelected returns -1 when nothing is selected, which is reported here as an empty
        // code. Otherwise the index maps into mProvinceList.
        int selectIndex = provincePicker.getSelected();
        if (-1 == selectIndex) {
            return "";
        }
        province_code = mProvinceList.get(selectIndex).getPROVINCE_CODE();
        return province_code;
    }

    /**
     * 获取选中省份名称
     */
    public String getProvince_name_string() {
        province_name = provincePicker.getSelectedText();
        return province_name;
    }


    /**
     * 获取选中城市编号
     */
    public String getCity_code_string() {
        // Follows the same -1 rule as the province code, using mCityList.
        int selectIndex = cityPicker.getSelected();
        if (-1 == selectIndex) {
            return "";
        }
        city_code = mCityList.get(selectIndex).getCITY_CODE();
        return city_code;
    }

    /**
     * 获取选中城市名称
     */
    public String getCity_name_string() {
        city_name = cityPicker.getSelectedText();
        return city_name;
    }

    /**
     * 设置数据源
     */
    public void setDataSource(List<ResponseModel.ProvinceList.Province> provinceList, List<ResponseModel.CityList.City> cityList) {
        // Both lists are kept by reference, not copied. onFinishInflate runs after
        // disposeDataSource, so the wheels pick up the names just built.
        this.mProvinceList = provinceList;
        this.mCityList = cityList;
        disposeDataSource();
        onFinishInflate();
    }

    /**
     * Requires a listener and a non-empty list, because the first city is reported directly.
     * temCityIndex is set to 0, so a later settle on index 0 is not reported a second time.
     */
    public void refreshCitySource(List<ResponseModel.CityList.City> cityList) {
        this.mCityList = cityList;

        mCityNameList.clear();
        for (ResponseModel.CityList.City city : mCityList) {
            mCityNameList.add(city.getCITY_NAME());
        }
        cityPicker.setData(mCityNameList);
        cityPicker.setDefault(0);
        temCityIndex = 0;
        onSelectingListener.selectedCity(true, this.mCityList.get(0));
    }

    public interface OnSelectingListener {

        void selectedProvince(boolean selected, ResponseModel.ProvinceList.Province province);

        void selectedCity(boolean selected, ResponseModel.CityList.City city);

    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REFRESH_PROVINCE_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selectedProvince(true, (ResponseModel.ProvinceList.Province) msg.obj);
                    break;
                case REFRESH_CITY_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selectedCity(true, (ResponseModel.CityList.City) msg.obj);
                    break;
            }
        }
    };

}
