/*
 * Callback that receives each channel the add-channel dialog validates and builds.
 */
package unnamed;

public interface ChannelAddedListener {
    void onChannelAdded(ChannelEntry channel);
}
