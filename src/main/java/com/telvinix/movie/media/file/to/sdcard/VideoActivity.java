/*
 * Scans device storage in the background for video files and shows them in a two-column
 * multi-select grid. The user can move the selected videos into a directory picked in a chooser
 * dialog, or delete them after a confirmation. onCreate wires the views and starts GetAsynk, whose
 * onPostExecute builds the adapter over the shared list of paths. The move and delete buttons copy
 * the adapter's selected positions into selection_list or delete_list. LongOperation and
 * DeleteOperation read those lists on a worker thread, then drop vanished paths from list and
 * clear the selection. AppHelper.storage_def chooses both which root is scanned and which root the
 * chooser opens at.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.Interface.OnVideoClick;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
import com.telvinix.movie.media.file.to.sdcard.viewer.VideoPlayerActivity;
import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtalix.realstoragepath.RealStoragePathLibrary;
import com.sdsmdg.tastytoast.TastyToast;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryCancelEvent;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryChosenEvent;
import com.turhanoz.android.reactivedirectorychooser.ui.DirectoryChooserFragment;
import com.turhanoz.android.reactivedirectorychooser.ui.OnDirectoryChooserFragmentInteraction;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.io.FileUtils;

/**
 * Receives chooser results through the two onEvent overloads, grid taps through VideoClick and the
 * back arrow through onClick.
 */
public class VideoActivity extends AppCompatActivity implements OnDirectoryChooserFragmentInteraction, OnVideoClick, View.OnClickListener {

    public static final String SELECTED_ITEMS = "selectedItems";
    private static final int DEFAULT_QUANTITY_MODE = QuantityMode.PLURALS;
    /**
     * Points at the most recently created or resumed instance, because both onCreate and onResume
     * assign it.
     */
    public static Activity videoActivity;
    AdRequest interstitial_adRequest, banner_adRequest;
    private InterstitialAd mInterstitialAd;
    RelativeLayout rel_ad_layout;
    AdView adView;

    /**
     * Record which action asked for the interstitial, so NextScreen knows whether to open the
     * player or finish when the ad closes or can't be shown; each action sets its own flag and
     * clears the other.
     */
    boolean video_click = false, back = false;
    private int quantityMode = DEFAULT_QUANTITY_MODE;
    private MySampleVideoToolbarAdapter mMySampleToolbarAdapter;
    RecyclerView mMultiChoiceRecyclerView;
    private File file;
    /**
     * list holds the absolute path of every video found, and adapter positions index into it;
     * delete_list is a snapshot of the selected paths taken when the delete button is pressed.
     */
    private List<String> list,delete_list;
    TextView notTxt;
    File srcFile,deleteFile;
    AppTextView atv_title;
    ImageView iv_back;
    RelativeLayout bottom_lay;
    FancyButton moveBtn, deleteBtn;
    /**
     * currentRootDirectory is set by the move button just before the chooser opens;
     * directoryChosenByUser is filled by onEvent and read by LongOperation.
     */
    File directoryChosenByUser,currentRootDirectory;
    private List<String> selection_list;
    RealStoragePathLibrary pathLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        ConstantMethod.BottomNavigationColor(this);

        atv_title = findViewById(R.id.atv_title);
        atv_title.setText("Videos");

        pathLibrary = new RealStoragePathLibrary(this);

        videoActivity = this;

        delete_list = new ArrayList<>();

        list = new ArrayList<>();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        bottom_lay = findViewById(R.id.bottom_lay);

        selection_list = new ArrayList<>();

        notTxt = findViewById(R.id.not_found);
        notTxt.setVisibility(View.GONE);

        mMultiChoiceRecyclerView = findViewById(R.id.multiChoiceRecyclerView);
        mMultiChoiceRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        mMultiChoiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        // The scan runs asynchronously, and the adapter stays null until it finishes with at least
        // one file, so the button handlers below check the adapter for null and do nothing before
        // then.
        callAsynk();

        moveBtn = findViewById(R.id.move_btn);
        deleteBtn = findViewById(R.id.delete_btn);

        moveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A storage_def of 0 makes the micro SD card the move target and 1 makes inbuilt
                // storage the target; any other value makes this click do nothing.
                if (AppHelper.storage_def == 0) {
                    if (hasMicroSdCard()) {

                        String sdCardPath = pathLibrary.getMicroSDStoragePath();
                        File sdCardDirectory = new File(sdCardPath);
                        currentRootDirectory = sdCardDirectory;
                        if(list != null && mMySampleToolbarAdapter != null){

                            // Cleared first so earlier selections don't pile up; selected
                            // positions map straight to list indices, e.g. positions [0, 3] copy
                            // list.get(0) and list.get(3).
                            selection_list.clear();
                                List<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                                for (final Integer i : selectedItems) {
                                    selection_list.add(list.get(i));

                                }

                            // With nothing selected the chooser is not opened, so no move can
                            // start with an empty selection.
                            if(selection_list.size() == 0){
                                TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                            }
                            else {
                                open_dialog();
                            }

                        }

                    } else {
                        TastyToast.makeText(getApplicationContext(), "Insert SD Card !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    }
                } else if (AppHelper.storage_def == 1) {
                    // Inbuilt storage needs no presence check, unlike the SD card branch above.
                    String phoneCardPath = pathLibrary.getInbuiltStoragePath();
                    File inbuiltDirectory = new File(phoneCardPath);
                    currentRootDirectory = inbuiltDirectory;
                    if(list != null && mMySampleToolbarAdapter != null){

                        selection_list.clear();
                        List<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                        for (final Integer i : selectedItems) {
                            selection_list.add(list.get(i));

                        }

                        if(selection_list.size() == 0){
                            TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                        }
                        else {
                            open_dialog();
                        }

                    }
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list != null && mMySampleToolbarAdapter != null) {
                    // Refilled on every press, so the DeleteOperation started from the dialog sees
                    // only the current selection.
                    delete_list.clear();
                    List<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                    for (final Integer i : selectedItems) {
                        delete_list.add(list.get(i));
                    }

                    if (delete_list.size() == 0) {
                        TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    } else {
                        delete_dialog();
                    }
                }
            }
        });
    }

    private void delete_dialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


        alertDialogBuilder.setTitle("Delete !!");

        alertDialogBuilder.setMessage("are you sure delete this !!");

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // Deletion runs off the UI thread over delete_list as filled by the delete button.
                new DeleteOperation(VideoActivity.this)
                        .execute("");
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only a null path from the library counts as no card.
     */
    public boolean hasMicroSdCard() {
        String sdCardPath = pathLibrary.getMicroSDStoragePath();
        return sdCardPath != null;
    }


    private void open_dialog()
    {
        // Rooted at currentRootDirectory; the chosen directory comes back through
        // onEvent(OnDirectoryChosenEvent), not as a return value.
        final DirectoryChooserFragment directoryChooserFragment =
                DirectoryChooserFragment.newInstance(currentRootDirectory);
        directoryChooserFragment.show(getSupportFragmentManager().beginTransaction(),
                "RDC");
    }

    /**
     * Cancelling starts nothing; selection_list keeps its entries until the next move press clears
     * it.
     */
    public void onEvent(OnDirectoryCancelEvent onDirectoryCancelEvent) {

    }

    public void onEvent(OnDirectoryChosenEvent onDirectoryChosenEvent) {
        // Must be stored before LongOperation starts, since its background loop reads this field
        // as the destination.
        directoryChosenByUser = onDirectoryChosenEvent.getFile();
        new LongOperation(this)
                .execute("");

    }

    /**
     * Source-retention int constants; DEFAULT_QUANTITY_MODE above uses PLURALS.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuantityMode {

        int NONE = 0;
        int STRING = 1;
        int PLURALS = 2;

    }

    private void callAsynk() {
        GetAsynk fetchList = new GetAsynk(this);
        fetchList.execute();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The adapter only exists once the scan has found files
        MultiChoiceAdapter adapter = (MultiChoiceAdapter) mMultiChoiceRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the scan has not posted its result yet, the adapter is null and the saved selection
        // is not applied.
        MultiChoiceAdapter adapter = (MultiChoiceAdapter) mMultiChoiceRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // Setting the flags before choosing a path lets NextScreen finish the activity if the
        // interstitial route is taken.
        back = true;video_click = false;

        // Interstitial ads are currently always skipped.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true) {
            finish();
        } else {
            ShowInterstitialAd();
        }

    }

    @Override
    public void VideoClick() {

        // Same flag routing as back, but NextScreen then opens the player instead of finishing.
        video_click = true; back = false;

        // Interstitial ads are currently always skipped.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true) {
            VideoPlayerScreen();
        } else {
            ShowInterstitialAd();
        }

    }

    public void VideoPlayerScreen() {

        // Starts the player with no extras.
        startActivity(new Intent(this, VideoPlayerActivity.class));

    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Refreshed here so the static reference follows the instance that is in front.
            videoActivity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }


    }

    /**
     * After the REMOVE_ADS check, an offline device hides the banner, a non-EEA user gets ads
     * loaded directly, and an EEA user gets them only once ADS_CONSENT_SET is true, otherwise the
     * consent process runs.
     */
    private void AdMobConsent() {
        // Ads are currently always hidden.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true) {
            HideViews();
        } else if(!ConstantMethod.isOnline(this)){
            HideViews();
        } else if (!FastSave.getInstance().getBoolean("EEA_USER", false)) {
            AdsProcess();
        } else {
            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                AdsProcess();
            } else {
                ConstantMethod.DoConsentProcess(this, this);
            }
        }
    }

    private void AdsProcess() {

        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the banner area is
        // hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

            LoadAd();

        } else {

            HideViews();

        }

    }


    private void LoadAd() {

        try {

            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Load_Interstitial_Banner_Ad();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the banner container; it is looked up again because rel_ad_layout is only set along
     * the ad paths.
     */
    private void HideViews() {

        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);

    }

    private void Load_Interstitial_Banner_Ad() {
        try {

            Bundle extras = new Bundle();
            // The AdMob adapter reads "npa" = "1" as a request for non-personalized ads; the
            // bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {

                banner_adRequest = new AdRequest.Builder()
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .build();

            }

            // The banner is built in code and added to the container below, sized to the screen
            // width by getAdSize.
            adView = new AdView(this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.addView(adView, params);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // Closing the interstitial resumes whichever action triggered it, through NextScreen
            // and the two flags.
            mInterstitialAd.setAdListener(new AdListener() {

                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdClosed() {

                    super.onAdClosed();

                    NextScreen();

                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner; e.g. 1080 px at density 2.75 gives 392.7,
        // truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is only created when ads load, so it can still be null here.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    private void ShowInterstitialAd() {

        // If there is no interstitial or it hasn't loaded, the pending action goes ahead at once
        // instead of waiting for an ad.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }

    }

    public void NextScreen() {

        // If neither flag is set, nothing happens.
        if (video_click) {
            VideoPlayerScreen();
        } else if(back){
            finish();
        }

    }

    /**
     * Fills the shared list in the background, then builds the adapter on the UI thread.
     */
    private class GetAsynk extends AsyncTask<Void, Void, List<String>> {

        private ProgressDialog dialog;
        private Context context;

        public GetAsynk(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<String> doInBackground(Void... voids) {

            // Other storage_def values, or a missing SD card, leave list as it is; on a first run
            // that is the empty list from onCreate, which shows the not-found text.
            if (AppHelper.storage_def == 0) {

                list = findFiles(Environment.getExternalStorageDirectory());
            }else if(AppHelper.storage_def == 1 && hasMicroSdCard()){
                File sdCardDirectory = new File(pathLibrary.getMicroSDStoragePath());
                list = findFiles(sdCardDirectory);
            }
            // This is the field itself, since findFiles appends to it and returns it.
            return list;
        }

        @Override
        protected void onPostExecute(List<String> values) {
            super.onPostExecute(values);
            // An empty result shows the not-found text, hides the move and delete bar and creates
            // no adapter.
            if(values.size() == 0){
                notTxt.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.GONE);
            }else {
                notTxt.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.VISIBLE);

                // values is the same object as the field list, so the removals done after a move
                // or delete act on the list handed to this adapter.
                mMySampleToolbarAdapter = new MySampleVideoToolbarAdapter(values,
                        VideoActivity.this);

                mMultiChoiceRecyclerView.setAdapter(mMySampleToolbarAdapter);
            }
        }

        /**
         * Recurses into every readable subdirectory, appending matches to the shared list field
         * rather than using the return value of the nested call. Suffixes match in any case, so
         * a name ending in ".MP4" is picked up too. A directory whose listFiles() returns null is
         * skipped silently.
         */
        public List<String> findFiles(File directory) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {

                    if (files[i].isDirectory()) {
                        // The return value is ignored, because the nested call appends to the same
                        // field.
                        findFiles(files[i]);
                    } else {

                        // Locale.ROOT keeps the lowercasing independent of the device language,
                        // such as Turkish dotted and dotless i.
                        String name = files[i].getName().toLowerCase(Locale.ROOT);
                        if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")) {
                            list.add(files[i].getAbsolutePath());

                        }
                    }
                }
            }

            return list;
        }
    }

    /**
     * Moves every path in selection_list into directoryChosenByUser, then reconciles list and the
     * grid on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        private ProgressDialog dialog;
        private Context context;

        public LongOperation(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            // Each file is moved independently. A failure is printed and reported at the end, and
            // the loop goes on with the next file. Because createDestDir is false, the chosen
            // directory must already exist.
            String failed = null;
            for (int i = 0; i < selection_list.size(); i++) {
                // srcFile is a shared field overwritten on each pass; only the current path
                // matters.
                srcFile = new File(new File(selection_list.get(i)).getAbsolutePath());
                try {
                    // Commons IO renames the file, or copies it and deletes the source; it throws
                    // if the destination already holds a file of that name.
                    FileUtils.moveFileToDirectory(srcFile, directoryChosenByUser, false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    failed = "Some files could not be moved !";
                }
            }

            // null means every file moved; otherwise it carries the message shown in
            // onPostExecute.
            return failed;
        }

        @Override
        protected void onPreExecute() {

            // Built on the activity passed in, since a progress dialog needs an activity context.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Moving Files......");
            // Not cancelable: a second move or delete must not change the lists while this runs.
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onPostExecute(String status) {

           // The moved paths leave the list, and selection state is cleared on the UI thread after
           // the background move has finished.
           for (String path : selection_list) {
               // Only paths whose file is gone leave the list, so failed moves stay visible; e.g.
               // with 3 selected and 1 failing, 2 are removed, 1 stays and the error toast
               // appears.
               if (!new File(path).exists()) {
                   list.remove(path);
               }
           }
           if (status != null) {
               TastyToast.makeText(getApplicationContext(), status, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
           }
           // Refreshes the grid after the removals, then clears the adapter's selection so stale
           // positions don't point at shifted rows.
           mMySampleToolbarAdapter.notifyDataSetChanged();
           mMySampleToolbarAdapter.deselectAll();

            // Emptied last, after the loop above has used it.
            selection_list.clear();
            dialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Deletes every path in delete_list, then drops the deleted ones from list and refreshes the
     * grid.
     */
    private class DeleteOperation extends AsyncTask<String, Void, String> {

        private ProgressDialog dialog;
        private Context context;

        public DeleteOperation(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            for (int i = 0; i < delete_list.size(); i++) {
                deleteFile = new File(new File(delete_list.get(i)).getAbsolutePath());
                try {
                    // forceDelete also removes directories recursively; it throws if the file is
                    // missing or can't be deleted, and the failure is only printed here with no
                    // toast.
                    FileUtils.forceDelete(deleteFile);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Always null: unlike a move, a failed delete is not reported to the user.
            return null;
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(context);
            dialog.setMessage("Deleting Files......");
            // Not cancelable, so the lists can't be changed by another move or delete while this
            // runs.
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onPostExecute(String status) {
            // The deleted paths leave the list, so the grid shows only what is still there.
            for (String path : delete_list) {
                if (!new File(path).exists()) {
                    list.remove(path);
                }
            }
            // Same order as after a move: refresh the grid first, then clear the selection.
            mMySampleToolbarAdapter.notifyDataSetChanged();
            mMySampleToolbarAdapter.deselectAll();

            // Cleared after use so the next delete press starts from an empty snapshot.
            delete_list.clear();
            dialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
