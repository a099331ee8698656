// Stand-in for Firebase Authentication, a sign-in service that no registry here serves: it checks
// email and password against the "accounts" section of the local Firestore stand-in's data file.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Object accounts = FirebaseFirestore.getInstance().data().get("accounts");
        Object stored = accounts instanceof Map ? ((Map<?, ?>) accounts).get(email) : null;
        if (stored == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!stored.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        final FirebaseUser user = new FirebaseUser();
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
