/*
 * Declares login by phone and password, logout, and the real-name and VIP queries. Results come
 * through LoginCallBack, whose default methods do nothing unless a caller overrides them.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 登录、登出、实名信息与会员查询
 */
public interface ILoginController {
    void login(String phone, String pwd);

    void logout();

    void getRealInfo();

    void isVip();

    interface LoginCallBack {
        default void onLogin() {
        }

        default void onLogout() {
        }

        default void onRealInfo(ResponseModel.RealName realName) {
        }

        default void onIsVip(ResponseModel.IsVip isVip) {
        }

        default void onError(String msg) {
        }
    }
}
