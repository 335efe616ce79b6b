/*
 * Routes each incoming RemoteMessage by its event name to the matching processing method on
 * RemoteControlManager2.
 */
package unnamed;

class EdenMessageListener implements PacketCallback {
    final RemoteControlManager2 owner;

    EdenMessageListener(RemoteControlManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPacket(RemoteMessage packet) {
        // These five names match the ones RemoteChannelListener registers; "ed.apps.launch" and
        // any other event are ignored.
        switch (packet.getEvent()) {
            case "ed.edenApp.get":
                owner.processAppList(packet);
                break;
            case "ed.installedApp.get":
                owner.processInstalledApps(packet);
                break;
            case "ed.apps.icon":
                owner.processIcon(packet);
                break;
            case "ed.edenTV.update":
                owner.processEdenUpdate(packet);
                break;
            case "ed.searchInfo.get":
                owner.processAppInfo(packet);
                break;
            case "ed.apps.launch":
                break;
            default:
        }
    }
}
