/*
 * Declares registration, info checking, modify-record and phone-change requests and a region-code
 * lookup. RegisterCallBack's onError passes a code along with the message, so callers can act on
 * the kind of failure.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;

/**
 * 注册
 */
public interface IRegisterController {
    void doRegister(RequestModel.Register model);

    void checkInfo(RequestModel.CheckInfo model);

    void getModifyRecords();

    void modifyPhone(RequestModel.ModifyPhone model);

    void getRegisterProvCode(String provName, String cityName, String areaName);

    interface RegisterCallBack {
        void onRegister(ResponseModel.Register register);

        void onCheckSuccess();

        void onGetProvCode(ResponseModel.ProvCode provCode);

        void onError(String msg, String code);
    }
}
