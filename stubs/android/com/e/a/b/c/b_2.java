/* Stand-in for the obfuscated image loader as the app calls it: hands on to Universal Image Loader 1.9.5. */
package com.e.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {
    public b_2(int durationMillis) {
        super(durationMillis);
    }
}
