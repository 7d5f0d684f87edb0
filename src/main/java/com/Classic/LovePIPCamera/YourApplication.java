/*
 * Initializes the Audience Network ads SDK once per app process, before any activity runs.
 */
package com.Classic.LovePIPCamera;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        AudienceNetworkAds.initialize(this);



    }


}
