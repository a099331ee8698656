// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.content.Context;
import android.view.View;

/** A 360-degree video surface; it has no rendering of its own here. */
public class SphericalSurface extends View {
    public SphericalSurface(Context context) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
