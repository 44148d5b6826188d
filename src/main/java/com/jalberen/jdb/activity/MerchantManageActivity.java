/*
 * Screen for binding a POS terminal to a merchant, in either automatic mode ("01") or self-chosen
 * mode ("00"). initData starts a map location; the location callback, or a saved address if
 * location fails, normalizes the place names and asks the merchant controller for region codes.
 * onGetProvCode fills the terminal list, the default serial and the region picker list. In self
 * mode, tapping city, category or name fetches data through the controller when needed and opens a
 * SingleSelectWindow. Confirming the window comes back through onSingleSelect, which applies the
 * picker index, and submit sends the collected choices to bindMerchant.
 */
package com.jalberen.jdb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IMapLocationController;
import com.jalberen.jdb.controller.IMerchantController;
import com.jalberen.jdb.controller.impl.MapLocationControllerImpl;
import com.jalberen.jdb.controller.impl.MerchantController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.widget.ScrollerNumberPicker;
import com.jalberen.jdb.widget.SingleSelectWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MerchantManageActivity extends BaseActivity {
    /**
     * Panel shown for type "01"; flMerchantSelf is the panel for "00". switchMerchantType always
     * shows one of them and hides the other.
     */
    @BindView(R.id.fl_merchant_auto)
    FrameLayout flMerchantAuto;
    @BindView(R.id.fl_merchant_self)
    LinearLayout flMerchantSelf;
    @BindView(R.id.tv_merchant_auto)
    TextView tvMerchantAuto;
    @BindView(R.id.tv_merchant_self)
    TextView tvMerchantSelf;
    @BindView(R.id.tv_merchant_manage_device_serial_no)
    TextView tvMerchantManageDeviceSerialNo;
    /**
     * Shows either the located "province, city, district" or the last entry picked from the region
     * list.
     */
    @BindView(R.id.tv_merchant_manage_city)
    TextView tvMerchantManageCity;
    @BindView(R.id.tv_merchant_manage_mcc)
    TextView tvMerchantManageMcc;
    @BindView(R.id.tv_merchant_manage_name)
    TextView tvMerchantManageName;

    // 重试弹窗动作
    private static final int ACTION_LOCATION = 1;
    private static final int ACTION_USUAL_MERCHANT = 2;
    private static final int ACTION_MCC = 3;

    // 选择类型
    private static final int SELECT_SN = 1;
    /**
     * These are passed to the select window as its type. onClick passes the integer tag of the
     * window's cancel and finish buttons on, and onSingleSelect switches on these values.
     */
    private static final int SELECT_PROV_CITY = 2;
    private static final int SELECT_MCC = 3;
    private static final int SELECT_NAME = 4;

    // 省市列表: empty until onGetProvCode or a city lookup fills them
    private ArrayList<String> mProvCityList = new ArrayList<>();
    /**
     * Parallel to mProvCityList: entry i holds the codes "provinceCd,cityCd" for display entry i,
     * and onSingleSelect relies on this pairing to turn a picker position into codes.
     */
    private ArrayList<String> mProvCityCdList = new ArrayList<>();

    // 开通商户类型
    private String mMerchantType;
    // 位置信息
    private String mProvinceName, mCityName, mDistrictName;
    /**
     * Name and code of the provincial capital from the code lookup, offered as a second region
     * entry.
     */
    private String mCapName, mCapCd;
    /**
     * Codes from the located region; they stay fixed while the user changes mSelectedProvinceCd
     * and mSelectedCityCd.
     */
    private String mProvinceCd, mCityCd;
    // MCC,商户码列表
    private List<ResponseModel.MccList.Mcc> mMccList;
    private List<ResponseModel.MercList.Merc> mMercList;
    // 选择的位置，MCC
    private String mSelectedProvinceCd, mSelectedCityCd;
    /**
     * Both are null until chosen. A new category choice resets mSelectedMerchant to null.
     */
    private ResponseModel.MccList.Mcc mSelectedMcc;
    private ResponseModel.MercList.Merc mSelectedMerchant;

    /**
     * Set when the user picks a new region (mLocationChanged) or category (mMccChanged). While
     * either is set, tapping the name refetches the merchant list instead of showing the cached
     * one.
     */
    private boolean mLocationChanged;
    private boolean mMccChanged;
    private MapLocationControllerImpl mapController;
    private IMerchantController merchantController;

    @Override
    @OnClick({R.id.tv_merchant_manage_device_serial_no, R.id.tv_merchant_auto, R.id.tv_merchant_manage_city,
            R.id.btn_merchant_manage_submit, R.id.tv_merchant_manage_mcc, R.id.tv_merchant_manage_name,
            R.id.tv_merchant_self, R.id.tv_title_right})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_merchant_manage_submit:
                submit();
                break;
            case R.id.tv_merchant_self:
                // "00" switches to the self-chosen panel and "01" to the automatic panel.
                switchMerchantType("00");
                break;
            case R.id.tv_merchant_auto:
                switchMerchantType("01");
                break;
            case R.id.tv_merchant_manage_city:
                // The city lookup needs a province code, which onGetProvCode sets; before that the
                // tap does nothing.
                if (!TextUtils.isEmpty(mSelectedProvinceCd)) {
                    merchantController.getCityByProvCd(mSelectedProvinceCd);
                }
                break;
            case R.id.tv_merchant_manage_mcc:   // 点击类别，显示MCC列表，mMccList有可能为null
                showMccList();
                break;
            case R.id.tv_merchant_manage_name:  // 点击商户名称，查询商户列表
                if (mSelectedMcc != null) {
                    // Example: after a new category is picked, mMccChanged is true, so this tap
                    // fetches. onGetMercList clears both flags and shows the list, and the next
                    // tap shows the cached list directly.
                    if (mLocationChanged || mMccChanged) {
                        merchantController.getMercList(mSelectedProvinceCd, mSelectedCityCd, mSelectedMcc.getCODE());
                        break;
                    }
                    showMercList();
                } else {
                    ToastUtils.showCustomToast(this, "请选择类别");
                }
                break;
            case R.id.tv_merchant_manage_device_serial_no:  // 终端序列号
                // mPosList stays null until onGetProvCode succeeds, so an early tap shows the
                // no-terminal dialog.
                if (mPosList != null && mPosList.length > 0) {
                    showSelectWindow(view, SELECT_SN, new ArrayList<>(Arrays.asList(mPosList)));
                } else {
                    showUnbindDialog("没有绑定机具");
                }
                break;
            case R.id.tv_title_right:
                NavigationUtils.getInstance().jumpToWebUrl(this.getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                break;
            // These two ids are not in the @OnClick list. Their integer view tag is read as the
            // select type.
            case R.id.btn_single_cancel:
                onSingleCancel((int) view.getTag());
                break;
            case R.id.btn_single_finish:
                onSingleSelect((int) view.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_merchant_manage;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_merchant_manage);
        setTitleRightText(R.string.help);
        setTitleRightOnClick(this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Both controllers exist before location starts, because the location callbacks call
        // merchantController right away.
        mapController = new MapLocationControllerImpl(this, locationCallBack);
        merchantController = new MerchantController(this, merchantCallback);
        // Defaults to automatic, so submit without switching binds with the located codes.
        mMerchantType = "01";
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(com.jalberen.jdb.R.string.loading));
        mapController.initAMap();
        getLocation();
    }

    /**
     * 商户类型 01自动开通  00自主开通
     */
    private void switchMerchantType(String merchantType) {
        // Any value other than "00" or "01" is stored but changes nothing on screen, and submit
        // then does nothing.
        mMerchantType = merchantType;
        switch (mMerchantType) {
            case "00": // 自主开通商户
                tvMerchantSelf.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvMerchantAuto.setTextColor(getResources().getColor(R.color.textcolor_hint));
                flMerchantSelf.setVisibility(View.VISIBLE);
                flMerchantAuto.setVisibility(View.GONE);
                break;
            case "01": // 自动绑定
                // 自动时截取联动成功的省市
                mSelectedProvinceCd = mProvinceCd;
                mSelectedCityCd = mCityCd;
                tvMerchantSelf.setTextColor(getResources().getColor(R.color.textcolor_hint));
                tvMerchantAuto.setTextColor(getResources().getColor(R.color.colorPrimary));
                flMerchantSelf.setVisibility(View.GONE);
                flMerchantAuto.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        try {
            // Exceptions from starting location are printed and swallowed, and no callback is
            // raised here.
            mapController.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示MCC列表，MCC列表不为空，则显示；
     * MCC列表为空，则判断位置信息是否为空，
     * 若位置信息不为空，则根据位置信息获取MCC列表，
     * 若位置信息为空，则提示使选择地址
     */
    private void showMccList() {
        // Each entry reads "[code]content", for example code "A1" with content "Food" gives
        // "[A1]Food". Picker position i matches mMccList index i.
        if (mMccList != null && mMccList.size() > 0) {
            ArrayList<String> mccList = new ArrayList<String>();
            for (ResponseModel.MccList.Mcc mcc : mMccList) {
                mccList.add("[" + mcc.getCODE() + "]" + mcc.getCONTENT());  // [code]content
            }
            showSelectWindow(tvMerchantManageMcc, SELECT_MCC, mccList);
        } else if (!TextUtils.isEmpty(mSelectedProvinceCd) && !TextUtils.isEmpty(mSelectedCityCd)) {
            // onGetMcc stores the result and calls this method again, which then takes the first
            // branch.
            merchantController.getMcc(mSelectedProvinceCd, mSelectedCityCd);
        } else {
            Toast.makeText(this, "请选择省市信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示商户列表
     */
    private void showMercList() {
        // Names are added in list order, so picker position i selects mMercList.get(i) in
        // onSingleSelect.
        if (mMercList != null && mMercList.size() > 0) {
            ArrayList<String> nameList = new ArrayList<String>();
            for (ResponseModel.MercList.Merc merc : mMercList) {
                nameList.add(merc.getIDENAME());
            }
            showSelectWindow(tvMerchantManageName, SELECT_NAME, nameList);
        } else {
            Toast.makeText(this, "未找到商户信息", Toast.LENGTH_SHORT).show();
        }
    }

    private IMapLocationController.LocationCallBack locationCallBack = new IMapLocationController.LocationCallBack() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            // Both location providers feed the same handleLocation path.
            handleLocation(location.getProvince(), location.getCity(), location.getDistrict());
        }

        @Override
        public void onBDLocationSuccess(BDLocation location) {
            // 与高德地图回调的处理相同
            handleLocation(location.getProvince(), location.getCity(), location.getDistrict());
        }

        @Override
        public void onError(String errorMsg) {
            // The saved address is split on commas and read as province, city and district, so it
            // needs at least three parts. For example "A,B,C" gives province A, city B and
            // district C.
            String address = SPManager.getString("tradeAddress");
            if (!TextUtils.isEmpty(address)) {
                String[] arr = address.split(",");
                mProvinceName = arr[0];
                mCityName = arr[1];
                mDistrictName = arr[2];
                getProvinceCityCode(mProvinceName, mCityName, mDistrictName);
            } else {
                DialogUtils.closeLoadingDialog();
                // With ACTION_LOCATION, confirm retries location, cancel closes the screen.
                showRetryDialog(ACTION_LOCATION, "定位失败", "位置信息获取失败" + "\n" + errorMsg, "退出", "重新定位");
            }
        }

        private void handleLocation(String province, String city, String district) {
            // When the provider reports no city, the province name is used as the city as well.
            if (TextUtils.isEmpty(city)) {
                city = province;
            }
            getProvinceCityCode(province, city, district);
        }

        /**
         * 根据省市的信息获取省市code
         */
        private void getProvinceCityCode(String province, String city, String district) {
            mProvinceName = province;
            mCityName = city;
            mDistrictName = district;
            // A province name ending in "市" has that last character removed, so "X市" is sent as
            // "X".
            if (mProvinceName.endsWith("市")) {
                mProvinceName = mProvinceName.substring(0, mProvinceName.length() - 1);
            }
            // City names ending in that suffix are replaced with a fixed name before the code
            // lookup.
            if (mCityName.endsWith("哈密地区")) {
                mCityName = "哈密市";
            }
            // The answer arrives in onGetProvCode.
            merchantController.getProvCode(mProvinceName, mCityName, mDistrictName);
        }
    };

    private IMerchantController.MerchantCallback merchantCallback = new IMerchantController.MerchantCallback() {
        @Override
        public void onGetProvCode(ResponseModel.ProvCode provCode) {
            ResponseModel.ProvCode.Prov prov = provCode.getProvCodes();
            ResponseModel.Sns sns = provCode.getSns();
            // Any return code other than "0000" shows the returned message and stops, leaving the
            // codes, terminal list and region lists unset.
            if (!sns.getReturnCode().equals("0000")) {
                showUnbindDialog(sns.getReturnCon());
                return;
            }
            // split always returns at least one element, so mPosList[0] exists below.
            mPosList = sns.getPosList().split(",");  // POS序列号列表
            // The located codes also become the selected codes, so self mode starts from the
            // located region.
            mSelectedProvinceCd = mProvinceCd = prov.getProvinceCode();
            mSelectedCityCd = mCityCd = prov.getCityCode();
            mCapName = prov.getProvCapName();
            mCapCd = prov.getProvCapCode();
            // A saved default serial is kept only if it is in the terminal list; otherwise the key
            // is removed and the first serial is used. Example: with list "S1,S2" and saved "S3",
            // S3 is dropped and S1 is shown.
            mDeviceSn = SPManager.getString("DEFAULT_DEVICE_SN");
            LogUtils.d("mDeviceSn = " + mDeviceSn);
            if (TextUtils.isEmpty(mDeviceSn)) {
                mDeviceSn = mPosList[0]; // 没有默认SN,取第一个
            } else if (!Arrays.asList(mPosList).contains(mDeviceSn)) {
                SPManager.removeKey("DEFAULT_DEVICE_SN");   // 异常处理，如果POS列表中没有默认POS号，则将删除默认POS
                mDeviceSn = mPosList[0];
            }
            tvMerchantManageDeviceSerialNo.setText(mDeviceSn);
            // 自动获取省市信息
            tvMerchantManageCity.setText(mProvinceName + ", " + mCityName + ", " + mDistrictName);
            // Without both codes, the located region is not added to the region lists, which then
            // hold only what a city lookup adds.
            if (TextUtils.isEmpty(mProvinceCd) || TextUtils.isEmpty(mCityCd)) {
                Toast.makeText(MerchantManageActivity.this, "省市信息有误", Toast.LENGTH_SHORT).show();
                return;
            }
            // The lists are rebuilt with the located region first. When the located city is not
            // the capital, the capital follows as a second entry. Example: city B with capital C
            // gives ["A, B, D", "A, C"] and codes ["p,b", "p,c"].
            mProvCityList = new ArrayList<>();
            mProvCityCdList = new ArrayList<>();
            if (mCityName.equals(mCapName)) {
                mProvCityList.add(mProvinceName + ", " + mCityName + ", " + mDistrictName);
                mProvCityCdList.add(mProvinceCd + "," + mCityCd);
            } else {
                mProvCityList.add(mProvinceName + ", " + mCityName + ", " + mDistrictName);
                mProvCityCdList.add(mProvinceCd + "," + mCityCd);

                mProvCityList.add(mProvinceName + ", " + mCapName);
                mProvCityCdList.add(mProvinceCd + "," + mCapCd);
            }
        }

        @Override
        public void onGetCityByProvCd(ResponseModel.ProvCityList.CityListBean data) {
            // Null data shows no window.
            if (data != null) {
                // 获取cdeBankCityList
                List<ResponseModel.ProvCityList.CityListBean.CdeBnkCityListBean> list = data.getCdeBnkCityList();
                if (list != null) {
                    for (ResponseModel.ProvCityList.CityListBean.CdeBnkCityListBean bean : list) {
                        if (!TextUtils.isEmpty(bean.getCityNm()) && !TextUtils.isEmpty(bean.getCityCd())) {
                            String cityName = bean.getCityNm();
                            // City codes are paired with mProvinceCd, the located province code,
                            // for both the duplicate check and the stored codes.
                            String regionCd = mProvinceCd + "," + bean.getCityCd();
                            // The duplicate check is by code, so repeated city taps do not grow
                            // the list, and a city already present from the location is not added
                            // again.
                            if (!mProvCityCdList.contains(regionCd)) {
                                mProvCityList.add(cityName);
                                mProvCityCdList.add(regionCd);
                            }
                        }
                    }
                }
                // The window opens even when nothing was added, showing the existing entries.
                showSelectWindow(tvMerchantManageCity, SELECT_PROV_CITY, mProvCityList);
            }
        }

        @Override
        public void onGetMcc(ResponseModel.MccList mccData) {
            // Only mLocationChanged is cleared here; a pending category change still forces a
            // merchant refetch.
            mLocationChanged = false;
            ArrayList<ResponseModel.MccList.Mcc> list = mccData.getMcc().getMccList();
            boolean notNull = list != null;
            if (notNull && list.size() > 0) {
                mMccList = list;
                showMccList();  // 显示MCC列表
            } else {
                // Actions other than ACTION_LOCATION do nothing on either button, so this dialog
                // only closes.
                showRetryDialog(ACTION_MCC, "错误", "类别信息为空", null, "确定");
            }
        }

        @Override
        public void onGetMercList(ResponseModel.MercList mercData) { // 查询商户列表,mMccChanged = false
            // Both flags are cleared, so the next name tap shows this list from the cache.
            mMccChanged = false;
            mLocationChanged = false;
            // The list may be null or empty, and showMercList then shows a not-found toast.
            mMercList = mercData.getMercList().getData();
            showMercList();     // 显示商户列表
        }

        @Override
        public void onBindMerchant() {
            ToastUtils.showCustomToast(MerchantManageActivity.this, "商户绑定成功");
            finish();
        }

        @Override
        public void onError(String error) {
            ToastUtils.showCustomToast(MerchantManageActivity.this, error);
        }
    };

    /**
     * Only ACTION_LOCATION has button actions: confirm restarts location and cancel closes the
     * screen.
     */
    private void showRetryDialog(final int action, String title, String message, String cancel, String confirm) {
        DialogUtils.getBorderRadiusDialog(this, title, message, cancel, confirm, new DialogUtils.DialogCallBack() {
            @Override
            public void onConfirm() {
                switch (action) {
                    case ACTION_LOCATION:
                        getLocation();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                switch (action) {
                    case ACTION_LOCATION:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 提交绑定商户信息
     * 商户类型，00自主绑定 01自动绑定
     * 商户号，MCC，商户
     */

    private void submit() {
        // Self mode needs serial, region, category and merchant, checked in that order; the first
        // missing one shows a toast and returns. The selected codes and the merchant's IDENO are
        // sent.
        if (mMerchantType.equals("00")) {
            if (TextUtils.isEmpty(mDeviceSn)) {
                ToastUtils.showCustomToast(this, "未选择终端序列号，请选择后再继续");
                return;
            } else if (TextUtils.isEmpty(mSelectedProvinceCd) || TextUtils.isEmpty(mSelectedCityCd)) {
                ToastUtils.showCustomToast(this, "未选择所属省市，请选择后再继续");
                return;
            } else if (mSelectedMcc == null) {
                ToastUtils.showCustomToast(this, "未选择类型，请选择后再继续");
                return;
            } else if (mSelectedMerchant == null) {
                ToastUtils.showCustomToast(this, "未选择商户，请选择后再继续");
                return;
            }
            merchantController.bindMerchant(mSelectedProvinceCd, mSelectedCityCd,
                    mDeviceSn, mSelectedMerchant.getIDENO(), mMerchantType);
        } else if (mMerchantType.equals("01")) {
            // Automatic mode sends the located codes with null serial and merchant and checks
            // nothing first.
            merchantController.bindMerchant(mProvinceCd, mCityCd, null, null, mMerchantType);
        }
    }

    private ScrollerNumberPicker.OnSelectListener selectListener = new ScrollerNumberPicker.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // The last index the picker reported; onSingleSelect reads it when the finish button
            // is pressed.
            mSelectPosition = id;
        }

        @Override
        public void selecting(int id, String text) {
        }
    };


    private SingleSelectWindow mSelectWindow;
    private int mSelectPosition;
    private String mDeviceSn;
    /**
     * Filled by onGetProvCode from the comma-separated terminal list.
     */
    private String[] mPosList;

    /**
     * The action is ignored; cancelling only closes the window and changes no selection.
     */
    private void onSingleCancel(int action) {
        if (mSelectWindow != null) {
            mSelectWindow.dismiss();
        }
    }

    private void onSingleSelect(int action) {
        if (mSelectWindow != null) {
            mSelectWindow.dismiss();
        }
        switch (action) {
            case SELECT_SN:
                // mSelectPosition indexes the shown list, which is built in the same order as its
                // source: mPosList, the two region lists, mMccList or mMercList.
                mDeviceSn = mPosList[mSelectPosition];
                tvMerchantManageDeviceSerialNo.setText(mDeviceSn);
                break;
            case SELECT_PROV_CITY:
                // Marks the region as changed so the next name tap refetches merchants.
                mLocationChanged = true;
                String selectedCity = mProvCityList.get(mSelectPosition);
                tvMerchantManageCity.setText(selectedCity);
                // Splits the stored "provinceCd,cityCd" pair, so "p1,c1" gives province "p1" and
                // city "c1".
                String[] arr = mProvCityCdList.get(mSelectPosition).split(",");
                mSelectedProvinceCd = arr[0];
                mSelectedCityCd = arr[1];
                break;
            case SELECT_MCC:
                // A new category clears the chosen merchant and its text, so submit requires
                // picking a merchant again.
                mMccChanged = true;
                mSelectedMcc = mMccList.get(mSelectPosition);
                tvMerchantManageMcc.setText("[" + mSelectedMcc.getCODE() + "]" + mSelectedMcc.getCONTENT());
                mSelectedMerchant = null;
                tvMerchantManageName.setText("");
                break;
            case SELECT_NAME:
                mSelectedMerchant = mMercList.get(mSelectPosition);
                tvMerchantManageName.setText(mSelectedMerchant.getIDENAME());
        }
    }

    /**
     * @param anchor 显示弹窗的锚点控件
     * @param type   选择类型：选择SN,省市,MCC,商户
     * @param list   显示列表
     */
    private void showSelectWindow(View anchor, int type, ArrayList<String> list) {
        // Each call creates a new window and replaces the stored reference, so the cancel and
        // finish handlers act on the newest window.
        mSelectWindow = new SingleSelectWindow(this, this, selectListener, type);
        mSelectWindow.setDataSource(list);
        // The soft keyboard is hidden from the anchor's window before the window opens at the
        // bottom center of the root layout.
        if (!mSelectWindow.isShowing()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
            //当前界面弹出
            mSelectWindow.showAtLocation((View) findViewById(R.id.ll_merchant_root),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
