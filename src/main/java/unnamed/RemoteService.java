/*
 * Channel to the TV used by NewRemote and SmartViewRemote; their send tasks call sendMessage.
 */
package unnamed;

public interface RemoteService {

    KeyboardStateHolder getStateHolder();

    void sendCommand(MouseOperation mo);

    void sendIntPair(int cursorX, int cursorY);

    void setListener(EventListener listener);

    void sendMessage(RemoteMessage2 message);
}
