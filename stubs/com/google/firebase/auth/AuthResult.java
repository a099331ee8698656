// Stand-in for Firebase Authentication, a sign-in service that no registry here serves: it checks
// email and password against the "accounts" section of the local Firestore stand-in's data file.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
