// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner area. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Makes no request, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
