/*
 * Remote that turns key codes into Cycles requests. A command looked up for the key supplies speed
 * and extra data, and the client runs the request on the caller's thread.
 */
package unnamed;

public class CycleRemote extends AbstractRemote {

    private RemoteConfig settings;

    private CycleClient cycleClient;

    private float lastAngle = 0;

    public CycleRemote(RemoteConfig settings, CycleClient client) {
        this.settings = settings;
        this.cycleClient = client;
    }

    public void sendCycles(EncodedSettingsParser command) {
        if (command != null) {
            Request request = RequestFactory.create(RequestType.Cycles, command.getSpeed(), command.getExtraData());
            try {
                Response response = cycleClient.execute(request);
                // A response is applied to the shared settings only when execute returns; an
                // exception is printed and leaves the settings unchanged.
                settings.apply(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendKey(int code, String action) {
        EncodedSettingsParser command = KeyCodeMapper.getCommand(code);
        if (command != null) {
            sendCycles(command);
        }
    }
}
