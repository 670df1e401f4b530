/*
 * Robolectric tests for HomeActivity's storage gauges and for navigation among the start, home and
 * storage-menu screens. Each test gets phone storage in a temporary folder with fixed StatFs
 * figures set through TestStorage; a card is added only where a test needs one. Screens are built
 * through setup(), and TestStorage.settle runs before anything is read.
 */
package com.telvinix.movie.media.file.to.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinix.movie.media.file.to.sdcard.Views.AppTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.pawelkleczkowski.customgauge.CustomGauge;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void phoneStorage() throws Exception {
        // 16,000,000 blocks of 4096 bytes, 4,000,000 available: 75% used.
        TestStorage.stats(TestStorage.phone(tmp.newFolder("phone")), 16_000_000, 4_000_000);
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestStorage.settle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the activity started nothing, so tests can assert that a tap opened no
     * screen.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Builds the storage menu from a given intent, such as the one home just started.
     */
    private static InternalActivity open(Intent intent) {
        return Robolectric.buildActivity(InternalActivity.class, intent).setup().get();
    }

    @Test
    public void resumeShowsThePhoneStorageUsage() {
        HomeActivity home = home();
        assertEquals(75, ((CustomGauge) home.findViewById(R.id.gauge2sd)).getValue());
        assertEquals("75% \n used", text(home, R.id.textView2));
        // The figures are in binary gigabytes. 16,000,000 blocks of 4096 bytes is 65,536,000,000
        // bytes, or 61.04 GB, and the 12,000,000 used blocks make 45.78 GB.
        assertEquals("45.78 GB / 61.04 GB", text(home, R.id.inter));
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
        // no card: its figures stay empty
        assertEquals("", text(home, R.id.exter));
        assertEquals(0, ((CustomGauge) home.findViewById(R.id.gauge2)).getValue());
    }

    @Test
    public void resumeShowsTheCardUsage() throws Exception {
        TestStorage.stats(TestStorage.card(tmp.newFolder("card")), 1_000_000, 500_000);
        HomeActivity home = home();
        assertEquals(50, ((CustomGauge) home.findViewById(R.id.gauge2)).getValue());
        assertEquals("50% \n Used", text(home, R.id.textView2sd));
        // 1,000,000 blocks of 4096 bytes are 3.81 GB and the 500,000 used ones are 1.91 GB, so the
        // card gauge reads 50.
        assertEquals("1.91 GB / 3.81 GB", text(home, R.id.exter));
    }

    @Test
    public void phoneCardOpensTheInternalStorageMenu() {
        HomeActivity home = home();
        home.findViewById(R.id.interLay).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(InternalActivity.class.getName(), intent.getComponent().getClassName());
        // Home finishes itself as it opens the menu, and before the menu is built it records the
        // chosen storage in AppHelper, 0 for the phone.
        assertTrue(home.isFinishing());
        assertEquals(0, AppHelper.storage_def);
        // The phone gauge's figure is handed on through AppHelper.used_internal.
        assertEquals(home.internalProgress, AppHelper.used_internal);
        assertEquals("Internal Storage", ((AppTextView) open(intent).findViewById(R.id.atv_title)).getText().toString());
    }

    @Test
    public void sdCardTileOpensTheExternalStorageMenuOnlyWithACard() throws Exception {
        HomeActivity without = home();
        without.findViewById(R.id.exterLay).performClick();
        // With no card mounted, the tap only shows a toast: nothing starts and home stays open.
        assertEquals("Insert SD Card !", ShadowToast.getTextOfLatestToast());
        assertNull(next(without));
        assertFalse(without.isFinishing());

        TestStorage.stats(TestStorage.card(tmp.newFolder("card")), 1_000_000, 500_000);
        HomeActivity with = home();
        with.findViewById(R.id.exterLay).performClick();
        Intent intent = shadowOf(with).getNextStartedActivity();
        // With a card, storage_def becomes 1 and the menu titles itself for external storage.
        assertEquals(1, AppHelper.storage_def);
        assertEquals("External Storage", ((AppTextView) open(intent).findViewById(R.id.atv_title)).getText().toString());
    }

    @Test
    public void menuTilesOpenTheLists() {
        // storage_def is set here because the menu is opened with an empty intent rather than one
        // started by home.
        AppHelper.storage_def = 0;
        InternalActivity menu = open(new Intent());
        menu.findViewById(R.id.ll_img).performClick();
        assertEquals(ImageActivity.class.getName(), next(menu));
        menu.findViewById(R.id.ll_video).performClick();
        assertEquals(VideoActivity.class.getName(), next(menu));
        menu.findViewById(R.id.ll_audio).performClick();
        assertEquals(AudioActivity.class.getName(), next(menu));
        // The tiles start the three lists without finishing the menu.
        assertFalse(menu.isFinishing());
        assertEquals(View.GONE, menu.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void backGoesFromTheMenuToHomeAndFromHomeToStart() {
        // Both the back key and the iv_back button must lead from the menu to home, finishing the
        // menu, and from home back to the start screen.
        InternalActivity byKey = open(new Intent());
        byKey.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(byKey));
        assertTrue(byKey.isFinishing());
        InternalActivity byButton = open(new Intent());
        byButton.findViewById(R.id.iv_back).performClick();
        assertEquals(HomeActivity.class.getName(), next(byButton));
        assertTrue(byButton.isFinishing());

        HomeActivity homeByKey = home();
        homeByKey.onBackPressed();
        assertEquals(StartActivity.class.getName(), next(homeByKey));
        assertTrue(homeByKey.isFinishing());
        HomeActivity homeByButton = home();
        homeByButton.findViewById(R.id.iv_back).performClick();
        assertEquals(StartActivity.class.getName(), next(homeByButton));
    }
}
