/*
 * Wraps a Context to report two storage roots as absolute path strings. One is the primary shared
 * storage directory; the other is a removable card's root, found by scanning the app's per-volume
 * files folders.
 */
package com.valtalix.realstoragepath;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the roots of the phone's own shared storage and of a mounted microSD card.
 */
public class RealStoragePathLibrary {

    private final Context context;

    public RealStoragePathLibrary(Context context) {
        this.context = context;
    }

    /**
     * Needs no Context; it returns the platform's primary shared storage directory.
     */
    public String getInbuiltStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The root of the first removable volume, or null when there is none. The app's files folder
     * on each mounted volume, e.g. /storage/1A2B-3C4D/Android/data/pkg/files, is cut before
     * /Android/; an unmounted volume's entry is null.
     */
    public String getMicroSDStoragePath() {
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/");
                // A path without /Android/ is tested as it stands instead of being cut.
                File root = end < 0 ? dir : new File(path.substring(0, end));
                if (Environment.isExternalStorageRemovable(root)) {
                    return root.getAbsolutePath();
                }
            }
        }
        return null;
    }
}
