package unnamed;

class EdenMessageListener implements PacketCallback {
    final RemoteControlManager2 owner;

    EdenMessageListener(RemoteControlManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPacket(RemoteMessage packet) {
        // Routes each event registered in RemoteChannelListener to its relay. "ed.apps.launch" and
        // unknown events are ignored.
        switch (packet.getEvent()) {
            case "ed.edenApp.get":
                RemoteControlManager2.relayAppList(owner, packet);
                break;
            case "ed.installedApp.get":
                RemoteControlManager2.relayInstalledApps(owner, packet);
                break;
            case "ed.apps.icon":
                RemoteControlManager2.relayIcon(owner, packet);
                break;
            case "ed.edenTV.update":
                RemoteControlManager2.relayEdenUpdate(owner, packet);
                break;
            case "ed.searchInfo.get":
                RemoteControlManager2.relayAppInfo(owner, packet);
                break;
            case "ed.apps.launch":
                break;
            default:
        }
    }
}
