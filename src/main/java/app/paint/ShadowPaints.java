/*
 * Holds a ready-made path, three paints and three shadow colors for each instance, plus static
 * color and stop arrays that every instance shares. The constructor sets up blurPaint first and
 * then copies it into fillPaint, so that copy gets the dither flag and fill style.
 */
package app.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

    public static final int[] shadowColors = new int[3];
    public static final float[] shadowStops = { 0f, 0.5f, 1f };

    public static final int[] ambientColors = new int[4];
    /**
     * Four stops pair with the four entries of ambientColors, and the first two stops both sit at
     * 0.
     */
    public static final float[] ambientStops = { 0f, 0f, 0.5f, 1f };

    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    
    public final Paint blurPaint;
    public final Paint fillPaint;

    public final int shadowColorStrong = y2.a_2.d(Color.BLACK, 68);
    public final int shadowColorMedium = y2.a_2.d(Color.BLACK, 20);
    public final int shadowColorWeak = y2.a_2.d(Color.BLACK, 0);
    
    public ShadowPaints() {
        shadowPaint.setColor(shadowColorStrong);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        fillPaint = new Paint(blurPaint);
    }
}
