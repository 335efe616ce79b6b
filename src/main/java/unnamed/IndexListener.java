package unnamed;

/**
 * Listeners for setting indices.
 */
public interface IndexListener {

  /**
   * Callback for index changes.
   *
   * @param newIndex The new index value.
   */
  void onIndexChanged(int newIndex);
}
