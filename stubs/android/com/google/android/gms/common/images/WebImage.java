/* Stand-in for Google Play services' web image: called members only. */
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    public WebImage(Uri url) {
    }
}
