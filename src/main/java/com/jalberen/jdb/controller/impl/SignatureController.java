/*
 * Uploads a signature for the merchant whose id is stored in SPManager under "MERC_ID", and
 * reports the result to the SignatureUploadCallBack given at construction. Both outcomes close the
 * loading dialog before the callback runs, so the callback can show its own UI.
 */
package com.jalberen.jdb.controller.impl;

import com.jalberen.jdb.controller.ISignatureController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class SignatureController implements ISignatureController {

    private SignatureUploadCallBack mCallback;

    public SignatureController(SignatureUploadCallBack mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void uploadSignature(String signatureBuffer, String terminalSn) {

        RequestModel.UploadSignature requestModel = new RequestModel.UploadSignature();
        requestModel.setUserId(SPManager.getString("MERC_ID"));
        requestModel.setTerminalSn(terminalSn);
        requestModel.setSignatureBuffer(signatureBuffer);

        NetworkUtils.getInstance().sendRequest(requestModel, new NetworkUtils.OnResponse<ResponseModel.UploadSignature>() {
            @Override
            public void onSuccess(ResponseModel.UploadSignature response) {
                DialogUtils.closeLoadingDialog();
                // A null reply counts as a failure. The callback gets onUploadFail with a fixed
                // message instead of onUploadSuccess with null.
                if (response == null) {
                    mCallback.onUploadFail("数据接受错误，请重新登录后重试");
                } else {
                    mCallback.onUploadSuccess(response);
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
