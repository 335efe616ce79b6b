/*
 * Receives ambient-mode transitions: entry with a Bundle, exit, and updates.
 */
package unnamed;

import android.os.Bundle;

public interface AmbientListener {
    void onEnterAmbient(Bundle bundle);

    void onExitAmbient();

    void onUpdateAmbient();
}
