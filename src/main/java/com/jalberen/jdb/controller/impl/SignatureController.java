package com.jalberen.jdb.controller.impl;

import com.jalberen.jdb.controller.ISignatureController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

/**
 * Uploads a signature for a terminal and hands the result to the callback given at construction.
 */
public class SignatureController implements ISignatureController {

    private SignatureUploadCallBack mCallback;

    public SignatureController(SignatureUploadCallBack mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void uploadSignature(String signatureBuffer, String terminalSn) {

        RequestModel.UploadSignature mRequestModel = new RequestModel.UploadSignature();
        // The user id comes from stored preferences under "MERC_ID" on each call, not from the
        // caller.
        mRequestModel.setUserId(SPManager.getString("MERC_ID"));
        mRequestModel.setTerminalSn(terminalSn);
        mRequestModel.setSignatureBuffer(signatureBuffer);

        NetworkUtils.getInstance().sendRequest(mRequestModel, new NetworkUtils.OnResponse<ResponseModel.UploadSignature>() {
            @Override
            public void onSuccess(ResponseModel.UploadSignature s) {
                // This class never opens the loading dialog, yet both result paths close it.
                DialogUtils.closeLoadingDialog();
                if (s == null) {
                    mCallback.onUploadFail("数据接受错误，请重新登录后重试");
                } else {
                    mCallback.onUploadSuccess(s);
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                DialogUtils.closeLoadingDialog();
                mCallback.onUploadFail(error);
            }
        });
    }

}
