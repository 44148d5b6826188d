/*
 * Handles registration work: submitting the registration form, checking submitted information and
 * looking up province codes, each reporting to the RegisterCallBack held from construction.
 * doRegister and checkInfo send models built by the caller, behind a loading dialog that both
 * response paths close. The province lookup builds its own model and shows no dialog. Errors pass
 * both message and code to onError.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.IRegisterController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

/**
 * 注册相关业务逻辑类
 */

public final class RegisterController implements IRegisterController {
    private Context mContext;
    private RegisterCallBack mCallBack;

    public RegisterController(Context context, RegisterCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void doRegister(RequestModel.Register model) {
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                // A null response closes the dialog but calls nothing on the callback, so the
                // caller gets neither success nor error in that case.
                if (response != null) {
                    ResponseModel.Register result = (ResponseModel.Register) response;
                    mCallBack.onRegister(result);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(msg, code);
            }
        });


    }

    @Override
    public void checkInfo(RequestModel.CheckInfo model) {
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                // Only a non-null response reaches onCheckSuccess, and the response content itself
                // is not passed on.
                if (response != null) {
                    mCallBack.onCheckSuccess();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(msg, code);
            }
        });

    }


    @Override
    public void getModifyRecords() {

    }

    @Override
    public void modifyPhone(RequestModel.ModifyPhone model) {

    }

    /***
     * 注册时获取省份编码
     * @param provName
     * @param cityName
     * @param areaName
     */
    @Override
    public void getRegisterProvCode(String provName, String cityName, String areaName) {
        RequestModel.ProvCode model = new RequestModel.ProvCode();
        model.setProvinceName(provName);
        model.setCityName(cityName);
        model.setAreaName(areaName);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));
        // Uses the same request type as the merchant province lookup but points it at the
        // registration endpoint; the token and merchant id are whatever SPManager holds at the
        // time.
        model.setUrl(com.jalberen.jdb.utils.ServerUrl.get_register_prov_code);
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.ProvCode>() {
            @Override
            public void onSuccess(ResponseModel.ProvCode response) {
                // A null response is dropped without any callback, and the loading dialog is not
                // touched on either path.
                if (response != null) {
                    mCallBack.onGetProvCode(response);
                }
            }

            @Override
            public void onFailed(String code, String msg) {

                mCallBack.onError(msg, code);
            }
        });

    }
}
