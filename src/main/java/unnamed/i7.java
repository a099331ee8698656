package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helper: c gives the colour with its alpha replaced.
 */
public final class i7 {
    public static int c(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
