/*
 * Initialises the FastSave store with the application context when the process starts, before any
 * activity runs. It also holds static fields that activities read and write as shared state for
 * the whole process, such as storage_def, which picks the storage that AudioActivity scans.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.List;

public class AppHelper extends Application {

    public static int storage_def;
    public static String audio_path = "";
    public static String img_path = "";
    public static String video_path = "";
    public static String img_name = "";
    public static String video_name = "";
    public static String admob_interstial_ad_unit = "ca-app-pub-3940256099942544/1033173712";
    public static List<String> List_img_name;
    public static int used_external = 0;
    public static int used_internal = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
