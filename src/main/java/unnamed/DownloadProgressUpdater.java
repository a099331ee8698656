package unnamed;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * Shows the bytes read so far against the total on the download dialog, on the UI thread.
 */
public class DownloadProgressUpdater implements Runnable {
    public PlaylistActivity.DownloadTask task;
    public String progressStr;
    public String totalStr;
    public int progress;

    public DownloadProgressUpdater(PlaylistActivity.DownloadTask task, String progressStr, String totalStr, int progress) {
        this.task = task;
        this.progressStr = progressStr;
        this.totalStr = totalStr;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (task.messageView != null) {
            task.messageView.setText(progressStr + " / " + totalStr);
        }
        if (task.downloadProgress != null) {
            task.downloadProgress.setProgress(progress);
        }
    }
}
