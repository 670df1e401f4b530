// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame of a native ad; it shows no ad, so the views the app hands it are not used. */
public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setPriceView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    /**
     * Ignored too, whereas in the SDK this call registers the ad for display.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
