/*
 * Implements login, logout, real-name info and VIP status. Each call builds a request model, sends
 * it through the shared NetworkUtils instance and reports back through one LoginCallBack. Login is
 * the step the others rely on: on success it stores the token and merchant id in preferences under
 * TOKEN_ID and MERC_ID, and logout, getRealInfo and isVip read those keys back into their
 * requests. Login, logout and getRealInfo show a loading dialog before sending and close it in
 * both the success and failure callbacks, so it is closed whichever way the request ends.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.APPUpgradeUtil;
import com.jalberen.jdb.utils.AppUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;
import com.orhanobut.logger.Logger;

/**
 * description:登录功能接口实现
 */
public final class LoginControllerImpl implements ILoginController {
    private Context mContext;
    private LoginCallBack callBack;
    private APPUpgradeUtil appUpgradeUtil;

    public LoginControllerImpl(Context mContext, LoginCallBack callBack,APPUpgradeUtil appUpgradeUtil) {
        this.mContext = mContext;
        this.callBack = callBack;
        this.appUpgradeUtil = appUpgradeUtil;
    }

    @Override
    public void login(String phone, String password) {
        RequestModel.Login requestModel = new RequestModel.Login();

        //用户名必须用手机号登录
        requestModel.setPhone(phone);
        requestModel.setPwd(password);
        // The product type is a fixed literal, and isVip sends the same one.
        requestModel.setProductType("miniPosX");//平台类型


        // Device identity and the app, platform and OS versions come from AppUtils and accompany
        // every login.
        requestModel.setImeiCode(AppUtils.getIMEI());

        requestModel.setAppversion(AppUtils.getAppVersion());
        requestModel.setPlatform(AppUtils.getPlatform());
        requestModel.setOsversion(AppUtils.getOSVersion());

        // The dialog text comes from string resources, so mContext must supply resources and be
        // able to host a dialog.
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.login_ing));

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel responseModel) {
                DialogUtils.closeLoadingDialog();
                // A null response counts as failure: nothing is stored and the user is asked to
                // log in again.
                if (responseModel != null) {
                    ResponseModel.Login loginResponse = (ResponseModel.Login) responseModel;
                    //存储返回的登陆信息
                    SPManager.commitString("TOKEN_ID", loginResponse.getToken());
                    SPManager.commitString("MERC_ID", loginResponse.getMerchantid());
                    // The entered phone and password are stored only after the server accepts
                    // them, together with the token and merchant id, and before onLogin fires so
                    // listeners can already read them.
                    SPManager.commitString("username", phone);
                    SPManager.commitString("password", password);
                    callBack.onLogin();
                } else {
                    callBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                DialogUtils.closeLoadingDialog();
                callBack.onError(message);
                // The failure code goes only to the debug log; the callback receives the message
                // alone.
                Logger.d("CODE: "+code);
            }
        });
    }

    @Override
    public void logout() {
        RequestModel.Logout logoutRequest = new RequestModel.Logout();

        logoutRequest.setMerchantId(SPManager.getString("MERC_ID"));
        logoutRequest.setToken(SPManager.getString("TOKEN_ID"));

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));
        NetworkUtils.getInstance().sendRequest(logoutRequest, new NetworkUtils.OnResponse<ResponseModel.Logout>() {
            @Override
            public void onSuccess(ResponseModel.Logout responseModel) {
                DialogUtils.closeLoadingDialog();
                callBack.onLogout();
            }
            // A failed logout is logged and still ends in onLogout, so the caller proceeds as
            // logged out whatever the server answered.
            @Override
            public void onFailed(String code, String message) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("logout："+code+", "+message);
                callBack.onLogout();
            }
        });
    }

    @Override
    public void getRealInfo() {
        RequestModel.RealName requestModel = new RequestModel.RealName();

        requestModel.setMerchantId(SPManager.getString("MERC_ID"));
        requestModel.setToken(SPManager.getString("TOKEN_ID"));

        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.operation_ing));

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.RealName>() {
            @Override
            public void onSuccess(ResponseModel.RealName responseModel) {
                DialogUtils.closeLoadingDialog();
                callBack.onRealInfo(responseModel);
            }
            // Unlike logout, a failure here reaches onError with the server message.
            @Override
            public void onFailed(String code, String message) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getRealInfo："+code+", "+message);
                callBack.onError(message);
            }
        });
    }

    @Override
    public void isVip() {
        // Sends the same product type, version and platform fields as login, plus the stored
        // merchant id and token, and opens no loading dialog of its own.
        RequestModel.IsVip requestModel = new RequestModel.IsVip();
        requestModel.setProductType("miniPosX");//平台类型
        requestModel.setMerchantId(SPManager.getString("MERC_ID"));
        requestModel.setToken(SPManager.getString("TOKEN_ID"));

        requestModel.setAppversion(AppUtils.getAppVersion());
        requestModel.setPlatform(AppUtils.getPlatform());
        requestModel.setOsversion(AppUtils.getOSVersion());

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.IsVip>() {
            @Override
            public void onSuccess(ResponseModel.IsVip responseModel) {
                DialogUtils.closeLoadingDialog();
                callBack.onIsVip(responseModel);
            }
            @Override
            public void onFailed(String code, String message) {
                LogUtils.e("isVip："+code+", "+message);
                callBack.onError(message);
            }
        });
    }
}
