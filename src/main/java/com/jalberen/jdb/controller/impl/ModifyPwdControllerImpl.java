/*
 * Sends password, phone-number and modification-history requests for the logged-in merchant and
 * reports the outcomes through the ModifyPwdCallback passed in. Each method shows a loading dialog
 * from the stored Context before sending, and both response paths close it before calling back, so
 * the dialog is dismissed whether the request succeeds or fails. retrievePwd sends a model the
 * caller has already filled, while the other methods build theirs from their arguments plus the
 * token and merchant id held in SPManager. The two password calls and modifyPhone turn a null
 * success response into onError with a fixed message.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.IModifyPwdController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

/**
 * 修改密码业务类
 */
public class ModifyPwdControllerImpl implements IModifyPwdController {
    /**
     * Used to show the loading dialog and to look up its text resources.
     */
    private Context mContext;
    private ModifyPwdCallback mCallBack;

    public ModifyPwdControllerImpl(Context context, ModifyPwdCallback callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void retrievePwd(RequestModel.RetrievePwd model) {
        // The model is sent as given; no token or merchant id is added here, so the caller fills
        // whatever the request needs.
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                if (response != null) {
                    mCallBack.onSuccess();
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(msg);
            }
        });
    }

    @Override
    public void modifyPwd(String phone, String pwd, String confirmPwd) {
        RequestModel.ModifyPwd model = new RequestModel.ModifyPwd();
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setPhone(phone);
        // The product type is a fixed literal, sent on every password change whatever the
        // arguments.
        model.setProductType("miniPosX");
        model.setPwd(pwd);
        // pwd and confirmPwd are not compared here; both are sent as entered.
        model.setRenewPwd(confirmPwd);
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                if (response != null) {
                    mCallBack.onSuccess();
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(msg);
            }
        });
    }


    @Override
    public void modifyPhone(String trueName, String idCard, String cardno, String newPhone, String verifyCode) {

        RequestModel.ModifyPhone model = new RequestModel.ModifyPhone();
        model.setTrueName(trueName);
        model.setIdCard(idCard);
        model.setCardno(cardno);
        model.setPhone(newPhone);
        // The current phone number is not an argument; it is whatever SPManager last stored under
        // "username".
        model.setOldMerchantAdminTel(SPManager.getString("username"));
        model.setCode(verifyCode);
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setMerchantId(SPManager.getString("MERC_ID"));


        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.ModifyPhone>() {
            @Override
            public void onSuccess(ResponseModel.ModifyPhone response) {
                DialogUtils.closeLoadingDialog();
                // Only a non-null response reaches onModifyPhone, and the response content itself
                // is not passed on.
                if (response != null) {
                    mCallBack.onModifyPhone();
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("modifyPhone：" + code + ", " + msg);
                mCallBack.onError(msg);
            }
        });
    }

    @Override
    public void getModifyRecord() {
        RequestModel.ModifyRecord model = new RequestModel.ModifyRecord();
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setMerchantId(SPManager.getString("MERC_ID"));

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.ModifyRecord>() {
            @Override
            public void onSuccess(ResponseModel.ModifyRecord response) {
                DialogUtils.closeLoadingDialog();
                // Unlike the other methods, the response is forwarded without a null check, so a
                // null result reaches onGetModifyRecord as null.
                mCallBack.onGetModifyRecord(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getModifyRecord：" + code + ", " + msg);
                mCallBack.onError(msg);
            }
        });
    }
}
