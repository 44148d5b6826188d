/*
 * Sends the settlement-card and magnetic-card requests for the current merchant and reports each
 * outcome to one BankCardCallback. Every public method follows the same path: build a RequestModel
 * object, fill it from the arguments plus the MERC_ID and TOKEN_ID values read through SPManager,
 * and hand it to the NetworkUtils singleton. onSuccess then goes to a method-specific callback,
 * and onFailed logs the error code and message before calling callBack.onError. All methods except
 * getSettleCardList open a loading dialog before sending and close it on both paths, so the dialog
 * is dismissed whether the request succeeds or fails.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class BankCardController implements IBankCardController {
    /**
     * Used only to read the R.string.loading text and open the loading dialog, both before each
     * request is sent.
     */
    private Context context;
    /**
     * Receives every result and is called without a null check, so the constructor must be given a
     * non-null callback.
     */
    private BankCardCallback callBack;

    public BankCardController(Context context, BankCardCallback callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void getSettleCardList() {
        // Unlike the other methods here, this one opens no loading dialog, so neither of its
        // callbacks has a dialog to close.
        RequestModel.SettleCardList settleCardList = new RequestModel.SettleCardList();
        settleCardList.setMerchantId(SPManager.getString("MERC_ID"));
        settleCardList.setToken(SPManager.getString("TOKEN_ID"));
        NetworkUtils.getInstance().sendRequest(settleCardList, new NetworkUtils.OnResponse<ResponseModel.SettleCardList>() {
            @Override
            public void onSuccess(ResponseModel.SettleCardList response) {
                // Each card's icon URL is rebuilt on the client before the response is handed on,
                // so callers see this derived value rather than whatever the reply held in that
                // field.
                for (ResponseModel.SettleCardList.SettleCard settleCard : response.getData()) {
                    // The URL is host_app followed by card/, the card's bank code and .png; a bank
                    // code of X gives host_app + "card/X.png".
                    settleCard.setBankIconUrl(com.jalberen.jdb.utils.ServerUrl.host_app + "card/" + settleCard.getBnkCd() + ".png");
                }
                callBack.onGetSettleCardList(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.e("getSettleCardList：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void addSettleCard(String name, String bankCardNo, String defaultAccount, ResponseModel.BankCardList.BankCard bankCard, ResponseModel.BankBranchList.BankBranch bankBranch, ResponseModel.ProvinceList.Province province, ResponseModel.CityList.City city) {
        // bankCard, bankBranch, province and city are all dereferenced while the request is built,
        // so each must be non-null before this method is called.
        RequestModel.AddSettleCard addSettleCard = new RequestModel.AddSettleCard();
        addSettleCard.setBankCardNo(bankCardNo);
        addSettleCard.setBankCode(bankCard.getBNKCD());
        addSettleCard.setBankName(bankCard.getBNKNM());
        addSettleCard.setBranchBankCode(bankBranch.getBANK_NUMBER());
        addSettleCard.setBranchBankName(bankBranch.getBANK_NAME());
        // Only the code is sent for the city and the province, while the bank and the branch send
        // both a code and a name.
        addSettleCard.setCityId(city.getCITY_CODE());
        addSettleCard.setDefaultAccount(defaultAccount);
        // The ID card number and phone do not come from the arguments but from the values stored
        // under idcard_no and username.
        addSettleCard.setIdCardNo(SPManager.getString("idcard_no"));
        addSettleCard.setName(name);
        addSettleCard.setPhone(SPManager.getString("username"));
        addSettleCard.setProvinceId(province.getPROVINCE_CODE());
        addSettleCard.setMerchantId(SPManager.getString("MERC_ID"));
        addSettleCard.setToken(SPManager.getString("TOKEN_ID"));
        // The dialog opens only after the request is fully built, so an exception from a missing
        // selection above leaves no dialog on screen.
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(addSettleCard, new NetworkUtils.OnResponse<ResponseModel.AddSettleCard>() {
            @Override
            public void onSuccess(ResponseModel.AddSettleCard response) {
                // Closing comes first in both callbacks, so the dialog is gone before the callback
                // reacts.
                DialogUtils.closeLoadingDialog();
                callBack.onAddSettleCard();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("addSettleCard：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void setDefaultSettleCard(String bankCardNo, String uuid) {
        RequestModel.SetDefaultSettleCard setDefaultSettleCard = new RequestModel.SetDefaultSettleCard();
        setDefaultSettleCard.setBankCardNo(bankCardNo);
        // The card number and uuid are passed through unchanged; neither is checked here.
        setDefaultSettleCard.setUuid(uuid);
        setDefaultSettleCard.setMerchantId(SPManager.getString("MERC_ID"));
        setDefaultSettleCard.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(setDefaultSettleCard, new NetworkUtils.OnResponse<ResponseModel.SetDefaultSettleCard>() {
            @Override
            public void onSuccess(ResponseModel.SetDefaultSettleCard response) {
                DialogUtils.closeLoadingDialog();
                callBack.onSetDefaultSettleCard();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("setDefaultSettleCard：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);

            }
        });
    }

    @Override
    public void getDefaultSettleCard() {
        RequestModel.GetDefaultSettleCard getDefaultSettleCard = new RequestModel.GetDefaultSettleCard();
        getDefaultSettleCard.setMerchantId(SPManager.getString("MERC_ID"));
        getDefaultSettleCard.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(getDefaultSettleCard, new NetworkUtils.OnResponse<ResponseModel.GetDefaultSettleCard>() {
            @Override
            public void onSuccess(ResponseModel.GetDefaultSettleCard response) {
                DialogUtils.closeLoadingDialog();
                // The response is forwarded as is; unlike the settle-card list, none of its fields
                // are rewritten.
                callBack.onGetDefaultSettleCard(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getDefaultSettleCard：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void unbindSettleCard(String bankCardNo, String userId) {
        RequestModel.UnbindSettleCard unbindSettleCard = new RequestModel.UnbindSettleCard();
        unbindSettleCard.setBankCardNo(bankCardNo);
        // userId comes from the caller, while the merchant id and token still come from the stored
        // values.
        unbindSettleCard.setUserId(userId);
        unbindSettleCard.setMerchantId(SPManager.getString("MERC_ID"));
        unbindSettleCard.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(unbindSettleCard, new NetworkUtils.OnResponse<ResponseModel.UnbindSettleCard>() {
            @Override
            public void onSuccess(ResponseModel.UnbindSettleCard response) {
                DialogUtils.closeLoadingDialog();
                callBack.onUnbindSettleCard();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("unbindSettleCard：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    /**
     * Unlike addSettleCard, the name, ID card number and phone all come from the arguments here.
     * bankCardNo holds the card number, and phoneCode is sent with the phone.
     */
    @Override
    public void addMagneticCard(String name, String idCardNo, String bankCardNo, String phone, String phoneCode) {
        RequestModel.AddMagneticCard addMagneticCard = new RequestModel.AddMagneticCard();
        addMagneticCard.setName(name);
        addMagneticCard.setIdCardNo(idCardNo);
        addMagneticCard.setPhone(phone);
        addMagneticCard.setPhoneCode(phoneCode);
        addMagneticCard.setBankCardNo(bankCardNo);
        addMagneticCard.setMerchantId(SPManager.getString("MERC_ID"));
        addMagneticCard.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(addMagneticCard, new NetworkUtils.OnResponse<ResponseModel.AddMagneticCard>() {
            @Override
            public void onSuccess(ResponseModel.AddMagneticCard response) {
                DialogUtils.closeLoadingDialog();
                callBack.onAddMagneticCard();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("addMagneticCard：" + errorCode + ", " + errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }
}
