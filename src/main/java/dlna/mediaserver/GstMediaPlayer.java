/*
 * Represents one playback instance. It pairs its UPnP instance id with the LastChange objects for
 * its AVTransport and RenderingControl state, and exposes the volume and mute calls that
 * GstAudioRenderingControl drives.
 */
package dlna.mediaserver;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.lastchange.LastChange;

public class GstMediaPlayer {

    private final UnsignedIntegerFourBytes instanceId;
    private final LastChange avTransportLastChange;
    private final LastChange renderingControlLastChange;

    public GstMediaPlayer(UnsignedIntegerFourBytes instanceId,
                          LastChange avTransportLastChange,
                          LastChange renderingControlLastChange) {

        this.instanceId = instanceId;
        this.avTransportLastChange = avTransportLastChange;
        this.renderingControlLastChange = renderingControlLastChange;

    }

    public LastChange getAvTransportLastChange() {
        return avTransportLastChange;
    }

    public UnsignedIntegerFourBytes getInstanceId() {
        return instanceId;
    }

    public LastChange getRenderingControlLastChange() {
        return renderingControlLastChange;
    }

    /**
     * GstAudioRenderingControl treats this value as a fraction: it multiplies it by 100 for UPnP
     * and treats 0 as muted.
     */
    public double getVolume() {
        // TODO: Get volume
        return 0.0D;
    }

    public void setMute(boolean desiredMute) {
        // TODO: Set mute
    }

    public void setVolume(double volume) {
        // TODO: Set volume
    }
}
