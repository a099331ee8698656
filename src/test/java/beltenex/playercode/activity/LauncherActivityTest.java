/*
 * Checks where the launcher sends the user and that the login watcher brings the launcher back.
 * The first test reads the launcher's next started activity before and after a user id is stored
 * in preferences. The second points the firestore.data property at a JSON file holding one login
 * document and starts LoginCheckService. It then changes that document's f field and expects the
 * launcher to be started and the launched flag set.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import beltenex.playercode.firestore.LoginCheckService;
import unnamed.FirestoreHelper;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String nextActivity() {
        // Each call sets up a fresh launcher, so the result reflects the preferences at that
        // moment.
        Intent next = shadowOf(Robolectric.setupActivity(LauncherActivity.class)).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void startOpensLoginThenPlaylistOnceAUserIsStored() {
        // No user id is stored yet, so the launcher opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextActivity());
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetUserId", "u1").commit();
        assertEquals(PlaylistActivity.class.getName(), nextActivity());
    }

    @Test
    public void watcherRestartsTheLauncherWhenTheLoginIsEndedElsewhere() throws Exception {
        File data = folder.newFile("data.json");
        // The login document for u1 starts with f set to "1".
        Files.write(data.toPath(), "{\"safenetlogins\": {\"u1\": {\"i\": \"u1\", \"f\": \"1\"}}}".getBytes("UTF-8"));
        System.setProperty("firestore.data", data.getPath());
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(app).preferences.edit().putString("safenetUserId", "u1").commit();
        // Cleared first, so the final assertion shows that this run of the service set it.
        LoginCheckService.launched = false;
        Robolectric.buildService(LoginCheckService.class).create().startCommand(0, 1);
        // With f still "1", draining the main looper must start no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Changing f to "0" is the change the watcher must answer by starting the launcher.
        FirestoreHelper.getLoginDocument("u1").update(Collections.<String, Object>singletonMap("f", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, LoginCheckService.launched);
    }
}
