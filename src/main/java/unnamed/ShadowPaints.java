/*
 * Holds the paints and gradient buffers used to draw a shadow. setBaseColor derives three fading
 * shades of one colour, and the constructor sets it to opaque black before configuring the
 * remaining paints.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

public class ShadowPaints {

    /**
     * These arrays are static, so every instance shares them. The colour arrays start as zeros,
     * while the position arrays fix three stops and four stops.
     */
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] edgeColors = new int[4];
    public static final float[] edgePositions = {0.0f,  0.0f, 0.5f, 1.0f};
    public int startAlpha;
    public int middleAlpha;
    public int endAlpha;
    public final Path path;
    public Paint erasePaint;
    public final Paint startPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;

    public void setBaseColor(int color) {
        // Each field holds the whole colour with its alpha replaced by 68, 20 or 0 out of 255, not
        // an alpha value alone. Only startPaint is recoloured here.
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.middleAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.startPaint.setColor(this.startAlpha);
    }

    public ShadowPaints() {
        this.path = new Path();
        this.erasePaint = new Paint();
        this.startPaint = new Paint();
        // MEASURED_STATE_MASK is 0xFF000000, so the default base colour is opaque black.
        setBaseColor(ViewCompat.MEASURED_STATE_MASK);
        // Colour 0 is fully transparent.
        this.erasePaint.setColor(0);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint's dither flag and fill style, so it has to be created after
        // those are set.
        this.edgePaint = new Paint(this.cornerPaint);
    }
}
