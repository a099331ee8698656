/*
 * Saves one bookmark row holding the playing lecture's course, title, path and current position,
 * then shows the saved time in a short toast. The player activity branch names the bookmark in
 * whole seconds. The video view branch names it with formatTime and catches any failure, printing
 * it and still closing the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;

/** Stores the lecture's current position as a row of the bookmarkdetails table. */
public class BookmarkClickListener implements View.OnClickListener {
    public VideoViewActivity viewActivity;
    public VideoPlayerActivity playerActivity;

    public BookmarkClickListener(VideoViewActivity activity) {
        this.viewActivity = activity;
    }

    public BookmarkClickListener(VideoPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved until the player exists.
        if (playerActivity != null && playerActivity.player != null) {
            long position = playerActivity.player.getCurrentPosition();
            SQLiteDatabase database = new PlayerDatabaseHelper(playerActivity.context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("coursename", playerActivity.passphrase);
            values.put("lecturename", playerActivity.videoTitle);
            values.put("lecturepath", playerActivity.videoPath);
            // Integer division truncates, so a position of 65432 ms gives the name 65, while the
            // timestamp keeps the full 65432.
            values.put("bookmarkname", String.valueOf(position / 1000));
            // The duration comes from the player core and is also truncated to whole seconds.
            values.put("lectureduration", String.valueOf(playerActivity.player.core.getDuration() / 1000));
            values.put("lectureplaytimestamp", String.valueOf(position));
            database.insert("bookmarkdetails", null, values);
            database.close();
            Toast.makeText(playerActivity.context, String.valueOf(position / 1000), Toast.LENGTH_SHORT).show();
        }
        // This branch runs on its own, after the player branch.
        if (viewActivity != null && viewActivity.videoView != null) {
            int position = viewActivity.videoView.getCurrentPosition();
            SQLiteDatabase database = null;
            try {
                database = new PlayerDatabaseHelper(viewActivity.context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("coursename", viewActivity.languageName);
                values.put("lecturename", viewActivity.videoTitle);
                values.put("lecturepath", viewActivity.videoUrl);
                values.put("bookmarkname", viewActivity.formatTime(position));
                // Here the duration is the seconds value the activity already holds, not a value
                // read from the player.
                values.put("lectureduration", String.valueOf(viewActivity.totalDurationSeconds));
                values.put("lectureplaytimestamp", String.valueOf(position));
                database.insert("bookmarkdetails", null, values);
                Toast.makeText(viewActivity.context, viewActivity.formatTime(position), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The database stays null if opening it threw, so only an opened database is
                // closed.
                if (database != null) {
                    database.close();
                }
            }
        }
    }
}
