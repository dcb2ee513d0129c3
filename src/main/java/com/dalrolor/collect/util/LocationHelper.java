/*
 * Keeps one shared fused-location client and caches the last location it receives. The constructor
 * prepares a high-accuracy request every 5 seconds and a matching settings request; start() checks
 * device settings first and only then requests updates on the main looper. When the settings check
 * fails with a resolvable error, the system dialog is launched on the top activity, a limited
 * number of times. Updates go to the listener set with setOnLocListener, while getCurrentLocation
 * answers at once from the cache and calls start() when the cache is empty. stop() removes updates
 * and clears the cache and the started flag.
 */
package com.dalrolor.collect.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.wms.picker.util.Logger2;
import com.dalrolor.collect.ui.activity.BaseActivity;
import com.dalrolor.collect.ui.activity.helper.ErrorReportHelper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlevia.picker.common.AppManager;

public class LocationHelper {
    private static LocationHelper instance;

    private LocationRequest locationRequest;
    private com.google.android.gms.location.LocationCallback gmsLocationCallback;
    private LocationSettingsRequest settingsRequest;
    private SettingsClient settingsClient;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Most recent fix from updates or from the last-known lookup; null until one arrives and again
     * after stop().
     */
    private Location lastLocation;


    /**
     * Receives every update and error from gmsLocationCallback; separate from the listener passed
     * to getCurrentLocation.
     */
    private LocationCallback listener;
    /**
     * Set when updates are requested or a result arrives. Cleared when the settings check fails
     * or updates are stopped.
     */
    boolean started = false;

    /**
     * Counts the settings dialogs launched; once it reaches maxLocateAttempts, further resolvable
     * failures are only logged and reported.
     */
    int locateAttempts = 0;
    int maxLocateAttempts = 1;

    /**
     * Application context, so the helper holds no activity.
     */
    private Context appContext;

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    private void createLocationCallback() {
        gmsLocationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // The cache is overwritten before the null check, so a result without a location
                // clears it.
                lastLocation = locationResult.getLastLocation();
                if (!started)
                    started = true;
                if (lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    String address = "";
                    Log.d("LocUtil", "定位成功，latitude:" + latitude + ",longitude:" + longitude + ",address:" + address);
                    if (listener != null)
                        listener.onResult(longitude, latitude, address, lastLocation);
                } else {
                    // A null location is passed on as error -1.
                    if (listener != null)
                        listener.onError(-1, "定位失败，未获取到定位对象");
                }
            }
        };
    }

    //初始化对象
    private void createLocationRequest() {
        // Updates come every 5 s and no faster, at high accuracy; the settings request built from
        // this asks the device for the same.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void onSettingsSatisfied(LocationSettingsResponse locationSettingsResponse) {
        Log.i("LocUtil", "All location settings are satisfied.");
        // Callbacks run on the main looper, so listeners may touch views.
        fusedLocationClient.requestLocationUpdates(locationRequest,
                gmsLocationCallback, Looper.getMainLooper());
        started = true;
    }

    /**
     * Creates the single instance on the first call.
     */
    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    private LocationHelper() {
        // AppManager must already hold the application here, since both clients are bound to it.
        appContext = AppManager.Companion.getApplication();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);
        settingsClient = LocationServices.getSettingsClient(appContext);
        createLocationCallback();
        createLocationRequest();
        buildSettingsRequest();
    }

    //发现settingsRequest(locationRequest)有问题
    private void handleSettingsFailure(Exception e) {
        // Expects the failure to be an ApiException; the status code and the GPS and permission
        // state are only logged.
        int statusCode = ((ApiException) e).getStatusCode();
        boolean haveGetPm = LocationUtils.isHaveGetGps(appContext);
        started = false;
        String info = "start statusCode:" + statusCode + " ,haveGetGps:" + haveGetPm
                + ",Exception:" + e.getLocalizedMessage();
        Logger2.e("LocUtil", info);
        if (e instanceof ResolvableApiException) {
            // While maxLocateAttempts stays at 1, only the first resolvable failure launches the
            // dialog; later ones are logged and uploaded.
            if (locateAttempts >= maxLocateAttempts) {
                info = "start locate too much";
                Logger2.e("LocUtil", info);
                ErrorReportHelper.checkUpload(info);
                return;
            }
            Activity activity = AppManager.Companion.getTopActivity();
            if (activity == null) {
                info = "start topActivity is null";
                Logger2.e("LocUtil", info);
                return;
            }
            locateAttempts++;
            try {

                // Show the dialog by calling startResolutionForResult().
                ResolvableApiException rae = (ResolvableApiException) e;
                // The user's choice returns to that activity under
                // BaseActivity.REQUEST_CHECK_SETTINGS.
                rae.startResolutionForResult(activity, BaseActivity.REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException sie) {
            }
        }
    }

    /**
     * Answers at once from the cache. With nothing cached it tries the last known location: a
     * finished task is used right away, otherwise a listener fills the cache for a later call.
     * With still no location it calls start() and reports 0, 0 with a null Location, so callers
     * must check for null.
     */
    public void getCurrentLocation(final LocationCallback listener) {

        // Reports zeros rather than touching the clients when no context is available.
        if (appContext == null) {
            listener.onResult(0, 0, "", null);
            return;
        }

        try {
            if (lastLocation == null) {
                Task<Location> lastTask = fusedLocationClient.getLastLocation();
                if (lastTask.isSuccessful())
                    lastLocation = lastTask.getResult();
                else
                    lastTask.addOnSuccessListener(loc -> {
                        // Fills the cache only if no update has arrived first.
                        if (lastLocation == null)
                            lastLocation = loc;
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastLocation == null) {
            start();
            listener.onResult(0, 0, "", null);
            return;
        }

        double longitude = lastLocation.getLongitude();
        double latitude = lastLocation.getLatitude();
        String address = "";
        Logger2.d("LocUtil", "latitude:" + latitude + ",longitude:" + longitude + ",address:" + address);
        listener.onResult(longitude, latitude, address, lastLocation);
    }

    /**
     * 0 when no location is cached; getLongitude behaves the same.
     */
    public double getLatitude() {
        if (lastLocation == null)
            return 0;
        return lastLocation.getLatitude();
    }

    public double getLongitude() {
        if (lastLocation == null)
            return 0;
        return lastLocation.getLongitude();
    }

    public boolean isStart() {
        return started;
    }

    public void setOnLocListener(LocationCallback callback) {
        this.listener = callback;
    }

    public void start() {
        Log.i("LocUtil", "start 定位");
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(s -> this.onSettingsSatisfied(s))
                .addOnFailureListener(e -> this.handleSettingsFailure(e));
    }

    /**
     * Removes updates and clears the cache and flag, so the next getCurrentLocation does the
     * last-known lookup again.
     */
    public void stop() {
        Logger2.i("LocUtil", "stop 定位");
        fusedLocationClient.removeLocationUpdates(gmsLocationCallback)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
        lastLocation = null;
        started = false;
    }

    public void destroy() {
    }

    //定位回调接口
    public interface LocationCallback {
        /**
         * Longitude comes before latitude; location is null when no fix is known, and address is
         * always empty here.
         */
        void onResult(double longitude, double latitude, String address,
                      @Nullable Location location);

        void onError(int reason, String error);
    }
}
