/*
 * Draws soft shadow gradients for arc wedges and rectangles onto a Canvas, under a Matrix supplied
 * by the caller. Three shades of one shadow color, at alpha 0x44, 0x14 and 0, feed a radial
 * gradient for arcs and a vertical linear gradient for rectangles. Both draw methods change the
 * RectF they are given, and every call from any instance rewrites the static color and stop
 * arrays.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import app.util.ColorAlpha;

public class ShadowPainter {
    /**
     * Reused for every arc, so drawing does not allocate a new Path.
     */
    private final Path arcPath = new Path();
    private Paint clearPaint = new Paint();
    private final Paint mainPaint = new Paint();
    private final Paint arcPaint;
    private final Paint rectPaint;

    private int startColor;
    private int midColor;
    private int endColor;

    /**
     * Shared by all instances; stops 0 and 3 stay fixed, while stops 1 and 2 are recomputed for
     * each arc.
     */
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = new float[]{0f, 0f, 0.5f, 1f};

    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0f, 0.5f, 1.0f};

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public void drawArcShadow(Canvas canvas, Matrix transform, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep draws the gradient reversed and without the inset arc path
        boolean undrawn = sweepAngle < 0;
        Path path = arcPath;

        if (undrawn) {
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();

            // Grows bounds by shadowSize on every side, changing the caller's RectF.
            float insetF = -shadowSize;
            bounds.inset(insetF, insetF);

            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }

        float radius = bounds.width() / 2;
        // A zero or inverted width draws nothing, though bounds may already have been grown.
        if (radius <= 0) return;

        // Fraction of the radius where the shadow begins: a radius of 50 with a shadowSize of 10
        // gives 0.8, and the next stop lands halfway to the edge at 0.9.
        float blurRadius = 1 - shadowSize / radius;

        radialStops[1] = blurRadius;
        radialStops[2] = blurRadius + ((1 - blurRadius) / 2);

        RadialGradient gradient = new RadialGradient(bounds.centerX(), bounds.centerY(),
                radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        arcPaint.setShader(gradient);

        canvas.save();
        canvas.concat(transform);
        // Scales y by height over width so the circular gradient follows oval bounds.
        canvas.scale(1, bounds.height() / bounds.width());
        if (!undrawn) {
            // Excludes the wedge itself so the shadow is painted only outside the shape.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clearPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas, Matrix transform, RectF bounds, int shadowSize) {
        // Extending the bottom and then shifting up moves only the top edge: top 100, bottom 120
        // and shadowSize 8 give top 92 and bottom 120.
        bounds.bottom += shadowSize;
        bounds.offset(0, -shadowSize);
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = startColor;
        // Runs from transparent at the top to the strongest shade at the bottom, so the shadow
        // fades upward.
        rectPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left,
                bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, rectPaint);
        canvas.restore();
    }

    public ShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);
        clearPaint.setColor(Color.TRANSPARENT);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style of arcPaint, so the two paints differ only by
        // shader.
        rectPaint = new Paint(arcPaint);
    }

    public Paint getMainPaint() {
        return mainPaint;
    }

    public void setShadowColor(int shadowColor) {
        startColor = ColorAlpha.withAlpha(shadowColor, 0x44);
        midColor = ColorAlpha.withAlpha(shadowColor, 0x14);
        endColor = ColorAlpha.withAlpha(shadowColor, 0);
        // mainPaint gets the strongest shade, for any solid fill a caller draws.
        mainPaint.setColor(startColor);
    }
}
