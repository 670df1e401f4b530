/*
 * Shows a menu screen for the storage chosen in AppHelper.storage_def and sends taps on its image,
 * video and audio rows to ImageActivity, VideoActivity and AudioActivity. Back, from either the
 * toolbar icon or the system key, starts HomeActivity and finishes this screen. Each onResume
 * records the instance in internal_activity and re-runs the ad decision, which currently hides the
 * ad container. The native-ad path builds an AdLoader, inflates a small unified ad layout into
 * native_ad_layout and binds its assets. It keeps the ad in unified_native_ad so the lifecycle
 * methods can release it.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valtalix.realstoragepath.RealStoragePathLibrary;

public class InternalActivity extends AppCompatActivity {
    /**
     * Set to this activity on every onResume, so it stays null until the screen has first been
     * resumed.
     */
    public Activity internal_activity = null;
    LinearLayout ll_img;
    LinearLayout ll_video;
    LinearLayout ll_audio;
    ImageView iv_back;
    AppTextView atv_title;
    /**
     * Looked up when needed by LoadAd and HideViews rather than in onCreate, so whichever runs
     * first finds the container itself.
     */
    RelativeLayout rel_native_ad;

    RealStoragePathLibrary pathLibrary;

    /**
     * The ad last bound by PopulateUnifiedNativeAdView; null until an ad has loaded, and checked
     * for null before destroy is called on it.
     */
    UnifiedNativeAd unified_native_ad;
    /**
     * Rebuilt on every load; it carries the "npa" extra only when SHOW_NON_PERSONALIZE_ADS is
     * true.
     */
    AdRequest native_ad_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal);

        ConstantMethod.BottomNavigationColor(this);

        atv_title=findViewById(R.id.atv_title);

        // A storage_def of 0 gives the internal title and 1 the external one; any other value
        // leaves the title the layout defines.
        if(AppHelper.storage_def==0){
            atv_title.setText("Internal Storage");
        }else if(AppHelper.storage_def==1){
            atv_title.setText("External Storage");
        }
        pathLibrary = new RealStoragePathLibrary(this);
        ll_img=findViewById(R.id.ll_img);
        ll_video=findViewById(R.id.ll_video);
        ll_audio=findViewById(R.id.ll_audio);
        iv_back=findViewById(R.id.iv_back);
        // Routes through onBackPressed, so the icon and the system back key lead to the same
        // place.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageScreen();
            }
        });
        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioScreen();
            }
        });
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoScreen();
            }
        });

    }

    /**
     * Replaces the default back behaviour: instead of only finishing, it opens HomeActivity
     * through HomeScreen.
     */
    @Override
    public void onBackPressed() {
        HomeScreen();
    }

    public void HomeScreen() {
        // finish() runs after startActivity, so this screen is not left on the back stack under
        // the new HomeActivity.
        Intent i=new Intent(InternalActivity.this,HomeActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * Started without finish(), so back from the image screen returns here; the audio and video
     * screens below behave the same way.
     */
    private void ImageScreen() {
        Intent i=new Intent(InternalActivity.this,ImageActivity.class);
        startActivity(i);

    }
    private void AudioScreen() {
        Intent i=new Intent(InternalActivity.this,AudioActivity.class);
        startActivity(i);
    }
    private void VideoScreen() {
        Intent i=new Intent(InternalActivity.this,VideoActivity.class);
        startActivity(i);

    }

    /**
     * The ad decision runs on every resume, not only at creation, so the container's visibility is
     * applied again each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        internal_activity=this;
        AdMobConsent();
    }
    private void AdMobConsent() {

        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always hidden; the consent path below is never taken
        if (true) {
            HideViews();
        } else {

            // Offline devices get no ad. EEA users load ads only once ADS_CONSENT_SET is true, and
            // otherwise go through the consent flow; all other users load ads directly.
            if (!ConstantMethod.isOnline(InternalActivity.this)) {
                HideViews();
            } else {
                boolean GDPR_User = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (!GDPR_User) {
                    AdsProcess();
                } else {
                    boolean Is_Ads_Consent_Set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (Is_Ads_Consent_Set) {
                        AdsProcess();
                    } else {
                        ConstantMethod.DoConsentProcess(InternalActivity.this, InternalActivity.this);
                    }
                }
            }
        }
    }
    /**
     * Loads the ad only when the GOOGLE_PLAY_STORE_USERS_ONLY preference is true (it defaults to
     * false); otherwise the container is hidden.
     */
    private void AdsProcess() {
            boolean Is_Google_Play_Services_Available = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
            if (Is_Google_Play_Services_Available) {
                LoadAd();
            } else {
                HideViews();
            }

    }
    /**
     * The container is made visible before the request, so its space shows while the ad loads. Any
     * exception thrown while showing it or starting the load is printed, and the screen carries on
     * without an ad.
     */
    private void LoadAd() {
        try {
           rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);

            LoadUnifiedNativeAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    private void LoadUnifiedNativeAd() {

        // When an ad arrives, the listener inflates native_ad_unified_small, fills it and puts it
        // in native_ad_layout. A failed load only logs, leaving the container visible without an
        // ad.
        AdLoader.Builder builder = new AdLoader.Builder(InternalActivity.this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified_small, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first means a later ad replaces the earlier one instead of being
                // stacked below it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // AdMob reads npa=1 as a request for non-personalized ads; the bundle is attached only
        // when the preference asks for it.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder()
                    .build();
        }
        adLoader.loadAd(native_ad_request);

    }
    /**
     * Saves the ad for the lifecycle methods, registers every asset view with adView, then fills
     * headline, body and call to action. It also shows or hides each optional asset by whether the
     * ad supplies it, and finally attaches the ad to the view.
     */
    public void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = nativeAd;
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These ids must exist in native_ad_unified_small with matching widget types, because the
        // casts below assume TextView, Button, ImageView and RatingBar.
        View ad_icon = adView.findViewById(R.id.ad_app_icon);
        View ad_title = adView.findViewById(R.id.ad_headline);
        View ad_body = adView.findViewById(R.id.ad_body);
        View ad_star_rating = adView.findViewById(R.id.ad_stars);
        View ad_price = adView.findViewById(R.id.ad_price);
        View ad_store = adView.findViewById(R.id.ad_store);
        View ad_advertiser = adView.findViewById(R.id.ad_advertiser);
        View ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(ad_icon);
        adView.setHeadlineView(ad_title);
        adView.setBodyView(ad_body);
        adView.setStarRatingView(ad_star_rating);
        adView.setPriceView(ad_price);
        adView.setStoreView(ad_store);
        adView.setAdvertiserView(ad_advertiser);
        adView.setCallToActionView(ad_call_to_action);
        MediaView ad_media = adView.findViewById(R.id.ad_media);
        adView.setMediaView(ad_media);

        ((TextView) ad_title).setText(nativeAd.getHeadline());
        ((TextView) ad_body).setText(nativeAd.getBody());
        ((Button) ad_call_to_action).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE and frees its space; the missing price, store, rating and
        // advertiser below use INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            ad_icon.setVisibility(View.GONE);
        } else {
            ((ImageView) ad_icon).setImageDrawable(nativeAd.getIcon().getDrawable());
            ad_icon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            ad_price.setVisibility(View.INVISIBLE);
        } else {
            ad_price.setVisibility(View.VISIBLE);
            ((TextView) ad_price).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            ad_store.setVisibility(View.INVISIBLE);
        } else {
            ad_store.setVisibility(View.VISIBLE);
            ((TextView) ad_store).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            ad_star_rating.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad_star_rating).setRating(nativeAd.getStarRating().floatValue());
            ad_star_rating.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            ad_advertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad_advertiser).setText(nativeAd.getAdvertiser());
            ad_advertiser.setVisibility(View.VISIBLE);
        }

        // These run after the null checks and take precedence over them. Body, rating and
        // advertiser end up visible, and store and price hidden, whatever the ad supplied; an ad
        // with no star rating still shows the RatingBar at its layout default.
        ad_body.setVisibility(View.VISIBLE);
        ad_star_rating.setVisibility(View.VISIBLE);
        ad_advertiser.setVisibility(View.VISIBLE);
        ad_store.setVisibility(View.GONE);
        ad_price.setVisibility(View.GONE);
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

    }
    /**
     * Finds the container itself, so hiding works even when LoadAd never ran.
     */
    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad last bound to this screen; nothing is done when no ad ever loaded.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }
}
