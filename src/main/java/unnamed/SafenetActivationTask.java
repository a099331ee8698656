/*
 * Activates a user's subjects against Firestore in the background while a non-cancelable progress
 * dialog is shown. doInBackground finds the login matching the username and password and gathers
 * the user-detail records for every requested subject into userDetails. For each record it creates
 * a remote and a local subscription and stamps the user document with activation data, and it then
 * writes the user's name to the login document. Each failure path leaves text in errorMessage and
 * returns false. onPostExecute dismisses the dialog and reports the result through the
 * RegistrationCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.QuerySnapshot;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import beltenex.playercode.R;
import beltenex.playercode.models.SafenetCourseDetails;
import beltenex.playercode.models.SafenetLogin;
import beltenex.playercode.models.SafenetUserDetails;
import beltenex.playercode.models.SafenetUserSubscription;

public class SafenetActivationTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Shared random source for the 20-character subscription ids built in createSubscription.
     */
    private static final SecureRandom ID_RANDOM = new SecureRandom();

    public RegistrationCallback listener;
    public List<String> subjects;
    /**
     * errorMessage starts as null; each failure branch sets it, and doInBackground clears it to an
     * empty string only on success.
     */
    public String username, institution,
            password, errorMessage;
    public Context context;
    public Dialog progressDialog;
    public Activity activity;

    /**
     * Accumulates detail records across all subjects of this single run.
     */
    public List<SafenetUserDetails> userDetails;

    public SafenetActivationTask(String un, String ins, String pwd, List<String> subjects,
                                 Context ctx, Activity act, RegistrationCallback listener) {
        this.listener = listener;
        context = ctx;
        activity = act;
        username = un;
        institution = ins;
        password = pwd;
        this.subjects = subjects;

        // The dialog is built here and shown in onPreExecute; being non-cancelable it stays up
        // until onPostExecute dismisses it, and the transparent window background leaves only the
        // layout visible.
        progressDialog = new Dialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.layout_progrss_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        activity = act;

        userDetails = new ArrayList<>();
    }

    @Override
    public void onPreExecute() {
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {

        // Without a network no query is attempted, and the task fails with the no-internet
        // message.
        if (AppUtils.isNetworkAvailable(context)) {

            try {

                // Tasks.await blocks this worker thread until the query finishes, which is why the
                // lookups run in doInBackground; a failed query surfaces as an exception handled
                // by the catch below.
                final Task<QuerySnapshot> task = FirestoreHelper.getLoginQuery(username, password).get();
                Tasks.await(task);

                if (null != task && task.getResult().size() > 0) {

                    // When several logins match, only the first is used.
                    SafenetLogin login = task.getResult().toObjects(SafenetLogin.class).get(0);

                    // Subjects with no matching record add nothing; for example, two subjects with
                    // one match each give two records.
                    for (String subject : subjects) {

                        final Task<QuerySnapshot> task1 = FirestoreHelper.getUserDetailsQuery(login.getI(), subject).get();
                        Tasks.await(task1);

                        if (null != task1 && task1.getResult().size() > 0) {
                            List<SafenetUserDetails> userDetails = task1.getResult().toObjects(SafenetUserDetails.class);
                            this.userDetails.addAll(userDetails);
                        }
                    }

                    // Checks the accumulated field, not the loop-local list of the same name.
                    if (null != userDetails && userDetails.size() > 0) {

                        // The loop stops at the first subscription that cannot be created, and
                        // isCreated then stays false, so the success branch is skipped and false
                        // is returned. createSubscription has already set errorMessage, so the
                        // local-file error text is appended to it on a new line.
                        boolean isCreated = false;
                        for (SafenetUserDetails userDetail : userDetails) {
                            isCreated = createSubscription(userDetail.getSa(), String.valueOf(userDetail.getSv()), login.getI(), userDetail.getUt());
                            if (!isCreated) {
                                errorMessage += "\n" + context.getString(R.string.msg_localfileerror);
                                break;
                            }

                            String validDate = userDetail.getUvd();

                            // A positive uvtd replaces the stored date with today plus that many
                            // days; for example, uvtd 30 yields the date 30 days from now in
                            // dd-MMM-yyyy form. Otherwise uvd is kept unchanged.
                            if (userDetail.getUvtd() > 0) {
                                Calendar c = Calendar.getInstance();
                                c.add(Calendar.DATE, userDetail.getUvtd());
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                validDate = sdf1.format(c.getTime());
                            }

                            // Activation time stamp in the default locale, with a 12-hour clock
                            // and an AM/PM marker.
                            DateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

                            Map<String, Object> activationData = new HashMap<>();
                            activationData.put("in", institution);
                            activationData.put("uvd", validDate);
                            activationData.put("mi", AppUtils.getDeviceId(context));
                            activationData.put("ad", df.format(new Date()));
                            activationData.put("ac", 0);

                            // The update task is not awaited, so its outcome does not change the
                            // value this method returns.
                            FirestoreHelper.firestore.collection("safenetusers")
                                    .document(userDetail.getUi())
                                    .update(activationData);
                        }

                        // isCreated is true here only when every record got a subscription; the
                        // login document then receives the name from the first record.
                        if (isCreated) {
                            Map<String, Object> activationData = new HashMap<>();
                            activationData.put("un", userDetails.get(0).getN());
                            FirestoreHelper.getLoginDocument(login.getI())
                                    .update(activationData);
                            errorMessage = "";
                            return true;
                        }

                    } else {
                        // A login matched, but none of the subjects had a user record.
                        errorMessage = context.getString(R.string.msg_activationerror);
                    }

                } else {
                    // No login matched the username and password.
                    errorMessage = context.getString(R.string.msg_activationerror_1);
                }

            } catch (Exception ex) {

                // Exception texts are matched by substring to pick a localized message, with the
                // username on its own line; any other exception's message is reported as it is,
                // which may be null.
                String msg = ex.getMessage();
                if (msg != null && msg.contains("There is no user")) {
                    errorMessage = context.getString(R.string.msg_invalid_username_password_2) + "\n" + username;
                } else if (msg != null && msg.contains("The password is invalid")) {
                    errorMessage = context.getString(R.string.msg_invalid_username_password) + "\n" + username;
                } else {
                    errorMessage = ex.getMessage();
                }
            }
        } else {
            errorMessage = context.getString(R.string.msg_nointernet);
        }

        return false;
    }

    @Override
    public void onPostExecute(Boolean isSuccess) {

        try {
            // Dismissal is skipped while the activity is finishing, but the callback below still
            // runs in that case.
            if (!activity.isFinishing()) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            super.onPostExecute(isSuccess);
            if (isSuccess) {
                listener.onSuccess();
            } else {
                listener.onFailure(errorMessage);
            }
        } catch (Exception ex) {
            // Any exception while reporting becomes a failure callback that joins errorMessage and
            // the exception text with " - ".
            listener.onFailure(errorMessage + " - " + ex.getMessage());
        }
    }

    /**
     * Ensures a subscription exists for user userId and subject sa, returning true when one
     * already exists remotely or one was created; on false, errorMessage explains why. It waits on
     * Firestore tasks, so it must run off the main thread.
     */
    public final Boolean createSubscription(String sa, String version, String userId, String userType) {

        if (sa == null || TextUtils.isEmpty(sa)) {
            errorMessage = "Subject cannot be blank anyway..";
            return false;
        }

        try {

            final Task<QuerySnapshot> prevSubscription =
                    FirestoreHelper.getSubscriptionQuery(userId, sa).get();
            Tasks.await(prevSubscription);

            // An existing remote subscription for this user and subject counts as success and
            // nothing is written, so activating the same subject again does not duplicate it.
            if (null != prevSubscription && null != prevSubscription.getResult() && prevSubscription.getResult().size() != 0) {
                return true;
            }

            //Get remaining Duration
            if (version.endsWith(".0")) {
                // Cuts at the first dot so the version matches the course's text field: "2.0"
                // becomes "2", and "1.5.0" would become "1".
                version = version.substring(0, version.indexOf("."));
            }

            final Task<QuerySnapshot> task =
                    FirestoreHelper.firestore.collection("safenetcourses")
                            .whereEqualTo("c", sa)
                            .whereEqualTo("v", String.valueOf(version))
                            .get();
            Tasks.await(task);

            if (null != task && task.getResult().size() > 0) {
                SafenetCourseDetails course = task.getResult().toObjects(SafenetCourseDetails.class).get(0);

                // The course duration is scaled by 3600; for example, d 1.5 gives 5400.0, stored
                // as both the total and the remaining duration.
                double tempRemDuration = course.getD() * 3600.0;

                // Random 20-character alphanumeric subscription id
                StringBuilder builder = new StringBuilder(20);
                // Each of the 20 characters is drawn uniformly from the 62 digits and letters.
                for (int i = 0; i < 20; i++) {
                    builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                            .charAt(ID_RANDOM.nextInt(62)));
                }
                String id = builder.toString();

                Map<String, Object> p = new HashMap<>();
                p.put("d", tempRemDuration);
                p.put("rd", tempRemDuration);
                p.put("ui", userId);
                p.put("us", sa);
                p.put("usi", id);
                p.put("ut", userType);

                // The remote write is not awaited. The local row is inserted only when no local
                // subscription for this subject exists, and because the insert result is ignored,
                // true is returned either way.
                FirestoreHelper.getSubscriptionDocument(id).set(p);
                List<SafenetUserSubscription> loc = SubscriptionStore.getSubscriptions(context, sa);
                if (loc.size() == 0) {
                    SubscriptionStore.insertSubscription(context, userId, tempRemDuration, tempRemDuration, sa, id, userType);
                }
                return true;
            } else {
                // No course matched the subject and version; the subject is appended to the
                // message.
                errorMessage = context.getString(R.string.msg_nocounterror) + sa;
            }
        } catch (Exception ex) {
            // Errors, including failed awaits, are reported with a fixed prefix followed by the
            // exception message.
            errorMessage = "CreateDurationFileInMobile: " + ex.getMessage();
        }

        return false;
    }
}
