/*
 * Finds audio files by suffix on one storage area in a background task, then shows their paths in
 * a two-column grid where several can be selected. The user can move the selected files to a
 * folder picked in a directory chooser, or delete them after a confirmation dialog. The list,
 * selection_list and delete_list fields are shared between the click handlers on the main thread
 * and the AsyncTasks. Grid positions are indexes into list. A finished move clears list and
 * rescans from scratch, while a finished delete removes the gone paths from list in place. On each
 * resume the ad flow runs, and with ads treated as removed it hides the banner layout; back
 * finishes the activity.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.Utils.Constant;
import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;
import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;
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
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.io.FileUtils;

public class AudioActivity extends AppCompatActivity implements OnDirectoryChooserFragmentInteraction, View.OnClickListener {

    /**
     * list holds the absolute paths found by the scan. selection_list and delete_list are copies
     * of the selected paths, taken in a click handler before a move or delete task starts, and the
     * background loops read them.
     */
    private List<String> list, selection_list, delete_list;
    private MySampleAudioToolbarAdapter mMySampleToolbarAdapter;
    RecyclerView mMultiChoiceRecyclerView;
    private RealStoragePathLibrary pathLibrary;

    FancyButton moveBtn, deleteBtn;
    /**
     * directoryChosenByUser is set by the chooser event just before LongOperation runs.
     * currentRootDirectory is the folder the chooser opens at. srcFile and deleteFile only hold
     * the file of the current loop step.
     */
    File srcFile, directoryChosenByUser, currentRootDirectory, deleteFile;

    TextView notTxt;
    RelativeLayout bottom_lay;

    ImageView iv_back;
    AppTextView atv_title;
    Activity audio_activity = null;

    //..................... ad.
    RelativeLayout rel_ad_layout;
    AdView adView;
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest, banner_adRequest;

    @Retention(RetentionPolicy.SOURCE)
    public @interface QuantityMode {

        int NONE = 0;
        int STRING = 1;
        int PLURALS = 2;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        ConstantMethod.BottomNavigationColor(this);


        list = new ArrayList<>();
        selection_list = new ArrayList<>();
        delete_list = new ArrayList<>();

        atv_title = findViewById(R.id.atv_title);
        atv_title.setText("Audios");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        notTxt = findViewById(R.id.not_found);
        notTxt.setVisibility(View.GONE);
        bottom_lay = findViewById(R.id.bottom_lay);
        pathLibrary = new RealStoragePathLibrary(this);
        mMultiChoiceRecyclerView = findViewById(R.id.multiChoiceRecyclerView);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size.
        mMultiChoiceRecyclerView.setHasFixedSize(true);

        // Two columns that scroll vertically, not reversed.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mMultiChoiceRecyclerView.setLayoutManager(mLayoutManager);

        moveBtn = findViewById(R.id.move_btn);
        deleteBtn = findViewById(R.id.delete_btn);

        // Until this scan finishes, mMySampleToolbarAdapter is null, so both button handlers below
        // do nothing because of their null checks.
        callAsynk();


        moveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // storage_def 0 means the scan covered primary external storage, and the chooser
                // opens on the microSD card. 1 means the scan covered the card, and the chooser
                // opens on inbuilt storage. So a move always goes to the other storage. Any other
                // value does nothing.
                if (AppHelper.storage_def == 0) {
                    // Without a card there is no target root, so only a toast is shown.
                    if (isMicroSdAvailable()) {
                        String path = pathLibrary.getMicroSDStoragePath();
                        File f = new File(path);
                        currentRootDirectory = f;

                        if (list != null && mMySampleToolbarAdapter != null) {
                            selection_list.clear();
                            // Selected positions become paths in the order the collection gives
                            // them. With list [a, b, c] and positions {0, 2}, selection_list
                            // becomes [a, c].
                            Collection<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                            for (int integer : selectedItems) {
                                selection_list.add(list.get(integer));
                            }
                            // An empty selection shows a toast instead of opening the chooser.
                            if (selection_list.size() == 0) {
                                TastyToast.makeText(getApplicationContext(), "Please Select any file !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                            } else {
                                open_dialog();
                            }

                        }


                    } else {
                        TastyToast.makeText(getApplicationContext(), "Insert SD Card !", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    }

                } else if (AppHelper.storage_def == 1) {
                    // No availability check is made here, since the target is inbuilt storage.
                    String path = pathLibrary.getInbuiltStoragePath();
                    File f = new File(path);
                    currentRootDirectory = f;
                    if (list != null && mMySampleToolbarAdapter != null) {
                        selection_list.clear();
                        Collection<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                        for (int integer : selectedItems) {
                            selection_list.add(list.get(integer));
                        }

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

                // Deletion fills its own delete_list from the same selection, so selection_list is
                // left untouched.
                if (list != null && mMySampleToolbarAdapter != null) {
                    delete_list.clear();
                    Collection<Integer> selectedItems = mMySampleToolbarAdapter.getSelectedItemList();
                    for (int integer : selectedItems) {
                        delete_list.add(list.get(integer));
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


    /**
     * True when the library reports a microSD path. Callers ask the library for the path again
     * rather than keeping this result.
     */
    public boolean isMicroSdAvailable() {
        return pathLibrary.getMicroSDStoragePath() != null;
    }

    private void open_dialog() {

        // Opens at currentRootDirectory, set by the move handler. The picked folder comes back
        // through onEvent(OnDirectoryChosenEvent).
        DirectoryChooserFragment mDialog = DirectoryChooserFragment.newInstance(currentRootDirectory);
        mDialog.show(getSupportFragmentManager().beginTransaction(), "RDC");
    }

    @Override
    public void onEvent(OnDirectoryChosenEvent event) {
        // Starts the move with the selection_list that was filled before the chooser opened. The
        // "" argument is not read by doInBackground.
        directoryChosenByUser = event.getFile();
        new LongOperation(AudioActivity.this).execute("");
    }

    /**
     * A cancelled chooser leaves selection_list and the grid as they were.
     */
    @Override
    public void onEvent(OnDirectoryCancelEvent event) {
    }


    /**
     * Each call starts a new GetAsynk that appends into the list field. A caller that must drop
     * earlier results resets list first, as LongOperation.onPostExecute does.
     */
    private void callAsynk() {

        GetAsynk fetchList = new GetAsynk(this);
        fetchList.execute();

    }


    /**
     * Moves every path in selection_list into directoryChosenByUser in the background. It returns
     * null when every move succeeds, or one error message otherwise.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        private Context context;

        public LongOperation(Context context) {
            this.context = context;
        }

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Moving Files......");
            // Not cancelable: a second move or delete must not change the lists while this runs.
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null unless a move throws. With three files and one failing, the single
            // message is still returned once.
            String failed = null;
            for (int i = 0; i < selection_list.size(); i++) {
                srcFile = new File(new File(selection_list.get(i)).getAbsolutePath());
                try {
                    // Passing false for createDestDir makes the move throw if the destination
                    // folder does not exist. Each failure is caught per file, so the remaining
                    // files are still tried, and reported at the end.
                    FileUtils.moveFileToDirectory(srcFile, directoryChosenByUser, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = "Some files could not be moved !";
                }

            }

            return failed;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {


            // A null result means every file moved, so the toast appears only on failure.
            if (result != null) {
                TastyToast.makeText(getApplicationContext(), result, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
            mMySampleToolbarAdapter.notifyDataSetChanged();

            selection_list.clear();

            // The scan appends to list off the main thread, so it starts from a new one; the grid
            // and the buttons stay empty until the rescan sets an adapter for what is there now.
            list = new ArrayList<>();
            mMultiChoiceRecyclerView.setAdapter(null);
            mMySampleToolbarAdapter = null;
            callAsynk();



            // Dismissed right after the rescan starts, not when it ends; the rescan itself shows
            // no progress dialog.
            dialog.dismiss();
        }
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
        // The adapter is null until GetAsynk.onPostExecute sets one, and stays null when the scan
        // found nothing. In those cases the saved selection is not applied.
        MultiChoiceAdapter adapter = (MultiChoiceAdapter) mMultiChoiceRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Scans the storage picked by AppHelper.storage_def off the main thread, then shows the result
     * on the main thread: either the "not found" text, or a new adapter and the buttons.
     */
    private class GetAsynk extends AsyncTask<Void, Void, List<String>> {

        private Context context;
        private ProgressDialog dialog;

        public GetAsynk(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override

        protected List<String> doInBackground(Void... voids) {

            // With 0 the scan covers primary external storage. With 1 it covers the microSD path,
            // when a card is there. Any other case returns list unchanged.
            if (AppHelper.storage_def == 0) {
                File externalStorage = Environment.getExternalStorageDirectory();
                list = findFiles(externalStorage);
            } else if (AppHelper.storage_def == 1 && isMicroSdAvailable()) {
                File externalStorage = new File(pathLibrary.getMicroSDStoragePath());
                list = findFiles(externalStorage);
            }

            // This is the list field itself, which findFiles filled. onPostExecute receives the
            // same object.
            return list;
        }


        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);


            // When nothing is found, no adapter is set, so mMySampleToolbarAdapter stays as it was
            // (null after a move) and the hidden buttons cannot act on it.
            if (strings.size() == 0) {
                notTxt.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.GONE);
            } else {
                notTxt.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.VISIBLE);
                // The adapter is built with the application context and the scanned paths, in scan
                // order.
                mMySampleToolbarAdapter = new MySampleAudioToolbarAdapter(strings, getApplicationContext());
                mMultiChoiceRecyclerView.setAdapter(mMySampleToolbarAdapter);
            }

        }


        /**
         * Walks the tree depth-first. The recursive calls append into the same list field, so
         * their return value is not needed. A folder whose listFiles() is null, for example an
         * unreadable one, is skipped. With /a/x.mp3 and /a/b/y.flac, both paths end up in list,
         * with b's contents added at the point where listFiles gives b.
         */
        public List<String> findFiles(File directory) {

            File[] allFiles = directory.listFiles();
            if (allFiles != null) {
                for (int index = 0; index < allFiles.length; index++) {
                    if (allFiles[index].isDirectory()) {
                        findFiles(allFiles[index]);
                    } else {
                        // Suffixes match in any case: "a.mp3", "a.MP3" and "a.Mp3" are all listed.
                        String name = allFiles[index].getName().toLowerCase(Locale.ROOT);
                        // Only these seven suffixes count, so "song.mp3.txt" is not listed because
                        // it ends in ".txt".
                        if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav") || name.endsWith(".m4a") || name.endsWith(".mid") || name.endsWith(".aac") || name.endsWith(".flac")
                        ) {
                            list.add(allFiles[index].getAbsolutePath());
                        }
                    }
                }
            }
            return list;
        }
    }


    /**
     * Deletes each path in delete_list in the background. A failure is printed and the loop goes
     * on. No message is returned, so doInBackground always returns null.
     */
    private class DeleteOperation extends AsyncTask<String, Void, String> {

        private Context context;

        public DeleteOperation(Context context) {
            this.context = context;
        }

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Deleting Files......");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            for (int i = 0; i < delete_list.size(); i++) {
                deleteFile = new File(new File(delete_list.get(i)).getAbsolutePath());
                try {

                    // Commons IO forceDelete also removes directories recursively, and throws when
                    // the file is missing or cannot be deleted. That is caught per file.
                    FileUtils.forceDelete(deleteFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

            // The deleted paths leave the list, so the grid shows only what is still there.
            for (String path : delete_list) {
                // Only paths that are really gone leave list, so a file whose delete failed stays
                // shown. With delete_list [a, b] and b failing, list loses only a.
                if (!new File(path).exists()) {
                    list.remove(path);
                }
            }
            mMySampleToolbarAdapter.notifyDataSetChanged();
            // Removals shift positions. With [a, b, c] and a removed, position 1 now holds c, so a
            // kept selection would point at other files.
            mMySampleToolbarAdapter.deselectAll();

            delete_list.clear();


            dialog.dismiss();

        }
    }

    /**
     * Asks for confirmation before deleting. "Yes" runs DeleteOperation on the delete_list the
     * button handler filled. "No", or cancelling the dialog, only closes it, and the next press of
     * delete clears the list again.
     */
    private void delete_dialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle("Delete !!");
        // Setting Dialog Message
        alertDialog.setMessage("are you sure delete this !!");
        alertDialog.setCancelable(true);
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes"
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteOperation(AudioActivity.this).execute("");
                        dialog.cancel();
                    }
                });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });
        // Showing Alert Message
        alertDialog.create().show();
    }

    @Override
    public void onClick(View view) {

        // Only the back icon is handled. The move and delete buttons have their own listeners.
        if (view.getId() == R.id.iv_back) {

            onBackPressed();

        }
    }


    @Override
    public void onBackPressed() {


        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always treated as removed
        boolean remove = true;

        if(!remove) {

            ShowInterstitialAd();
        }else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();

            audio_activity = this;

            // Runs on every resume, so the banner layout's visibility is set again each time the
            // activity returns to the front.
            AdMobConsent();

        } catch (Exception e) {
            e.toString();
        }
    }

    private void AdMobConsent() {

        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always treated as removed
        boolean remove = true;

        if (remove) {

            HideViews();

        } else {

            // Offline devices get the layout hidden and no ad request.
            if (!ConstantMethod.isOnline(this)) {

                HideViews();

            } else {

                // Users outside the EEA go straight to ads. EEA users do so only once
                // ADS_CONSENT_SET is stored; otherwise ConstantMethod.DoConsentProcess takes over.
                boolean euuser = FastSave.getInstance().getBoolean("EEA_USER", false);

                if (!euuser) {

                    AdsProcess();

                } else if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                    AdsProcess();

                } else {

                    ConstantMethod.DoConsentProcess(this, this);

                }
            }
        }

    }

    private void AdsProcess() {

        boolean g_users = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is stored as true; otherwise the layout
        // is hidden.
        if (g_users) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void LoadAd() {
        try {
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            // Made visible before the banner view is added into it by Load_Interstitial_Banner_Ad.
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

    private void Load_Interstitial_Banner_Ad() {

        try {

            Bundle extras = new Bundle();
            // The AdMob "npa" extra set to "1" asks for non-personalised ads. It is attached to
            // both requests only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            boolean consent = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

            if (consent) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();


            } else {

                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            adView = new AdView(this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            // The banner and interstitial unit ids come from Constant, not from
            // AppHelper.admob_interstial_ad_unit.
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.addView(adView, adParams);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.

                    super.onAdClosed();

                    // Closing the interstitial leaves the activity, which finishes the back
                    // navigation that showed it.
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

        // Converts the screen width from pixels to dp for the adaptive banner. For example, 1080
        // px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adView is null when no ads were loaded, so this check is needed before destroy.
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

    private void ShowInterstitialAd() {

        // With no interstitial, or one not yet loaded, the activity finishes at once instead of
        // waiting, so back always leaves the screen.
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
     * Shared end point for the back path and for the closed interstitial. It only finishes the
     * activity.
     */
    public void NextScreen() {
        finish();
    }


}
