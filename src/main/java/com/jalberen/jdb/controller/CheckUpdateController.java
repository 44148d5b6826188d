/*
 * Starts a version check whose outcome comes back through CheckUpdateCallback as an update to
 * offer, no update, or an error message.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 版本更新检查
 */
public interface CheckUpdateController {
    void checkVersion();

    interface CheckUpdateCallback {
        void onUpdate(ResponseModel.CheckUpdate.VersionBean version);

        void onNoUpdate();

        void onError(String msg);
    }
}
