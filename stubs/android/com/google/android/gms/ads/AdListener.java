/* Stand-in for Google Play services ads (AdMob): called members only. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
