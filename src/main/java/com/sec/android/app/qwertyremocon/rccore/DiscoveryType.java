package com.sec.android.app.qwertyremocon.rccore;

/**
 * 
 *         This enumeration type takes care of discovery type of device
 *         discovery
 * 
 */
public enum DiscoveryType {
    /** If we should discover DMR device */
    DISCOVERY_DMR,
    /** If we should discover normally */
    DISCOVERY_NORMAL;
}
