/*
 * Robolectric checks of the first screen: the package's launcher intent must name StartActivity,
 * its Start button must open HomeActivity and close the screen, and storage permissions are
 * requested only while they are not yet granted.
 */
package com.telvinix.movie.media.file.to.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensStartScreenWhoseStartOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // If no activity is marked as the launcher this is null, and the next line fails with a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Button startButton = start.findViewById(R.id.start_btn);
        assertEquals("Start", startButton.getText().toString());

        startButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Finishing means Start replaces this screen rather than stacking Home on top of it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void storagePermissionsAreAskedOnlyWhenNotGranted() {
        StartActivity asking = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Index 1 ties the test to write access being second in the requested array, so reordering
        // the permissions breaks it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[1]);

        // Grants must be in place before setup, because the request was made while the first
        // activity was being set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity granted = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Null means no request was made at all.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
