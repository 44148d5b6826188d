/*
 * Declares paged trade-list, trade-total and per-uuid trade-detail queries that return nothing;
 * TradeRecordCallBack has one success method per query plus one shared onError.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 交易记录、汇总与详情
 */
public interface TradeController {
    void getTradeList(int page, int size, String code, String date);

    void getTradeTotal(String code, String date);

    void getTradeDetialById(String uuid);

    interface TradeRecordCallBack {
        void getTradeListSuccess(ResponseModel.TradeRecord tradeRecord);

        void getTradeTotalSuccess(ResponseModel.TradeTotal tradeTotal);

        void getTradeDetialSuccess(ResponseModel.TradeDetial tradeDetial);

        void onError(String msg);
    }
}
