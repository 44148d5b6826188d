/*
 * Copies the card and terminal data collected in a PaymentBean into a PaymentTrade request, adds a
 * send timestamp, and submits it while a loading dialog is shown. The server response is cast to
 * ResponseModel.PaymentTrade and passed to getPayTradeSuccess. Failures pass both the message and
 * the code to onError, so the caller can act on the code.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.PaymentController;
import com.jalberen.jdb.entity.PaymentBean;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NetworkUtils;

/**
 * 支付相关
 */

public class PaymentControllerImpl implements PaymentController {

    private Context mContext;
    private PaymentTradeCallBack mCallBack;

    public PaymentControllerImpl(Context context, PaymentTradeCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void payTrade(PaymentBean paymentBean) {
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        RequestModel.PaymentTrade model = new RequestModel.PaymentTrade();
        model.setACQ_COD(paymentBean.ACQ_COD);
        model.setAdcd(paymentBean.adcd);
        model.setAmount(paymentBean.amount);
        model.setBatNo(paymentBean.batNo);
        model.setCardExpDate(paymentBean.cardExpDate);
        model.setEA(paymentBean.EA);
        model.setFlowingNo(paymentBean.flowingNo);
        // The optional fields ic55, track2, track3 and pin are copied only when non-empty, so an
        // empty or null value leaves the model's field at its default instead of setting it to an
        // empty string.
        if (!TextUtils.isEmpty(paymentBean.ic55)) {
            model.setIc55(paymentBean.ic55);
        }
        model.setIcCardSn(paymentBean.icCardSn);
        model.setInputMode(paymentBean.inputMode);
        model.setLatitude(paymentBean.latitude);
        model.setLongitude(paymentBean.longitude);
        model.setMac(paymentBean.mac);
        model.setSignatureUUID(paymentBean.signatureUUID);
        model.setTradeT0Flag(paymentBean.t0Flag);
        model.setTerminalSn(paymentBean.terminalSn);
        if (!TextUtils.isEmpty(paymentBean.track2)) {
            model.setTrack2(paymentBean.track2);
        }
        model.setTradeAddress(paymentBean.tradeAddress);
        // The transfer time is whole seconds since the Unix epoch, cast to int and sent as a
        // decimal string; for example, 1234567890123 ms becomes 1234567890 and is sent as
        // "1234567890".
        model.setTransferTime("" + (int) (System.currentTimeMillis() / 1000L));
        model.setUserId(paymentBean.userId);
        // TRDE_CODE is assigned directly as a field, not through a setter like the other values.
        model.TRDE_CODE = paymentBean.TRDE_CODE;
        if (!TextUtils.isEmpty(paymentBean.track3)) {
            model.setTrack3(paymentBean.track3);
        }
        if (!TextUtils.isEmpty(paymentBean.pin)) {
            model.setPin(paymentBean.pin);
        }
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                // The cast expects a PaymentTrade; a different response subtype would throw
                // ClassCastException before the callback runs, after the loading dialog has
                // already been closed.
                ResponseModel.PaymentTrade responseModel = (ResponseModel.PaymentTrade) response;
                mCallBack.getPayTradeSuccess(responseModel);
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(msg, code);
            }
        });

    }
}
