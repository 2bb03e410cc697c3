/* Stand-in for ExoPlayer 2: called members only. */
package com.google.android.exoplayer2.util;

import android.content.Context;

public class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName;
    }
}
