/*
 * Shows how full the primary shared storage and a removable microSD card are by animating two
 * gauges and writing used/total text, and lets the user open InternalActivity for either storage.
 * Each onResume zeroes the progress counters and reruns the storage reads, so the figures refresh
 * whenever the screen comes back. Taps and the back press record a pending action in action_name,
 * then either show an interstitial or go straight on; NextScreen maps that action to
 * InternalActivity or StartActivity. Ad display is gated by a chain of FastSave flags,
 * connectivity and consent, and the ad container is hidden when that chain does not end in loading
 * ads.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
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
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valtalix.realstoragepath.RealStoragePathLibrary;
import com.sdsmdg.tastytoast.TastyToast;
import com.snatik.storage.Storage;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.pawelkleczkowski.customgauge.CustomGauge;

import org.apache.commons.io.FileUtils;

public class HomeActivity extends AppCompatActivity {
    ImageView iv_back;

    private CustomGauge externalGauge;
    private TextView internalText;

    private CustomGauge internalGauge;
    private TextView externalText;
    RealStoragePathLibrary pathLibrary;

    /**
     * Current animation step of each gauge, in percent. The animation runnables advance these in
     * place, so refreshStorageInfo must zero them before a new run.
     */
    int internalProgress=0;
    int externalProgress=0;

    /**
     * Starts null and is set to this activity in onResume, not in onCreate.
     */
    public Activity home_activity = null;

    String BACK = "back";
    String INTERNAL = "internal";
    String EXTERNAL = "external";

    /**
     * Pending navigation, one of BACK, INTERNAL or EXTERNAL, starting as BACK. Taps set it before
     * any interstitial so NextScreen knows where to go once the ad closes.
     */
    String action_name = BACK;


    //-------------------------Ad Integration-------------------------------
    RelativeLayout rel_native_ad;
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request,interstitial_adRequest;

    private InterstitialAd mInterstitialAd;
    //-------------------------Ad Integration-------------------------------


    LinearLayout interLay, exterLay;
    Context context;

    // SnatiK
    Storage storage;

    File pathSdcard ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ConstantMethod.BottomNavigationColor(this);
        context = this;

        // Resolves the removable card path that isMicroSdMounted and updateExternalStorage read.
        pathLibrary = new RealStoragePathLibrary(context);


        storage = new Storage(getApplicationContext());

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        externalGauge = findViewById(R.id.gauge2);
        internalText = findViewById(R.id.textView2);
        // Shows the gauge's starting value until the first animation tick overwrites this text.
        internalText.setText(Integer.toString(externalGauge.getValue()));

        internalGauge = findViewById(R.id.gauge2sd);
        externalText = findViewById(R.id.textView2sd);


        interLay = findViewById(R.id.interLay);
        exterLay = findViewById(R.id.exterLay);

        interLay.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // storage_def 0 marks internal storage, and used_internal takes the counter's
                // current value, so a tap during the animation passes a partial figure. Both are
                // stored before InternalActivity starts.
                AppHelper.storage_def = 0;
                AppHelper.used_internal = internalProgress;
                action_name = INTERNAL;
                FastSave.getInstance().getBoolean("REMOVE_ADS",false);
                // ads are always treated as removed
                boolean ads_remover = true;
                if(!ads_remover)
                {
                    ShowInterstitialAd();
                }
                else
                {
                    InternalScreen();
                }
            }

        });

        exterLay.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Goes on only when a card path resolves; otherwise a short error toast asks for a
                // card and no state changes.
                if(isMicroSdMounted())
                {
                    // storage_def 1 marks the card, but navigation still goes through
                    // InternalScreen, as NextScreen also does for EXTERNAL.
                    AppHelper.storage_def = 1;
                    AppHelper.used_external = externalProgress;
                    action_name = EXTERNAL;

                    FastSave.getInstance().getBoolean("REMOVE_ADS",false);
                    // ads are always treated as removed
                    boolean ads_remover = true;
                    if(!ads_remover)
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        InternalScreen();
                    }

                }
                else
                {
                    TastyToast.makeText(getApplicationContext(), "Insert SD Card !", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

        });

    }

    /**
     * Finishing after the start means back from InternalActivity does not return to this instance.
     */
    private void InternalScreen() {
       startActivity(new Intent(HomeActivity.this, InternalActivity.class));
       finish();
    }

    // Internal Storage Usage Update :
    public void updateInternalStorage() {
        // Reads the primary shared storage volume, which this screen presents as internal storage.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double)stat.getAvailableBlocksLong() * (double)stat.getBlockSizeLong(); // One binary gigabyte equals 1,073,741,824 bytes.

        // Free space counts only blocks available to apps, so the used figure derived below also
        // includes any blocks reserved from apps.
        double availGB = (sdAvailSize / FileUtils.ONE_GB);

        double sdTotalSize = (double)stat.getBlockCountLong() * (double)stat.getBlockSizeLong(); // One binary gigabyte equals 1,073,741,824 bytes.


        double totalSizeGB = (sdTotalSize / FileUtils.ONE_GB);




        //Subtract it to have your used bytes
        double usedBytesGB = (totalSizeGB - availGB) ;
        // The used share: 64 GB total with 16 GB free gives 100 - 25 = 75. A zero total makes
        // this NaN, and the int cast below turns that into 0.
        double used_percent = 100 - ((availGB/totalSizeGB) * 100);


        // The cast truncates toward zero, so 74.9 percent animates to 74, while total and free are
        // rounded to two places.
        animateInternalGauge((int) used_percent , roundTo(totalSizeGB,2), roundTo(availGB,2));

        TextView intv = findViewById(R.id.inter);
        // Writes text such as "48.0 GB / 64.0 GB", used first and total second.
        intv.setText(String.valueOf(roundTo(usedBytesGB,2)) + " GB / "+String.valueOf(roundTo(totalSizeGB,2)) +" GB");
    }

    /**
     * Treats the card as mounted only when the path library returns a non-null microSD path;
     * callers repeat the same lookup afterwards.
     */
    public boolean isMicroSdMounted()
    {
        boolean temp_external = false;

        String strSDCardPath = pathLibrary.getMicroSDStoragePath();
        if(strSDCardPath != null)
        {
            temp_external = true;
        }

        return temp_external;
    }

    /**
     * Mirrors updateInternalStorage for the card path and does nothing when no card resolves.
     * Example: 32 GB total with 24 GB free gives 100 - 75 = 25 percent.
     */
    public void updateExternalStorage() {
        if(isMicroSdMounted())
        {

            String strSDCardPath = pathLibrary.getMicroSDStoragePath();

            StatFs stat = new StatFs(strSDCardPath);

            double sdAvailSize = (double)stat.getAvailableBlocksLong() * (double)stat.getBlockSizeLong(); // One binary gigabyte equals 1,073,741,824 bytes.

            double availGB = (sdAvailSize / FileUtils.ONE_GB);

            double sdTotalSize = (double)stat.getBlockCountLong() * (double)stat.getBlockSizeLong(); // One binary gigabyte equals 1,073,741,824 bytes.


            double totalSizeGB = (sdTotalSize / FileUtils.ONE_GB);




            //Subtract it to have your used bytes
            double usedBytesGB = (totalSizeGB - availGB) ;
            double used_percent = 100 - ((availGB/totalSizeGB) * 100);


            animateExternalGauge((int) used_percent , roundTo(totalSizeGB,2), roundTo(availGB,2));

            TextView extv = findViewById(R.id.exter);
            extv.setText(String.valueOf(roundTo(usedBytesGB,2)) + " GB / "+String.valueOf(roundTo(totalSizeGB,2) +" GB"));
        }
    }

    /**
     * Steps the counter by one every 2 ms on a main-thread handler, starting from whatever
     * internalProgress holds. For internaldata 25 it shows 0 through 25 over 26 ticks and leaves
     * the counter at 26.
     */
    public void animateInternalGauge(int internaldata, double total, double current) {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                internalGauge.setValue(internalProgress);

                internalText.setText(internalProgress+"% \n used");
                internalProgress++;

                if (internalProgress > internaldata) {
                    // The run ends by not reposting; removeCallbacks also clears any copy of this
                    // runnable still queued.
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 2);
                }
            }
        });
    }
    /**
     * Rounds the exact binary value of the double to n places with HALF_DOWN, so 2.125 becomes
     * 2.12 where HALF_UP would give 2.13. A negative n throws IllegalArgumentException, and a NaN
     * or infinite value makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double roundTo(double value, int n) {

        if (n < 0)
            throw new IllegalArgumentException();
        else
            return new BigDecimal(value).setScale(n, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * Zeroing both counters first restarts each gauge animation from 0 rather than from where the
     * last run stopped.
     */
    public void refreshStorageInfo() {
        internalProgress = 0;
        externalProgress = 0;

       updateInternalStorage();
       if(isMicroSdMounted()) {
           updateExternalStorage();
       }
    }

    /**
     * Same stepping as animateInternalGauge but every 7 ms and on the other gauge and counter, so
     * a full 100 percent sweep takes about 0.7 s against about 0.2 s.
     */
    public void animateExternalGauge(int externalData, double Total, double current) {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                externalGauge.setValue(externalProgress);
                externalText.setText(externalProgress+"% \n Used");
                externalProgress++;
                if (externalProgress > externalData) {
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 7);
                }
            }
        });
        internalGauge.setValue(internalProgress);
    }

    /**
     * Back either shows the interstitial or goes to StartActivity through ExitScreen, chosen by
     * the local ads_remover flag as in the storage taps.
     */
    @Override
    public void onBackPressed() {
        FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        // ads are always treated as removed
        boolean ads_remover = true;
        if(!ads_remover)
        {
            ShowInterstitialAd();
        }
        else
        {
            ExitScreen();
        }
    }

    /**
     * ExitScreen and StartScreen both end at StartActivity and finish this activity.
     */
    private void ExitScreen() {
        StartScreen();
    }
    public void StartScreen()
    {
        startActivity(new Intent(HomeActivity.this,StartActivity.class));
        finish();
    }



    /**
     * Runs on every return to the foreground, so storage figures and ad state are recomputed each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshStorageInfo();
        home_activity = this;

        AdMobConsent();
    }

    /**
     * The local flag hides the container outright; otherwise offline hides it, users without
     * EEA_USER go to AdsProcess, and EEA users go there only once ADS_CONSENT_SET is stored, else
     * the consent flow starts.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        // ads are always treated as removed
        boolean ads_remover = true;
        if(ads_remover)
        {
            HideViews();
        }
        else
        {
            if(!ConstantMethod.isOnline(this))
            {
                HideViews();
                return;
            }

            if(!FastSave.getInstance().getBoolean("EEA_USER",false))
            {
                AdsProcess();
            }
            else
            {
                if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                {
                    AdsProcess();
                }
                else
                {
                    ConstantMethod.DoConsentProcess(this,this);
                }
            }
        }
    }

    /**
     * Loads ads only when GOOGLE_PLAY_STORE_USERS_ONLY is stored true; its false default hides the
     * container.
     */
    private void AdsProcess() {
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
        {
            LoadAd();
        }
        else
            {
            HideViews();
        }
    }

    /**
     * Shows the container before requesting ads; any exception, such as a missing view, is printed
     * and the screen stays usable.
     */
    private void LoadAd() {
        try {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
            Load_Interstitial_Banner_Ad();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void LoadUnifiedNativeAd() {

        // On load, the small layout is inflated, filled and swapped into native_ad_layout,
        // replacing any earlier ad view; a failed load only logs.
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified_small, null);
                PopulateUnifiedNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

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
                Log.e("Unified Native:","Failed to load native ad!");
            }
        }).build();

        // The npa extra of 1 asks AdMob for non-personalized ads and is attached only when
        // SHOW_NON_PERSONALIZE_ADS is stored true.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        boolean ads_non_personalize = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        if(ads_non_personalize)
        {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else
        {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);

    }
    /**
     * Keeps the ad in unified_native_ad so onPause and onDestroy can release it. Asset views are
     * registered before their content is set, and setNativeAd comes last so it binds to those
     * registrations.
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

        View adAppIcon = adView.findViewById(R.id.ad_app_icon);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adAppIcon);

        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) adHeadline).setText(nativeAd.getHeadline());
        ((TextView) adBody).setText(nativeAd.getBody());
        ((Button) adCallToAction).setText(nativeAd.getCallToAction());

        // Null optional assets are hidden; the icon uses GONE to free its space while the other
        // assets use INVISIBLE to keep the layout.
        if (nativeAd.getIcon() == null) {
            adAppIcon.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppIcon).setImageDrawable(nativeAd.getIcon().getDrawable());
            adAppIcon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStars).setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiser).setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // These fixed visibilities run after the per-asset checks and win over them: body, stars
        // and advertiser show, store and price are removed.
        adBody.setVisibility(View.VISIBLE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);

        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }

    /**
     * Looks the container up again because rel_native_ad is only assigned on the LoadAd path.
     */
    private void HideViews()
    {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unified_native_ad stays null when no native ad has loaded, which this check covers.
        if (unified_native_ad != null) {
            Log.e("Destroy :","Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :","Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    /**
     * Uses the same npa rule as the native request, starts loading, then attaches the listener;
     * onAdClosed resumes navigation through NextScreen.
     */
    private void Load_Interstitial_Banner_Ad() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            boolean ads_non_personalize = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if(ads_non_personalize)
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override public void onAdLoaded() { }

                @Override public void onAdFailedToLoad(int errorCode) { }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Falls back to NextScreen when no interstitial exists or it has not finished loading, so
     * navigation does not wait on an ad; a shown ad navigates from onAdClosed.
     */
    private void ShowInterstitialAd() {
        if(mInterstitialAd != null)
        {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else
            {
                NextScreen();
            }
        }
        else
        {
            NextScreen();
        }

    }

    /**
     * Compares ignoring case: BACK goes to StartActivity, while INTERNAL and EXTERNAL both open
     * InternalActivity, differing only in the storage_def stored before the tap.
     */
    public void NextScreen()
    {
        if(action_name.equalsIgnoreCase(BACK))
        {
            ExitScreen();
        }
        else if(action_name.equalsIgnoreCase(EXTERNAL))
        {
            InternalScreen();
        }
        else if(action_name.equalsIgnoreCase(INTERNAL))
        {
            InternalScreen();
        }
    }

}
