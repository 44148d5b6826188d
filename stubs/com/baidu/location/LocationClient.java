// Stand-in for the Baidu location SDK's LocationClient: reports the device's last known fix from Android's
// LocationManager, with its address from android.location.Geocoder, or TypeServerError when there is no fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private int mRequestId;
    private final Runnable mRepeat = this::requestLocation;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /** Looks the location up on a worker thread; listeners are called on the main thread. */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            requestLocation();
        }
    }

    /** Drops any pending result and stops repeating. */
    public void stop() {
        mStarted = false;
        mRequestId++;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void requestLocation() {
        final int id = ++mRequestId;
        final LocationClientOption option = mOption;
        if (option.timeOut > 0) {
            mHandler.postDelayed(() -> deliver(id, new BDLocation()), option.timeOut);
        }
        new Thread(() -> {
            BDLocation location = locate(option);
            mHandler.post(() -> deliver(id, location));
        }).start();
    }

    private void deliver(int id, BDLocation location) {
        if (!mStarted || id != mRequestId) {
            return;
        }
        mRequestId++;
        mHandler.removeCallbacksAndMessages(null);
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
        if (mStarted && mOption.scanSpan >= 1000) {
            mHandler.postDelayed(mRepeat, mOption.scanSpan);
        }
    }

    private BDLocation locate(LocationClientOption option) {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.locationMode != LocationClientOption.LocationMode.Battery_Saving && option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        Location best = null;
        for (String provider : providers) {
            try {
                // Only the cached last-known fix of each provider is read and no new fix is ever
                // requested, so a device with no earlier fix yields TypeServerError; the Baidu SDK
                // instead locates actively through its own positioning service.
                Location fix = manager == null ? null : manager.getLastKnownLocation(provider);
                if (fix != null && (option.enableSimulateGps || !fix.isFromMockProvider())
                        && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or the provider does not exist on this device
            }
        }
        if (best == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.addrStr = address.getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
