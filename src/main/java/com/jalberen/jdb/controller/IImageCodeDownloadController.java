/*
 * Sends an entered image code for checking; the check response or an error message comes back
 * through GetImageCodeCallBack.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 图形验证码校验
 */
public interface IImageCodeDownloadController {
    void checkImageCode(String imgCode);

    interface GetImageCodeCallBack {
        void onSuccess(ResponseModel.CheckImageCode checkImageCode);

        void onError(String msg);
    }
}
