/*
 * Loads the lookup lists a card form needs: provinces, the cities of one province, banks
 * optionally filtered by name, and the branches of a bank in a given province and city. Each
 * method stamps the stored MERC_ID and TOKEN_ID onto its request and sends it through the
 * NetworkUtils singleton. The reply goes to the matching CommonListCallback method, or the error
 * is logged and passed to onError. The province and city lookups run without a loading dialog,
 * while the bank and branch lookups open one with the operation_ing text and close it on both
 * outcomes.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.ICommonListController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class CommonListController implements ICommonListController {
    /**
     * Read only to open the loading dialog in getBankcardList and getBankBranch.
     */
    private Context context;
    /**
     * Called without a null check in every callback, so it must be non-null.
     */
    private CommonListCallback callBack;

    public CommonListController(Context context, CommonListCallback callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void getProvinceList() {
        RequestModel.ProvinceList provinceList = new RequestModel.ProvinceList();
        provinceList.setMerchantId(SPManager.getString("MERC_ID"));
        provinceList.setToken(SPManager.getString("TOKEN_ID"));
        NetworkUtils.getInstance().sendRequest(provinceList, new NetworkUtils.OnResponse<ResponseModel.ProvinceList>() {
            @Override
            public void onSuccess(ResponseModel.ProvinceList response) {
                callBack.onGetProvinceList(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.e("getProvinceList：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getCityList(String provinceId) {
        RequestModel.CityList cityList = new RequestModel.CityList();
        // provinceId is sent as given and is also handed back to the callback on success.
        cityList.setProvinceId(provinceId);
        cityList.setMerchantId(SPManager.getString("MERC_ID"));
        cityList.setToken(SPManager.getString("TOKEN_ID"));
        NetworkUtils.getInstance().sendRequest(cityList, new NetworkUtils.OnResponse<ResponseModel.CityList>() {
            @Override
            public void onSuccess(ResponseModel.CityList response) {
                // Passing the requested provinceId back lets the caller tell which province a city
                // list belongs to, since the reply itself is not inspected here.
                callBack.onGetCityList(provinceId, response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.e("getCityList：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getBankcardList(String keyword) {
        RequestModel.BankCardList bankCardListRequest = new RequestModel.BankCardList();
        bankCardListRequest.setMerchantId(SPManager.getString("MERC_ID"));
        bankCardListRequest.setToken(SPManager.getString("TOKEN_ID"));
        // A null or empty keyword leaves the bank name unset, so the request then carries no bank
        // name at all.
        if (!TextUtils.isEmpty(keyword)) {
            bankCardListRequest.setBankName(keyword);
        }
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(bankCardListRequest, new NetworkUtils.OnResponse<ResponseModel.BankCardList>() {
            @Override
            public void onSuccess(ResponseModel.BankCardList response) {
                DialogUtils.closeLoadingDialog();
                callBack.onGetBankcardList(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getBankcardList：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getBankBranch(String provinceId, String cityId, String bankCode) {
        RequestModel.BankBranchList bankBranchList = new RequestModel.BankBranchList();
        // The province, city and bank codes are passed through without any checks.
        bankBranchList.setProvinceId(provinceId);
        bankBranchList.setCityId(cityId);
        bankBranchList.setBankCode(bankCode);
        bankBranchList.setMerchantId(SPManager.getString("MERC_ID"));
        bankBranchList.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(bankBranchList, new NetworkUtils.OnResponse<ResponseModel.BankBranchList>() {
            @Override
            public void onSuccess(ResponseModel.BankBranchList response) {
                DialogUtils.closeLoadingDialog();
                callBack.onGetBankBranch(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getBankBranch：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

}
