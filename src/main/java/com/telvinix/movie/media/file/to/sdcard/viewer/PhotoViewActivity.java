/*
 * Shows one image full screen with pinch zoom. The caller must set its path and title in
 * AppHelper's static fields before starting the activity. onCreate parses the path into the static
 * img_uri and hands it to a PhotoView. Each resume runs the ad chain AdMobConsent, AdsProcess,
 * LoadAd and Load_Interstitial_Banner_Ad; with isPurchased fixed to true, this only hides the
 * banner container. The back arrow and the system back key both just finish the activity.
 */
package com.telvinix.movie.media.file.to.sdcard.viewer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.AppHelper;
import com.telvinix.movie.media.file.to.sdcard.R;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    public static  Uri img_uri;
    String img_path_uri;

    AppTextView atv_title;

    AdRequest banner_adRequest;

    /**
     * Set in onResume and used as the context for the online check in AdMobConsent.
     */
    Activity photo_view_activity = null;

    AdView adView;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ConstantMethod.BottomNavigationColor(PhotoViewActivity.this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        atv_title = findViewById(R.id.atv_title);

        // AppHelper.img_name and img_path must already be set; Uri.parse throws
        // NullPointerException if img_path is null.
        atv_title.setText(AppHelper.img_name);
        img_path_uri = AppHelper.img_path;

        img_uri =Uri.parse(img_path_uri);

        PhotoView iv_full = findViewById(R.id.iv_photo);
        // Turns on pinch and double-tap zoom for the image.
        iv_full.setZoomable(true);
        iv_full.setImageURI(img_uri);
    }



    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // super.onResume is inside the try as well, so any exception from it or from the ad code
        // is swallowed instead of crashing the screen.
        try{
            super.onResume();
            // Assigned before AdMobConsent because the isOnline check receives this field as its
            // context.
            photo_view_activity = this;
            AdMobConsent();
        }catch (Exception ex){
            ex.toString();
        }

    }

    /**
     * Consent
     */
    private void AdMobConsent() {

        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always hidden
        boolean isPurchased = true;

        // In the other branch, offline hides the banner, and a non-EEA user goes straight to
        // AdsProcess. An EEA user goes to AdsProcess only once ADS_CONSENT_SET is stored;
        // otherwise the consent flow runs.
        if (isPurchased) {
            HideViews();
        } else {
            //Need to Show ADS here
            if (!ConstantMethod.isOnline(photo_view_activity)) {
                HideViews();
            } else {
                if (!FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    //USER NOT Belongs to EEA Country So Load Normal Ads
                    AdsProcess();
                } else {
                    //EEA - USer Belongs to EEE Country So Show Consent
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        //User Has Already Set Ads Consent So Load Ads as Per His/Her Previous Consent Person Ads/Non Personalized Ads
                        AdsProcess();
                    } else {
                        //User Has Not Set Ads Consent so Do Consent Process
                        ConstantMethod.DoConsentProcess(PhotoViewActivity.this, PhotoViewActivity.this);
                    }
                }
            }
        }
    }


    private void AdsProcess(){
        // The flag defaults to false, so the banner loads only after it has been saved as true;
        // otherwise the container is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            //Load Admob Ads
            LoadAd();

        } else {
            //Hide Ads Views
            HideViews();
        }
    }

    private void LoadAd() {
        try {

            // The container is made visible before the AdView is built; a missing view or a load
            // failure is caught below.
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Load_Interstitial_Banner_Ad();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the container takes no layout space.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }
    private void Load_Interstitial_Banner_Ad() {
        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" asks AdMob for non-personalized ads. This bundle is attached only
            // when SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            // A new AdView replaces the field on every call, so the destroy calls act only on the
            // latest one.
            adView = new AdView(this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            // Full width and wrap-content height, so the container's height follows the banner's.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.addView(adView, params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive banner in the current
     * orientation. For example, 1080 px at density 2.625 gives 411.43, which is truncated to 411
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adView stays null unless a banner was actually built.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_back registers this listener, and its id match triggers the same finish as the
        // back key.
        if (v.getId()==iv_back.getId()){
            onBackPressed();
        }
    }
}
