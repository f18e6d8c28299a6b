package com.tencent.renews.network;

/**
 * Constants of the network layer's debug settings.
 */
public class NetConstants {

    /**
     * Joins the interface names hooked for debugging into the one string DebugPrefs keeps.
     */
    public static final String SEPARATOR = ",";
}
