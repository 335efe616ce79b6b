/*
 * Callback that receives the button holder built when the edit dialog's OK button is pressed.
 */
package unnamed;

import com.ElvoVia.GUI.util.RCCustomButtonHolder;

public interface ButtonHolderListener {
    void onHolderUpdated(RCCustomButtonHolder holder);
}
