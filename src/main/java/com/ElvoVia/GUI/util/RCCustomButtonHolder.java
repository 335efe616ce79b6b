package com.ElvoVia.GUI.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One user-assigned button: its slot, the key it sends, its label, the TV it targets and the room
 * it belongs to. Stored as JSON by Gson.
 */
public class RCCustomButtonHolder {
    public int Index;
    private String remoteRCKey;
    private String friendlyName;
    private String tvMac;
    private String groupName;

    /** An empty slot. */
    public RCCustomButtonHolder(int index) {
        this.Index = index;
    }

    public RCCustomButtonHolder(int index, String remoteRCKey, String friendlyName, String tvMac, String groupName) {
        this.Index = index;
        this.remoteRCKey = remoteRCKey;
        this.friendlyName = friendlyName;
        this.tvMac = tvMac;
        this.groupName = groupName;
    }

    /** The buttons of one room, in their stored order. */
    public static ArrayList<RCCustomButtonHolder> getByRoom(String room, List<RCCustomButtonHolder> buttons) {
        ArrayList<RCCustomButtonHolder> result = new ArrayList<>();
        for (RCCustomButtonHolder button : buttons) {
            if (room != null && room.equals(button.groupName)) {
                result.add(button);
            }
        }
        return result;
    }

    public String getRemoteRCKey() {
        return remoteRCKey;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getTVMac() {
        return tvMac;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
