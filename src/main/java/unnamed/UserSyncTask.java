/*
 * Background job that finds users in the Firestore safenetusers collection matching the entered
 * email and mobile number, then copies each user's pending subscription into local storage.
 * onPreExecute shows a progress dialog. doInBackground runs the blocking queries off the main
 * thread and sets errorMessage when something fails. onPostExecute closes the dialog and shows
 * either a success message or errorMessage. syncSubscription runs once per matched user, and the
 * loop stops at the first failure.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import beltenex.playercode.R;
import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.models.SafenetUserDetails;
import beltenex.playercode.models.SafenetUserSubscription;

public class UserSyncTask extends AsyncTask<Void, Void, Boolean> {

    public String email;
    public String mobile;
    public Context context;
    public PlaylistCallback activityRef;
    public Activity activity;
    public String errorMessage;
    public Dialog progressDialog;

    public UserSyncTask(String email, String msisdn, Context context, Activity activity, PlaylistCallback callback) {
        this.activityRef = callback;
        this.context = context;
        this.activity = activity;
        this.email = email;
        this.mobile = msisdn;

        // The dialog cannot be cancelled by the user and has a transparent window background. It
        // is shown in onPreExecute and dismissed in onPostExecute.
        this.progressDialog = new Dialog(context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setContentView(R.layout.layout_progrss_dialog);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.activity = activity;
    }

    /**
     * Returns false with errorMessage set when the subject is null or empty, or when any step
     * throws. It also returns true when no subscription is found or its usu flag is false, so
     * copying nothing still counts as success.
     */
    public final Boolean syncSubscription(String subject, String userid, String userType){

        if(subject == null || TextUtils.isEmpty(subject)){

            errorMessage = "Subject cannot be blank anyway..";

            return false;
        }
        else{
            try{

                Task<QuerySnapshot> task = FirestoreHelper.getSubscriptionQuery(userid, subject).get();
                // Tasks.await blocks until the query finishes, so this method must run off the
                // main thread, as it does when called from doInBackground.
                Tasks.await(task);

                if (task != null && task.getResult() != null && task.getResult().size() > 0) {
                    // When several documents match, only the first one is used.
                    SafenetUserSubscription subscription = task.getResult().toObjects(SafenetUserSubscription.class).get(0);

                    if(subscription.isUsu()){
                        double duration = subscription.getRd();
                        String userSubId = subscription.getUsi();

                        // A local row is inserted when none exists for this subject and updated
                        // otherwise, with the same duration passed for both duration arguments.
                        List<?> subDetails = SubscriptionStore.getSubscriptions(context, subject);

                        if(subDetails.size() == 0){
                            SubscriptionStore.insertSubscription(context, userid, duration, duration, subject, userSubId, userType);
                        }
                        else{
                            SubscriptionStore.updateSubscription(context, userid, duration, duration, subject, userSubId, userType);
                        }


                        // After the local save, the remote usu flag is set to false so a later
                        // sync does not copy the same subscription again. This update is not
                        // awaited, so a failure in it never reaches errorMessage.
                        final Map<String, Object> map = new HashMap<>();
                        map.put("usu", false);

                        FirestoreHelper.getSubscriptionDocument(userSubId).update(map);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failed await, ends with false and the exception text.
                errorMessage = "CreateDurationFileInMobile: " + e.getMessage();
                return false;
            }
        }

        return true;
    }
    @Override
    public Boolean doInBackground(Void... params) {

        // Without a network connection no query runs, and the no-internet message is reported.
        if(AppUtils.isNetworkAvailable(this.context)) {
            try {
                Task<QuerySnapshot> task = FirestoreHelper.firestore.collection("safenetusers").whereEqualTo("e", email).whereEqualTo("m", mobile).get();
                Tasks.await(task);

                ArrayList<SafenetUserDetails> userDetails = new ArrayList<SafenetUserDetails>();

                List<SafenetUserDetails> syncUsers = task.getResult().toObjects(SafenetUserDetails.class);

                for (SafenetUserDetails aUser: syncUsers){
                    userDetails.add(aUser);
                }

                if(userDetails.size() > 0){

                    // With at least one user, the task succeeds only if every call to
                    // syncSubscription returns true.
                    boolean result = false;

                    for (SafenetUserDetails aUser: userDetails) {

                        result = syncSubscription(aUser.getSa(), aUser.getI(), aUser.getUt());

                        if (!result) {
                            // The local-file error text is appended to the message set by
                            // syncSubscription, and the remaining users are skipped.
                            errorMessage = errorMessage + "\n" + context.getString(R.string.msg_localfileerror);
                            break;
                        }

                    }

                    // The message is cleared so that a success leaves no stale error text.
                    if(result){
                        errorMessage = "";
                        return true;
                    }
                }
                else
                    errorMessage = context.getString(R.string.msg_invalid_username_password_2) + "\n" + this.email;


            } catch (Exception e) {

                // The exception text is matched against fixed phrases to choose a localized
                // message, and any other text is shown as it is.
                String msg = e.getMessage();
                if (msg != null && msg.contains("There is no user"))
                    errorMessage = context.getString(R.string.msg_invalid_username_password_2) + "\n" + this.email;
                else if (msg != null && msg.contains("The password is invalid"))
                    errorMessage = context.getString(R.string.msg_invalid_username_password) + "\n" + this.email;
                else
                    errorMessage = e.getMessage();
            }


        }else
            errorMessage = context.getString(R.string.msg_nointernet);

        // Every path that has not returned true reaches this line with errorMessage set.
        return false;
    }

    @Override
    public void onPostExecute(final Boolean success) {
        try{
            // The dialog is dismissed only while the activity is not finishing.
            if(!activity.isFinishing()){
                if (this.progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            super.onPostExecute(success);

            if (success) {
                // The callback is cast to PlaylistActivity to get the context used for the result
                // dialog.
                AppUtils.showInfoDialog(((PlaylistActivity)activityRef).context, StringDecoder.decode(-3377570502977L));
            } else {
                AppUtils.showInfoDialog(((PlaylistActivity)activityRef).context, errorMessage);
            }

        }
        catch (Exception ex){
            // Any failure while showing the result appends the exception text to errorMessage.
            AppUtils.showInfoDialog(((PlaylistActivity)activityRef).context,errorMessage + " - " + ex.getMessage());
        }



    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog stays visible while the
        // queries run.
        progressDialog.show();
    }
}
