package unnamed;

/**
 * Turns a request into a response that RemoteConfig.apply() transmits.
 */
public interface CycleClient {

    Response execute(Request request);
}
