/*
 * Starts the Mobile Ads SDK once when the application process is created, ignoring the
 * initialization result.
 */
package com.elnelor.desktop.scales;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class Common extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, initializationStatus -> {
        });
    }
}
