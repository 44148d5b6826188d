/*
 * Lets the user pick a year and a month on two scrolling wheels filled from ItemModel lists, and
 * reports each pick through OnSelectingListener. setDataSource stores the lists and preselects the
 * entries whose codes equal the current year and month. It then copies the titles into the wheels'
 * string lists and rebinds the wheels through onFinishInflate. Wheel picks are posted to the
 * Handler, so listener calls arrive after endSelect returns. The getters map the wheels' positions
 * back into the ItemModel lists, which must stay index-aligned with the title lists; set the
 * listener before setDataSource to get its initial year callback.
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
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.utils.DateUtils;
import com.jalberen.jdb.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class YearMonthPicker extends LinearLayout {

    private ScrollerNumberPicker yearPicker, monthPicker;
    private OnSelectingListener onSelectingListener;
    /**
     * Last handled index for each wheel, -1 until setDataSource finds the current year or month.
     * endSelect only notifies when the new index differs, so landing again on the recorded entry
     * sends nothing.
     */
    private int tempYearIndex = -1,temMonthIndex = -1;

    private final Context mContext;

    private List<ItemModel> mYearList = new ArrayList<>();
    private List<ItemModel> mMonthList = new ArrayList<>();

    private ArrayList<String> mYearNameList = new ArrayList<>();
    private ArrayList<String> mMonthNameList = new ArrayList<>();

    private String year_name, month_name, year_code, month_code;
    private final static int REFRESH_YEAR_VIEW = 0X001;
    private final static int REFRESH_MONTH_VIEW = 0X002;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the view.
     * It unpacks the ItemModel carried in msg.obj and always forwards it with selected set to
     * true.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_YEAR_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selectedYear(true, (ItemModel) msg.obj);
                    break;
                case REFRESH_MONTH_VIEW:
                    if (onSelectingListener != null) {
                        onSelectingListener.selectedMonth(true, (ItemModel) msg.obj);
                    }
                    break;
            }
        }
    };



    public YearMonthPicker(Context context) {
        super(context);
        mContext = context;
        disposeDataSource();
    }

    public YearMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        disposeDataSource();
    }

    /**
     * Rebuilds the title lists from the ItemModel lists in the same order, so a wheel index also
     * indexes the model list. Does nothing while either list is empty, as in the constructors;
     * otherwise it reports the first year straight to the listener, bypassing the Handler.
     */
    private void disposeDataSource(){
        if (mYearList != null && mYearList.size() > 0 && mMonthList != null && mMonthList.size() > 0) {
            mYearNameList.clear();
            for (ItemModel itemModel : mYearList) {
                mYearNameList.add(itemModel.getmTitle());
            }
            mMonthNameList.clear();
            for (ItemModel itemModel : mMonthList) {
                mMonthNameList.add(itemModel.getmTitle());
            }
            if (onSelectingListener != null)
                onSelectingListener.selectedYear(true, mYearList.get(0));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates only while yearPicker is null, so the later call from setDataSource reuses the
        // existing wheels and just reloads their data, default positions and listeners.
        if (yearPicker == null) LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, this);
        yearPicker = findViewById(R.id.wheelView_year);
        monthPicker = findViewById(R.id.wheelView_month);
        yearPicker.setData(mYearNameList);
        yearPicker.setDefault(tempYearIndex);
        monthPicker.setData(mMonthNameList);
        monthPicker.setDefault(temMonthIndex);

        yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                LogUtils.d("id-->"+id+"text----->"+text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if ( tempYearIndex != id) {
                    System.out.println("endselect");
                    String selectYear = yearPicker.getSelectedText();
                    if (TextUtils.isEmpty(selectYear))
                        return;

                    year_name = selectYear;
                    int listSize = yearPicker.getListSize();
                    if (id > listSize) {
                        yearPicker.setDefault(listSize - 1);
                    }
                    // Recorded before posting, so a repeated endSelect for the same index is
                    // dropped even if the earlier message has not been handled yet.
                    tempYearIndex = id;
                    Message yearMessage = new Message();
                    yearMessage.what = REFRESH_YEAR_VIEW;
                    yearMessage.obj = mYearList.get(id);
                    handler.sendMessage(yearMessage);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                LogUtils.d("id-->"+id+"text----->"+text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (temMonthIndex != id) {
                    if (TextUtils.isEmpty(monthPicker.getSelectedText()))
                        return;

                    month_name = monthPicker.getItemText(id);
                    int listSize = monthPicker.getListSize();
                    if (id > listSize) {
                        monthPicker.setDefault(listSize - 1);
                    }
                    temMonthIndex = id;
                    Message monthMessage = new Message();
                    monthMessage.what = REFRESH_MONTH_VIEW;
                    monthMessage.obj = mMonthList.get(id);
                    handler.sendMessage(monthMessage);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener){
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * Maps the year wheel's index to its ItemModel code and left-pads values below 10, e.g. code
     * "7" gives "07" while "2024" stays the same. Returns "" when the wheel reports -1. A code
     * that is not an integer makes parseInt throw NumberFormatException.
     */
    public String getYearCodeString() {
        int selectIndex = yearPicker.getSelected();
        if (-1 == selectIndex) {
            return "";
        }
        year_code = mYearList.get(selectIndex).getmCode();
        if(Integer.parseInt(year_code)<10){
            year_code = "0"+year_code;
        }
        return year_code;
    }

    public String getYearNameString() {
        year_name = yearPicker.getSelectedText();
        return year_name;
    }

    /**
     * Same padding as the year, e.g. month code "3" becomes "03" and "11" stays.
     */
    public String  getMonthCodeString() {
        int selectIndex = monthPicker.getSelected();
        if (-1 == selectIndex) {
            return "";
        }

        month_code = mMonthList.get(selectIndex).getmCode();
        if(Integer.parseInt(month_code)<10){
            month_code = "0"+month_code;
        }
        return month_code;
    }

    public String  getMonthNameString() {
        month_name = monthPicker.getSelectedText();
        return month_name;
    }

    /**
     * Joins both codes with no separator, e.g. "2024" and "03" give "202403"; a wheel with no
     * selection adds "".
     */
    public String getSelectDateString() {
        return getYearCodeString() + getMonthCodeString();
    }

    /**
     * Keeps references to the given lists. The current year and month are turned into strings and
     * compared with getmCode, so only unpadded decimal codes match, e.g. month 3 matches "3" but
     * not "03". With no match the previous index, initially -1, stays.
     */
    public void setDataSource(List<ItemModel> yearList, List<ItemModel> monthList) {
        this.mYearList = yearList;
        this.mMonthList = monthList;
        String yearCode = "" + DateUtils.getCurrentYear();
        String monthCode = ""+ DateUtils.getCurrentMonth();
        for (int i = 0; i < mYearList.size(); i++) {
            if (mYearList.get(i).getmCode().equals(yearCode)) {
                tempYearIndex = i;
                break;
            }
        }
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i).getmCode().equals(monthCode)) {
                temMonthIndex = i;
                break;
            }
        }
        disposeDataSource();
        onFinishInflate();
    }

    public interface OnSelectingListener {
        void selectedYear(boolean selected, ItemModel item);

        void selectedMonth(boolean selected, ItemModel item);
    }
}
