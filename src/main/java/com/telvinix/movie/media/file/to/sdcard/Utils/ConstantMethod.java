/*
 * Static helpers with no state of their own. One tints the navigation bar, one reports
 * connectivity, and one runs the ad-consent dialog, whose answer is written through FastSave for
 * later reads.
 */
package com.telvinix.movie.media.file.to.sdcard.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.movie.media.file.to.sdcard.R;

/**
 * Helpers that every screen calls.
 */
public class ConstantMethod {

    public static void BottomNavigationColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline, so the method
        // returns false rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks whether ads may be personalised and stores the answer; the screens load ads once
     * ADS_CONSENT_SET is stored.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog cannot be dismissed by back or an outside tap, so the flags are written only
        // when one of the two buttons is pressed.
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May the ads you see be personalised?")
                .setCancelable(false)
                .setPositiveButton("Personalised", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The stored flag means non-personalised, so agreeing to personalised ads
                        // saves false.
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("Non-personalised", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SaveConsent(true);
                    }
                })
                .show();
    }

    private static void SaveConsent(boolean non_personalize) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalize);
        // The consent marker is written after the choice, so a reader that sees ADS_CONSENT_SET
        // also finds SHOW_NON_PERSONALIZE_ADS stored.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
