package unnamed;

/**
 * The IR client that RemoteControlManager2 hands to the IR remote it builds.
 */
public interface WrapperConfig extends CycleClient {
}
