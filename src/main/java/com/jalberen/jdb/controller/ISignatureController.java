/*
 * Uploads a signature, given as a string buffer, for a terminal sn; the server response or a
 * failure message returns through SignatureUploadCallBack.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 电子签名上传
 */
public interface ISignatureController {
    void uploadSignature(String signatureBuffer, String terminalSn);

    interface SignatureUploadCallBack {
        void onUploadSuccess(ResponseModel.UploadSignature signature);

        void onUploadFail(String msg);
    }
}
