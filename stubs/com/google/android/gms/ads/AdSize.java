// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // Ignores width, unlike the SDK.
        return new AdSize();
    }
}
