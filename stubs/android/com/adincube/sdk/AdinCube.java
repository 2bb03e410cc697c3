/* Stand-in for the AdinCube ad SDK: no ads are fetched; it logs what the app asked for. */
package com.adincube.sdk;

import android.app.Activity;
import android.util.Log;

public class AdinCube {
    public static void setAppKey(String appKey) {
        Log.i("Ads", "AdinCube initialised: " + appKey);
    }

    public static class Banner {
        public static void load(BannerView bannerView) {
            Log.i("Ads", "AdinCube banner loaded");
        }
    }

    public static class Interstitial {
        public static void init(Activity activity) {
            Log.i("Ads", "AdinCube interstitial loaded");
        }

        public static void show(Activity activity) {
            Log.i("Ads", "AdinCube interstitial shown");
        }
    }
}
