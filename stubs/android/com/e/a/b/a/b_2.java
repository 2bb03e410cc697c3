/* Stand-in for the obfuscated image loader as the app calls it: hands on to Universal Image Loader 1.9.5. */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {
    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
