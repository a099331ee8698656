/*
 * Robolectric tests for VideoViewActivity, which takes a base64 key and an encrypted file and
 * plays the lecture from a local HTTP URL that returns the decrypted bytes. The first test
 * encrypts random bytes under the key and checks that both a whole fetch and a ranged fetch return
 * the matching plaintext. It then drives the controls, a background round trip, a bookmark and the
 * quota end, with each step relying on the state the earlier ones leave. The second test passes a
 * key the cipher refuses and expects no player and an error toast.
 */
package beltenex.playercode.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import beltenex.playercode.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.PlayerDatabaseHelper;
import unnamed.PositionTimerTask;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    /**
     * Only the key and the file path differ between tests; the title, the 600.0 value, the subject
     * and both ids stay fixed.
     */
    private Intent intent(String key, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra(StringDecoder.decode(-9648222755137L), "Lecture 1")
                .putExtra(StringDecoder.decode(-9699762362689L), 600.0)
                .putExtra(StringDecoder.decode(-9815726479681L), key)
                .putExtra(StringDecoder.decode(-9867266087233L), "Physics")
                .putExtra(StringDecoder.decode(-9918805694785L), "v1")
                .putExtra(StringDecoder.decode(-9957460400449L), "u1")
                .putExtra(StringDecoder.decode(-10099194321217L), path);
    }

    /**
     * A non-null range is sent as an HTTP Range header, such as "bytes=1237-5000", and the whole
     * response body is read into memory.
     */
    private static byte[] fetch(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static long rows(String table) {
        SQLiteDatabase db = new PlayerDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void playsTheDecryptedLectureWithControlsBookmarkAndHistory() throws Exception {
        // Base64 text that AppUtils.decodeKey turns into the key material used both here and by
        // the activity.
        String key = "MDEyMzQ1Njc4OWFiY2RlZg==";
        byte[] plain = new byte[100000];
        // Seed 7 gives the same 100000 bytes on every run, so a failure can be reproduced.
        new Random(7).nextBytes(plain);
        Cipher cipher = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AppUtils.decodeKey(key).getBytes(), AppConstants.KEY_ALGORITHM), new IvParameterSpec(AppConstants.IV));
        File lecture = File.createTempFile("lecture", ".mp4");
        try (FileOutputStream out = new FileOutputStream(lecture)) {
            out.write(cipher.doFinal(plain));
        }

        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent(key, lecture.getPath())).setup();
        VideoViewActivity activity = controller.get();
        // Maps the file path to the URL the activity's local server answers for it.
        String url = AppUtils.session.resolveUrl(lecture.getPath());
        assertArrayEquals(plain, fetch(url, null));
        // HTTP byte ranges include both ends, so bytes 1237 to 5000 are 3764 bytes, matched by
        // copyOfRange, whose end index 5001 is exclusive.
        assertArrayEquals(Arrays.copyOfRange(plain, 1237, 5001), fetch(url, "bytes=1237-5000"));

        activity.playPauseButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        activity.plusTenView.performClick();
        activity.plusTenView.performClick();
        activity.minusTenView.performClick();
        // Starting from 0, the clicks give +10 + 10 - 10 = 10 s, which is 10000 ms.
        assertEquals(10000, activity.videoView.getCurrentPosition());
        activity.bookmarkView.performClick();
        assertEquals(1, rows("bookmarkdetails"));

        // back from the background, the lecture is served again and goes on from where it was
        controller.pause().stop().restart().start().resume();
        // After restart the VideoView's current URI must still serve the full plaintext, so
        // serving resumes after stop.
        assertArrayEquals(plain, fetch(shadowOf(activity.videoView).getVideoURIString(), null));
        assertEquals(10000, activity.videoView.getCurrentPosition());

        // past its quota the lecture stops, its history is saved and the quota message shows
        activity.startPosition = activity.totalDurationSeconds;
        new PositionTimerTask(activity).run();
        assertNull(activity.videoView);
        assertEquals(2, rows("playhistory"));
        assertEquals(activity.getString(R.string.msg_quotafinish) + StringDecoder.decode(-9510783801665L),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        controller.pause().stop();
        assertEquals(2, rows("playhistory"));
        // Stopping the activity must also clear the shared session in AppUtils.
        assertNull(AppUtils.session);
    }

    @Test
    public void aKeyTheCipherRefusesShowsTheError() {
        // The path is never played: the refused key leaves videoView null and a toast reports the
        // error.
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent("c2hvcnQ=", "/none")).setup().get();
        assertNull(activity.videoView);
        assertEquals(StringDecoder.decode(-10258108111169L), ShadowToast.getTextOfLatestToast());
    }
}
