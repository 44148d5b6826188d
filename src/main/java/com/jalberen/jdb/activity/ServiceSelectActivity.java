/*
 * Lets the user pick a POS device serial and a trade type from a bottom pop-up picker, and toggle
 * between two service types with a switch. initData creates a DeviceControllerImpl and requests
 * the device list. Its reply in deviceCallback splits the comma-separated serials, restores the
 * saved default serial and shows it. A tap on either selector opens a SingleSelectWindow built
 * with SELECT_SN or SELECT_TRADE_TYPE. The picker reports the settled row to selectListener, and
 * the pop-up's finish button, whose tag is read as that constant, applies the choice in
 * onSingleSelect.
 */
package com.jalberen.jdb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.widget.ScrollerNumberPicker;
import com.jalberen.jdb.widget.SingleSelectWindow;

import java.util.ArrayList;
import java.util.Arrays;

public class ServiceSelectActivity extends BaseActivity {

    /**
     * Picker modes passed to SingleSelectWindow; the same values are read back from the pop-up
     * buttons' tags.
     */
    private static final int SELECT_SN = 1;
    private static final int SELECT_TRADE_TYPE = SELECT_SN + 1;

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_pay_select_device)
    TextView tvPaySelectDevice;
    @BindView(R.id.tv_pay_select_type)
    TextView tvPaySelectType;
    @BindView(R.id.tv_service_select_type)
    Switch tvServiceSelectType;
    @BindView(R.id.ok_button)
    Button okButton;


    private SingleSelectWindow mSelectWindow;

    private ArrayList<String> mDeviceSnList;
    private String mDeviceSn;

    private ArrayList<String> mTradeTypeList;

    private DeviceController deviceController;

    /**
     * Labels for the current trade type and service type; the switch moves the service label
     * between its two strings.
     */
    private String defalutTradeType = "消费";
    private String defalutServiceType = "普通服务";

    /**
     * Row last reported by the picker's endSelect; it starts at 0, so finishing without scrolling
     * picks the first entry.
     */
    private int mCurrentDeviceSnIndex = 0;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_service_select;
    }

    @Override
    protected void initViews() {
        // mTradeTypeList must already be filled when this runs, or the call throws.
        tvPaySelectType.setText(mTradeTypeList.get(0));
    }

    @Override
    protected void initData() {
        deviceController = new DeviceControllerImpl(this, deviceCallback);
        // The device list arrives later through deviceCallback.onGetPosList.
        deviceController.getPosList();

        mTradeTypeList = new ArrayList<>();
        mTradeTypeList.add("消费");
        mTradeTypeList.add("订单支付");

    }

    private ScrollerNumberPicker.OnSelectListener selectListener = new ScrollerNumberPicker.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            // The settled index is stored once and read by onSingleSelect in both picker modes.
            mCurrentDeviceSnIndex = id;
        }

        @Override
        public void selecting(int id, String text) {
        }
    };

    @Override
    protected void initListener() {

        tvServiceSelectType.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                defalutServiceType = "智慧服务";
            } else {
                defalutServiceType = "普通服务";
            }

            LogUtils.d("选中服务类型:" + defalutServiceType);


        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_pay_select_device, R.id.tv_pay_select_type, R.id.btn_single_finish, R.id.btn_single_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_pay_select_device:
                // The device picker opens only after the list reply has produced at least one
                // serial; otherwise a dialog reports that no device is bound.
                if (mDeviceSnList != null && mDeviceSnList.size() > 0) {
                    showSelectWindow(view, SELECT_SN, mDeviceSnList);
                } else {
                    showUnbindDialog("没有绑定机具");
                }
                break;
            case R.id.tv_pay_select_type:
                if (mTradeTypeList != null && mTradeTypeList.size() > 0) {
                    showSelectWindow(view, SELECT_TRADE_TYPE, mTradeTypeList);
                } else {
                    showUnbindDialog("没有绑定机具");
                }
                break;
            case R.id.btn_single_cancel:
                // The tag is unboxed to int, so a view without an Integer tag throws here.
                onSingleCancel((int) view.getTag());
                break;
            case R.id.btn_single_finish:
                onSingleSelect((int) view.getTag());
                break;

        }
    }

    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {


        @Override
        public void onGetPosList(ResponseModel.PosList posList) {
            // A null sns leaves both the list and the label unchanged.
            ResponseModel.Sns sns = posList.getSns();
            if (sns != null) {
                // Serials arrive as one comma-separated string: "A1,B2" gives [A1, B2], and an
                // empty string gives a single empty entry.
                String[] raws = sns.getPosList().split(",");
                mDeviceSnList = new ArrayList<>(Arrays.asList(raws));

                mDeviceSn = SPManager.getString("DEFAULT_DEVICE_SN");
                LogUtils.d("mDeviceSn = " + mDeviceSn);
                // With no saved serial, the first device is used. A saved serial that is no longer
                // in the list is removed from preferences, and the first device is shown instead.
                if (TextUtils.isEmpty(mDeviceSn)) {
                    mDeviceSn = mDeviceSnList.get(0);
                } else {
                    if (!mDeviceSnList.contains(mDeviceSn)) {
                        SPManager.removeKey("DEFAULT_DEVICE_SN");
                        mDeviceSn = mDeviceSnList.get(0);
                    }
                }
                tvPaySelectDevice.setText(mDeviceSn);
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext, msg);
        }
    };

    private void showSelectWindow(View view, final int direction, ArrayList<String> dataSource) {
        // Each tap builds a new window and replaces the previous reference, so the isShowing check
        // is made on the fresh instance.
        mSelectWindow = new SingleSelectWindow(this, this, selectListener, direction);
        mSelectWindow.setDataSource(dataSource);
        if (!mSelectWindow.isShowing()) {
            // The soft keyboard is hidden before the window is anchored to the bottom of
            // ll_page_root.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mSelectWindow.showAtLocation((View) findViewById(R.id.ll_page_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void onSingleCancel(int direction) {
        if (mSelectWindow != null) {
            mSelectWindow.dismiss();
        }

    }

    private void onSingleSelect(int direction) {
        if (mSelectWindow != null) {
            mSelectWindow.dismiss();
        }
        // Both modes index with mCurrentDeviceSnIndex; for example, endSelect with id 1 followed
        // by finish in trade-type mode picks "订单支付".
        switch (direction) {
            case SELECT_SN:
                // mDeviceSn changes only here and in the list reply, and it is never written back
                // to preferences in this class.
                mDeviceSn = mDeviceSnList.get(mCurrentDeviceSnIndex);
                tvPaySelectDevice.setText(mDeviceSn);
                break;
            case SELECT_TRADE_TYPE:
                defalutTradeType = mTradeTypeList.get(mCurrentDeviceSnIndex);
                tvPaySelectType.setText(defalutTradeType);
                break;
        }

    }

}
