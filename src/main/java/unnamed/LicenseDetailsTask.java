/*
 * Runs a local database query off the UI thread and builds one text line for each subscription row
 * of the stored user id. The result is that text, a no-data string, or an exception message.
 * onPostExecute shows it in an info dialog unless the activity is finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import beltenex.playercode.R;

/**
 * Reads the signed-in user's locally stored subscriptions and shows each subject with its
 * remaining and total hours.
 */
public class LicenseDetailsTask extends AsyncTask<Void, Void, String> {
    public Context context;
    public Activity activity;
    public PlaylistCallback callback;

    public LicenseDetailsTask(Context context, Activity activity, PlaylistCallback callback) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public String doInBackground(Void... params) {
        StringBuilder details = new StringBuilder();
        SQLiteDatabase database = null;
        try {
            database = new PlayerDatabaseHelper(context).getReadableDatabase();
            // Columns come back in this order, so index 0 is the subject, 1 the remaining amount
            // and 2 the total. Both amounts are treated as seconds below.
            Cursor cursor = database.query("usersubscription", new String[]{"us", "rd", "d"}, "ui = ?",
                    new String[]{AppUtils.getSafenetUserId(context)}, null, null, null);
            while (cursor.moveToNext()) {
                // Example: us Math, rd 5400, d 36000 gives the line Math: 1.50 / 10.00 h.
                details.append(cursor.getString(0)).append(": ")
                        .append(String.format(java.util.Locale.ENGLISH, "%.2f / %.2f h", cursor.getDouble(1) / 3600.0, cursor.getDouble(2) / 3600.0))
                        .append('\n');
            }
            cursor.close();
        } catch (Exception ex) {
            // Any failure, such as an open or query error, makes the dialog show the exception
            // message instead of data; the finally block still closes the database.
            return ex.getMessage();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        // With no rows the builder stays empty, so the no-data string is shown; otherwise trim
        // drops the last newline.
        return details.length() == 0 ? context.getString(R.string.msg_nodata_msg) : details.toString().trim();
    }

    @Override
    public void onPostExecute(String message) {
        // No dialog is shown for an activity that is already closing.
        if (!activity.isFinishing()) {
            AppUtils.showInfoDialog(context, message);
        }
    }
}
