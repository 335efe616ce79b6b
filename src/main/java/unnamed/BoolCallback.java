/*
 * Callback with one method that takes a single boolean value.
 */
package unnamed;

public interface BoolCallback {
    void onChanged(boolean param0value);
}
