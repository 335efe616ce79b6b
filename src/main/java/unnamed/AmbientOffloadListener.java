/*
 * Adds a notice that ambient offload has been invalidated to ambient listening.
 */
package unnamed;

public interface AmbientOffloadListener extends AmbientListener {
    void onInvalidateAmbientOffload();
}
