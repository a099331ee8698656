package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/** The app's activities share the AppCompat base. */
public class BaseActivity extends AppCompatActivity {
    public AppCompatDelegate getAppDelegate() {
        return getDelegate();
    }
}
