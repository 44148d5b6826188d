/*
 * Requests settlement records, either one page of them or a single record by uuid, using the token
 * and merchant id stored in SPManager. Both methods report through the same CommonCallBack:
 * onSuccess receives a SettleRecord for the list and a SettleDetial for a single record, so a
 * caller that handles both can tell them apart by type. A null response or a server failure
 * becomes onError, with a fixed message for the null case. No loading dialog is managed here.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.SettleController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

/**
 * 结算业务类
 */

public class SettleControllerImpl implements SettleController {
    private Context context;
    private CommonCallBack settleCallback;

    public SettleControllerImpl(Context context, CommonCallBack commonCallBack) {
        this.context = context;
        this.settleCallback = commonCallBack;

    }

    @Override
    public void getSettleList(int page, int size, String transactionCode, String transactionDate) {
        RequestModel.SettleRecord recordModel = new RequestModel.SettleRecord();
        recordModel.setToken(SPManager.getString("TOKEN_ID"));
        recordModel.setMerchantId(SPManager.getString("MERC_ID"));
        recordModel.setPage(page);
        recordModel.setSize(size);
        // transactionCode and transactionDate are sent as given, alongside page and size; no
        // formatting or checking is applied here.
        recordModel.setTransactionCode(transactionCode);
        recordModel.setTransactionDate(transactionDate);

        NetworkUtils.getInstance().sendRequest(recordModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {

                if (response != null) {
                    // The cast expects the list response type; a different subtype would throw
                    // ClassCastException inside the handler.
                    ResponseModel.SettleRecord result = (ResponseModel.SettleRecord) response;
                    settleCallback.onSuccess(result);
                } else {
                    settleCallback.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                settleCallback.onError(msg);
            }
        });

    }

    @Override
    public void getSettleDetialById(String uuid) {
        // The uuid argument is sent as the record's uuid.
        RequestModel.SettleDetial detailModel = new RequestModel.SettleDetial();
        detailModel.setToken(SPManager.getString("TOKEN_ID"));
        detailModel.setMerchantId(SPManager.getString("MERC_ID"));
        detailModel.setUuid(uuid);
        NetworkUtils.getInstance().sendRequest(detailModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                if (response != null) {
                    // The detail result goes to the same onSuccess as the list, so the callback
                    // receives a SettleDetial here and a SettleRecord from getSettleList.
                    ResponseModel.SettleDetial result = (ResponseModel.SettleDetial) response;
                    settleCallback.onSuccess(result);
                } else {
                    settleCallback.onError("数据接受错误，请重新登录后重试");
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                settleCallback.onError(msg);
            }
        });


    }
}
