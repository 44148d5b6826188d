/*
 * Requests ads for an ad type and a subordinate type; the list or an error message returns through
 * ProjectADCallBack.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 广告列表
 */
public interface IAdInfoController {
    void getAdList(String adType, String subordinateType);

    interface ProjectADCallBack {
        void getADListSuccess(ResponseModel.ProjectAdList adList);

        void onError(String msg);
    }
}
