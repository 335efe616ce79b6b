/*
 * Bundles a gradient shader, a matrix and a paint. The paint's DST_OUT mode removes destination
 * pixels in proportion to the shader's alpha, so opaque black erases fully and transparent leaves
 * the content. The gradient spans one unit vertically and clamps beyond it, so unscaled it fades
 * over a single pixel.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Holds a paint that erases content along a vertical black-to-transparent gradient.
 */
public class FadeMask {

  private final Matrix matrix = new Matrix();
  private final Shader shader = new LinearGradient(0, 0, 0, 1, Color.BLACK, Color.TRANSPARENT,
      Shader.TileMode.CLAMP);
  private final Paint paint = new Paint();

  public FadeMask() {
    this.paint.setShader(shader);
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }

  public static Matrix getMatrix(FadeMask fadeMask) {
    return fadeMask.matrix;
  }

  public static Shader getShader(FadeMask fadeMask) {
    return fadeMask.shader;
  }

  public static Paint getPaint(FadeMask fadeMask) {
    return fadeMask.paint;
  }
}
