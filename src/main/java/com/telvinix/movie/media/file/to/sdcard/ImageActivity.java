/*
 * Lists every JPG, JPEG and PNG image that a background scan finds on one storage root, shows them
 * in a two-column grid, and lets the user move the selected images to a folder picked in a
 * directory chooser or delete them after confirming. GetAsynk fills the shared list field, which
 * backs the adapter; the move and delete buttons turn the adapter's selected positions into paths
 * through list.get. LongOperation and DeleteOperation then work through those paths off the UI
 * thread and prune list afterwards. Tapping a photo or pressing back sets the photo_click and back
 * flags, which NextScreen reads once an interstitial closes. Ad setup runs from onResume through a
 * chain of FastSave flag checks.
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

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.Interface.OnPhotoClick;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
import com.telvinix.movie.media.file.to.sdcard.viewer.PhotoViewActivity;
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
 * Gets directory chooser results through the two onEvent methods, photo taps through PhotoClick
 * and the back icon through onClick.
 */
public class ImageActivity extends AppCompatActivity implements OnDirectoryChooserFragmentInteraction, OnPhotoClick, View.OnClickListener {

    /**
     * Only sets the starting value of quantityMode; the allowed values come from the QuantityMode
     * annotation below.
     */
    private static final int DEFAULT_QUANTITY_MODE = QuantityMode.PLURALS;
    public static final String SELECTED_ITEMS = "selectedItems";
    RecyclerView mMultiChoiceRecyclerView;
    /**
     * Set by onEvent from the chooser result and read by LongOperation as the target of every
     * move.
     */
    File directoryChosenByUser;
    File srcFile;
    TextView notTxt;
    /**
     * Paths of the found images, in scan order. The move and delete handlers map each selected
     * grid position to a path with list.get, so removals happen only after a task ends, followed
     * by notifyDataSetChanged.
     */
    private List<String> list;
    /**
     * Snapshot of the paths picked for deletion, taken when the delete button is pressed and
     * cleared when DeleteOperation finishes.
     */
    private List<String> delete_list;
    /**
     * Snapshot of the paths picked for a move, taken when the move button is pressed and cleared
     * when LongOperation finishes.
     */
    private List<String> selection_list;
    private MySampleImageToolbarAdapter mMySampleToolbarAdapter;
    private int quantityMode = DEFAULT_QUANTITY_MODE;
    FancyButton moveBtn, deleteBtn;
    RealStoragePathLibrary pathLibrary;
    DialogFragment directoryChooserFragment;
    FragmentTransaction transaction;
    File deleteFile;
    Activity image_activity = null;
    /**
     * Set by PhotoClick and onBackPressed so that NextScreen knows where to go after an
     * interstitial closes.
     */
    boolean photo_click = false,back=false;
    /**
     * Root folder handed to the directory chooser; set by the move handler just before open_dialog
     * runs.
     */
    File currentRootDirectory;
    RelativeLayout bottom_lay;
    ImageView iv_back;
    AppTextView atv_title;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity imgActivity;
    RelativeLayout rel_ad_layout;
    AdView adView;
    AdRequest banner_adRequest, interstitial_adRequest;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ConstantMethod.BottomNavigationColor(this);
        imgActivity = this;

        atv_title = findViewById(R.id.atv_title);
        atv_title.setText("Images");

        pathLibrary = new RealStoragePathLibrary(this);
        bottom_lay = findViewById(R.id.bottom_lay);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        list = new ArrayList<String>();
        selection_list = new ArrayList<String>();
        delete_list = new ArrayList<String>();

        moveBtn = findViewById(R.id.move_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        notTxt = findViewById(R.id.not_found);
        notTxt.setVisibility(View.GONE);
        mMultiChoiceRecyclerView = findViewById(R.id.multiChoiceRecyclerView);
        mMultiChoiceRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        mMultiChoiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // The scan runs before the buttons are wired. The adapter stays null until the scan finds
        // at least one image, which is why both handlers check it for null.
        callAsynk();

        moveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With storage_def 0 the chooser opens at the SD card path and a card is required;
                // with 1 it opens at the inbuilt path. GetAsynk scans the other root in each case,
                // so images move from one storage to the other. Any other value makes the button
                // do nothing.
                if(AppHelper.storage_def==0) {
                    if (isMicroSdInserted()) {
                        String pathToSdCard = pathLibrary.getMicroSDStoragePath();
                        File mRootDir = new File(pathToSdCard);
                        currentRootDirectory = mRootDir;
                        if (list != null && mMySampleToolbarAdapter != null) {
                            selection_list.clear();
                            // Turns selected positions into paths; for example, positions {0, 2}
                            // over [a, b, c] give selection_list [a, c].
                            for (Integer selectedItem : mMySampleToolbarAdapter.getSelectedItemList())
                                selection_list.add(list.get(selectedItem));
                            if (selection_list.size() == 0) {
                                TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                            } else {
                                // Only opens the chooser; the move itself starts in onEvent once a
                                // folder is picked.
                                open_dialog();
                            }


                        }
                    } else {
                        TastyToast.makeText(getApplicationContext(), "Insert SD Card !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    }
                }

                else if(AppHelper.storage_def==1)
                {
                    String pathToDir = pathLibrary.getInbuiltStoragePath();
                    File mRootDir = new File(pathToDir);
                    currentRootDirectory = mRootDir;

                    if (list != null && mMySampleToolbarAdapter != null) {
                        selection_list.clear();
                        for (Integer selectedItem : mMySampleToolbarAdapter.getSelectedItemList())
                            selection_list.add(list.get(selectedItem));
                        if (selection_list.size() == 0) {
                            TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                        } else {
                            open_dialog();
                        }
                    }
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same position-to-path mapping as the move handler, but into delete_list and
                // without any storage check.
                if(list!=null && mMySampleToolbarAdapter!=null)
                {
                    delete_list.clear();
                    for (Integer selectedItem : mMySampleToolbarAdapter.getSelectedItemList())
                        delete_list.add(list.get(selectedItem));
                    if(delete_list.size()==0)
                    {
                        TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    }
                    else
                    {
                        delete_dialog();
                    }
                }
            }
        });
    }

    /**
     * Deletion runs only from the Yes button; No and a tap outside the dialog leave delete_list
     * filled until the next press clears it.
     */
    private void delete_dialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ImageActivity.this);
        alertDialogBuilder.setTitle("Delete !!");
        alertDialogBuilder
                .setMessage("are you sure delete this !!")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A new task is built on every confirm because an AsyncTask
                                // instance can run only once.
                                DeleteOperation delete = new DeleteOperation(ImageActivity.this);
                                delete.execute("");
                                dialog.cancel();
                            }
                        });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Reports a card as present whenever the storage library returns a non-null SD path.
     */
    public boolean isMicroSdInserted() {
        return pathLibrary.getMicroSDStoragePath() != null;
    }

    /**
     * Opens the chooser at currentRootDirectory, so the move handler must set that field first;
     * the fragment is shown under the tag "RDC".
     */
    private void open_dialog() {

        directoryChooserFragment = DirectoryChooserFragment.newInstance(currentRootDirectory);
        directoryChooserFragment.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.dialog);
        transaction = getSupportFragmentManager().beginTransaction();
        directoryChooserFragment.show(transaction, "RDC");
    }

    @Override
    public void onEvent(OnDirectoryChosenEvent event) {

        // selection_list was already filled by the move button, so the task only needs the
        // destination stored here.
        directoryChosenByUser = event.getFile();
        LongOperation move = new LongOperation(ImageActivity.this);
        move.execute("");
    }

    @Override
    public void onEvent(OnDirectoryCancelEvent event) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void callAsynk() {
        // Each call builds a new task, since an AsyncTask cannot be executed twice.
        GetAsynk fetchList = new GetAsynk(this);
        fetchList.execute();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }

    }
    @Override
    public void onBackPressed() {
        // Marks the back path so that NextScreen finishes the screen if an interstitial is shown
        // and later closed.
        back = true;
        photo_click = false;
        // Ads are currently always treated as removed
        if(FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true)
        {
            finish();
        }
        else
        {
            ShowInterstitialAd();
        }
    }

    @Override
    public void PhotoClick(String img_path, String img_name) {

        // Marks the photo path; NextScreen checks photo_click before back, so this flag wins if
        // both are set.
        photo_click = true;
        back = false;
        // The tapped image's path and name are stored in AppHelper's static fields before the
        // viewer screen starts.
        AppHelper.img_path = img_path;
        AppHelper.img_name = img_name;

        // Ads are currently always treated as removed
        if(FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true)
        {
            startActivity(new Intent(ImageActivity.this, PhotoViewActivity.class));
        }
        else
        {
            ShowInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        // Any exception from the ad checks is caught and dropped, so resuming never fails because
        // of ads.
        try {
            super.onResume();
            image_activity = ImageActivity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Checks run in order: ads removed, then offline, then non-EEA users, then consent already
     * given. Only an EEA user without stored consent reaches the consent process.
     */
    private void AdMobConsent() {
        // Ads are currently always treated as removed
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true) {
            HideViews();
        } else if (!ConstantMethod.isOnline(ImageActivity.this)) {
            HideViews();
        } else if (!FastSave.getInstance().getBoolean("EEA_USER", false)) {
            AdsProcess();
        } else if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
            AdsProcess();
        } else {
            ConstantMethod.DoConsentProcess(ImageActivity.this, ImageActivity.this);
        }
    }

    /**
     * Ads load only when the GOOGLE_PLAY_STORE_USERS_ONLY flag is true; otherwise the banner area
     * is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    /**
     * Shows the banner area first, then builds the banner and interstitial; any failure is printed
     * and the area stays visible.
     */
    private void LoadAd() {
        try {
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.setVisibility(View.VISIBLE);
            Load_Interstitial_Banner_Ad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the banner and interstitial requests, attaches the banner to the banner area and
     * starts loading the interstitial.
     */
    private void Load_Interstitial_Banner_Ad() {
        try {
            Bundle extras = new Bundle();
            // With AdMob, the "npa" extra set to "1" asks for non-personalized ads; the extras are
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // A new AdView is created and added on each call, so every successful load adds
            // another banner view to the layout.
            adView = new AdView(this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.addView(adView, params);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // Only onAdClosed acts; it hands control to NextScreen, which finishes the tap or back
            // action that showed the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns an adaptive banner size for the full screen width given in density-independent
     * pixels.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating; for example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    /**
     * Navigation never waits for an ad: if the interstitial is missing or not loaded yet,
     * NextScreen runs at once.
     */
    private void ShowInterstitialAd() {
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

    /**
     * Opens the viewer if a photo was tapped, else finishes if back was pressed; with neither flag
     * set it does nothing.
     */
    public void NextScreen() {
        if(photo_click) {
            startActivity(new Intent(ImageActivity.this, PhotoViewActivity.class));
        }else if(back){
            finish();
        }
    }

    /**
     * Source-only int annotation, so only NONE, STRING or PLURALS pass lint checks where it is
     * applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QuantityMode.NONE, QuantityMode.STRING, QuantityMode.PLURALS})
    public @interface QuantityMode {
        int NONE = 0, STRING = 1, PLURALS = 2;
    }

    /**
     * Moves each path in selection_list into directoryChosenByUser, then prunes list and clears
     * the selection on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        private Context context;

        public LongOperation(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays null when every move succeeds; otherwise it holds the one message shown after
            // the loop.
            String failed = null;
            for (int i = 0; i < selection_list.size(); i++) {
                // srcFile is an activity field, reused for each path in turn.
                srcFile = new File(new File(selection_list.get(i)).getAbsolutePath());
                try {
                    // createDestDir is false, so the target must already exist. Each file is tried
                    // on its own; a failure is logged and reported once the rest have been tried.
                    FileUtils.moveFileToDirectory(srcFile, directoryChosenByUser, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = "Some files could not be moved !";
                }
            }
            return failed;
        }

        @Override
        protected void onPostExecute(String str) {

            // Drops the moved paths from the list, redraws and drops the selection; list is not
            // rescanned here.
            for (String path : selection_list)
                if (!new File(path).exists()) list.remove(path);
            if (str != null) {
                TastyToast.makeText(getApplicationContext(), str, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
            mMySampleToolbarAdapter.notifyDataSetChanged();
            mMySampleToolbarAdapter.deselectAll();
            selection_list.clear();
            // The progress dialog created in onPreExecute is closed only here, after the list and
            // grid are updated.
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(context);
            dialog.setMessage("Moving Files......");
            // Not cancelable: a second move or delete must not change the lists while this runs.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Scans one storage root for images and, if any are found, builds the grid adapter over the
     * result.
     */
    private class GetAsynk extends AsyncTask<Void, Void, List<String>> {

        private ProgressDialog dialog;
        private Context context;

        public GetAsynk(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            if(AppHelper.storage_def==0) {
                // findFiles appends to the list field created empty in onCreate, so this single
                // scan starts from an empty list.
                list = findFiles(Environment.getExternalStorageDirectory());
            }
            else if(AppHelper.storage_def==1 && isMicroSdInserted())
            {
                // If storage_def is neither 0 nor 1, or the card is gone, no scan runs and the
                // empty list leads to the "not found" state.
                String mMicroSdPath = pathLibrary.getMicroSDStoragePath();
                File mRootFile = new File(mMicroSdPath);
                list = findFiles(mRootFile);
            }
            // Returns the same list object that findFiles filled, so the adapter and the field
            // share it.
            return list;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);

            // An empty result shows the "not found" text and hides the bottom bar, and no adapter
            // is set.
            if (list.size() == 0) {
                notTxt.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.GONE);
            } else {
                // AppHelper.List_img_name gets the same list reference, not a copy.
                AppHelper.List_img_name = list;
                notTxt.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.VISIBLE);
                // The adapter gets the shared list and this activity, which is passed in the
                // OnPhotoClick parameter position.
                mMySampleToolbarAdapter = new MySampleImageToolbarAdapter(list, ImageActivity.this);
                mMultiChoiceRecyclerView.setAdapter(mMySampleToolbarAdapter);
            }
        }

        /**
         * Walks the tree depth first and adds image paths to the list field. A directory that
         * cannot be listed gives null and is skipped.
         */
        public List<String> findFiles(File file) {
            File[] allFiles = file.listFiles();
            if (allFiles != null) {
                for (int i = 0; i < allFiles.length; i++) {
                    // An entry is skipped when its parent path contains the Android folder with a
                    // trailing slash. /storage/emulated/0/Android/data/x.jpg is skipped, but a
                    // file directly inside /storage/emulated/0/Android is still checked, because
                    // that parent has no trailing slash.
                    if(!allFiles[i].getParent().contains("/storage/emulated/0/Android/")) {
                    if (allFiles[i].isDirectory()) {
                        findFiles(allFiles[i]);
                    } else {
                       // Suffixes match in any case, so a camera's .JPG is listed too.
                       String name = allFiles[i].getName().toLowerCase(Locale.ROOT);
                       if((name.endsWith(".jpg")) ||
                        (name.endsWith(".png")) ||
                        (name.endsWith(".jpeg"))){
                            // Absolute paths are stored so that File objects can be rebuilt from
                            // them later.
                            list.add(allFiles[i].getAbsolutePath());
                        }
                     }
                    }
                }
            }
            return list;
        }
    }

    /**
     * Deletes each path in delete_list, then prunes list and clears the selection on the UI
     * thread.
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
                    // forceDelete also removes directories. A failure is printed and the loop goes
                    // on with no message to the user; the exists check in onPostExecute keeps
                    // failed paths in the list.
                    FileUtils.forceDelete(deleteFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Always returns null because failures are not reported.
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            // Runs on the UI thread after all deletions and drops the deleted paths from the list.
            for (String path : delete_list)
                if (!new File(path).exists()) list.remove(path);
            mMySampleToolbarAdapter.notifyDataSetChanged();
            mMySampleToolbarAdapter.deselectAll();
            delete_list.clear();
            // Closes the progress dialog from onPreExecute after the grid is refreshed.
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {

            dialog =  new ProgressDialog(context);
            dialog.setMessage("Deleting Files......");
            // Not cancelable, so no other move or delete can be started while the deletions run.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
