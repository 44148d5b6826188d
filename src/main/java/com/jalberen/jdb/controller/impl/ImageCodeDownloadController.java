/*
 * Sends a user-entered image code to the server for checking and relays the outcome to the
 * callback supplied at construction.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.IImageCodeDownloadController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NetworkUtils;

public class ImageCodeDownloadController implements IImageCodeDownloadController {
    private Context mContext;
    private GetImageCodeCallBack mCallBack;

    public ImageCodeDownloadController(Context mContext, GetImageCodeCallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
    }

    @Override
    public void checkImageCode(String imgCode) {
        RequestModel.CheckImageCode requestModel = new RequestModel.CheckImageCode();

        requestModel.setCode(imgCode);


        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel responseModel) {
                // The response is cast to the CheckImageCode subtype before delivery, so any other
                // subtype arriving here would throw ClassCastException.
                ResponseModel.CheckImageCode response = (ResponseModel.CheckImageCode) responseModel;
                mCallBack.onSuccess(response);
            }

            @Override
            public void onFailed(String code, String message) {
                // Failures forward only the message to the callback; the code is dropped.
                mCallBack.onError(message);
            }
        });
    }
}
