/*
 * Implements the UPnP audio RenderingControl actions by forwarding them to GstMediaPlayer objects,
 * looked up by instance id in a map supplied at construction. Each action first rejects any
 * channel but Master, then resolves the player, then converts between the UPnP 0 to 100 volume and
 * the player's fractional volume.
 */
package dlna.mediaserver;

import java.util.Map;
import java.util.logging.Logger;

import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlErrorCode;
import org.jupnp.support.renderingcontrol.RenderingControlException;

public class GstAudioRenderingControl extends AbstractAudioRenderingControl {

    private static final Logger log = Logger.getLogger(GstAudioRenderingControl.class.getName());

    /**
     * The map reference is kept as given, so entries the caller adds or removes later are seen by
     * every lookup and by getCurrentInstanceIds.
     */
    private final Map<UnsignedIntegerFourBytes, GstMediaPlayer> players;

    protected GstAudioRenderingControl(LastChange lastChange, Map<UnsignedIntegerFourBytes, GstMediaPlayer> players) {
        super(lastChange);
        this.players = players;
    }

    /**
     * Throws ARGUMENT_VALUE_INVALID for any channel name that getChannel does not resolve to
     * Master.
     */
    protected void checkChannel(String channelName) throws RenderingControlException {
        if (!getChannel(channelName).equals(Channel.Master)) {
            throw new RenderingControlException(
                    ErrorCode.ARGUMENT_VALUE_INVALID,
                    "Unsupported audio channel: " + channelName
            );
        }
    }

    /**
     * An unknown id gives INVALID_INSTANCE_ID rather than null, so callers can use the result
     * directly.
     */
    protected GstMediaPlayer getInstance(UnsignedIntegerFourBytes instanceId) throws RenderingControlException {
        GstMediaPlayer player = getPlayers().get(instanceId);
        if (player == null) {
            throw new RenderingControlException(RenderingControlErrorCode.INVALID_INSTANCE_ID);
        }
        return player;
    }

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        checkChannel(channelName);
        // Mute is inferred from the volume: it is reported as true exactly when the player's
        // volume is 0.
        return getInstance(instanceId).getVolume() == 0 ? true : false;
    }

    protected Map<UnsignedIntegerFourBytes, GstMediaPlayer> getPlayers() {
        return players;
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        checkChannel(channelName);
        // Scales the fractional volume to a percentage and truncates it; for example, 0.755
        // becomes 75.
        int volume = (int)(getInstance(instanceId).getVolume()*100);
        log.fine("Getting backend volume: " + volume);
        return new UnsignedIntegerTwoBytes(volume);
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) throws RenderingControlException {
        checkChannel(channelName);
        log.fine("Setting backend mute to: " + desiredMute);
        getInstance(instanceId).setMute(desiredMute);
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
        checkChannel(channelName);
        // Dividing by 100.0 keeps the fraction, so a desired volume of 40 becomes 0.4 rather than
        // 0.
        double volume = desiredVolume.getValue()/100.0;
        log.fine("Setting backend volume to: " + volume);
        getInstance(instanceId).setVolume(volume);
    }

    /** Only the Master channel exists (see checkChannel). */
    @Override
    protected Channel[] getCurrentChannels() {
        return new Channel[]{Channel.Master};
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        // Builds a new array from the map's keys at call time, in whatever order the key set
        // yields.
        return players.keySet().toArray(new UnsignedIntegerFourBytes[0]);
    }
}
