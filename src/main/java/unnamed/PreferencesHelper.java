package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one shared-preferences store (login, user, mode, quality and speed keys). */
public class PreferencesHelper {
    public final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("safenet", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        return new PreferencesHelper(context);
    }
}
