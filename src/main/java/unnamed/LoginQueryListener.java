package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import beltenex.playercode.R;
import beltenex.playercode.activity.PlaylistActivity;

/**
 * Loads the chosen subject's lectures only while the stored login is still found; otherwise the
 * list stays empty with the not-allowed message.
 */
public class LoginQueryListener implements OnSuccessListener<QuerySnapshot> {
    public PlaylistActivity activity;

    public LoginQueryListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        if (snapshots != null && snapshots.getDocuments().size() > 0) {
            FirestoreHelper.getLecturesQuery(activity.selectedSubject).get()
                    .addOnSuccessListener(new LecturesLoadedListener(activity));
        } else {
            activity.playLists.clear();
            activity.updateListVisibility();
            AppUtils.showInfoDialog(activity.context, activity.getString(R.string.msg_login_not_allowed));
        }
    }
}
