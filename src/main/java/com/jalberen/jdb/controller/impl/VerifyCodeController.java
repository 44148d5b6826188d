/*
 * Requests verification codes and checks the codes users enter. Each call shows a loading dialog
 * before sending and closes it in both the success and failure paths, so the dialog never stays
 * open after a reply. Results go to the SendCallBack given at construction: onSuccess for a code
 * that was sent, onVerify for a code that was checked, and onError for failures. mContext supplies
 * both the dialog's host and its text resource.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.IVerifyCodeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NetworkUtils;

public final class VerifyCodeController implements IVerifyCodeController {

    public static final int TYPE_REGISTER = 1;  //注册
    public static final int TYPE_FORGET_PASSWORD = 2;  //忘记密码

    private Context mContext;
    private SendCallBack mCallBack;

    public VerifyCodeController(Context context, SendCallBack mCallBack) {
        this.mContext = context;
        this.mCallBack = mCallBack;
    }

    @Override
    public void sendVerifyCodeRegister(String phone, String businessNo, String isCheck, String verifyCode) {
        RequestModel.SendVerifyCode requestModel = new RequestModel.SendVerifyCode();
        requestModel.setMobile(phone);
        // The literal comes first, so a null isCheck is handled. The flag is set only for exactly
        // "miniPosX"; any other value leaves it unset in the request.
        if ("miniPosX".equals(isCheck)) {
            requestModel.setIsCheck(isCheck);
        }
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel data) {
                DialogUtils.closeLoadingDialog();
                ResponseModel.SendVerifyCode response = (ResponseModel.SendVerifyCode) data;
                mCallBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String error) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(error);
            }
        });
    }


    @Override
    public void sendVerifyCode(String phone, String type, String mac) {
    }

    @Override
    public void verifyCode(final String phone, String businessNo, String channelNo, String verifyCode) {

        RequestModel.VerifyCode requestModel = new RequestModel.VerifyCode();
        requestModel.setPhone(phone);
        requestModel.setChannelNo(channelNo);
        requestModel.setBusineType(businessNo);
        requestModel.setIsBrush("00");
        requestModel.setVerifyCode(verifyCode);

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel data) {
                DialogUtils.closeLoadingDialog();
                // Casting null is legal in Java, so the cast before the check does not fail. A
                // null reply still reaches the else branch.
                ResponseModel.VerifyCode response = (ResponseModel.VerifyCode) data;
                if (data != null) {
                    // The verified phone number is written into the response, so onVerify
                    // receivers get it together with the server result.
                    response.setPhoneNo(phone);
                    mCallBack.onVerify(response);
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(error);
            }
        });
    }

    @Override
    public void verifyCode(final String phone, String code) {
        RequestModel.VerifyCode requestModel = new RequestModel.VerifyCode();
        requestModel.setPhone(phone);
        requestModel.setCode(code);

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel data) {
                DialogUtils.closeLoadingDialog();
                ResponseModel.VerifyCode response = (ResponseModel.VerifyCode) data;
                if (data != null) {
                    response.setPhoneNo(phone);
                    mCallBack.onVerify(response);
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(error);
            }
        });
    }

}
