/*
 * Declares the SMS code sending and checking calls, all returning nothing; SendCallBack separates
 * a send result (onSuccess), a check result (onVerify) and a failure message (onError).
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 短信验证码发送与校验
 */
public interface IVerifyCodeController {
    void sendVerifyCodeRegister(String phone, String businessNo, String isCheck, String verifyCode);

    void sendVerifyCode(String phone, String type, String mac);

    void verifyCode(String phone, String businessNo, String channelNo, String verifyCode);

    void verifyCode(String phone, String code);

    interface SendCallBack {
        void onSuccess(ResponseModel.SendVerifyCode sendVerifyCode);

        void onVerify(ResponseModel.VerifyCode verifyCode);

        void onError(String msg);
    }
}
