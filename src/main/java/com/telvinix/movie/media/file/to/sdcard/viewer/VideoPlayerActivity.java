/*
 * Plays one video in a VideoView. The caller must set its path and title in AppHelper's static
 * fields before launch. A MediaController subclass anchored to the video keeps its controls on
 * screen by turning hide() into show(0), and it closes the activity on the back key. Playback
 * starts in the prepared listener, and completion rewinds to the start without replaying. onPause
 * stops playback and onResume reopens it, then runs an ad chain that, with isPurchased fixed to
 * true, only hides the banner container.
 */
package com.telvinix.movie.media.file.to.sdcard.viewer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.AppHelper;
import com.telvinix.movie.media.file.to.sdcard.R;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public so the inner mediaControl can reach mControl through its activity reference.
     */
    public VideoView vidView;
    public MediaController mControl = null;
    ImageView iv_back;
    Uri video_uri;
    String video_path_uri;
    AppTextView atv_title;

    /*Activity*/
    Activity video_player_activity = null;


    AdView adView;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ConstantMethod.BottomNavigationColor(VideoPlayerActivity.this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        video_path_uri = AppHelper.video_path;
        atv_title = findViewById(R.id.atv_title);
        atv_title.setText(AppHelper.video_name);

        // Uri.parse throws NullPointerException if AppHelper.video_path was never set.
        video_uri = Uri.parse(video_path_uri);

        vidView = findViewById(R.id.video);
        // MediaController's boolean constructor argument is useFastForward, so true adds the
        // rewind and fast-forward buttons.
        mControl = new mediaControl(VideoPlayerActivity.this, VideoPlayerActivity.this, true);
        // The anchor view places the controller window over the video; setMediaPlayer lets the
        // buttons drive vidView.
        mControl.setAnchorView(vidView);
        mControl.setMediaPlayer(vidView);
        vidView.setMediaController(mControl);

        // Loading is asynchronous; playback waits for the prepared callback below.
        vidView.setVideoURI(video_uri);
        vidView.requestFocus();
        // Fires after setVideoURI and again after resume reopens the stream, so each return to the
        // screen restarts playback automatically.
        vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {

                vidView.start();
                // show() uses the default timeout, but the overridden hide() shows the controls
                // again when that timeout ends.
                mControl.show();

            }
        });

        vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mediaPlayer != null) {
                    // Rewinds to the first frame without calling start, so the video stops instead
                    // of looping; pressing play starts it again from the beginning.
                    mediaPlayer.seekTo(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==iv_back.getId()){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        try{
            super.onResume();
            // Opens the video again after onPause released the player; the prepared listener
            // starts it.
            vidView.resume();
            // Assigned before AdMobConsent because the online check uses this field as its
            // context.
            video_player_activity = this;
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

        // Otherwise, offline hides the banner and a non-EEA user loads ads. An EEA user loads ads
        // only once consent is stored, and without it the consent flow runs.
        if (isPurchased) {
            HideViews();
        } else {
            //Need to Show ADS here
            if (!ConstantMethod.isOnline(video_player_activity)) {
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
                        ConstantMethod.DoConsentProcess(VideoPlayerActivity.this, VideoPlayerActivity.this);
                    }
                }
            }
        }
    }


    private void AdsProcess(){
        // The flag defaults to false, so ads load only when it has been saved as true.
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

            // The container is made visible before the ad is built; errors are caught and logged.
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Load_Interstitial_Banner_Ad();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }
    private void Load_Interstitial_Banner_Ad() {
        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" requests non-personalized AdMob ads, and the bundle is used only
            // when SHOW_NON_PERSONALIZE_ADS is stored.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            // Each call replaces adView with a new instance.
            adView = new AdView(this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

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
     * Pixels divided by density gives the width in dp. For example, 720 px at density 2.0 gives
     * 360 dp for the adaptive banner.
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

        // adView is null unless a banner was created.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the media player whenever the activity pauses; onResume opens it again.
        vidView.stopPlayback();
        // Null check needed for the same reason as in onDestroy.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Inner controller that keeps the playback controls permanently shown and treats the back key
     * as closing the player.
     */
    public class mediaControl extends MediaController {
        final VideoPlayerActivity videoPlayer;

        /**
         * The boolean is forwarded as MediaController's useFastForward, not as a hide setting.
         */
        public mediaControl(VideoPlayerActivity video, Context context, boolean hide) {
            super(context, hide);
            this.videoPlayer = video;
        }

        @Override
        public void hide() {
            // show(0) means no timeout, so the controls stay up; every automatic hide request
            // turns into a show.
            videoPlayer.mControl.show(0);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // super.hide bypasses the override so the controller window really goes away before
            // the activity finishes.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                super.hide();
                ((Activity) getContext()).finish();
            }
            // Every key, back included, is still passed to MediaController's own handling.
            return super.dispatchKeyEvent(event);
        }
    }
}
