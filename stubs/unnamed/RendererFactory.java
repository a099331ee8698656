// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

import android.content.Context;

public class RendererFactory {
    public final Context context;
    public int extensionMode;

    public RendererFactory(Context context) {
        this.context = context;
    }
}
