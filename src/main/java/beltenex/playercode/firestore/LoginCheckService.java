/*
 * Watches the current user's login document in Firestore while the service runs. When that
 * document's f field equals "0", it clears the field, writes the current time under lod and
 * restarts the app at LauncherActivity in a fresh task. onStartCommand attaches the snapshot
 * listener, and onDestroy detaches it. The static launched flag is checked and set inside the
 * callback, so a burst of matching snapshots relaunches only once.
 */
package beltenex.playercode.firestore;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import beltenex.playercode.activity.LauncherActivity;
import beltenex.playercode.models.SafenetLogin;

import unnamed.AppUtils;
import unnamed.FirestoreHelper;

public class LoginCheckService extends Service {

    /**
     * This is static, so every instance in the process shares it. PlaylistActivity resets it
     * before each start, so the relaunch happens at most once per start.
     */
    public static boolean launched = false;

    /**
     * Held so that onDestroy and the next start command can detach the listener.
     */
    private ListenerRegistration registration;

    public LoginCheckService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registration != null) {
            registration.remove();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            // When no user id is stored, no listener is attached.
            String userId = AppUtils.getSafenetUserId(this);
            if(userId !=null && !TextUtils.isEmpty(userId)) {


                DocumentReference docRef = FirestoreHelper.getLoginDocument(userId);
                // Each start command replaces the previous listener with one on the current user's
                // document.
                if (registration != null) {
                    registration.remove();
                }
                registration = docRef.addSnapshotListener(new EventListener() {
                    @Override
                    public void onEvent(Object o, FirebaseFirestoreException e) {

                        DocumentSnapshot snapshot = (DocumentSnapshot) o;
                        if (e == null && snapshot !=null) {

                            SafenetLogin loginData = snapshot.toObject(SafenetLogin.class);
                            // toObject gives null for a missing document. Only the exact string
                            // "0" acts, so null, empty or any other value is ignored.
                            if(loginData !=null && "0".equals(loginData.getF())) {

                                if(!launched) {

                                    // Produces two-digit day, month and year followed by 24-hour
                                    // time, in the device's default locale and time zone.
                                    DateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                                    Map<String, Object> userHeartBeat = new HashMap<>();
                                    userHeartBeat.put("f", "");
                                    String mCurrentTimeDate = df.format(new Date());
                                    userHeartBeat.put("lod", mCurrentTimeDate);
                                    // Clearing f means the snapshot that this update triggers no
                                    // longer matches "0". The write is not awaited.
                                    FirestoreHelper.getLoginDocument(userId).update(userHeartBeat);

                                    // Set before startActivity so that snapshots arriving
                                    // meanwhile skip this block.
                                    launched = true;
                                    Context context = getApplicationContext();
                                    Intent startIntent= new Intent(context, LauncherActivity.class);
                                    // NEW_TASK is needed to start an activity from the application
                                    // context, and CLEAR_TASK drops the app's existing activities.
                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(startIntent);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures while attaching the listener are only logged.
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
