/*
 * Gives a view an oval outline whose width and height both equal the value CircularButton.a
 * returns for the held button, anchored at the top-left corner.
 */
package unnamed;

import android.graphics.Outline;
import android.support.wearable.view.CircularButton;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircularButtonOutline extends ViewOutlineProvider {

  final CircularButton button;

  private CircularButtonOutline(CircularButton button) {
    this.button = button;
  }

  @Override
  public void getOutline(View view, Outline outline) {
    outline.setOval(0, 0, CircularButton.a(button), CircularButton.a(button));
  }
}
