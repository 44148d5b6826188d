/*
 * Lets the user add a settlement bank card. The card number is typed in, the bank and branch are
 * picked on SimpleListActivity screens, and the province and city are picked in a pop-up city
 * window. On start the province list is requested, and its reply triggers a request for the first
 * province's cities, so the window has data to open with. Province and city picks stay in
 * temporary fields until the finish button commits them. Changing the bank, province or city
 * clears the chosen branch, because the branch request is keyed on all three. The next button
 * checks the card number length and hands every selection to the bank card controller, whose
 * success callback stores a flag and closes the screen.
 */
package com.jalberen.jdb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.controller.ICommonListController;
import com.jalberen.jdb.controller.impl.BankCardController;
import com.jalberen.jdb.controller.impl.CommonListController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.CityPicker;
import com.jalberen.jdb.widget.SelectCityWindow;
import com.jalberen.jdb.widget.edittext.BankCardEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加结算卡
 */

public class AddSettleCardActivity extends BaseActivity implements CityPicker.OnSelectingListener{

    @BindView(R.id.tv_add_settle_card_name)
    TextView tvAddSettleCardName;
    @BindView(R.id.et_add_settle_card_bankno)
    BankCardEditText etAddSettleCardBankno;
    @BindView(R.id.tv_add_settle_card_bank_type)
    TextView tvAddSettleCardBankType;
    @BindView(R.id.tv_add_settle_card_bank_city)
    TextView tvAddSettleCardBankCity;
    @BindView(R.id.tv_add_settle_card_bank_branch)
    TextView tvAddSettleCardBankBranch;
    @BindView(R.id.btn_add_settle_card_next)
    Button btnAddSettleCardNext;
    @BindView(R.id.sw_add_settle_card_default)
    Switch swAddSettleCardDefault;

    /**
     * The city window is created anew on each accepted tap of the city field, and is null until
     * that first happens.
     */
    private SelectCityWindow mSelectCityWindow;
    private CommonListController commonListController;

    /**
     * 设为默认结算卡（"01"是，"00"否）
     */
    private String mIsDefault;
    /**
     * Holds the provinces from the province-list reply. It stays null until that reply arrives,
     * and until then taps on the city field do nothing.
     */
    private ArrayList<ResponseModel.ProvinceList.Province> mProvinceList;
    /**
     * Maps a province code to its cities. Only the first reply for a code is stored, so a later
     * fetch of the same province refreshes the open window but leaves this cache as it was.
     */
    private HashMap<String, ArrayList<ResponseModel.CityList.City>> mProvinceCityMap;
    private BankCardController bankCardController;
    /**
     * The bank returned for request code 1. Its code is sent to the branch screen and to the
     * controller.
     */
    private ResponseModel.BankCardList.BankCard mBankCard;
    /**
     * The committed province. It is set only when the city window's finish button is pressed with
     * both temporary picks present.
     */
    private ResponseModel.ProvinceList.Province mSelectedProvince;
    private ResponseModel.CityList.City mSelectedCity;
    /**
     * The branch returned for request code 2. It is reset to null whenever the bank, province or
     * city changes.
     */
    private ResponseModel.BankBranchList.BankBranch mBankBranch;
    /**
     * 暂存选中的省份和城市
     */
    private ResponseModel.ProvinceList.Province mTempProvince;
    private ResponseModel.CityList.City mTempCity;

    private ICommonListController.CommonListCallback commonCallback = new ICommonListController.CommonListCallback() {

        @Override
        public void onGetProvinceList(ResponseModel.ProvinceList data) {
            mProvinceList = data.getData();
            // 默认选中第一个省份，则也需要获取第一个省份下的城市
            commonListController.getCityList(mProvinceList.get(0).getPROVINCE_CODE());
        }

        @Override
        public void onGetCityList(String provinceCode, ResponseModel.CityList data) {
            // The reply always refreshes an open window, even when the province's cities are
            // already cached.
            if (!mProvinceCityMap.containsKey(provinceCode))
                mProvinceCityMap.put(provinceCode, data.getData());
            if (mSelectCityWindow != null)
                mSelectCityWindow.refreshCitySource(data.getData());
        }

        @Override
        public void onError(String error) {
            ToastUtils.showCustomToast(AddSettleCardActivity.this, error);
        }
    };

    private IBankCardController.BankCardCallback bankCardCallback = new IBankCardController.BankCardCallback() {

        @Override
        public void onAddSettleCard() {
            // Runs once the controller reports success. The flag is stored as true whatever the
            // default switch says, then the screen closes.
            SPManager.commitBoolean("HAS_DEFAULT_SETTLE_CARD", true);
            ToastUtils.showCustomToast(AddSettleCardActivity.this,"保存成功");
            finish();
        }

        @Override
        public void onError(String error) {
            ToastUtils.showCustomToast(AddSettleCardActivity.this, error);
        }
    };

    @Override
    @OnClick({R.id.tv_add_settle_card_bank_type, R.id.tv_add_settle_card_bank_city, R.id.tv_add_settle_card_bank_branch, R.id.btn_add_settle_card_next})
    public void onClick(View view) {
        super.onClick(view);
        // A fresh Bundle is built for each tap. Only the bank and branch cases fill it.
        Bundle extras = new Bundle();
        switch (view.getId()) {
            case R.id.tv_add_settle_card_bank_type:
                // Type 1 asks the list screen for supported banks. The pick comes back in
                // onActivityResult under request code 1.
                extras.putInt("type", 1);
                extras.putString("title", "支持的银行");
                NavigationUtils.getInstance().jumpToForResult(SimpleListActivity.class, extras, 1);
                break;
            case R.id.tv_add_settle_card_bank_city:
                // The window opens only after the province list and at least one city list have
                // arrived. It starts on the first province's cities, which the request made in
                // onGetProvinceList supplies.
                if (mProvinceList != null && mProvinceCityMap.size() > 0) {
                    mSelectCityWindow = new SelectCityWindow(this, this, this);
                    mSelectCityWindow.setDataSource(mProvinceList, mProvinceCityMap.get(mProvinceList.get(0).getPROVINCE_CODE()));
                    if (!mSelectCityWindow.isShowing()) {
                        // The soft keyboard is hidden before the window is shown at the bottom of
                        // the root layout.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        mSelectCityWindow.showAtLocation((View) this.findViewById(R.id.ll_add_settle_card_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.tv_add_settle_card_bank_branch:
                // A branch can only be listed for a chosen bank and a committed province and city.
                // Each missing piece stops the tap here with a toast.
                if (mBankCard == null) {
                    ToastUtils.showCustomToast(AddSettleCardActivity.this, "请选择开户行");
                    return;
                }
                if (mSelectedProvince == null || mSelectedCity == null) {
                    ToastUtils.showCustomToast(AddSettleCardActivity.this, "请选择开户行城市");
                    return;
                }
                extras.putInt("type", 2);
                extras.putString("bank_code", mBankCard.getBNKCD());

                extras.putString("province_code", mSelectedProvince.getPROVINCE_CODE());
                extras.putString("city_code", mSelectedCity.getCITY_CODE());
                extras.putString("title", "选择支行");

                NavigationUtils.getInstance().jumpToForResult(SimpleListActivity.class, extras, 2);
                break;
            // Clears the temporary picks, so a later finish with no new picks keeps the committed
            // province and city.
            case R.id.btn_cancel:
                if (mSelectCityWindow != null)
                    mSelectCityWindow.dismiss();
                mTempProvince = null;
                mTempCity = null;
                break;
            case R.id.btn_city_finish:
                if (mSelectCityWindow != null)
                    mSelectCityWindow.dismiss();
                // Without both picks (cancelled before, or the province's cities not in yet) the
                // current choice stays.
                if (mTempProvince == null || mTempCity == null)
                    break;
                // Clears the branch when nothing was committed yet or when either code differs.
                // For example, with P1/C1 committed and P1/C2 picked, the city codes differ, so
                // the branch text is emptied.
                if (mSelectedProvince == null || mSelectedCity == null ||
                        !mTempProvince.getPROVINCE_CODE().equals(mSelectedProvince.getPROVINCE_CODE()) || !mTempCity.getCITY_CODE().equals(mSelectedCity.getCITY_CODE())) {
                    mBankBranch = null;
                    tvAddSettleCardBankBranch.setText("");
                }
                mSelectedProvince = mTempProvince;
                mSelectedCity = mTempCity;
                if (mSelectedProvince != null && mSelectedCity != null)
                    tvAddSettleCardBankCity.setText(mSelectedProvince.getPROVINCE_NAME() + ", " + mSelectedCity.getCITY_NAME());
                break;
            case R.id.btn_add_settle_card_next:
                // After submit the case falls into default, which only breaks.
                submit();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results leave every selection as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ResponseModel.BankCardList.BankCard newBankCard = (ResponseModel.BankCardList.BankCard) data.getSerializableExtra("item");
                    // 若修改了银行，则需要重置银行支行
                    if (mBankCard != null && !mBankCard.getBNKCD().equals(newBankCard.getBNKCD())) {
                        mBankBranch = null;
                        tvAddSettleCardBankBranch.setText("");
                    }
                    // The first bank pick never clears the branch, since mBankCard was still null.
                    mBankCard = newBankCard;
                    tvAddSettleCardBankType.setText(mBankCard.getBNKNM());
                    break;
                case 2:
                    // Any branch returned replaces the previous one. No further check is made
                    // because the branch screen was already given the current bank, province and
                    // city.
                    mBankBranch = (ResponseModel.BankBranchList.BankBranch) data.getSerializableExtra("item");
                    tvAddSettleCardBankBranch.setText(mBankBranch.getBANK_NAME());
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // Matches the "01" meaning of a set switch. The field changes only when the switch is
        // toggled.
        mIsDefault = "01";
        mProvinceCityMap = new HashMap<>();
        commonListController = new CommonListController(this, commonCallback);
        bankCardController = new BankCardController(this, bankCardCallback);
        // Starts the chain: the province reply leads to the first province's city request.
        commonListController.getProvinceList();
    }

    @Override
    protected void initViews() {
        enableTextCheck(btnAddSettleCardNext, etAddSettleCardBankno, tvAddSettleCardBankType, tvAddSettleCardBankCity, tvAddSettleCardBankBranch);
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_add_settle_card);
        // Shows the stored real name in the form Utils.hideRealName returns.
        tvAddSettleCardName.setText(Utils.hideRealName(SPManager.getString("real_name")));
        swAddSettleCardDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsDefault = isChecked ? "01" : "00";
            }
        });
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_add_settle_card;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    public void selectedProvince(boolean hasNext, ResponseModel.ProvinceList.Province province) {
        // The province is kept only when hasNext is set; the returned cities refresh the open
        // window through onGetCityList, which reports the city picked with them.
        if (hasNext) {
            mTempProvince = province;
            mTempCity = null;
            commonListController.getCityList(province.getPROVINCE_CODE());
        }
    }

    @Override
    public void selectedCity(boolean hasNext, ResponseModel.CityList.City city) {
        if (hasNext) {
            // A city counts only when hasNext is set. finish needs this pick together with a
            // temporary province.
            mTempCity = city;
        }
    }

    /**
     * 提交结算卡资料
     */
    private void submit() {
        String realname = SPManager.getString("real_name");
        String accountNo = etAddSettleCardBankno.getTextWithoutSpace();
        if (accountNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || accountNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.makeText(this, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
            return;
        }

        bankCardController.addSettleCard(realname, accountNo, mIsDefault, mBankCard, mBankBranch, mSelectedProvince, mSelectedCity);
    }
}
