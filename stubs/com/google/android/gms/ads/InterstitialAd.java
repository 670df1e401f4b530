// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever loaded: a listener set before the load hears that it failed. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        // Always false, whereas the SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
