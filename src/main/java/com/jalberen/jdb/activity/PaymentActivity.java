/*
 * Runs a money-collection screen: a 12-key grid keypad builds an amount that is shown as a
 * formatted money string, and a picker chooses which bound device will take the trade. Each key
 * press rebuilds a digit buffer from the edit text, so the text field is the only lasting store of
 * the amount. Confirming checks the amount range, writes a 12-digit cent amount and trade flags
 * into the application-wide store and the selected SN into preferences, then starts location. A
 * located or cached province, city and district goes to the merchant controller for region codes,
 * and that reply triggers the work-key request for the chosen device. The device list arrives
 * asynchronously from the request made in initData, so the picker and the confirm button only show
 * a no-device dialog until a non-empty list is present.
 */
package com.jalberen.jdb.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.GridKeyboardAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.IDeviceTypeController;
import com.jalberen.jdb.controller.IMapLocationController;
import com.jalberen.jdb.controller.IMerchantController;
import com.jalberen.jdb.controller.ISignatureController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.controller.impl.DeviceTypeController;
import com.jalberen.jdb.controller.impl.MapLocationControllerImpl;
import com.jalberen.jdb.controller.impl.MerchantController;
import com.jalberen.jdb.controller.impl.SignatureController;
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.entity.TradeType;
import com.jalberen.jdb.utils.BitmapUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.ScrollerNumberPicker;
import com.jalberen.jdb.widget.SingleSelectWindow;
import com.vondear.rxui.view.dialog.RxDialogEditSureCancel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

public class PaymentActivity extends BaseActivity {

    /**
     * Tag handed to SingleSelectWindow when it is opened for the device SN list.
     */
    private static final int SELECT_SN = 0x01;

    private IDeviceTypeController mDeviceController;
    private IMapLocationController mMapLocationController;
    private IMerchantController mMerchantController;
    private DeviceController deviceController;
    private ISignatureController mSignatureController;

    @BindView(R.id.pay_keyboard)
    RecyclerView mPayKeyboard;
    /**
     * Twelve key models built in initData; a key's grid position is its index here, which
     * keyBoardClick relies on.
     */
    private List<ItemModel> keys;
    private GridKeyboardAdapter adapter;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.input_sum_edtv)
    EditText inputSumEdtv;
    /**
     * Digits-only working copy of the amount; keyBoardClick rebuilds it from the edit text on
     * every press, so it never carries state between presses on its own.
     */
    private StringBuffer stringBuffer;
    private String inputData;
    @BindView(R.id.ok_button)
    Button okButton;

    @BindView(R.id.tv_pay_select_device)
    TextView tvPaySelectDevice;

    //选择绑定的设备号
    private ArrayList<String> mDeviceSnList;
    /**
     * Filled in the same order as mDeviceSnList by onGetEquipmentList, so an index into one list
     * finds the matching equipment in the other.
     */
    private ArrayList<ResponseModel.EquipmentList.Equipment> mEquipmentList;
    /**
     * SN currently shown in tvPaySelectDevice; it is written to preferences on trade start and
     * used for the work-key request.
     */
    private String mDeviceSn;

    private SingleSelectWindow mSelectWindow;
    /**
     * Last index reported by the picker's endSelect; stays 0 until the user scrolls, so finishing
     * without scrolling picks the first SN.
     */
    private int mCurrentDeviceSnIndex;
    private ArrayList<String> mProvCityList;
    private ArrayList<String> mProvCityCdList;

    private String mProvinceName;
    private String mCityName;
    private String mDistrictName;
    private String mProvinceCd;
    private String mCityCd;
    /**
     * Region codes from the merchant reply; the selected pair starts equal to the located pair.
     */
    private String mSelectedProvinceCd;
    private String mSelectedCityCd;
    private String mCapName;
    private String mCapCd;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initListener() {
    }

    //初始化key数据
    @Override
    protected void initData() {
        // Positions 0 to 8 get codes "1" to "9", position 9 gets "00", 10 gets "0" and 11 gets the
        // backspace arrow, while every content is the index; keyBoardClick treats position 11 as
        // backspace.
        keys = new ArrayList<>();
        ItemModel model;
        for (int i = 0; i < 12; i++) {
            model = new ItemModel();
            if (i + 1 == 10) {
                model.setmCode("00");
            } else if (i + 1 == 11) {
                model.setmCode("0");
            } else if (i + 1 == 12) {
                model.setmCode("←");
            } else {
                model.setmCode(String.valueOf(i + 1));
            }
            model.setmContent(String.valueOf(i));
            keys.add(model);
        }

        mDeviceController = new DeviceTypeController(this, new DeviceTypeListener());
        mMapLocationController = new MapLocationControllerImpl(mContext, locationCallBack);
        mMerchantController = new MerchantController(this, merchantCallback);
        deviceController = new DeviceControllerImpl(this, deviceCallback);
        // Starts the asynchronous equipment request whose callback fills mDeviceSnList and the
        // shown SN.
        deviceController.getEquipmentList();
        mSignatureController = new SignatureController(callBack);

        byte[] bitmapBytes = BitmapUtils.getBitmapByte(BitmapFactory.decodeResource(
                mContext.getResources(),
                (R.mipmap.banner)
        ));

        // Hex.encodeHex gives two hex characters per bitmap byte, so the uploaded string is twice
        // the byte count.
        String bitmapHex = new String(Hex.encodeHex(bitmapBytes));

        // Upload results only reach the static callBack below, which logs them; nothing on this
        // screen waits for it.
        mSignatureController.uploadSignature(bitmapHex, "A761546200005003181008000000001220");
    }


    @Override
    protected void initViews() {
        initGridKeys();
    }

    private void initGridKeys() {
        // Three columns, so the twelve keys form a four-row keypad.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mPayKeyboard.setLayoutManager(manager);
        // Runs after layout, so getWidth and getHeight return the measured keypad size that the
        // adapter uses to size each key.
        mPayKeyboard.post(() -> {
            adapter = new GridKeyboardAdapter(mContext, keys);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                keyBoardClick(position);
            });
            int width = mPayKeyboard.getWidth();
            int height = mPayKeyboard.getHeight();
            adapter.setLayoutWidthHeight(width, height);
            mPayKeyboard.setAdapter(adapter);
        });
    }

    //点击具体数字
    private void keyBoardClick(int position) {
        int tag = 0;
        // Only the backspace key (position 11) gets tag -1; every other key is tag 0 and appends
        // its code.
        if (position == 11) {
            tag = -1;
        }
        stringBuffer = new StringBuffer();
        String sumMoney = inputSumEdtv.getText().toString();
        inputSumEdtv.setCursorVisible(false);
        // Removes the currency prefix, grouping commas and the decimal point so the buffer holds
        // the amount as plain digits, e.g. "1,234.56" becomes "123456".
        sumMoney = sumMoney.replace("￥：", "").replace(",", "").replace(".", "");
        stringBuffer.append(sumMoney);
        inputData = keys.get(position).getmCode();
        inputData(inputData, tag);
    }

    private void inputData(String data, int tag) {
        switch (tag) {
            case 0:
                // Appends the key's code to the digit buffer and formats it; e.g. text "12.34"
                // gives buffer "1234", pressing "5" gives "12345" and the result "￥：123.45".
                String sumMoney = formatSum(data);
                if (!TextUtils.isEmpty(sumMoney)) {
                    sumMoney = sumMoney.replace("￥：", "").trim();
                    Log.i("money", "==============sumMoney==============:" + sumMoney);
                    // The length counts commas and the decimal point: "123,456.78" has 10
                    // characters and passes, "1,234,567.89" has 12 and raises the overrun dialog,
                    // leaving the text unchanged.
                    if (sumMoney.length() > 10) {
                        DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.trade_amount_overrun));
                        return;
                    }
                }
                // The entered text holds no currency prefix here, unlike the text set by backspace
                // and clearData; the next press strips either form.
                inputSumEdtv.setText(sumMoney);
                inputSumEdtv.setSelection(sumMoney.length());
                break;
            case -1:
                backspaceData();
                break;

            default:
                break;

        }
    }

    private String formatSum(String inputData) {
        stringBuffer.append(inputData);
        String result = "";
        // One or two digits are laid out directly as cents, e.g. "5" becomes "￥：0.05" and "45"
        // becomes "￥：0.45"; three or more go through returnResult.
        if (stringBuffer.length() == 0) {
            result = "￥：0.00";
        } else if (stringBuffer.length() == 1) {
            result = "￥：0.0" + stringBuffer.toString();
        } else if (stringBuffer.length() == 2) {
            result = "￥：0." + stringBuffer.toString();
        } else {
            result = returnResult();
        }
        return result;
    }

    public void clearData() {
        // Resets the buffer and the shown amount to zero; backspaceData uses this before refilling
        // the buffer.
        stringBuffer.delete(0, stringBuffer.length());
        inputSumEdtv.setText("￥：0.00");
    }

    private void backspaceData() {
        // The buffer was already stripped in keyBoardClick, so this is the current amount as
        // digits; an empty amount leaves the screen as it is.
        String digits = stringBuffer.toString().replace(".", "").trim();
        if (digits == null || "".equals(digits) || digits.length() == 0) {
            return;
        }
        clearData();
        stringBuffer.append(digits);
        // Drops the last digit, then reformats, e.g. "12345" becomes "1234" and shows "￥：12.34".
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        String sumMoney = returnResult();
        inputSumEdtv.setText(sumMoney);
    }

    public static String formatMoney(String data, int pointNumber) {
        // Null or empty input returns an empty string; other input must parse as a double or
        // parseDouble throws.
        if (data != null && data.length() >= 1) {
            double inputData = Double.parseDouble(data.trim());
            //格式化小数
            String pattern = "";
            // For two decimals the pattern is "###,###.##", which groups thousands and drops
            // trailing fractional zeros, e.g. 1234.50 formats as "1,234.5".
            if (pointNumber == 0) {
                pattern = "###,###";
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append("###,###.");
                for (int i = 0; i < pointNumber; i++) {
                    buffer.append("#");
                }
                pattern = buffer.toString();
            }
            DecimalFormat df = new DecimalFormat(pattern);
            return df.format(inputData);
        } else {
            return "";
        }
    }

    private String returnResult() {
        String result = "";
        // Removes any decimal point so the point can be placed again two digits from the right.
        String replace = stringBuffer.toString().replace(".", "");
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append(replace);

        int length = stringBuffer.length();
        // Pads to at least two digits so that inserting at length minus two stays in range.
        if (length == 0) {
            stringBuffer.insert(0, "0");
            length++;
        }
        if (length == 1) {
            stringBuffer.insert(0, "0");
            length++;
        }

        try {
            // Places the point before the last two digits, e.g. "12345" becomes "123.45" and
            // "1200" becomes "12.00".
            result = stringBuffer.insert(length - 2, ".").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String formatMoney = formatMoney(result, 2);
        String realResult = "￥：" + formatMoney;
        // Restores the two fractional digits that the "#" pattern may drop: "12.00" formats as
        // "12", which gets ".00", and "12.30" formats as "12.3", which gets "0".
        int decimalsStart = realResult.indexOf(".") + 1;
        if (decimalsStart == 0) {
            realResult += ".00";
        } else if (realResult.substring(decimalsStart).length() == 1) {
            realResult += "0";
        }

        return realResult;
    }

    @Override
    protected void initParms(Bundle parms, Bundle instanceState) {

    }

    /**
     * Handles the device-type reply used for the first-trade service fee check.
     */
    private class DeviceTypeListener implements IDeviceTypeController.GetDeviceTypeCallBack {

        @Override
        public void onError(String message) {
            DialogUtils.closeLoadingDialog();
            Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetDeviceType(ResponseModel.GetDeviceType deviceType) {
            DialogUtils.closeLoadingDialog();

            //用户输入的金额
            String totalAmount = (String) JDBApplication.getInstance().get("tradeAmount");
            LogUtils.d("用户输入金额为：" + totalAmount);
            String serviceCollectFlag = deviceType.getData().getServiceCollectFlag();
            LogUtils.d("该设备首笔服务费状态为：" + serviceCollectFlag);
            // Defaults to 120 when the reply carries no service amount; the value is in yuan and
            // is compared as cents below.
            String serviceAmount = "120";
            if (!TextUtils.isEmpty(deviceType.getData().getServiceAmount())) {
                serviceAmount = deviceType.getData().getServiceAmount();
            }
            LogUtils.d("该设备首笔服务费为：" + serviceAmount);

            // When the flag says the fee has not been collected, the trade amount must equal the
            // fee exactly, e.g. fee "120" needs tradeAmount "000000012000", i.e. 12000 cents.
            if ("未收取".equals(serviceCollectFlag)) {
                if (Integer.valueOf(totalAmount) != Integer.parseInt(serviceAmount) * 100) {
                    DialogUtils.ShowConfirmDialog(PaymentActivity.this.mContext, "首笔交易金额必须为" + serviceAmount + "元");
                    return;
                }
            }
        }
    }

    @Override
    @OnClick({R.id.tv_title_left, R.id.tv_pay_select_device, R.id.ok_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:    //系统栏进行的跳转
                finish();
                break;
            case R.id.ok_button:
                // A trade needs a bound device, as the device picker does.
                if (mDeviceSnList != null && mDeviceSnList.size() > 0) {
                    onConfirmClick();
                } else {
                    showUnbindDialog("没有绑定机具");
                }
                break;
            case R.id.tv_pay_select_device:
                if (mDeviceSnList != null && mDeviceSnList.size() > 0) {
                    showSelectWindow(v, SELECT_SN, mDeviceSnList);
                } else {
                    showUnbindDialog("没有绑定机具");
                }
                break;
            // These ids are not in the @OnClick list, so they arrive only from code that calls
            // onClick directly.
            case R.id.btn_single_finish:
                if (mSelectWindow != null) {
                    mSelectWindow.dismiss();
                }
                // Takes the SN at the picker's last reported index.
                mDeviceSn = mDeviceSnList.get(mCurrentDeviceSnIndex);
                tvPaySelectDevice.setText(mDeviceSn);
                break;
            case R.id.btn_single_cancel:
                if (mSelectWindow != null) {
                    mSelectWindow.dismiss();
                }
                break;
        }
    }

    //显示 选择Spinner
    private void showSelectWindow(View v, int tag, ArrayList<String> dataSource) {

        // Builds a new window on each call with this activity and selectListener, so the picker's
        // current index flows back through endSelect.
        this.mSelectWindow = new SingleSelectWindow(this, this, selectListener, tag);
        mSelectWindow.setDataSource(dataSource);

        if (!mSelectWindow.isShowing()) {
            // 隐藏软件盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before showing the window at the bottom of the page root.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mSelectWindow.showAtLocation((View) findViewById(R.id.ll_page_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void onConfirmClick() {

        String inputSum = inputSumEdtv.getText().toString();
        if (!TextUtils.isEmpty(inputSum)) {
            Log.i("money", "==============inputSum==============:" + inputSum);
            String sumMoney = inputSum.replace("￥：", "").trim();
            Log.i("money", "==============sumMoney==============:" + sumMoney);

            String money = "";
            // Strips commas and the point so the amount becomes an integer count of cents, e.g.
            // "1,234.56" becomes "123456".
            String getMoney = sumMoney.replace(",", "");
            getMoney = getMoney.replace(".", "");
            Log.i("money", "=============getMoney===============:" + getMoney);
            // Same 10-character limit as on input; an over-long amount is also reset to zero.
            if (sumMoney.length() > 10) {
                DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.trade_amount_overrun));
                inputSumEdtv.setText("￥：0.00");
            } else {
                // Accepts from 1000 cents (10.00) up to 99999999 cents (999,999.99).
                if (Integer.parseInt(getMoney.trim()) >= 1000 && Integer.parseInt(getMoney.trim()) < 100000000) {

                    Log.i("getMoney", "==========================================" + getMoney);
                    Log.i("getMoney", "=====================================:" + Integer.valueOf(Integer.parseInt(getMoney)));
                    String addMoney = "";
                    money = getMoney.substring(0, getMoney.length() - 2) + "." + getMoney.substring(getMoney.length() - 2);
                    // Adds 13 minus money.length zeros; money has one more character than
                    // getMoney, so the result is always 12 digits, e.g. "1234" gives "12.34",
                    // eight zeros and "000000001234".
                    for (int i = 0; i <= 12 - money.length(); i++) {
                        addMoney += "0";
                    }
                    addMoney = addMoney + getMoney;
                    Log.i("tag", "=========================" + addMoney);
                    JDBApplication.getInstance().put("tradeAmount", addMoney);

                    if (sumMoney == null || "".equals(sumMoney)) {
                        DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.please_input_trade_amount));
                        return;
                    } else if ("0.00".equals(sumMoney)) {
                        DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.trade_amount_error));
                        return;
                    }

                    // Passes the text as shown, prefix and commas included, which startTrade
                    // stores as TradeSum.
                    startTrade(inputSum);
                } else if (Integer.parseInt(getMoney) < 1000) {
                    DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.trade_amount_min));
                } else if (Integer.parseInt(getMoney) > 100000000) {
                    DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.trade_amount_max));
                }
            }
        } else {
            DialogUtils.ShowConfirmDialog(mContext, Utils.getResourceString(mContext, R.string.please_input_trade_amount));
        }
    }

    private void startTrade(String payMoney) {

        // These values are put in the application-wide store for the steps that follow. The
        // selected SN is the one shown, mDeviceSn.
        JDBApplication.getInstance().put("trade_type", false);
        JDBApplication.getInstance().put("TradeSum", payMoney);
        JDBApplication.getInstance().put("name_certify", "01");
        JDBApplication.getInstance().put("only_connect_device", false);
        JDBApplication.getInstance().put("swipe_trade_type", TradeType.RECEIVE_MONEY);

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        // Saves the selected SN in preferences under "Pos_Sn" before location starts.
        SPManager.commitString("Pos_Sn", mDeviceSn);

        //获取定位
        mMapLocationController.initAMap();
        getLocation();
    }

    /**
     * Receives device data; both list callbacks rebuild mDeviceSnList and choose the shown SN from
     * the cached default.
     */
    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {

        @Override
        public void onGetPosList(ResponseModel.PosList response) {
            ResponseModel.Sns sns = response.getSns();
            if (sns != null) {
                String posList = sns.getPosList();
                // posList is a comma-separated SN list. When no default SN is cached, or the cached
                // one is not in the list, the first entry is shown.
                String snArray[] = posList.split(",");

                mDeviceSnList = new ArrayList<>(Arrays.asList(snArray));
                // Keeps the cached default when it is in the list; a stale default is removed from
                // preferences and the first entry is shown.
                mDeviceSn = SPManager.getString("DEFAULT_DEVICE_SN");

                LogUtils.d("mDeviceSn = " + mDeviceSn);
                if (TextUtils.isEmpty(mDeviceSn)) {
                    mDeviceSn = mDeviceSnList.get(0);
                } else if (mDeviceSnList.contains(mDeviceSn)) {      //若当前缓存的 mDeviceSn 在 posList 中，则显示当前

                } else {
                    //当前缓存的 mDeviceSn 不在 posList 中，移除缓存
                    SPManager.removeKey("DEFAULT_DEVICE_SN");
                    mDeviceSn = mDeviceSnList.get(0);
                }

                tvPaySelectDevice.setText(mDeviceSn);
            }
        }

        @Override
        public void onGetEquipmentList(ResponseModel.EquipmentList deviceTypeList) {


            if (deviceTypeList != null) {
                ArrayList<ResponseModel.EquipmentList.Equipment> data = deviceTypeList.getData();
                mEquipmentList = data;

                mDeviceSnList = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    ResponseModel.EquipmentList.Equipment equipment = data.get(i);
                    // Builds each selectable SN as "A" followed by factory id, type and SN, e.g.
                    // factory id "12", type "3" and SN "456" give "A123456".
                    mDeviceSnList.add("A" + equipment.getFactId() + equipment.getType() + equipment.getSn());
                }

                mDeviceSn = SPManager.getString("DEFAULT_DEVICE_SN");

                LogUtils.d("mDeviceSn = " + mDeviceSn);
                // Without bound equipment nothing is shown and the hint stays.
                if (TextUtils.isEmpty(mDeviceSn)) {
                    mDeviceSn = mDeviceSnList.isEmpty() ? "" : mDeviceSnList.get(0);
                } else if (mDeviceSnList.contains(mDeviceSn)) {      //若当前缓存的 mDeviceSn 在设备列表中，则显示当前

                } else {
                    //当前缓存的 mDeviceSn 不在设备列表中，移除缓存
                    SPManager.removeKey("DEFAULT_DEVICE_SN");
                    mDeviceSn = mDeviceSnList.isEmpty() ? "" : mDeviceSnList.get(0);
                }

                tvPaySelectDevice.setText(mDeviceSn);
            }
        }

        @Override
        public void onWorkKeySuccess(String workKey) {
            //获取工作密钥成功，执行后续更新工作密钥
            LogUtils.d("获取工作密钥成功，执行后续更新工作密钥");
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }
    };

    private ScrollerNumberPicker.OnSelectListener selectListener = new ScrollerNumberPicker.OnSelectListener() {


        @Override
        public void endSelect(int id, String text) {
            // Only the final index is kept; selecting is ignored while scrolling.
            mCurrentDeviceSnIndex = id;
        }

        @Override
        public void selecting(int id, String text) {
        }
    };

    private IMerchantController.MerchantCallback merchantCallback = new IMerchantController.MerchantCallback() {
        @Override
        public void onGetProvCode(ResponseModel.ProvCode provCode) {
            ResponseModel.ProvCode.Prov provCodes = provCode.getProvCodes();
            if (provCodes != null) {
                // Fills both the located and the selected code pairs; an empty province or city
                // code only shows a toast and the work-key request still follows.
                mSelectedProvinceCd = mProvinceCd = provCodes.getProvinceCode();
                mSelectedCityCd = mCityCd = provCodes.getCityCode();
                mCapName = provCodes.getProvCapName();
                mCapCd = provCodes.getProvCapCode();

                if (TextUtils.isEmpty(mProvinceCd) || TextUtils.isEmpty(mCityCd)) {
                    ToastUtils.showCustomToast(PaymentActivity.this.mContext, "省市信息有误");
                }

                // The work key is for the selected device: its terminal id and its own SN.
                deviceController.getWorkKey(mDeviceSn, mEquipmentList.get(mDeviceSnList.indexOf(mDeviceSn)).getSn());
            }
        }

        @Override
        public void onBindMerchant() {
            ToastUtils.showCustomToast(PaymentActivity.this.mContext, "商户绑定成功");

            // Closes this screen once the merchant is bound.
            PaymentActivity.this.finish();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }
    };

    /**
     * Static and without activity references, so it can be passed to the controller from initData;
     * it only logs the result.
     */
    private static ISignatureController.SignatureUploadCallBack callBack = new ISignatureController.SignatureUploadCallBack() {
        @Override
        public void onUploadSuccess(ResponseModel.UploadSignature signature) {
            LogUtils.d("签名上传成功:" + signature.getSignatureUUID());
        }

        @Override
        public void onUploadFail(String reason) {
            LogUtils.d("签名上传失败:" + reason);
        }
    };

    /**
     * Each provider fills province, city and district and then asks for region codes the same way.
     */
    private IMapLocationController.LocationCallBack locationCallBack = new IMapLocationController.LocationCallBack() {
        @Override
        public void onLocationSuccess(AMapLocation aMapLocation) {
            LogUtils.d("高德定位成功");
            mProvinceName = aMapLocation.getProvince();
            mCityName = aMapLocation.getCity();
            mDistrictName = aMapLocation.getDistrict();
            getProvinceCityCode(mProvinceName, mCityName, mDistrictName);
        }

        @Override
        public void onBDLocationSuccess(BDLocation bdLocation) {
            LogUtils.d("百度定位成功");
            mProvinceName = bdLocation.getProvince();
            mCityName = bdLocation.getCity();
            mDistrictName = bdLocation.getDistrict();
            getProvinceCityCode(mProvinceName, mCityName, mDistrictName);
        }

        @Override
        public void onError(String er) {
            LogUtils.d("定位失败");
            // Falls back to the address saved by showLocationDialog, which holds province, city
            // and district separated by commas.
            String tradeAddress = SPManager.getString("tradeAddress");
            if (!TextUtils.isEmpty(tradeAddress)) {
                String[] addressArray = tradeAddress.split(",");
                mProvinceName = addressArray[0];
                mCityName = addressArray[1];
                mDistrictName = addressArray[2];

                getProvinceCityCode(mProvinceName, mCityName, mDistrictName);
            } else {
                // The loading dialog shown for the location goes before the retry question.
                DialogUtils.closeLoadingDialog();
                // Confirming retries location; cancelling only closes the dialog.
                DialogUtils.ShowConfirmCancelDialog(PaymentActivity.this.mContext, "定位失败", "位置信息获取失败" + '\n' + er, "重新定位", "退出", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        getLocation();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    };

    private void getLocation() {
        //获取定位
        try {
            // Shows the loading dialog before the location request; callbacks close it on failure
            // or lead on to the merchant request.
            DialogUtils.showLoadingDialog(PaymentActivity.this, getResources().getString(R.string.loading));
            mMapLocationController.startLocation();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showLocationDialog(Context context, String title) {
        // The context must be an Activity; a finishing one gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        RxDialogEditSureCancel builder = new RxDialogEditSureCancel(PaymentActivity.this.mContext);
        builder.getTitleView().setText("定位");
        builder.getEditText().setHint("省,市,区");
        // The cancel button means automatic location and the sure button means manual entry.
        builder.setCancel("自动");
        builder.setSure("手输");

        builder.getSureView().setOnClickListener(view -> {
            builder.cancel();
            JDBApplication.getInstance().put("is_input_location", true);
            String etContent = builder.getEditText().getText().toString().trim();
            String[] addressArray = etContent.split(",");

            // Manual entry needs exactly three comma-separated parts; it is then saved as
            // tradeAddress for later location failures and marked as manual in the application
            // store.
            if (addressArray.length == 3) {
                mProvinceName = addressArray[0];
                mCityName = addressArray[1];
                mDistrictName = addressArray[2];

                getProvinceCityCode(mProvinceName, mCityName, mDistrictName);
                SPManager.commitString("tradeAddress", mProvinceName + "," + mCityName + "," + mDistrictName);
                JDBApplication.getInstance().put("manual_location", mProvinceName + "," + mCityName + "," + mDistrictName);

            } else {
                ToastUtils.showCustomToast(PaymentActivity.this, "输入有误");
            }
        });
        builder.getCancelView().setOnClickListener(view -> {
            builder.cancel();
            JDBApplication.getInstance().put("is_input_location", false);
            // Automatic retry re-initialises the location controller before requesting a location
            // again.
            mMapLocationController.initAMap();
            getLocation();
        });

        builder.show();
    }

    /**
     * 获取 省市区 代码
     *
     * @param province 省
     * @param city     市
     * @param district 区
     */
    public void getProvinceCityCode(String province, String city, String district) {

        mProvinceName = province;
        mCityName = city;
        mDistrictName = district;

        //格式化省市区

        if (mProvinceName.endsWith("市")) {
            mProvinceName = mProvinceName.substring(0, mProvinceName.length() - 1);
        }

        // Any city name ending in "哈密地区" is replaced by "哈密市" before the code lookup.
        if (mCityName.endsWith("哈密地区")) {
            mCityName = "哈密市";
        }

        // The reply arrives in merchantCallback.onGetProvCode, which sets the region codes and
        // requests the work key.
        mMerchantController.getProvCode(mProvinceName, mCityName, mDistrictName);
    }
}
