/*
 * Requests an advertisement list for a given type and subtype. It hands the typed response, or the
 * server's failure message, to the callback supplied at construction.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;

import com.jalberen.jdb.controller.IAdInfoController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NetworkUtils;

public class IAdInfoControllerImpl implements IAdInfoController{

    private Context mContext;
    private ProjectADCallBack mCallBack;

    public IAdInfoControllerImpl(Context mContext, ProjectADCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    @Override
    public void getAdList(String adType,String subordinateType) {
        RequestModel.ProjectAdList projectAdListRequest = new RequestModel.ProjectAdList();
        projectAdListRequest.setType(adType);
        // Platform and identification are fixed literals, so only the two arguments vary between
        // requests.
        projectAdListRequest.setPlatform("JDB");
        projectAdListRequest.setAdvertisementType(subordinateType);
        projectAdListRequest.setIdentification("1");

        // Success and failure each end in one callback call, and on failure the server message is
        // passed through unchanged.
        NetworkUtils.getInstance().sendRequest(projectAdListRequest, new NetworkUtils.OnResponse<ResponseModel.ProjectAdList>() {
            @Override
            public void onSuccess(ResponseModel.ProjectAdList responseModel) {
                mCallBack.getADListSuccess(responseModel);
            }

            @Override
            public void onFailed(String code, String message) {
                mCallBack.onError(message);
            }
        });
    }
}
