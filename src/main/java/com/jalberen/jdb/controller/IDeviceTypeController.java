/*
 * Asks for the device type of a terminal by its sn and mediumsn values; the result or an error
 * message returns through GetDeviceTypeCallBack.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 设备类型查询
 */
public interface IDeviceTypeController {
    void getDeviceType(String sn, String mediumsn);

    interface GetDeviceTypeCallBack {
        void onGetDeviceType(ResponseModel.GetDeviceType deviceType);

        void onError(String msg);
    }
}
