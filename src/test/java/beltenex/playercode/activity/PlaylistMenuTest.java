/*
 * Tests the playlist screen's startup checks and its menu under Robolectric. open writes the given
 * JSON to a new temporary file named by firestore.data, stores a user id, email and emulator
 * value, and sets up the playlist directly. select picks a menu item and returns the latest
 * dialog's text, and await polls until that text starts with a prefix. The tests cover the root
 * and clone warnings, the emulator probe, registration, recent plays and bookmarks, subscription
 * refresh and licence details. They also cover the plain dialogs with sign-out and the folder
 * browser.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import beltenex.playercode.R;
import beltenex.playercode.models.SafenetLogin;
import beltenex.playercode.models.SafenetUserDetails;
import unnamed.AppUtils;
import unnamed.FirestoreHelper;
import unnamed.PlayerDatabaseHelper;
import unnamed.PreferencesHelper;
import unnamed.SubscriptionStore;

@RunWith(RobolectricTestRunner.class)
public class PlaylistMenuTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so that a test can rewrite the data file after open.
     */
    private File data;

    private PlaylistActivity open(String json) throws Exception {
        // Each call creates a new temporary file, so a test may call open more than once.
        data = folder.newFile();
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firestore.data", data.getPath());
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetUserId", "u1").putString("safenetLoginUserName", "a@b.c")
                .putString("safenetEmulatorValue", "0").commit();
        // Set up directly rather than through the launcher, so the stored preferences alone decide
        // its state.
        PlaylistActivity activity = Robolectric.setupActivity(PlaylistActivity.class);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latest() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Checks every 20 ms for up to 10 seconds, then returns the latest text whether or not it
     * matched. On a timeout, the caller's assertEquals therefore reports the message actually
     * shown.
     */
    private static String await(String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !latest().startsWith(prefix)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        return latest();
    }

    /**
     * Drains the looper once, so only dialogs shown synchronously or from immediately posted work
     * are returned.
     */
    private static String select(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    private static String shown(int index) {
        // Indexes every dialog shown so far, in order, so an earlier warning can be read after
        // later dialogs appeared.
        return shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(index)).getMessage().toString();
    }

    @Test
    public void resumeShowsTheRootWarningBeforeTheCloneWarningSinceTheSignatureDoesNotMatch() throws Exception {
        PlaylistActivity activity = open("{}");
        // With the default build tags, the first dialog shown is the clone warning.
        assertEquals(activity.getString(R.string.msg_app_clone), shown(0));
        // test-keys in the build tags makes the next screen's first dialog the root warning;
        // before marks where that screen's dialogs begin.
        ShadowBuild.setTags("release-keys,test-keys");
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(PlaylistActivity.class).setup();
        assertEquals(activity.getString(R.string.msg_root_phone_msg), shown(before));
    }

    @Test
    public void theEmulatorProbeBlocksLoadingOnAnEmulatorBuild() throws Exception {
        // A stored emulator value of "-1" together with an emulator-like fingerprint and hardware
        // must block loading.
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetEmulatorValue", "-1").commit();
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:15");
        ShadowBuild.setHardware("ranchu");
        PlaylistActivity activity = Robolectric.setupActivity(PlaylistActivity.class);
        String found = await(activity.getString(R.string.msg_emulator));
        // The message starts with the emulator text and must end with "fingerprint".
        assertTrue(found, found.endsWith("fingerprint"));
        // No adapter means the subjects were never loaded.
        assertEquals(null, activity.subjectSpinner.getAdapter());
    }

    @Test
    public void registrationCreatesTheAssignedSubscriptionsAndActivatesTheUserOrShowsWhyNot() throws Exception {
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetLoginPassword", "pw").commit();
        // One login document for u1, whose email and password match the stored ones; the user
        // details and courses below drive registration.
        String login = "\"safenetlogins\": {\"u1\": {\"i\": \"u1\", \"e\": \"a@b.c\", \"p\": \"pw\"}}";
        PlaylistActivity activity = open("{" + login + ", \"safenetusers\": {"
                + "\"d1\": {\"i\": \"u1\", \"ui\": \"d1\", \"sa\": \"Math\", \"sv\": 1.0, \"n\": \"Ann\", \"ut\": \"t\", \"uvtd\": 3, \"in\": \"North College\"}, "
                + "\"d2\": {\"i\": \"u1\", \"ui\": \"d2\", \"sa\": \"Chem\", \"sv\": 10.5, \"n\": \"Ann\", \"ut\": \"t\", \"in\": \"North College\"}}, "
                + "\"safenetcourses\": {\"c1\": {\"c\": \"Math\", \"v\": \"1\", \"d\": 2}, \"c2\": {\"c\": \"Chem\", \"v\": \"10.5\", \"d\": 1}}}");
        select(activity, R.id.mn_registration);
        // Confirming the registration prompt starts the registration in the background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.msg_activation_success), await(activity.getString(R.string.msg_activation_success)));
        // rd is the course's d times 3600: Math's course has d 2, giving 7200, and Chem's has d 1,
        // giving 3600.
        assertEquals(7200.0, SubscriptionStore.getSubscriptions(activity, "Math").get(0).getRd(), 0);
        assertEquals(3600.0, SubscriptionStore.getSubscriptions(activity, "Chem").get(0).getRd(), 0);
        // Both subscriptions were also written to the data store under u1.
        assertEquals(2, FirestoreHelper.subscriptionsQuery("u1").get().getResult().size());
        PlaylistActivity registered = activity;
        PlaylistActivityTest.await(() -> registered.subjectSpinner.getAdapter() != null);
        // Three entries: the leading entry plus Math and Chem.
        assertEquals(3, activity.subjectSpinner.getAdapter().getCount());
        SafenetUserDetails user = FirestoreHelper.getUserDetailsQuery("u1", "Math").get().getResult()
                .toObjects(SafenetUserDetails.class).get(0);
        // Registration writes this device's id into the Math user details and keeps the in field.
        assertEquals(AppUtils.getDeviceId(activity), user.getMi());
        assertEquals("North College", user.getIn());
        // The login document now carries the un value taken from the user details.
        assertEquals("Ann", FirestoreHelper.getLoginQuery("a@b.c", "pw").get().getResult()
                .toObjects(SafenetLogin.class).get(0).getUn());

        // a subscription whose user has no details: nothing to activate
        activity = open("{" + login + ", \"safenetsubscriptions\": {\"s0\": {\"ui\": \"u1\", \"us\": \"Math\"}}}");
        select(activity, R.id.mn_registration);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The error text is awaited, because registration runs in the background.
        assertEquals(activity.getString(R.string.msg_activationerror), await(activity.getString(R.string.msg_activationerror)));
    }

    @Test
    public void recentPlaysAndBookmarksFillTheListFromHistoryAndDatabase() throws Exception {
        // The history entry's lu field points at a real temporary file.
        String lecture = folder.newFile("l1.mp4").getPath();
        PlaylistActivity activity = open("{\"safenetsubscriptions\": {\"s1\": {\"ui\": \"u1\", \"us\": \"Math\"}}, "
                + "\"palyHistory\": {\"h1\": {\"uid\": \"u1\", \"pn\": \"Math\", "
                + "\"pd\": \"Mobile\", \"lu\": \"" + lecture + "\", \"ln\": \"Intro\", \"sd\": 5}}}");
        // Selects Math, the only subscription, before the recent-play list is requested.
        PlaylistActivityTest.pick(activity, 1);
        select(activity, R.id.mn_recent_play);
        // The history entry's ln value becomes the title of the first row.
        assertEquals("Intro", activity.playLists.get(0).getTitle());
        ContentValues row = new ContentValues();
        row.put("coursename", "Math");
        row.put("lecturename", "Intro");
        row.put("lecturepath", lecture);
        row.put("bookmarkname", "b1");
        // A bookmark row is inserted straight into the bookmarkdetails table.
        new PlayerDatabaseHelper(activity).getWritableDatabase().insert("bookmarkdetails", null, row);
        select(activity, R.id.mn_bookmark);
        // Listing bookmarks replaces the recent-play rows, leaving only the bookmark, whose title
        // begins with its name b1.
        assertEquals(1, activity.playLists.size());
        assertEquals(true, activity.playLists.get(0).getTitle().startsWith("b1"));
    }

    @Test
    public void refreshStoresTheFlaggedSubscriptionAndLicenceDetailsShowIt() throws Exception {
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetLoginPassword", "pw").commit();
        PlaylistActivity activity = open("{}");
        // Rewritten after open: the user's e and m match the stored email and password, and the s1
        // subscription carries usu true with rd 7200.
        Files.write(data.toPath(), ("{\"safenetusers\": {\"u1\": {\"i\": \"u1\", \"e\": \"a@b.c\", \"m\": \"pw\", "
                + "\"sa\": \"Math\", \"ut\": \"t\"}}, \"safenetsubscriptions\": {\"s1\": {\"ui\": \"u1\", "
                + "\"us\": \"Math\", \"usi\": \"s1\", \"rd\": 7200, \"usu\": true}}}").getBytes("UTF-8"));
        // The timestamp is moved 5 seconds ahead, so the file differs from the version open wrote.
        data.setLastModified(data.lastModified() + 5000);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_refreshSubscription));
        assertEquals("-3377570502977", await("-3377570502977"));
        assertEquals(1, SubscriptionStore.getSubscriptions(activity, "Math").size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_licensedetails));
        // rd 7200 seconds shows as 2.00 / 2.00 h, because 7200 / 3600 = 2.
        assertEquals("Math: 2.00 / 2.00 h", await("Math"));

        // the next user to sign in sees only their own subscriptions
        SubscriptionStore.insertSubscription(activity, "u2", 3600, 3600, "Chem", "s2", "t");
        PreferencesHelper.getInstance(activity).preferences.edit().putString("safenetUserId", "u2").commit();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_licensedetails));
        assertEquals("Chem: 1.00 / 1.00 h", await("Chem"));

        // no stored user matches the email and mobile: the dialog says so
        Files.write(data.toPath(), "{}".getBytes("UTF-8"));
        // +10000 keeps this timestamp past the earlier 5000 bump.
        data.setLastModified(data.lastModified() + 10000);
        String none = activity.getString(R.string.msg_invalid_username_password_2);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_refreshSubscription));
        // The dialog puts the stored email on a new line after the message.
        assertEquals(none + "\na@b.c", await(none));
    }

    @Test
    public void menuItemsShowTheirDialogs() throws Exception {
        PlaylistActivity activity = open("{}");
        // Each of these items shows its dialog without background work, so one drain of the looper
        // is enough.
        assertEquals(activity.getString(R.string.msg_faq), select(activity, R.id.mn_faq));
        assertEquals("-3918736382273", select(activity, R.id.mn_onlinebrowser));
        assertEquals(activity.getString(R.string.msg_appexit), select(activity, R.id.mn_signout));
        assertEquals("-4532916705601", select(activity, R.id.mn_registration));
        // Back shows the same exit prompt as sign-out.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_appexit), latest());
        select(activity, R.id.mn_signout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out completes in the background, so the loop drains the looper until the activity
        // is finishing or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Signing out removed the stored user id.
        assertEquals(null, PreferencesHelper.getInstance(activity).preferences.getString("safenetUserId", null));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void folderBrowserListsTheChosenFolderAndAnEmptyPathShowsItsMessage() throws Exception {
        PlaylistActivity activity = open("{}");
        File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        new File(root, "lecture1.mp4").createNewFile();
        // Confirming the browser's prompt lists the folder it offers; with lecture1.mp4 placed in
        // external storage, that file becomes the first row.
        select(activity, R.id.mn_folderbrowser);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lecture1.mp4", activity.playLists.get(0).getTitle());
        // An empty path shows a message instead of listing anything.
        PlaylistActivity.loadFolderFiles(activity, "");
        assertEquals("-3729757821249", latest());
    }
}
