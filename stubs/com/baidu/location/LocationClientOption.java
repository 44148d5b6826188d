// Stand-in for the Baidu location SDK's LocationClientOption: which providers LocationClient may use, whether it
// looks up the address, how often it repeats and how long it waits.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress = false;
    boolean openGps = false;
    boolean locationNotify = false;
    boolean isNeedLocationDescribe = false;
    boolean isNeedLocationPoiList = false;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = false;
    boolean enableSimulateGps = false;
    int timeOut = 0;

    /** Hight_Accuracy: GPS (if opened), network and passive; Battery_Saving: network only; Device_Sensors: GPS only. */
    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Recorded only: coordinates are reported as Android gives them (WGS84). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 0 = locate once; 1000 ms or more = locate again at that interval until stop(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether the fix is reverse-geocoded into province, city, district and street. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** false drops fixes that come from a mock location provider. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    /** Milliseconds to wait for a result before reporting TypeServerError; 0 waits without limit. */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
