/*
 * Receives app-level remote events, each with an optional payload of any type.
 */
package unnamed;

public interface EventListener {

    void onEvent(RemoteEvent event, Object param);
}
