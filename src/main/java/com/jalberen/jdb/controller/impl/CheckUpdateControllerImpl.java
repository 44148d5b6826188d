/*
 * Asks the server for the latest app version and tells the callback whether it is newer than the
 * installed version name. checkVersion sends a CheckUpdate request, splits both version strings on
 * dots and compares them segment by segment. When the reply carries no version number, none of the
 * three callback methods is called.
 */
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

    @Override
    public void checkVersion() {
        // No merchant id or token is set on this request, unlike the requests in the other
        // controllers.
        RequestModel.CheckUpdate request = new RequestModel.CheckUpdate();
        NetworkUtils.getInstance().sendRequest(request, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                // The listener is typed to the base response class, so the reply is cast; this
                // relies on NetworkUtils delivering a ResponseModel.CheckUpdate for this request.
                ResponseModel.CheckUpdate result = (ResponseModel.CheckUpdate) response;
                if (result != null && result.getVersion() != null
                        && !TextUtils.isEmpty(result.getVersion().getVERSION_NO())) {
                    // The versions are compared number by number: a server "1.2.4" (or "1.2.10")
                    // above an installed "1.2.3" triggers onUpdate, an equal or lower one onNoUpdate.
                    String[] currentVersionCode = RxAppTool.getAppVersionName(mContext).split("\\.");
                    String[] fetchedVersionCode = result.getVersion().getVERSION_NO().split("\\.");
                    int compare = 0;
                    // The loop stops at the first unequal segment, and a segment missing from the
                    // shorter version counts as 0: installed 1.2 against server 1.2.1 compares 1
                    // with 1, 2 with 2, then 0 with 1, giving -1.
                    for (int i = 0; compare == 0 && i < Math.max(currentVersionCode.length, fetchedVersionCode.length); i++) {
                        // Every dot-separated segment of both strings has to be a plain integer
                        // for Long.parseLong.
                        compare = Long.compare(i < currentVersionCode.length ? Long.parseLong(currentVersionCode[i]) : 0,
                                i < fetchedVersionCode.length ? Long.parseLong(fetchedVersionCode[i]) : 0);
                    }
                    if (compare >= 0) {
                        if (mCallback != null)
                            mCallback.onNoUpdate();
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
