package unnamed;

/**
 * Single-method callback for an on or off state change.
 */
public interface ToggleListener {

  /**
   * Callback for toggling on/off.
   *
   * @param toggleOn True for toggling on, false for toggling off.
   */
  void onToggled(boolean toggleOn);
}
