/*
 * Signs in with email and password off the UI thread, then checks the matching login record in
 * Firestore before accepting the user. Three checks run in order: the stored device id must be
 * empty or equal this device's, the account must be active, and the online flag f must be 1 or
 * empty. Passing all three marks the login online, records the time and device, and saves the
 * user's id, name and offline-play flag. onPreExecute shows a progress dialog that cannot be
 * cancelled; onPostExecute dismisses it, then either passes loginMode to the LoginActivity or
 * shows message.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import beltenex.playercode.R;
import beltenex.playercode.activity.LoginActivity;
import beltenex.playercode.models.SafenetLogin;

public class LoginTask extends AsyncTask<Void, Void, Boolean> {

    public String email;
    public String password;
    public LoginCallback listener;
    public Context context;
    /**
     * Text for the failure dialog; every failing branch in doInBackground sets it alongside
     * success = false.
     */
    public String message;
    /**
     * Starts true so the Firestore check runs after a good sign-in; each failing path sets it to
     * false.
     */
    public boolean success = true;
    /**
     * Stays -1 unless the login record's uem flag is set, which makes it 0. It is passed to
     * saveLoginAndOpenPlaylist unchanged.
     */
    public int loginMode = -1;
    public FirebaseAuth auth;
    public Dialog progressDialog;
    public Activity activity;

    public LoginTask(Context context, String email, String password, Activity activity, LoginCallback listener) {
        super();
        progressDialog = new Dialog(context);
        // Back presses do not close the dialog; only onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.layout_progrss_dialog);
        // The transparent background leaves only the inflated progress layout visible, without the
        // default dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.context = context;
        this.email = email;
        this.password = password;
        this.auth = FirebaseAuth.getInstance();
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Task<AuthResult> userLogin;
        try {
            userLogin = auth.signInWithEmailAndPassword(this.email, this.password);
            // Tasks.await blocks this background thread until sign-in finishes; a failed sign-in
            // throws here and is sorted by its message in the catch below.
            Tasks.await(userLogin);
            // A sign-in that completes with no user sets success to false, which skips the
            // Firestore step.
            if (userLogin == null || userLogin.getResult() == null || userLogin.getResult().getUser() == null) {
                message = context.getString(R.string.msg_invalid_username_password) + "\n" + email;
                success = false;
            }
            if (success) {
                // Looks up the login record by the same email and password; only the first
                // matching document is used below.
                Query query = FirestoreHelper.getLoginQuery(email, password);
                Task<QuerySnapshot> documentSnapshots = query.get();
                Tasks.await(documentSnapshots);
                if (documentSnapshots != null && documentSnapshots.getResult().getDocuments().size() > 0) {
                    List<SafenetLogin> safenetLogins = documentSnapshots.getResult().toObjects(SafenetLogin.class);
                    String previousImei = safenetLogins.get(0).getMi();
                    String currentImei = AppUtils.getDeviceId(context);
                    // A stored device id that is not empty and differs from this device's rejects
                    // the login, and the message carries both ids.
                    if (previousImei != null && !TextUtils.isEmpty(previousImei) && !previousImei.equals(currentImei)) {
                        // If current device imei does not match with previous device, show logout-warning dialog
                        success = false;
                        message = context.getString(R.string.msg_logout_warning) + " - " + previousImei + " - " + currentImei;
                    } else {
                        // If and only if user is active then login
                        if (safenetLogins.get(0).isA()) {
                            boolean validStatus = false;
                            // Because && binds tighter than ||, this reads as f equals 1, or f is
                            // null, or f is empty. Any other value, such as 0, leaves validStatus
                            // false and rejects the login.
                            if (safenetLogins.get(0).getF() != null &&
                                    !TextUtils.isEmpty(safenetLogins.get(0).getF()) &&
                                    "1".equals(safenetLogins.get(0).getF()) ||
                                    safenetLogins.get(0).getF() == null ||
                                    TextUtils.isEmpty(safenetLogins.get(0).getF())
                            ) {
                                validStatus = true;
                            }
                            if (!validStatus) {
                                success = false;
                                message = "You need to signout from laptop application first to login here..";
                            } else {
                                if (safenetLogins.get(0).isUem()) {
                                    loginMode = 0;
                                }
                                //Set Online status and imei in firestore
                                SimpleDateFormat sfd = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                                // Writes the online flag 1, the login time as dd/MM/yy HH:mm:ss in
                                // the default time zone, and this device's id into mi, the field
                                // the device check above reads on the next login.
                                HashMap<String, Object> userAttributes = new HashMap<>();
                                userAttributes.put("f", "1");
                                userAttributes.put("lid", sfd.format(new Date()));
                                userAttributes.put("mi", currentImei);
                                DocumentReference docUser = FirestoreHelper.getLoginDocument(safenetLogins.get(0).getI());
                                // The update task is not awaited, so success is reported whether
                                // or not the write has finished.
                                docUser.update(userAttributes);

                                //Store some user information in SharedPreferences, for later use
                                SharedPreferences.Editor userIdEditor = PreferencesHelper.getInstance(context).preferences.edit();
                                // Each preference gets its own editor and apply, which changes the
                                // in-memory values at once and writes to disk in the background.
                                userIdEditor.putString("safenetUserId", safenetLogins.get(0).getI());
                                userIdEditor.apply();
                                SharedPreferences.Editor userNameEditor = PreferencesHelper.getInstance(context).preferences.edit();
                                // Stores the name and m joined by #: un A with m B is saved as
                                // A#B.
                                userNameEditor.putString("safenetUserName", safenetLogins.get(0).getUn() + "#" + safenetLogins.get(0).getM());
                                userNameEditor.apply();
                                boolean usesOfflineMode = safenetLogins.get(0).isUofm();
                                SharedPreferences.Editor offlineModeEditor = PreferencesHelper.getInstance(context).preferences.edit();
                                offlineModeEditor.putBoolean("offlinePlayMode", usesOfflineMode);
                                offlineModeEditor.apply();

                                success = true;
                            }
                        } else {
                            // An inactive account, with flag a false, fails with its own message
                            // even though the email and password matched.
                            success = false;
                            message = context.getString(R.string.msg_invalid_username_password6);
                        }
                    }
                } else {
                    // A sign-in that succeeded but has no matching login record fails with the
                    // same wrong-password text.
                    message = context.getString(R.string.msg_invalid_username_password) + "\n" + email;
                    success = false;
                }
            } else {
                success = false;
                // Reached only after the null-user check above fails, so this message replaces the
                // one set there.
                message = context.getString(R.string.msg_invalid_username_password1);
            }
        } catch (Exception e) {
            success = false;
            String msg = e.getMessage();
            // Sign-in failures arrive as exceptions from Tasks.await, and their message text picks
            // which string is shown. Any other error shows its raw message.
            if (msg != null && msg.contains("There is no user")) {
                message = context.getString(R.string.msg_invalid_username_password_2) + "\n" + email;
            } else if (msg != null && msg.contains("The password is invalid")) {
                message = context.getString(R.string.msg_invalid_username_password) + "\n" + email;
            } else {
                message = e.getMessage();
            }
        }
        return success;
    }

    @Override
    public void onPostExecute(final Boolean success) {
        try {
            // The dialog is dismissed only while the activity is not finishing and the dialog is
            // still showing.
            if (!activity.isFinishing() &&
                    progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(success);
            // On success the saved loginMode goes to the activity; on failure the message set in
            // doInBackground is shown in the activity's context.
            if (success) {
                ((LoginActivity) listener).saveLoginAndOpenPlaylist(loginMode);
            } else {
                AppUtils.showInfoDialog(((LoginActivity) listener).context, message);
            }
        } catch (Exception e) {
            // An exception raised while dismissing or reporting is shown together with the stored
            // message.
            AppUtils.showInfoDialog(((LoginActivity) listener).context, message + " - " + e.getMessage());
        }
    }
}
