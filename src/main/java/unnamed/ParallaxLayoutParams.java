/*
 * RelativeLayout layout params that carry a per-child parallax factor, read from the
 * layout_parallaxFactor XML attribute and 0 when it is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ParallaxLayoutParams extends RelativeLayout.LayoutParams {

  public float parallaxFactor;

  public ParallaxLayoutParams(int width, int height) {
    super(width, height);
    parallaxFactor = 0f;
  }

  public ParallaxLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
    parallaxFactor = 0f;

    TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.ParallaxLayout_Layout);
    parallaxFactor = array.getFloat(StyleableResources.ParallaxLayout_Layout_layout_parallaxFactor,
        parallaxFactor);
    array.recycle();
  }

  public ParallaxLayoutParams(ViewGroup.LayoutParams source) {
    // Copying from other params leaves parallaxFactor at Java's default of 0, even when the source
    // is itself a ParallaxLayoutParams.
    super(source);
  }
}
