/*
 * Declares a card-trade call that returns nothing; PaymentTradeCallBack carries either the trade
 * result or an error message with its code.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.PaymentBean;
import com.jalberen.jdb.entity.ResponseModel;

/**
 * 刷卡交易
 */
public interface PaymentController {
    void payTrade(PaymentBean paymentBean);

    interface PaymentTradeCallBack {
        void getPayTradeSuccess(ResponseModel.PaymentTrade paymentTrade);

        void onError(String msg, String code);
    }
}
