package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.models.SafenetUserSubscription;

/**
 * Runs the activation for the stored login and the user's subjects once the user confirms; the
 * result comes back through the activity's RegistrationCallback.
 */
public class RegistrationConfirmListener implements StyledDialog.ButtonCallback {
    public PlaylistActivity activity;

    public RegistrationConfirmListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> subjects = new ArrayList<>();
        if (activity.subscriptions != null) {
            for (SafenetUserSubscription subscription : activity.subscriptions) {
                subjects.add(subscription.getUs());
            }
        }
        new SafenetActivationTask(AppUtils2.getSafenetUserName(activity.context), null,
                AppUtils2.getSafenetPassword(activity.context), subjects, activity.context, activity, activity).execute();
    }
}
