/*
 * Gets one location fix, broadcasts it to this app only as a JSON string, and then stops itself.
 * The last known GPS fix is preferred, then the network one. If neither exists, it listens on
 * every enabled provider, and the first update from any of them wins.
 */
package com.jalralio.hengtaibaoxian.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

/**
 * 定位服务: 取得经纬度后通过广播(action "0")发出, 然后停止
 */
public class LocationService extends Service implements LocationListener {

    private LocationManager mLocationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            onLocationChanged(location);
        } else {
            //没有上次的位置, 等第一次定位
            for (String provider : mLocationManager.getProviders(true)) {
                // Zero interval and zero distance ask for updates as soon as possible, delivered
                // on the main thread through its looper.
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unregisters from every provider at once, so updates from the slower providers do not
        // trigger another broadcast.
        mLocationManager.removeUpdates(this);
        // For example, 31.2 and 121.5 give {"latitude":31.2,"longitude":121.5}.
        String json = "{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}";
        Intent intent = new Intent("0");
        intent.setPackage(getPackageName());
        intent.putExtra("intent_action_update_data_key", json);
        sendBroadcast(intent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
