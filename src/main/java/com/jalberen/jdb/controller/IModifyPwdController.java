/*
 * Declares password recovery and change, phone number change and the change-record query. Results
 * return through ModifyPwdCallback, whose default methods do nothing, so a caller overrides only
 * the outcomes it handles.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;

/**
 * 找回/修改密码、修改手机号及修改记录
 */
public interface IModifyPwdController {
    void retrievePwd(RequestModel.RetrievePwd model);

    void modifyPwd(String phone, String pwd, String confirmPwd);

    void modifyPhone(String trueName, String idCard, String cardno, String newPhone, String verifyCode);

    void getModifyRecord();

    interface ModifyPwdCallback {
        default void onSuccess() {
        }

        default void onModifyPhone() {
        }

        default void onGetModifyRecord(ResponseModel.ModifyRecord record) {
        }

        default void onError(String msg) {
        }
    }
}
