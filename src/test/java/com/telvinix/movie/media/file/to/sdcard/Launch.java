/*
 * Runs the app as a script from a test. It can point phone and card storage at real folders, then
 * starts the launcher screen and replays the comma-separated taps property. A stack tracks the
 * screen on top. After each tap it settles, prints any toast, pops a screen that finished, pushes
 * and prints each newly started one, and prints the open dialog.
 */
package com.telvinix.movie.media.file.to.sdcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a launcher does, with Robolectric as the host, and prints what its screen
 * shows: mvn test -Dtest=Launch
 * -Dtaps=start_btn,interLay,... taps the views with these ids in turn (image_view: the first row
 * of a list, image_view#2 the second; hold:ID long-presses; "back" presses back; a word that is no
 * view id taps that button or folder in the open dialog) and prints each screen and dialog;
 * -Dstorage=DIR makes DIR the phone's shared storage, -Dcard=DIR the mounted microSD card.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String storage = System.getProperty("storage");
        if (storage != null) {
            // Relative folders resolve against the working directory.
            disk(TestStorage.phone(new File(storage).getAbsoluteFile()));
        }
        String card = System.getProperty("card");
        if (card != null) {
            disk(TestStorage.card(new File(card).getAbsoluteFile()));
        }
        Application app = RuntimeEnvironment.getApplication();
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // With no taps property, the empty string splits into one empty entry, which is skipped,
        // so only the launch screen prints.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            Activity activity = screens.peek();
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else {
                boolean hold = tap.startsWith("hold:");
                // Five is the length of hold:, and a #n suffix picks the nth match; for example,
                // image_view#2 splits into {image_view, 2}.
                String[] name = tap.substring(hold ? 5 : 0).split("#");
                int id = app.getResources().getIdentifier(name[0], "id", app.getPackageName());
                // getIdentifier returns 0 when no id has that name, and the tap is then treated as
                // dialog text.
                if (id == 0) {
                    tapInDialog(tap);
                } else {
                    // The counter sits in a one-element array so every level of the recursive
                    // search shares it.
                    View view = find(activity.getWindow().getDecorView(), id, new int[]{name.length > 1 ? Integer.parseInt(name[1]) : 1});
                    if (view == null) {
                        throw new IllegalArgumentException("The screen has no " + tap);
                    }
                    // Inner views such as a row's image often do not handle taps themselves, so
                    // the tap goes to the nearest ancestor that does.
                    while (hold ? !view.isLongClickable() : !view.isClickable()) {
                        view = (View) view.getParent();
                    }
                    if (hold) {
                        view.performLongClick();
                    } else {
                        view.performClick();
                    }
                }
            }
            TestStorage.settle();
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            // A finished screen is dropped before new ones are pushed, so the stack top is the
            // screen now showing.
            if (activity.isFinishing()) {
                screens.pop();
            }
            boolean opened = false;
            // Every started intent is drained. One with no component is an implicit request with
            // no screen to build, so only its action is printed.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    System.out.println("Asked the system: " + next.getAction());
                } else {
                    screens.push(show(next));
                    opened = true;
                }
            }
            // show already printed any new screen, so the top screen is printed again only when
            // the tap opened nothing.
            if (!opened && !screens.isEmpty()) {
                print(screens.peek());
            }
            Dialog dialog = openDialog();
            if (dialog != null) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    /** StatFs figures for the folder from the disk that holds it. */
    private static void disk(File root) {
        // Block counts assume 4096-byte blocks; for example, a 64,000,000,000-byte disk gives
        // 15,625,000 blocks.
        TestStorage.stats(root, (int) (root.getTotalSpace() / 4096), (int) (root.getUsableSpace() / 4096));
    }

    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The nth[0]-th view with this id, counting from 1 in the order the screen holds them. */
    private static View find(View view, int id, int[] nth) {
        // The counter drops only on a matching id, in depth-first order. For example, nth {2}
        // skips the first match and returns the second.
        if (view.getId() == id && --nth[0] == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, nth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button or the folder of the open dialog that shows this text. */
    private static void tapInDialog(String text) {
        Dialog dialog = openDialog();
        View view = dialog == null ? null : MediaListsTest.withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("No view id and nothing in an open dialog is called " + text);
        }
        // Climbing also stops at a list row, since rows take taps through their AdapterView's item
        // listener rather than their own.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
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
        // Hidden or gone views are skipped, along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A list prints its adapter's item count, which includes rows not laid out; its laid-out
        // children still print below.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + "Files listed: " + (adapter == null ? 0 : adapter.getItemCount()));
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
