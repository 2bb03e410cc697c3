/* Stand-in for the obfuscated image loader as the app calls it: hands on to Universal Image Loader 1.9.5. */
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b_2;

public interface c_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, Bitmap loadedImage);

    void a(String imageUri, View view, b_2 failReason);
}
