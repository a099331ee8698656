/*
 * Confirm-button callback on the playlist screen. It queries Firestore for the stored user's
 * details. On success it starts SafenetActivationTask with the stored user name and password,
 * every subject found and the first institution found.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.models.SafenetUserDetails;

/**
 * Runs the activation for the stored login once the user confirms, with the subjects and the
 * institution of the user's details; the result comes back through the activity's
 * RegistrationCallback.
 */
public class RegistrationConfirmListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public RegistrationConfirmListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a successful query leads on to the activation.
        FirestoreHelper.userDetailsQuery(AppUtils.getSafenetUserId(activity.context)).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        // Each details document adds its subject, and the institution comes from
                        // the first document that has one. An empty result still starts the task,
                        // with no subjects and a null institution.
                        List<String> subjects = new ArrayList<>();
                        String institution = null;
                        for (SafenetUserDetails details : snapshots.toObjects(SafenetUserDetails.class)) {
                            subjects.add(details.getSa());
                            if (institution == null) {
                                institution = details.getIn();
                            }
                        }
                        new SafenetActivationTask(AppUtils.getSafenetUserName(activity.context), institution,
                                AppUtils.getSafenetPassword(activity.context), subjects, activity.context, activity, activity).execute();
                    }
                });
    }
}
