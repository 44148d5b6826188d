/*
 * Fetches a device type for a serial number by sending one network request and forwarding the
 * typed result to the callback given at construction. The merchant id is read from preferences
 * under MERC_ID, where a successful login stores it.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.IDeviceTypeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class DeviceTypeController implements IDeviceTypeController {

    private Context mContext;
    private GetDeviceTypeCallBack mCallBack;
    public DeviceTypeController(Context mContext, GetDeviceTypeCallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
    }

    @Override
    public void getDeviceType(String sn, String mediumsn) {
        RequestModel.GetDeviceType requestModel = new RequestModel.GetDeviceType();

        requestModel.setSn(sn);
        // The second argument goes into the request's TOKEN_ID field, not the stored login token.
        requestModel.setTOKEN_ID(mediumsn);
        requestModel.setMerchantId(SPManager.getString("MERC_ID"));

        // A null successful response calls neither callback method. Any failure reports a fixed
        // network message and drops the server's code and message.
        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel>() {
            @Override
            public void onSuccess(ResponseModel responseModel) {
                if (responseModel != null) {
                    ResponseModel.GetDeviceType response = (ResponseModel.GetDeviceType) responseModel;
                    mCallBack.onGetDeviceType(response);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                mCallBack.onError("获取设备类型失败,请确保网络正常");
            }
        });
    }
}
