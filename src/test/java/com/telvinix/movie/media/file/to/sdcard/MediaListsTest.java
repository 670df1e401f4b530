/*
 * Robolectric tests for the image, video and audio lists: which files each finds, selecting by
 * long press, opening a viewer, and moving or deleting the selection. Files are created in a
 * temporary folder that TestStorage makes the phone's storage, with a card folder added per test,
 * and storage_def picks which one a list scans. Helpers lay the grid out at a fixed size so rows
 * exist, find rows by their name text, and answer the folder chooser by button text.
 */
package com.telvinix.movie.media.file.to.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinix.movie.media.file.to.sdcard.viewer.PhotoViewActivity;
import com.telvinix.movie.media.file.to.sdcard.viewer.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {

    /**
     * The order pairs each screen with the file of the same index in the move and delete tests.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS =
            Arrays.asList(ImageActivity.class, VideoActivity.class, AudioActivity.class);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File phone;

    @Before
    public void phoneStorage() throws IOException {
        phone = TestStorage.phone(tmp.newFolder("phone"));
        // Every test starts on phone storage unless it sets storage_def to 1 for the card.
        AppHelper.storage_def = 0;
    }

    private static File file(File folder, String path) throws IOException {
        File file = new File(folder, path);
        // Parent folders are made first, so names like DCIM/b.png land in subfolders the lists
        // must scan into.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    static <T extends AppCompatActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        TestStorage.settle();
        return activity;
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.multiChoiceRecyclerView);
        // A RecyclerView creates no row views until it is measured and laid out, so the grid is
        // given an exact 480 by 800 size before rows are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static int count(Activity activity) {
        RecyclerView.Adapter<?> adapter = grid(activity).getAdapter();
        // A list whose adapter was never set counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(Activity activity, String name) {
        RecyclerView grid = grid(activity);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView nameText = row.findViewById(R.id.name_txt);
            // Rows without a name_txt view, as in the image grid, match any name, so row(images,
            // null) returns the first row.
            if (nameText == null || nameText.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The button, or other text, that shows this text. */
    static View withText(View view, String text) {
        // Searches depth-first and returns the first view whose text equals the given text
        // exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps Choose or Cancel in the folder chooser that Move opened. */
    private static void answerChooser(AppCompatActivity activity, String button) {
        // The chooser is added by a fragment transaction, so pending transactions run before the
        // lookup by the RDC tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag("RDC");
        withText(chooser.getView(), button).performClick();
        TestStorage.settle();
    }

    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting clears the latest toast so the next check cannot see an old one.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void eachListFindsItsOwnSuffixes() throws IOException {
        for (String name : Arrays.asList("a.jpg", "DCIM/b.png", "DCIM/c.jpeg", "d.JPG", "Movies/e.mp4", "f.3gp",
                "g.mkv", "h.MP4", "Music/i.mp3", "j.ogg", "k.wav", "l.m4a", "m.mid", "n.aac", "o.flac", "p.Mp3", "q.txt")) {
            file(phone, name);
        }
        ImageActivity images = open(ImageActivity.class);
        assertEquals(4, count(images));
        assertEquals(View.VISIBLE, images.findViewById(R.id.bottom_lay).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.ad_layout_banner).getVisibility());
        assertEquals(4, count(open(VideoActivity.class)));
        assertEquals(8, count(open(AudioActivity.class)));
    }

    @Test
    public void aListWithNothingFoundSaysSoAndHidesMoveAndDelete() {
        AudioActivity audios = open(AudioActivity.class);
        assertEquals(View.VISIBLE, audios.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, audios.findViewById(R.id.bottom_lay).getVisibility());

        // With storage_def 1 and no card mounted, every list shows its not-found view.
        AppHelper.storage_def = 1;
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            assertEquals(View.VISIBLE, open(screen).findViewById(R.id.not_found).getVisibility());
        }
    }

    @Test
    public void theCardListScansTheCard() throws IOException {
        File card = TestStorage.card(tmp.newFolder("card"));
        file(card, "Music/on-card.mp3");
        file(phone, "Music/on-phone.mp3");
        AppHelper.storage_def = 1;
        AudioActivity audios = open(AudioActivity.class);
        // Only the card's file is counted; the phone's song is not scanned.
        assertEquals(1, count(audios));
        row(audios, "on-card.mp3");
    }

    @Test
    public void longPressSelectsThenTapsToggleAndOtherwiseOpen() throws IOException {
        File image = file(phone, "DCIM/a.png");
        ImageActivity images = open(ImageActivity.class);
        View row = row(images, null);
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tick_image).getVisibility());
        // A selected image shows its tick and shrinks to 0.9 scale.
        assertEquals(0.9f, row.findViewById(R.id.image_view).getScaleX(), 0);
        // While anything is selected, a tap toggles the row instead of opening it.
        row.performClick();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tick_image).getVisibility());
        assertNull(shadowOf(images).getNextStartedActivity());

        // Once the selection is empty, the same tap opens the viewer and records the image's path
        // and name in AppHelper.
        row.performClick();
        assertEquals(PhotoViewActivity.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), AppHelper.img_path);
        assertEquals("a.png", AppHelper.img_name);
    }

    @Test
    public void tappingAVideoOpensThePlayerAndAnAudioRecordsItsPath() throws IOException {
        File video = file(phone, "Movies/clip.mp4");
        File audio = file(phone, "Music/song.mp3");
        VideoActivity videos = open(VideoActivity.class);
        row(videos, "clip.mp4").performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), AppHelper.video_path);
        assertEquals("clip.mp4", AppHelper.video_name);

        AudioActivity audios = open(AudioActivity.class);
        row(audios, "song.mp3").performClick();
        assertEquals(audio.getAbsolutePath(), AppHelper.audio_path);
        // Tapping an audio records its path but starts no screen.
        assertNull(shadowOf(audios).getNextStartedActivity());
    }

    @Test
    public void moveWantsASelectionAndACard() throws IOException {
        file(phone, "DCIM/a.png");
        ImageActivity images = open(ImageActivity.class);
        images.findViewById(R.id.move_btn).performClick();
        // The card check comes first: with no card and nothing selected, the toast asks for a
        // card.
        assertEquals("Insert SD Card !", toast());

        TestStorage.card(tmp.newFolder("card"));
        images.findViewById(R.id.move_btn).performClick();
        assertEquals("Please Select any file !", toast());
        // With a card but no selection, no chooser is shown.
        assertNull(images.getSupportFragmentManager().findFragmentByTag("RDC"));
    }

    @Test
    public void eachListMovesTheSelectedFilesToTheChosenFolder() throws IOException {
        File card = TestStorage.card(tmp.newFolder("card"));
        List<File> files = Arrays.asList(file(phone, "a.png"), file(phone, "b.mp4"), file(phone, "c.mp3"));
        for (int i = 0; i < 3; i++) {
            AppCompatActivity list = open(SCREENS.get(i));
            row(list, files.get(i).getName()).performLongClick();
            list.findViewById(R.id.move_btn).performClick();
            // Cancel leaves the file in place; the second Move, answered with Choose, puts it in
            // the card's root.
            answerChooser(list, "Cancel");
            assertTrue(files.get(i).exists());

            list.findViewById(R.id.move_btn).performClick();
            answerChooser(list, "Choose");
            assertFalse(files.get(i).exists());
            assertTrue(new File(card, files.get(i).getName()).exists());
            // The moved file leaves the list, which is then empty.
            assertEquals(0, count(list));
        }
    }

    @Test
    public void aCardListMovesToThePhone() throws IOException {
        File song = file(TestStorage.card(tmp.newFolder("card")), "song.mp3");
        AppHelper.storage_def = 1;
        AudioActivity audios = open(AudioActivity.class);
        row(audios, "song.mp3").performLongClick();
        audios.findViewById(R.id.move_btn).performClick();
        // Choosing at once from a card list puts the file in the phone storage's root.
        answerChooser(audios, "Choose");
        assertFalse(song.exists());
        assertTrue(new File(phone, "song.mp3").exists());
    }

    @Test
    public void afterAMoveTheAudioListShowsWhatIsLeft() throws IOException {
        TestStorage.card(tmp.newFolder("card"));
        file(phone, "Music/one.mp3");
        file(phone, "Music/two.mp3");
        AudioActivity audios = open(AudioActivity.class);
        row(audios, "one.mp3").performLongClick();
        audios.findViewById(R.id.move_btn).performClick();
        answerChooser(audios, "Choose");
        // After a move the list holds only the remaining file, and after the last one it shows
        // not-found.
        assertEquals(1, count(audios));
        row(audios, "two.mp3");

        row(audios, "two.mp3").performLongClick();
        audios.findViewById(R.id.move_btn).performClick();
        answerChooser(audios, "Choose");
        assertEquals(0, count(audios));
        assertEquals(View.VISIBLE, audios.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void deleteAsksFirstAndYesDeletesTheSelection() throws IOException {
        List<File> files = Arrays.asList(file(phone, "a.png"), file(phone, "clip.mp4"), file(phone, "c.mp3"));
        for (int i = 0; i < 3; i++) {
            AppCompatActivity list = open(SCREENS.get(i));
            // Delete with nothing selected only shows a toast.
            list.findViewById(R.id.delete_btn).performClick();
            assertEquals("Please Select any file !", toast());

            row(list, files.get(i).getName()).performLongClick();
            list.findViewById(R.id.delete_btn).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Delete !!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The negative button closes the dialog and keeps the file.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestStorage.settle();
            assertTrue(files.get(i).exists());

            list.findViewById(R.id.delete_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestStorage.settle();
            assertFalse(files.get(i).exists());
            assertEquals(0, count(list));
            // Deleting also clears the selection, so Delete shows the toast again.
            list.findViewById(R.id.delete_btn).performClick();
            assertEquals("Please Select any file !", toast());
        }
    }

    @Test
    public void theVideoListSurvivesSavingAndRestoringWithNothingFound() {
        // The test passes if saving state from an empty video list and restoring it into a new one
        // throws nothing.
        ActivityController<VideoActivity> videos = Robolectric.buildActivity(VideoActivity.class).setup();
        TestStorage.settle();
        Bundle state = new Bundle();
        videos.pause().saveInstanceState(state).stop();
        Robolectric.buildActivity(VideoActivity.class).create(state).start().restoreInstanceState(state).resume();
    }
}
