package unnamed;

/**
 * Receives command results of the app core (the native remote library) by their numeric event id
 * (RCEventID.getInt()); result is the CallBackArgs of the event.
 */
public interface AppCoreEventListener {
    void onEvent(int command, Object result);
}
