package com.telvinix.movie.media.file.to.sdcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a launcher does, with Robolectric as the host, and prints what its screen
 * shows: mvn test -Dtest=Launch
 * -Dtaps=start_btn,interLay,... taps the views with these ids in turn (image_view: the first row
 * of a list; "back" presses back) and prints each screen that opens; -Dstorage=DIR makes DIR the phone's shared storage.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String storage = System.getProperty("storage");
        if (storage != null) {
            File root = TestStorage.phone(new File(storage).getAbsoluteFile());
            TestStorage.stats(root, (int) (root.getTotalSpace() / 4096), (int) (root.getUsableSpace() / 4096));
        }
        Application app = RuntimeEnvironment.getApplication();
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            Activity activity = screens.peek();
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else {
                View view = activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            TestStorage.settle();
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            if (activity.isFinishing()) {
                screens.pop();
            }
            boolean opened = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    System.out.println("Asked the system: " + next.getAction());
                } else {
                    screens.push(show(next));
                    opened = true;
                }
            }
            if (!opened && !screens.isEmpty()) {
                print(screens.peek());
            }
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        TestStorage.settle();
        return print(activity);
    }

    private static Activity print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "Files listed: " + ((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
