/*
 * Holds the activity, target file and address until the confirm button is clicked, then starts a
 * new DownloadTask on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * Starts the download of a lecture into its target file once the user confirms.
 */
public class DownloadConfirmListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;
    public File targetFile;
    public String fileUrl;

    public DownloadConfirmListener(PlaylistActivity activity, File targetFile, String fileUrl) {
        this.activity = activity;
        this.targetFile = targetFile;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DownloadTask is an inner class, so it is created through the activity instance. The
        // subject is read at click time, not when the listener is built.
        activity.new DownloadTask(targetFile, activity.selectedSubject, activity, activity.context, activity).execute(fileUrl);
    }
}
