/*
 * Obtains the device's current address and coordinates, trying the AMap client first and falling
 * back to the Baidu LocationClient, then saves the result for the rest of the app. initAMap must
 * run before startLocation whenever the AMap path can be taken, because mLocationClient is created
 * only there. startLocation asks for permissions and, once they are granted, starts whichever
 * provider the static useAmapLocation flag selects. Both listeners share reTryCount: a provider
 * retries up to RETRY_TIME_MAX times, then hands over to the other or reports an error built from
 * errorInfo_gd and errorInfo_bd. A usable fix is written to SPManager and JDBApplication under the
 * same keys and reported through the LocationCallBack.
 */
package com.jalberen.jdb.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.IMapLocationController;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

public class MapLocationControllerImpl implements IMapLocationController {


    /**
     * Rebuilt by every initBMap call. The listener stops the current instance after success and
     * before each retry or handover.
     */
    public LocationClient mBLocationClient = null;
    /**
     * One listener instance, registered on each newly built Baidu client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public Context mContext;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationCallBack mCallBack;
    private static String TAG = "MapLocationControllerImpl";

    /**
     * On success it resets the shared retry count and stops the client, since one fix is enough,
     * and a fix lacking address parts is handed to Baidu instead of being saved. On failure it
     * restarts the same client until the retry limit, then either falls back to Baidu or reports
     * the combined error, depending on useAmapLocation.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtils.i(TAG, "onLocationChanged");
            LogUtils.d(TAG, "高定位完成!");
            StringBuffer sb = new StringBuffer();
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                reTryCount = 0;
                mLocationClient.stopLocation();
                sb.append("定位类型: ");
                sb.append(aMapLocation.getLocationType()).append("\n");
                sb.append("经度: ");
                sb.append(aMapLocation.getLongitude()).append("\n");
                sb.append("纬度: ");
                sb.append(aMapLocation.getLatitude()).append("\n");
                sb.append("省: ");
                sb.append(aMapLocation.getProvince()).append("\n");
                sb.append("市: ");
                sb.append(aMapLocation.getCity()).append("\n");
                sb.append("区: ");
                sb.append(aMapLocation.getDistrict()).append("\n");
                sb.append("街道: ");
                sb.append(aMapLocation.getStreet()).append("\n");
                sb.append("地址: ");
                sb.append(aMapLocation.getAddress()).append("\n");
                sb.append("城市编码: ");
                sb.append(aMapLocation.getCityCode()).append("\n");
                sb.append("区域编码: ");
                sb.append(aMapLocation.getAdCode()).append("\n");

                LogUtils.d("高德定位信息：\n" + sb.toString());

                LogUtils.d("高德定位城市编码： " + aMapLocation.getAdCode());

                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String area = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();

                // AMap results need all four parts non-empty. An incomplete one saves nothing and
                // starts Baidu, with reTryCount already reset to 0 above.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || TextUtils.isEmpty(street)) {
                    initBMap();
                    return;
                }

                // Example: province A, city B, district C and street D give "A,B,C,D"; the Baidu
                // listener builds the same comma-joined form.
                String tradeAddress = province + "," + city + "," + area + "," + street;

                // Both stores receive the address and coordinates, but only the application map
                // also gets province and city, and only preferences get the ad code.
                SPManager.commitString("adcd", aMapLocation.getAdCode());
                //存储定位到的交易地理位置
                SPManager.commitString("tradeAddress", tradeAddress);
                SPManager.commitString("LATITUDE", String.valueOf(aMapLocation.getLatitude()));
                SPManager.commitString("LONTITUDE", String.valueOf(aMapLocation.getLongitude()));

                JDBApplication.getInstance().put("tradeAddress",tradeAddress);
                JDBApplication.getInstance().put("LOCALPROVINCE",province);
                JDBApplication.getInstance().put("LOCALCITY",city);
                JDBApplication.getInstance().put("LATITUDE",String.valueOf(aMapLocation.getLatitude()));
                JDBApplication.getInstance().put("LONTITUDE",String.valueOf(aMapLocation.getLongitude()));


                mCallBack.onLocationSuccess(aMapLocation);
                // Keeps AMap as the provider for the next startLocation, in every instance,
                // because the flag is static.
                useAmapLocation = true;

            } else {
                LogUtils.d("mapLocation-高德开始第【" + reTryCount + "】次定位");
                sb.append("高德定位失败\n");
                sb.append("错误码:").append(aMapLocation.getErrorCode()).append("\n");
                sb.append("错误信息:").append(aMapLocation.getErrorInfo()).append("\n");
                sb.append("错误描述:").append(aMapLocation.getLocationDetail()).append("\n");

                LogUtils.i("mapLocation-" + sb.toString() + "");

                // With RETRY_TIME_MAX at 3, failures seen at counts 0, 1 and 2 each restart AMap.
                // The fourth consecutive failure, at count 3, ends the AMap attempts.
                if (reTryCount < RETRY_TIME_MAX) {
                    reTryCount = reTryCount + 1;
                    mLocationClient.startLocation();
                } else {
                    mLocationClient.stopLocation();
                    errorInfo_gd = "GD:"+aMapLocation.getErrorCode();
                    // When the flag is true, Baidu is tried next with a fresh count. When it is
                    // false, Baidu produced the last fix and has already been tried, so the
                    // callback gets a message such as 错误码:GD:<AMap code>-BD_LTC:<Baidu type>.
                    if(useAmapLocation){
                        reTryCount = 0;
                        initBMap();
                    }else {
                        reTryCount = 0;
                        mCallBack.onError(errorInfo + ":" + errorInfo_gd+"-"+errorInfo_bd);
                    }

                }
            }

        }
    };
    private final int RETRY_TIME_MAX = 3; //错误重试次数
    /**
     * Static, so the choice outlives this instance: true sends startLocation to AMap and false
     * sends it straight to Baidu. Each successful fix sets it to match the provider that produced
     * it.
     */
    private static boolean useAmapLocation = true;
    private String errorInfo;
    /**
     * One counter shared by both providers. Every success, handover and final error resets it to
     * 0, so the next provider starts with a full set of retries.
     */
    private int reTryCount = 0;
    /**
     * These start empty, so an error built before a provider has failed carries an empty part for
     * that provider.
     */
    private String errorInfo_gd ="";
    private String errorInfo_bd ="";

    public MapLocationControllerImpl(Context mContext, LocationCallBack callBack) {
        errorInfo ="错误码";
        this.mContext = mContext;
        this.mCallBack = callBack;
    }

    /**
     * Only configures the client; nothing is requested until startLocation. Once-location mode
     * yields a single result per start, which is why the listener's retries call startLocation
     * again instead of waiting for periodic updates.
     */
    @Override
    public void initAMap() {

        /** 初始化定位 */
        mLocationClient = new AMapLocationClient(JDBApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        /** 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。 */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);//设置该参数为TRUE会忽略定位间隔

        // 设置发送定位请求的时间间隔，最小值为1000，如果小于1000，按照1000算
        mLocationOption.setInterval(1000);
        // 设置是否开启缓存，默认为true
        mLocationOption.setLocationCacheEnable(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(10000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Creates, configures and starts a new Baidu client on each call, so every retry starts from
     * scratch. The 1000 ms scan span makes the client report repeatedly, which is why the listener
     * stops it after success and before every retry.
     */
    public void initBMap() {

        mBLocationClient = new LocationClient(JDBApplication.getContext());     //声明LocationClient类
        mBLocationClient.registerNotifyLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要周边POI信息

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        option.setTimeOut(10000);

        mBLocationClient.setLocOption(option);

        mBLocationClient.start();
    }

    /**
     * 申请定位权限，获得授权后开始定位
     */
    @Override
    public void startLocation() {
        // mContext must be an Activity, or this cast throws ClassCastException. Both permissions
        // are requested together, and granted is true only when all of them are granted.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions
                .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")// ask single or multiple permission once
                .subscribe(granted -> {
                    if (granted) {
                        // This branch uses the client built by initAMap, while the Baidu branch
                        // builds its own.
                        if (useAmapLocation) {
                            mLocationClient.startLocation();
                        }else {
                            initBMap();
                        }
                    } else {
                        // A denial only shows a toast; no LocationCallBack method is called.
                        ToastUtils.makeText(mContext, Utils.getResourceString(mContext, R.string.location_Permissions_tip), Toast.LENGTH_LONG);
                    }
                });
    }




    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        //接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null results and server errors go to the error branch. Other results still count as
            // failures when province, city or district is empty, but an empty street is allowed.
            StringBuffer bdLocationInfo = new StringBuffer(256);
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                //getLocType():61 ： GPS定位结果，GPS定位成功；
                //getLocType():161： 网络定位结果，网络定位成功；
                //getLocType():65 ： 定位缓存的结果；
                //getLocType():162~167： 服务端定位失败；

                bdLocationInfo.append("BD-定位类型: ").append(location.getLocType()).append("\n");
                //获取经度信息
                bdLocationInfo.append("BD-经度: ").append(location.getLongitude()).append("\n");
                //获取纬度信息
                bdLocationInfo.append("BD-纬度: ").append(location.getLatitude()).append("\n");
                bdLocationInfo.append("BD-省: ").append(location.getProvince()).append("\n");
                bdLocationInfo.append("BD-市: ").append(location.getCity()).append("\n");
                bdLocationInfo.append("BD-区: ").append(location.getDistrict()).append("\n");
                bdLocationInfo.append("BD-街道: ").append(location.getStreet()).append("\n");
                bdLocationInfo.append("BD-地址: ").append(location.getAddrStr()).append("\n");


                LogUtils.d("百度定位： " + bdLocationInfo.toString());

                LogUtils.d("百度定位城市编码： " + location.getAdCode());

                String province = location.getProvince();
                String city = location.getCity();
                String area = location.getDistrict();
                String street = location.getStreet();
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
                    LogUtils.d("mapLocation-百度开始第【" + reTryCount + "】次定位");
                    // The limit matches AMap's: three restarts with a fresh client, after which
                    // the fourth incomplete result ends the Baidu attempts.
                    if (reTryCount < RETRY_TIME_MAX) {
                        reTryCount = reTryCount + 1;
                        mBLocationClient.stop();
                        initBMap();
                    } else {
                        mBLocationClient.stop();
                        errorInfo_bd = "BD_LTC:"+location.getLocType();
                        // True means Baidu was reached from the AMap listener, so the combined
                        // error is reported. False means startLocation went straight to Baidu, so
                        // AMap is tried next.
                        if (useAmapLocation) {
                            reTryCount = 0;
                            mCallBack.onError(errorInfo + ":" + errorInfo_gd+"-"+errorInfo_bd);
                        } else {
                            reTryCount = 0;
                            mLocationClient.startLocation();
                        }
                    }
                    return;
                }



                // An empty street leaves a trailing comma, as in "A,B,C,"; a null one is appended
                // as the text null.
                String tradeAddress = province + "," + city + "," + area + "," + street;

                SPManager.commitString("adcd", location.getAdCode());
                //存储定位到的交易地理位置
                SPManager.commitString("tradeAddress", tradeAddress);
                SPManager.commitString("LATITUDE", String.valueOf(location.getLatitude()));
                SPManager.commitString("LONTITUDE", String.valueOf(location.getLongitude()));

                JDBApplication.getInstance().put("tradeAddress",tradeAddress);
                JDBApplication.getInstance().put("LOCALPROVINCE",province);
                JDBApplication.getInstance().put("LOCALCITY",city);
                JDBApplication.getInstance().put("LATITUDE",String.valueOf(location.getLatitude()));
                JDBApplication.getInstance().put("LONTITUDE",String.valueOf(location.getLongitude()));

                //判断使用高德定位还是百度定位
                useAmapLocation = false;
                mCallBack.onBDLocationSuccess(location);
                // Stopping ends the periodic reports that the scan span would otherwise keep
                // delivering.
                mBLocationClient.stop();

            } else {
                /*
                 *错误码 167， 表示服务端定位失败
                 */
                if (reTryCount < RETRY_TIME_MAX) {
                    reTryCount = reTryCount + 1;
                    mBLocationClient.stop();
                    initBMap();
                } else {
                    mBLocationClient.stop();
                    // When location is null, errorInfo_bd keeps its previous value, which is empty
                    // if Baidu has not failed before.
                    if(location!=null){
                        errorInfo_bd = "BD_LTC:"+location.getLocType();
                    }
                    if (useAmapLocation) {
                        reTryCount = 0;
                        mCallBack.onError(errorInfo + ":" + errorInfo_gd+"-"+errorInfo_bd);
                    } else {
                        reTryCount = 0;
                        mLocationClient.startLocation();
                    }
                }
            }
        }
    }
}
