/*
 * Runs the app headless under Robolectric and prints the screen it ends up on. It builds the
 * launcher, follows the activity the launcher starts, optionally logs in from the login system
 * property, and waits for background work. It then prints the final screen's visible texts, list
 * items and any open dialog. follow sets up the next started activity, settle alternates sleeps
 * with main-looper drains, and texts walks the view tree recursively.
 */
package beltenex.playercode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import beltenex.playercode.activity.LauncherActivity;
import beltenex.playercode.activity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: opens the launcher activity and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity screen = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        String login = System.getProperty("login");
        // The value is split at its first colon, so the password may contain colons but the email
        // may not. Without a colon, indexOf returns -1 and substring(0, -1) throws.
        if (login != null && screen instanceof LoginActivity) {
            // -Dlogin=email:password logs in on the login screen, which stores the user
            ((LoginActivity) screen).emailEditText.setText(login.substring(0, login.indexOf(':')));
            ((LoginActivity) screen).passwordEditText.setText(login.substring(login.indexOf(':') + 1));
            // The click starts the login, which reports back through the main looper, so settle
            // runs before the next screen is looked for.
            screen.findViewById(R.id.btn_login).performClick();
            settle();
            // A successful login starts another activity, so that one is followed in turn.
            screen = follow(screen);
        }
        settle();
        print(screen);
    }

    /** The activity that screen started, set up, or screen itself when it started none. */
    private static Activity follow(Activity screen) throws Exception {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only the first queued start is followed, because getNextStartedActivity removes the
        // intent it returns from the queue.
        if (next == null) return screen;
        // The intent's component names the class, which is loaded and then set up with the same
        // intent so its extras reach onCreate.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Gives the background loads two seconds to report to the screen. */
    private static void settle() throws InterruptedException {
        // 100 rounds of a 20 ms sleep make about two seconds, and each round drains the main
        // looper so callbacks posted by background threads run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Prints the activity's title, the texts on screen and any dialog. */
    public static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        texts(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            texts(dialog.getWindow().getDecorView());
        }
    }

    private static void texts(View view) {
        // An invisible view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Items are printed through their toString straight from the adapter, whether or not rows
        // exist as child views.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) System.out.println("  - " + adapter.getItem(i));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
