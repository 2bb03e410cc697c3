/* Stand-in for Google Play services ads (AdMob): called members only. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
