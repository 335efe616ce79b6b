/*
 * The contract the drawer view uses to hand item taps back to its controller.
 */
package unnamed;

public interface DrawerController {

  boolean isCircular();

  void setAdapter(DrawerAdapter adapter);

  void selectItem(int i);
}
