/* Stand-in for Google Cast's media metadata: called members only; the cast stand-in takes its title from MediaData. */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
    }

    public void addImage(WebImage image) {
    }
}
