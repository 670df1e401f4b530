/*
 * Robolectric tests of the viewers reached from the list screens. Each test writes a file into the
 * temporary phone storage set up by phoneStorage, then tapFirstRow opens the list through
 * MediaListsTest, clicks its first row and builds the viewer from the intent that click recorded.
 * The tests check the title, content and hidden banner, pinch zoom on a photo, playback, rewind
 * and the kept-shown controller for a video, and that back closes each viewer.
 */
package com.telvinix.movie.media.file.to.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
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
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File phone;

    @Before
    public void phoneStorage() throws Exception {
        phone = TestStorage.phone(tmp.newFolder("phone"));
        // storage_def is static, so it is reset before each test; otherwise a value left by an
        // earlier test would carry over.
        AppHelper.storage_def = 0;
    }

    /** Taps the first row of a list screen and returns what that opens. */
    private static <T extends Activity> ActivityController<T> tapFirstRow(Class<? extends AppCompatActivity> list, Class<T> viewer) {
        Activity activity = MediaListsTest.open(list);
        MediaListsTest.grid(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The controller is returned rather than the activity, so a test can drive later lifecycle
        // steps such as pause.
        return Robolectric.buildActivity(viewer, intent).setup().visible();
    }

    /**
     * Builds one event with a pointer for each x, each pointer's id equal to its index and all at
     * y 200; touch(ACTION_MOVE, 50, 550) gives two fingers 500 px apart.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void anImageOpensInAZoomableViewer() throws Exception {
        // A 40 by 30 PNG written with desktop ImageIO gives the viewer a real file to decode, so
        // the width check below proves this picture was loaded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(phone, "photo.png"));
        PhotoViewActivity viewer = tapFirstRow(ImageActivity.class, PhotoViewActivity.class).get();
        assertEquals("photo.png", ((TextView) viewer.findViewById(R.id.atv_title)).getText().toString());
        PhotoView photo = viewer.findViewById(R.id.iv_photo);
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, viewer.findViewById(R.id.ad_layout_banner).getVisibility());

        // ACTION_POINTER_DOWN is 5 and the pointer index starts at bit 8, so this is 5 | 256 =
        // 261, meaning the second finger (index 1) goes down.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
        photo.dispatchTouchEvent(touch(second, 200, 400));
        // Spreads of 50, 100 and 150 move the fingers to 150/450, 100/500 and 50/550, widening
        // their gap from 200 to 500 (a factor of 2.5). The check asks only for more than 1.4.
        for (int spread = 50; spread <= 150; spread += 50) {
            photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200 - spread, 400 + spread));
        }
        // The PhotoView used here scales the view itself, so getScaleX reads the zoom.
        assertTrue(photo.getScaleX() > 1.4f);

        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVideoPlaysWithItsControllerKeptShownAndRewindsAtTheEnd() throws Exception {
        File clip = new File(phone, "clip.mp4");
        // An empty file is enough, since the shadow video view only records the path and never
        // decodes it.
        clip.createNewFile();
        ActivityController<VideoPlayerActivity> controller = tapFirstRow(VideoActivity.class, VideoPlayerActivity.class);
        VideoPlayerActivity player = controller.get();
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.atv_title)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.ad_layout_banner).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals(clip.getAbsolutePath(), video.getVideoURIString());

        // Calling the listener directly plays the part of the media becoming ready; passing null
        // works only while the player's handler ignores its MediaPlayer argument.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // mControl is read from another package, so it must stay public. Because it is still
        // showing after hide(), the player must be keeping its controller on screen.
        player.mControl.hide();
        assertTrue(player.mControl.isShowing());

        // A one-element array lets the anonymous player record the call, and -1 shows that seekTo
        // was never reached.
        final int[] seek = {-1};
        video.getOnCompletionListener().onCompletion(new MediaPlayer() {
            @Override
            public void seekTo(int msec) {
                seek[0] = msec;
            }
        });
        assertEquals(0, seek[0]);

        // pause() runs the activity's onPause, which must stop the video without closing the
        // player.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertFalse(player.isFinishing());
        // Back is sent to the controller itself, and the player must finish from that key alone.
        player.mControl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePlayersBackButtonClosesIt() throws Exception {
        new File(phone, "clip.mp4").createNewFile();
        VideoPlayerActivity player = tapFirstRow(VideoActivity.class, VideoPlayerActivity.class).get();
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
    }
}
