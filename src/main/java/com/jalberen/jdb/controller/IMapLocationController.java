/*
 * Declares location setup with initAMap and a start call. A fix arrives through LocationCallBack
 * as either an AMap or a Baidu location, and failures arrive as a message.
 */
package com.jalberen.jdb.controller;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;

/**
 * 定位
 */
public interface IMapLocationController {
    void initAMap();

    void startLocation();

    interface LocationCallBack {
        void onLocationSuccess(AMapLocation location);

        void onBDLocationSuccess(BDLocation location);

        void onError(String msg);
    }
}
