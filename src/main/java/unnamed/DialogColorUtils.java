/*
 * Resolves a colour state list resource against the context's current theme, so that theme
 * attributes inside it apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/** Text colours for dialog action buttons. */
public final class DialogColorUtils {
    public static ColorStateList getActionTextColors(Context context, int colorRes) {
        return context.getResources().getColorStateList(colorRes, context.getTheme());
    }
}
