package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * The app's access point to Firestore: the collections and the queries the screens run. Logins, user
 * details, subscriptions, courses, lectures and play history each live in their own collection.
 */
public final class FirestoreHelper {

    public static final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    private FirestoreHelper() {
    }

    /** The subject's lectures. */
    public static Query getLecturesQuery(String subject) {
        return firestore.collection("safenetlectures").whereEqualTo("pn", subject);
    }

    /** The login with this email and password. */
    public static Query getLoginQuery(String email, String password) {
        return firestore.collection("safenetlogins").whereEqualTo("e", email).whereEqualTo("p", password);
    }

    /** A login document, keyed by the user id (i); it also carries the online flag f. */
    public static DocumentReference getLoginDocument(String userId) {
        return firestore.collection("safenetlogins").document(userId);
    }

    /** All of the user's details, one document per assigned subject. */
    public static Query userDetailsQuery(String userId) {
        return firestore.collection("safenetusers").whereEqualTo("i", userId);
    }

    /** The user's details for one subject. */
    public static Query getUserDetailsQuery(String userId, String subject) {
        return userDetailsQuery(userId).whereEqualTo("sa", subject);
    }

    /** All of the user's subscriptions. */
    public static Query subscriptionsQuery(String userId) {
        return firestore.collection("safenetsubscriptions").whereEqualTo("ui", userId);
    }

    /** The user's subscription to one subject. */
    public static Query getSubscriptionQuery(String userId, String subject) {
        return subscriptionsQuery(userId).whereEqualTo("us", subject);
    }

    /** A subscription document, keyed by its id (usi); it holds the remaining duration rd. */
    public static DocumentReference getSubscriptionDocument(String subscriptionId) {
        return firestore.collection("safenetsubscriptions").document(subscriptionId);
    }
}
