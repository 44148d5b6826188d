/*
 * Runs three trade queries: a paged record list, a total, and the detail of one record. Each reply
 * goes to the single TradeRecordCallBack. Every request carries the token and merchant id read
 * from SPManager under "TOKEN_ID" and "MERC_ID" at call time, so the values stored most recently
 * are used. Each reply arrives as the generic AppServerResponseModel and is cast to the response
 * type of its query. A null reply and a network failure both end in onError.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.TradeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class TradeControllerImpl implements TradeController {
    private Context context;
    private TradeRecordCallBack tradeCallback;

    public TradeControllerImpl(Context context, TradeRecordCallBack tradeCallback) {
        this.context = context;
        this.tradeCallback = tradeCallback;
    }

    @Override
    public void getTradeList(int page, int size, String transactionCode, String transactionDate) {
        RequestModel.TradeRecord requestModel = new RequestModel.TradeRecord();
        requestModel.setToken(SPManager.getString("TOKEN_ID"));
        requestModel.setMerchantId(SPManager.getString("MERC_ID"));
        requestModel.setPage(page);
        requestModel.setSize(size);
        requestModel.setTransactionCode(transactionCode);
        requestModel.setTransactionDate(transactionDate);

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel appServerResponseModel) {
                if (appServerResponseModel != null) {
                    // The cast relies on NetworkUtils producing a ResponseModel.TradeRecord for a
                    // TradeRecord request. Any other subclass would throw ClassCastException at
                    // this line.
                    ResponseModel.TradeRecord responseModel = (ResponseModel.TradeRecord) appServerResponseModel;
                    tradeCallback.getTradeListSuccess(responseModel);
                } else {
                    // A null reply and a network failure both reach onError, so the callback
                    // cannot tell them apart by method.
                    tradeCallback.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                // Only the message is passed on; errorCode is dropped.
                tradeCallback.onError(error);
            }
        });
    }

    @Override
    public void getTradeTotal(String transactionCode, String transactionDate) {
        RequestModel.TradeTotal requestModel = new RequestModel.TradeTotal();
        requestModel.setToken(SPManager.getString("TOKEN_ID"));
        requestModel.setMerchantId(SPManager.getString("MERC_ID"));
        requestModel.setTransactionCode(transactionCode);
        requestModel.setTransactionDate(transactionDate);

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel appServerResponseModel) {
                if (appServerResponseModel != null) {
                    ResponseModel.TradeTotal responseModel = (ResponseModel.TradeTotal) appServerResponseModel;
                    tradeCallback.getTradeTotalSuccess(responseModel);
                } else {
                    tradeCallback.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                tradeCallback.onError(error);
            }
        });
    }

    @Override
    public void getTradeDetialById(String uuid) {
        RequestModel.TradeDetial requestModel = new RequestModel.TradeDetial();
        requestModel.setToken(SPManager.getString("TOKEN_ID"));
        requestModel.setMerchantId(SPManager.getString("MERC_ID"));
        requestModel.setUuid(uuid);

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel appServerResponseModel) {
                if (appServerResponseModel != null) {
                    ResponseModel.TradeDetial responseModel = (ResponseModel.TradeDetial) appServerResponseModel;
                    tradeCallback.getTradeDetialSuccess(responseModel);
                } else {
                    tradeCallback.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                tradeCallback.onError(error);
            }
        });
    }

}
