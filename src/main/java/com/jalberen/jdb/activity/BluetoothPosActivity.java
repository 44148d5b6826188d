/*
 * Lets the user pick a POS SN and payment options before the Bluetooth search. initData requests
 * the equipment list. Its callback saves the list as JSON for BluetoothListActivity, preselects
 * the last used SN when it is still listed, and otherwise preselects the first SN. The next button
 * stores t0Flag and asks the controller to save a route type built from the smart-service switch.
 * Only onSaveRoutType remembers the SN and opens BluetoothListActivity with it as SELECT_POS_SN.
 */
package com.jalberen.jdb.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPosActivity extends BaseActivity {
    private static final String TAG = BluetoothPosActivity.class.getSimpleName();

    @BindView(R.id.tv_pos_sn)
    TextView tvPosSn;
    @BindView(R.id.pay_order)
    TextView payOrder;
    @BindView(R.id.pay_consumption)
    TextView payConsumption;
    @BindView(R.id.sw_smart_service)
    Switch swSmartService;


    private DeviceController deviceController;

    /**
     * Filled by onGetEquipmentList; the picker reads it, and an empty list means the picker never
     * opens.
     */
    private List<ResponseModel.EquipmentList.Equipment> listPos;
    // 默认 "1"；选中 pay_order 时为 "0"
    private String toFlag = "1";
    // 默认不选中智能业务服务
    private String isMposSelect = "02";

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_bluetooth_pos;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The response arrives in deviceCallback.onGetEquipmentList, or in onError on failure.
        deviceController = new DeviceControllerImpl(this, deviceCallback);
        deviceController.getEquipmentList();
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.home_bluetooth_pos);
        listPos = new ArrayList<>();

        // The switch state is kept as a code: checked is "01", unchecked is "02".
        swSmartService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isMposSelect = "01";
                } else {
                    isMposSelect = "02";
                }
            }
        });

    }

    @OnClick({R.id.btn_bluetooth_pos_next,  R.id.pay_consumption, R.id.pay_order, R.id.rl_select_pos_sn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bluetooth_pos_next:
                // The route type inverts the switch code, e.g. switch on gives isMposSelect "01"
                // and routeType "00"; switch off gives "01".
                String routeType;
                // 选中智能业务服务则："00",否则"01"
                if ("01".equals(isMposSelect)) {
                    routeType = "00";
                } else {
                    routeType = "01";
                }
                // Committed before the request, so t0Flag is stored even if saving the route type
                // fails.
                SPManager.commitString("t0Flag", toFlag);
                // Navigation waits for onSaveRoutType.
                deviceController.saveRoutType(routeType);
                break;
            case R.id.pay_consumption:
                selectType(1);
                break;
            case R.id.pay_order:
                selectType(2);
                break;
            case R.id.rl_select_pos_sn:
                showPickerView();
                break;
            default:
        }
    }

    private void showPickerView() {
        if (listPos.size() == 0) {
            return;
        }
        // The chosen index options1 maps straight into listPos to fill the SN field; the wheel
        // starts at the first entry.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext,
                (OnOptionsSelectListener) (options1, option2, options3, v) -> tvPosSn.setText(listPos.get(options1).getSn())).
                setSubmitColor(Color.WHITE).
                setCancelColor(Color.WHITE).
                setTitleBgColor(0xFFFF4747).
                setSelectOptions(0).
                setTitleSize(20).
                setLineSpacingMultiplier(2f).
                setOutSideCancelable(true).
                build();
        // Kept one entry per listPos element, without deduplication, so the picker index stays
        // aligned with listPos.
        List<String> listSnBox = new ArrayList<>();
        for (int i = 0; i < listPos.size(); i++) {
            listSnBox.add(listPos.get(i).getSn());
        }
        pvOptions.setPicker(listSnBox);
        pvOptions.show();//弹出选择器
    }

    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {

        @Override
        public void onGetEquipmentList(ResponseModel.EquipmentList result) {
            ArrayList<ResponseModel.EquipmentList.Equipment> dataList = result.getData();
            // An empty response only logs, leaving the SN field as it was.
            if (dataList.size() != 0) {
                listPos.addAll(dataList);
                if (listPos.size() == 0) {
                    listPos = dataList;
                }
                // Read back in BluetoothListActivity.onReadPosInfo to tag the connected terminal.
                SPManager.commitString("device_bluetooth_pos_list", new Gson().toJson(listPos));
                // Deduplicated SNs, used only to test whether the last used SN is still offered.
                List<String> listSnBox = new ArrayList<>();
                for (int i = 0; i < listPos.size(); i++) {
                    if (!listSnBox.contains(listPos.get(i).getSn())) {
                        listSnBox.add(listPos.get(i).getSn());
                    }
                }
                String lastPosSn = SPManager.getString("LAST_POS_SN");
                // Restores the last used SN if it is still in the list, e.g. a saved SN that is no
                // longer listed falls back to listPos's first SN.
                if (!TextUtils.isEmpty(lastPosSn) && listSnBox.contains(lastPosSn)) {
                    tvPosSn.setText(lastPosSn);
                } else {
                    tvPosSn.setText(listPos.get(0).getSn());
                }
                LogUtils.d(TAG, "列表数据" + listPos.size());
            } else {
                LogUtils.d(TAG, "列表为空" + listPos.size());
            }
        }

        @Override
        public void onSaveRoutType() {
            // Whatever the field shows becomes next time's default and the SN that
            // BluetoothListActivity must match.
            SPManager.commitString("LAST_POS_SN", tvPosSn.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putString("SELECT_POS_SN", tvPosSn.getText().toString());
            NavigationUtils.getInstance().jumpTo(BluetoothListActivity.class, bundle, false);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext, msg + "");
            LogUtils.d(TAG, msg);
        }
    };

    /**
     * Radio-like pair: 1 checks consumption and sets toFlag "1"; any other value checks order and
     * sets "0". Bounds are set because setCompoundDrawables needs them.
     */
    private void selectType(int custBusType) {
        Drawable drawableUnchecked = getResources().getDrawable(R.mipmap.ic_check_no);
        drawableUnchecked.setBounds(0, 0, drawableUnchecked.getMinimumWidth(), drawableUnchecked.getMinimumHeight());//设置图片的大小
        Drawable drawableChecked = getResources().getDrawable(R.mipmap.ic_check_yes);
        drawableChecked.setBounds(0, 0, drawableChecked.getMinimumWidth(), drawableChecked.getMinimumHeight());//设置图片的大小

        if (custBusType == 1) {
            payOrder.setCompoundDrawables(drawableUnchecked, null, null, null);
            payConsumption.setCompoundDrawables(drawableChecked, null, null, null);
            toFlag = "1";
        } else {
            payOrder.setCompoundDrawables(drawableChecked, null, null, null);
            payConsumption.setCompoundDrawables(drawableUnchecked, null, null, null);
            toFlag = "0";
        }
    }
}
