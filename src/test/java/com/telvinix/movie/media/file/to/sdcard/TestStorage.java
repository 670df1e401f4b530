/*
 * Points Robolectric's environment shadows at temporary folders that act as shared storage and a
 * removable card, registers free-space figures for a folder, and drains the main looper. Tests set
 * storage up first and call settle after acting.
 */
package com.telvinix.movie.media.file.to.sdcard;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Test storage: the phone's shared storage and a microSD card in temporary folders.
 */
class TestStorage {

    static File phone(File root) {
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /** The app's files folder on the card is the one external files folder, on a removable volume. */
    static File card(File root) {
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageRemovable(root, true);
        return root;
    }

    static void stats(File root, int blocks, int available) {
        // Free and available blocks get the same count, and blocks is the total.
        ShadowStatFs.registerStats(root, blocks, available, available);
    }

    /** Lets background work, posted results and animations run. */
    static void settle() {
        // Each round advances main-looper time by 100 ms, then sleeps 10 ms so other threads can
        // post; 20 rounds cover 2 s of looper time.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
