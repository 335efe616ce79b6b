/*
 * Turns UPnP device add and delete messages into onDeviceFound and onDeviceLost calls on the
 * owner's listener.
 */
package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

class UpnpDeviceListener implements AppCoreEventListener2 {
    final RemoteControlManager2 owner;

    UpnpDeviceListener(RemoteControlManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceEvent(AppCoreMessage message, TVINFO device) {
        // The source passed is RemoteControlManager2.getInstance(); any other message is ignored.
        switch (message) {
            case APPCORE_MSG_UPNP_DEVICE_DELETED:
                owner.listener.onDeviceLost(RemoteControlManager2.getInstance(), device);
                return;
            case APPCORE_MSG_UPNP_DEVICE_ADDED:
                owner.listener.onDeviceFound(RemoteControlManager2.getInstance(), device);
                return;
            default:
        }
    }
}
