/*
 * Exercises the playlist screen end to end against data/example.json, with its lecture URLs
 * rewritten to the default address or to a local HttpServer. start stores a user, lets the
 * launcher choose the next activity, sets up that playlist and picks the second spinner entry.
 * await, started and dialogText poll the main looper and read the latest dialog. The tests cover
 * the spinner and lecture loading, the player intent's extras, and downloading, encrypting,
 * playing and bookmarking a lecture. They also cover the messages for a missing subject, a failed
 * or broken-off download and a missing subscription.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import beltenex.playercode.R;
import beltenex.playercode.firestore.LoginCheckService;
import beltenex.playercode.models.PlayList;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String TYPE = "-2406907894081";

    /** The example data with the lecture URLs pointed at url, then the playlist as the launcher opens it for a stored user. */
    private PlaylistActivity start(String url) throws Exception {
        // Every occurrence of the example host and port is replaced, so lecture fetches go to the
        // address the test chose.
        String json = new String(Files.readAllBytes(new File("data/example.json").toPath()), "UTF-8")
                .replace("http://127.0.0.1:8080", url);
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firestore.data", data.getPath());
        // A stored user id makes the launcher open the playlist, and the emulator value "0" is
        // stored in advance.
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("safenetUserId", "u1").putString("safenetEmulatorValue", "0").commit();
        // The launcher's intent is reused, so the playlist is set up with whatever extras the
        // launcher gives it.
        Intent next = shadowOf(Robolectric.setupActivity(LauncherActivity.class)).getNextStartedActivity();
        ActivityController<PlaylistActivity> controller = Robolectric.buildActivity(PlaylistActivity.class, next);
        PlaylistActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the first subject. Position 0 is the spinner's leading entry, which the
        // first test shows clears the selection.
        pick(activity, 1);
        return activity;
    }

    /** Picks the spinner's entry at position, as the user does. */
    static void pick(PlaylistActivity activity, int position) {
        activity.subjectSpinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Checks every 20 ms for at most 10 seconds, draining the main looper so results posted by
        // background threads are delivered. The final assertTrue turns a timeout into a test
        // failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next activity that playing a lecture starts, once its subscription check has run. */
    private static Intent started(PlaylistActivity activity) throws Exception {
        // A one-element array lets the lambda keep the intent once it is found.
        // getNextStartedActivity removes what it returns, so a second call would lose it, and the
        // short-circuit on next[0] prevents one.
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void subscriptionsFillTheSpinnerTheExpiryCheckStaysAndLecturesLoad() throws Exception {
        PlaylistActivity activity = start("http://127.0.0.1:8080");
        // Two entries: the leading entry at 0 and the example data's one subject at 1.
        assertEquals(2, activity.subjectSpinner.getAdapter().getCount());
        assertEquals("-2896534165825", activity.subjectSpinner.getAdapter().getItem(0));
        assertEquals("Physics", activity.subjectSpinner.getAdapter().getItem(1));
        // picking the subject stored it and ran its user type's branch: the login watch and the expiry check
        assertEquals("s1", activity.selectedSubscription.getUsi());
        // Selecting the subscription also starts LoginCheckService.
        assertEquals(LoginCheckService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The validity date never parses into the future here, so the expiry check refuses.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "-293783984449".equals(dialogText()));
        // The refused check leaves the lecture list empty.
        assertEquals(0, activity.adapter.getItemCount());

        // Calling the loader directly with the subject and a user-type string loads that subject's
        // lectures even though the check refused; two are expected.
        PlaylistActivity.loadLecturesByUserType(activity, "Physics", "-3433405077825");
        await(() -> activity.adapter.getItemCount() == 2);
        assertEquals("Motion", activity.playLists.get(0).getTitle());
        // Choosing the leading entry empties the list and clears the selected subscription.
        pick(activity, 0);
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(null, activity.selectedSubscription);
    }

    @Test
    public void playingALectureStartsThePlayerWithItsExtras() throws Exception {
        PlaylistActivity activity = start("http://127.0.0.1:8080");
        PlayList lecture = new PlayList();
        lecture.setTitle("Motion");
        lecture.setFileId("l1");
        // Only the title, file id and URL are set, so the player's intent must carry this URL.
        lecture.setUrlPath("http://127.0.0.1:8080/motion");
        // Cleared so that started sees only the intent from playLecture, not earlier activity
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.playLecture(lecture);
        Intent next = started(activity);
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Physics", next.getStringExtra("-9867266087233"));
        assertEquals("l1", next.getStringExtra("-9815726479681"));
        // The default 0 and a delta of 0 make a missing or different duration extra fail.
        assertEquals(300.0, next.getDoubleExtra("-9699762362689", 0), 0);
        assertEquals("http://127.0.0.1:8080/motion", next.getStringExtra("-10099194321217"));
    }

    @Test
    public void downloadFetchesEncryptsIntoTheDownloadFolderPromptsAndPlaysFromTheList() throws Exception {
        // Every path is answered with the same MP4 header bytes taken from
        // VideoPlayerActivityTest.
        byte[] video = VideoPlayerActivityTest.mp4Head();
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The content length is set to the payload size, so the client receives exactly those
            // bytes.
            ex.sendResponseHeaders(200, video.length);
            ex.getResponseBody().write(video);
            ex.close();
        });
        server.start();
        try {
            PlaylistActivity activity = start("http://127.0.0.1:" + server.getAddress().getPort());
            PlaylistActivity.loadLecturesByUserType(activity, "Physics", "-3433405077825");
            await(() -> activity.adapter.getItemCount() == 2);
            activity.downloadVideo(activity.playLists.get(0));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.msg_download_video), dialogText());
            // Confirming the prompt starts the fetch in the background, and await waits for the
            // done dialog.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "-3021088217409".equals(dialogText()));
            File saved = new File(activity.downloadDir, "motion.mp4");
            byte[] stored = Files.readAllBytes(saved.toPath());
            assertEquals(video.length, stored.length);
            // Reading both arrays as ISO-8859-1 maps each byte to one character, so the strings
            // differ exactly when the bytes do. The same length with different bytes shows the
            // stored copy is transformed, not a plain copy.
            assertNotEquals(new String(video, "ISO-8859-1"), new String(stored, "ISO-8859-1"));

            // the done prompt points the row at its local copy, which the player decrypts and plays
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Drains the looper so the negative button's work runs before the row's file path is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(saved.getAbsolutePath(), activity.playLists.get(0).getFilePath());
            shadowOf(activity).clearNextStartedActivities();
            activity.playLecture(activity.playLists.get(0));
            Intent next = started(activity);
            // Reset so that the next assertion finds only a dialog the player itself shows.
            ShadowAlertDialog.reset();
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
            // A 60000 ms duration shows the player could read the downloaded copy.
            assertEquals(60000, player.player.core.getDuration());
            assertEquals(3, player.player.state);

            // a bookmark made in the player is listed under its subject and plays from its position
            player.plus10.performClick();
            // plus10 runs first, so the bookmark's position must be at least 10000 ms, as checked
            // below.
            player.bookmark.performClick();
            // Listing bookmarks reloads playLists, so row 0 is now the bookmark: "60" is the 60000
            // ms length in seconds and lastPlayed holds the position.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_bookmark));
            assertEquals("60", activity.playLists.get(0).getDuration());
            long mark = Long.parseLong(activity.playLists.get(0).getLastPlayed());
            assertTrue(mark >= 10000);
            activity.playLecture(activity.playLists.get(0));
            // Replaying the bookmark must start at or after the stored position.
            assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class, started(activity)).setup().get().player.getCurrentPosition() >= mark);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void noSubjectNoSubscriptionAndAFailedFetchShowTheirMessages() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Paths starting with /cut send 200 with length 0, which means a chunked body, then
            // 4096 zero bytes, then throw, breaking the connection. Every other path gets 404 with
            // no body (-1).
            if (ex.getRequestURI().getPath().startsWith("/cut")) {
                // the connection breaks off partway through the lecture
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(new byte[4096]);
                ex.getResponseBody().flush();
                throw new IOException("connection lost");
            }
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        try {
            PlaylistActivity activity = start("http://127.0.0.1:" + server.getAddress().getPort());
            PlayList lecture = new PlayList();
            lecture.setUrlPath("http://127.0.0.1:" + server.getAddress().getPort() + "/motion");
            lecture.setFileName("motion.mp4");
            // An empty subject makes playLecture show the select-subject message instead of
            // starting anything.
            activity.selectedSubject = "";
            activity.playLecture(lecture);
            assertEquals(activity.getString(R.string.msg_selectsubject_msg), dialogText());

            activity.downloadVideo(lecture);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A failed download's message starts with a fixed prefix, and for this first attempt
            // it contains the 404 status.
            await(() -> dialogText().startsWith("-3132757367105"));
            assertTrue(dialogText().contains("404"));

            // a download that breaks off leaves no partial file to be taken for the local copy
            lecture.setUrlPath("http://127.0.0.1:" + server.getAddress().getPort() + "/cut");
            activity.downloadVideo(lecture);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The extra !contains("404") waits for the second failure's message instead of
            // matching the first one, which is still the latest.
            await(() -> dialogText().startsWith("-3132757367105") && !dialogText().contains("404"));
            // Nothing named motion.mp4 may remain in the download folder after the connection
            // breaks.
            assertFalse(new File(activity.downloadDir, "motion.mp4").exists());

            // With no subscription selected, downloadVideo shows its message at once, with no
            // confirmation to click.
            activity.selectedSubscription = null;
            activity.downloadVideo(lecture);
            assertEquals("-4799204677953", dialogText());
        } finally {
            server.stop(0);
        }
    }
}
