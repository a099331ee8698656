/*
 * Drives the login screen. In the first test, an account that matches both the accounts entry and
 * a login document must open the playlist. The user id, the email and an emulator value must also
 * be saved in preferences. In the second test, a missing password must show the prompt dialog and
 * start nothing. The data comes from a JSON file named by the firestore.data system property.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import beltenex.playercode.R;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedAccountLogsInAndOpensThePlaylist() throws Exception {
        File data = folder.newFile("data.json");
        // The email and password typed below match both the accounts entry and the u1 login
        // document, whose id is the one expected in preferences.
        Files.write(data.toPath(), ("{\"accounts\": {\"a@b.c\": \"pw\"}, \"safenetlogins\": {\"u1\": "
                + "{\"i\": \"u1\", \"e\": \"a@b.c\", \"p\": \"pw\", \"a\": true, \"uem\": true, \"un\": \"Ann\", \"m\": \"99\"}}}").getBytes("UTF-8"));
        System.setProperty("firestore.data", data.getPath());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.emailEditText.setText("a@b.c");
        login.passwordEditText.setText("pw");
        login.findViewById(R.id.btn_login).performClick();

        Intent next = null;
        // The login reports back through the main looper, so the loop drains it every 20 ms until
        // a start appears or 10 seconds pass. On a timeout, next stays null and the check below
        // throws a NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(PlaylistActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = PreferencesHelper.getInstance(login).preferences;
        assertEquals("u1", prefs.getString("safenetUserId", null));
        assertEquals("a@b.c", prefs.getString("safenetLoginUserName", null));
        // Besides the id and the email, the successful login stores the emulator value "0".
        assertEquals("0", prefs.getString("safenetEmulatorValue", null));
    }

    @Test
    public void anEmptyFieldShowsAMessageAndStartsNothing() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Only the email is filled, so the password field stays empty.
        login.emailEditText.setText("a@b.c");
        login.findViewById(R.id.btn_login).performClick();
        // The message is checked straight after the click, without draining the looper, so the
        // empty-field dialog must be shown synchronously.
        assertEquals(login.getString(R.string.msg_enter_email_password),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
