/*
 * Draws a soft circular shadow: a black circle filled with a radial gradient that stays opaque up
 * to 60% of the radius and fades to transparent at the edge. The radius is paddingStart +
 * paddingEnd + baseSize * scaleFactor. Every setter recomputes it and rebuilds the gradient around
 * the centre of the current bounds, so the bounds place the circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class ShadowDrawer {

  private final float baseSize;
  private float scaleFactor;
  private float paddingStart;
  private float paddingEnd;

  private final int gradientColors[] = {0xFF000000, 0x00000000};
  private final float gradientStops[] = {0.6f, 1f};

  private final RectF bounds = new RectF();
  private final Paint paint = new Paint();
  private float radius;

  public static float getBaseSize(ShadowDrawer drawer) {
    return drawer.baseSize;
  }

  public static float getScaleFactor(ShadowDrawer drawer) {
    return drawer.scaleFactor;
  }

  public ShadowDrawer(float baseSize, float scaleFactor, float paddingStart, float paddingEnd) {
    this.baseSize = baseSize;
    this.scaleFactor = scaleFactor;
    this.paddingStart = paddingStart;
    this.paddingEnd = paddingEnd;
    // For example, baseSize 10, scale 1.5 and paddings 2 and 3 give a radius of 20.
    this.radius = this.paddingStart + this.paddingEnd + this.baseSize * this.scaleFactor;
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    updateRadius();
  }

  public void draw(Canvas canvas, float alphaMult) {
    // Nothing is drawn unless baseSize and scaleFactor are both positive, even when the paddings
    // alone give a radius.
    if (baseSize > 0 && scaleFactor > 0) {
      // alphaMult 0.5 gives alpha Math.round(127.5) = 128.
      paint.setAlpha(Math.round(255 * alphaMult));
      canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }
  }

  public void setBounds(int left, int top, int right, int bottom) {
    bounds.set(left, top, right, bottom);
    updateRadius();
  }

  public void setPaddingStart(float paddingStart) {
    this.paddingStart = paddingStart;
    updateRadius();
  }

  public void setPaddingEnd(float paddingEnd) {
    this.paddingEnd = paddingEnd;
    updateRadius();
  }

  public void setScaleFactor(float factor) {
    this.scaleFactor = factor;
    updateRadius();
  }

  private void updateRadius() {
    radius = paddingStart + paddingEnd + baseSize * scaleFactor;
    // A radius of zero or less keeps the previous shader, because RadialGradient rejects a radius
    // that is not positive.
    if (radius > 0) {
      paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, gradientColors,
          gradientStops, Shader.TileMode.MIRROR));
    }
  }
}
