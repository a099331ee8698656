/*
 * Holds stateless static helpers for reporting errors and for turning byte counts into short
 * readable sizes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/** Logs and shows errors, and formats byte counts for the download progress. */
public class ErrorLogger {
    public static final String TAG = "playercode";

    public static void logError(Context context, String message) {
        // String.valueOf turns a null message into the text null before logging; the context
        // argument is not used.
        Log.e(TAG, String.valueOf(message));
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The index of the highest set bit divided by 10 picks the binary unit: 1536 has bit 10
        // highest, so unit is 1, the letter is K, and 1536 / 1024 prints as 1.5 KB.
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", bytes / (double) (1L << (unit * 10)), "KMGTPE".charAt(unit - 1));
    }
}
