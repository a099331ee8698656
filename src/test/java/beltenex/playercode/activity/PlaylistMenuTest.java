package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import beltenex.playercode.R;
import unnamed.PlayerDatabaseHelper;
import unnamed.PreferencesHelper;
import unnamed.SubscriptionStore;

@RunWith(RobolectricTestRunner.class)
public class PlaylistMenuTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlaylistActivity open(String json) throws Exception {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firestore.data", data.getPath());
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetUserId", "u1").putString("safenetLoginUserName", "a@b.c")
                .putString("safenetEmulatorValue", "0").commit();
        PlaylistActivity activity = Robolectric.setupActivity(PlaylistActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String latest() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String await(String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !latest().startsWith(prefix)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return latest();
    }

    private static String select(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    @Test
    public void resumeShowsTheCloneWarningSinceTheSignatureDoesNotMatch() throws Exception {
        PlaylistActivity activity = open("{}");
        assertEquals(activity.getString(R.string.msg_app_clone),
                shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage().toString());
    }

    @Test
    public void recentPlaysAndBookmarksFillTheListFromHistoryAndDatabase() throws Exception {
        String lecture = folder.newFile("l1.mp4").getPath();
        PlaylistActivity activity = open("{\"palyHistory\": {\"h1\": {\"uid\": \"u1\", \"pn\": \"Math\", "
                + "\"pd\": \"Mobile\", \"lu\": \"" + lecture + "\", \"ln\": \"Intro\", \"sd\": 5}}}");
        activity.selectedSubject = "Math";
        select(activity, R.id.mn_recent_play);
        assertEquals("Intro", activity.playLists.get(0).getTitle());
        ContentValues row = new ContentValues();
        row.put("coursename", "Math");
        row.put("lecturename", "Intro");
        row.put("lecturepath", lecture);
        row.put("bookmarkname", "b1");
        new PlayerDatabaseHelper(activity).getWritableDatabase().insert("bookmarkdetails", null, row);
        select(activity, R.id.mn_bookmark);
        assertEquals(1, activity.playLists.size());
        assertEquals(true, activity.playLists.get(0).getTitle().startsWith("b1"));
    }

    @Test
    public void refreshStoresTheFlaggedSubscriptionAndLicenceDetailsShowIt() throws Exception {
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetLoginPassword", "pw").commit();
        PlaylistActivity activity = open("{}");
        File data = new File(folder.getRoot(), "data.json");
        Files.write(data.toPath(), ("{\"safenetusers\": {\"u1\": {\"i\": \"u1\", \"e\": \"a@b.c\", \"m\": \"pw\", "
                + "\"sa\": \"Math\", \"ut\": \"t\"}}, \"safenetsubscriptions\": {\"s1\": {\"ui\": \"u1\", "
                + "\"us\": \"Math\", \"usi\": \"s1\", \"rd\": 7200, \"usu\": true}}}").getBytes("UTF-8"));
        data.setLastModified(data.lastModified() + 5000);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_refreshSubscription));
        assertEquals("-3377570502977", await("-3377570502977"));
        assertEquals(1, SubscriptionStore.getSubscriptions(activity, "Math").size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_licensedetails));
        assertEquals("Math: 2.00 / 2.00 h", await("Math"));
    }

    @Test
    public void menuItemsShowTheirDialogs() throws Exception {
        PlaylistActivity activity = open("{}");
        assertEquals(activity.getString(R.string.msg_faq), select(activity, R.id.mn_faq));
        assertEquals("-3918736382273", select(activity, R.id.mn_onlinebrowser));
        assertEquals(activity.getString(R.string.msg_appexit), select(activity, R.id.mn_signout));
        assertEquals("-4532916705601", select(activity, R.id.mn_registration));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_appexit), latest());
        select(activity, R.id.mn_signout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, PreferencesHelper.getInstance(activity).preferences.getString("safenetUserId", null));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void folderBrowserListsTheChosenFolderAndAnEmptyPathShowsItsMessage() throws Exception {
        PlaylistActivity activity = open("{}");
        File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        new File(root, "lecture1.mp4").createNewFile();
        select(activity, R.id.mn_folderbrowser);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lecture1.mp4", activity.playLists.get(0).getTitle());
        PlaylistActivity.loadFolderFiles(activity, "");
        assertEquals("-3729757821249", latest());
    }
}
