package com.jalberen.jdb.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalberen.jdb.controller.CheckUpdateController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NetworkUtils;
import com.vondear.rxtool.RxAppTool;

public class CheckUpdateControllerImpl implements CheckUpdateController {
    private CheckUpdateCallback mCallback;
    private Context mContext;


    public CheckUpdateControllerImpl(Context context, CheckUpdateCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * The update check sends no merchant id or token, so it can run before login.
     */
    @Override
    public void checkVersion() {
        RequestModel.CheckUpdate request = new RequestModel.CheckUpdate();
        NetworkUtils.getInstance().sendRequest(request, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                ResponseModel.CheckUpdate result = (ResponseModel.CheckUpdate) response;
                // If the result or its version number is missing or empty, no callback runs at
                // all.
                if (result != null && result.getVersion() != null
                        && !TextUtils.isEmpty(result.getVersion().getVERSION_NO())) {
                    // Dots are stripped and the digits are compared as a number. Installed "1.2.3"
                    // becomes 123; a server "1.2.4" (124) triggers onUpdate, and an equal or lower
                    // value triggers NoUpdate.
                    String currentVersionCode = RxAppTool.getAppVersionName(mContext).replaceAll("\\.", "");
                    String fetchedVersionCode = result.getVersion().getVERSION_NO().replaceAll("\\.", "");
                    if (Long.parseLong(currentVersionCode) >= Long.parseLong(fetchedVersionCode)) {
                        if (mCallback != null)
                            mCallback.NoUpdate();
                    } else {
                        if (mCallback != null)
                            mCallback.onUpdate(result.getVersion());
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (mCallback != null)
                    mCallback.onError(errorMsg);
            }
        });
    }
}
