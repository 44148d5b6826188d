/*
 * Fetches one page of notices for the stored merchant and hands the result, cast to
 * ResponseModel.NoticeList, to a general CommonCallBack. A null response and a server failure both
 * end in onError. No loading dialog is shown or closed here.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.INoticeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

/**
 * 通知业务类
 */

public class NoticeControllerImpl implements INoticeController {
    private Context mContext;
    private CommonCallBack mCallBack;

    public NoticeControllerImpl(Context context, CommonCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void getNoticeList(int page, int size) {
        RequestModel.NoticeList model = new RequestModel.NoticeList();
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setMerchantId(SPManager.getString("MERC_ID"));
        // The product type is the fixed code "02" for every page request; page and size are passed
        // through unchanged.
        model.setProductType("02");
        model.setPage(page);
        model.setSize(size);

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                if (response != null) {
                    // The cast assumes the network layer delivered a NoticeList for this request;
                    // any other subtype would throw ClassCastException inside the handler.
                    ResponseModel.NoticeList result = (ResponseModel.NoticeList) response;
                    mCallBack.onSuccess(result);
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                mCallBack.onError(msg);
            }
        });
    }

    @Override
    public void getNoticeDetailById(String uuid) {
     /*
        暂时没有
     */

    }


}
