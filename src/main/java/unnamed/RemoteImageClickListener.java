/*
 * Handles a tap on an app tile: shows the tile's selection shadow and plays a scale animation.
 * When an active TV offers a RemoteEventSink component, the tile is also registered with that
 * device's EdenSession through addChannelListener.
 */
package unnamed;

import android.view.View;

import com.samsung.multiscreen.msf20.views.EdenTileImageView;

class RemoteImageClickListener implements View.OnClickListener {
    final RemoteImageDialog owner;
    final AppItem tile;


    RemoteImageClickListener(RemoteImageDialog owner, AppItem tile) {
        this.owner = owner;
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        ((EdenTileImageView) v).setSelectShadow(true);
        BezierAnimator.animateScale(v, null);
        // Each link is checked in turn, so a missing manager, TV or component skips registration
        // without failing.
        if(DeviceManager.getInstance()!=null && DeviceManager.getInstance().hasActiveTv() && DeviceManager.getInstance().getActiveDevice().hasComponent(RemoteEventSink.class)) {
            EdenSession session = (EdenSession) DeviceManager.getInstance().getActiveDevice().findComponentByClass(EdenSession.class);
            // The session lookup can come back empty even when the sink component exists.
            if (session != null) {
                session.addChannelListener(tile);
            }
        }
    }
}
