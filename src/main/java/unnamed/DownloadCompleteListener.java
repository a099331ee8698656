package unnamed;

import beltenex.playercode.activity.PlaylistActivity;

/**
 * After the download done prompt, rebuilds the rows so the downloaded lecture points to its
 * local copy.
 */
public class DownloadCompleteListener implements ConfirmCallback {
    public PlaylistActivity activity;

    public DownloadCompleteListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showLectures(activity.lectures);
    }

    @Override
    public void onCancel() {
        onConfirm();
    }
}
