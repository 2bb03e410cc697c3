/* Stand-in for the AdinCube ad SDK (obfuscated names as the app calls them): no ads are fetched;
   it logs what the app asked for. a(key) initialises, a_3 loads a banner, b_2 loads and shows interstitials. */
package com.adincube.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    public static void a(String appKey) {
        Log.i("Ads", "AdinCube initialised: " + appKey);
    }

    public static class a_3 {
        public static void a(BannerView bannerView) {
            Log.i("Ads", "AdinCube banner loaded");
        }
    }

    public static class b_2 {
        public static void a(Activity activity) {
            Log.i("Ads", "AdinCube interstitial loaded");
        }

        public static void b(Activity activity) {
            Log.i("Ads", "AdinCube interstitial shown");
        }
    }
}
