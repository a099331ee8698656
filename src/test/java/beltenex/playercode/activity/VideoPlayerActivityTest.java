/*
 * Robolectric tests drive VideoPlayerActivity from launch through its controls, lifecycle changes
 * and the end of its quota, checking dialogs, toasts, player state and database rows. mp4Head
 * builds a minimal plaintext MP4 header, and lecture encrypts bytes into a temp file with the key
 * derivation and cipher settings from AppConstants, so the activity receives a file encrypted like
 * a stored download. rows counts a table through a new PlayerDatabaseHelper, so it sees what the
 * activity wrote. The second test is one ordered sequence: each step starts from the position,
 * speed and pause state the earlier steps leave.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import beltenex.playercode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppConstants;
import unnamed.PlayerDatabaseHelper;
import unnamed.QuotaTimerTask;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Opens a new helper on the Robolectric application for each call, so the count covers rows
     * the activity wrote through its own helper.
     */
    private static long rows(String table) {
        return DatabaseUtils.queryNumEntries(new PlayerDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
    }

    private static String message(android.app.AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** A 60 s mp4 head: ftyp, then moov holding mvhd (timescale 1000, duration 60000). */
    static byte[] mp4Head() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream mp4 = new DataOutputStream(bytes);
        // ftyp box: a 4-byte size, the type "ftyp", the major brand "isom" and a 4-byte minor
        // version make 4 + 8 + 4 = 16 bytes.
        mp4.writeInt(16); mp4.writeBytes("ftypisom"); mp4.writeInt(0);
        // moov box of 36 bytes: its own 8-byte header plus the 28-byte mvhd that follows.
        mp4.writeInt(36); mp4.writeBytes("moov");
        // mvhd, version 0: 8-byte header, 4 bytes of version and flags, 8 bytes for the creation
        // and modification times, then timescale 1000 and duration 60000, which is 60000 / 1000 =
        // 60 s.
        mp4.writeInt(28); mp4.writeBytes("mvhd"); mp4.writeInt(0); mp4.writeLong(0); mp4.writeInt(1000); mp4.writeInt(60000);
        return bytes.toByteArray();
    }

    /** A lecture file encrypted as a download stores it. */
    private static File lecture(byte[] plain) throws Exception {
        // Derives a 256-bit key from the password and salt constants with 65536 iterations, then
        // wraps the raw bytes under KEY_ALGORITHM so Cipher accepts them.
        SecretKeySpec key = new SecretKeySpec(SecretKeyFactory.getInstance(AppConstants.KEY_FACTORY_ALGORITHM).generateSecret(
                new PBEKeySpec(AppConstants.KEY_PASSWORD.toCharArray(), AppConstants.KEY_SALT.getBytes(), 65536, 256)).getEncoded(), AppConstants.KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
        // Uses the fixed IV from AppConstants, so the whole plaintext is encrypted in one doFinal
        // call with the same key and IV on every run.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(AppConstants.IV));
        File lecture = File.createTempFile("lecture", ".mp4");
        try (FileOutputStream out = new FileOutputStream(lecture)) {
            out.write(cipher.doFinal(plain));
        }
        return lecture;
    }

    @Test
    public void noPathOrAnUnreadableFileShowTheirMessagesAndRetryTriesAgain() throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        assertEquals(StringDecoder.decode(-7556573681985L), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Clearing the recorded dialogs makes the next check prove that retry showed a new dialog
        // rather than finding the one from launch.
        ShadowAlertDialog.reset();
        activity.retry.performClick();
        assertEquals(StringDecoder.decode(-7556573681985L), message(ShadowAlertDialog.getLatestAlertDialog()));
        // The 64 zero bytes are encrypted the same way as a real lecture but hold no MP4 boxes, so
        // the expected toast is the one for an unreadable file, not the dialog for a missing path.
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(StringDecoder.decode(-7359005186369L), lecture(new byte[64]).getPath())).setup();
        assertEquals(StringDecoder.decode(-5915896174913L), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsTheEncryptedFileWithControlsBookmarkAndHistory() throws Exception {
        File lecture = lecture(mp4Head());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(StringDecoder.decode(-6770594666817L), "Student")
                .putExtra(StringDecoder.decode(-6822134274369L), 600.0)
                .putExtra(StringDecoder.decode(-6989637998913L), "Lecture 1")
                .putExtra(StringDecoder.decode(-7041177606465L), "v1")
                .putExtra(StringDecoder.decode(-7079832312129L), "u1")
                .putExtra(StringDecoder.decode(-7359005186369L), lecture.getPath());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        // The duration comes from the mvhd box: 60000 units at timescale 1000 is 60 s, reported as
        // 60000 ms.
        assertEquals(60000, activity.player.core.getDuration());
        assertEquals(3, activity.player.state);

        // back from the background, the player and the periodic device checks start again
        controller.pause().stop().restart().start().resume();
        assertEquals(3, activity.player.state);
        // Resuming must set up the periodic check timer again.
        assertNotNull(activity.checkTimer);

        // Pausing first keeps the position fixed while seeking, since nothing plays between the
        // clicks.
        activity.text_play_pause_button.performClick();
        assertFalse(activity.player.isPlayWhenReady());
        // The three clicks net +10 + 10 - 10 = +10 s, so the expected position is the current one
        // plus 10000 ms.
        long at = activity.player.getCurrentPosition() + 10000;
        activity.plus10.performClick();
        activity.plus10.performClick();
        activity.minus10.performClick();
        assertEquals(at, activity.player.getCurrentPosition());
        activity.bookmark.performClick();
        assertEquals(1, rows("bookmarkdetails"));

        // a rotation restores the saved position and pause
        activity = controller.recreate().get();
        assertFalse(activity.player.isPlayWhenReady());
        assertEquals(at, activity.player.getCurrentPosition());

        // the chosen speed drives the player: 2 s played at 1.5 advance the lecture 3 s
        activity.setting.performClick();
        // Picks the item at index 4 of the speed list, the one the following check treats as 1.5.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        activity.text_play_pause_button.performClick();
        // Advances the main looper by 2 s of simulated time; at 1.5 that plays 2000 × 1.5 = 3000
        // ms, hence at + 3000 below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(at + 3000, activity.player.getCurrentPosition());

        // the quota timer: once the watched time passes the quota, history is saved and the player ends
        activity.startPosition = activity.endPosition;
        // Runs the task once on the test thread instead of waiting for its timer.
        new QuotaTimerTask(activity).run();
        assertNull(activity.player);
        assertEquals(3, rows("playhistory"));
        assertEquals(activity.getString(R.string.msg_quotafinish) + StringDecoder.decode(-6409817413953L), message(ShadowAlertDialog.getLatestAlertDialog()));

        activity.onBackPressed();
        // Back press asks for confirmation, and its positive button starts finishing; idling the
        // looper runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        // The count stays at three after pause and stop, so a player already ended at the quota
        // saves no further history when the activity leaves the foreground.
        assertEquals(3, rows("playhistory"));
    }
}
