/*
 * Stand-in for the mobile-manager SDK's wifi record (outside code, not served by any registry):
 * one network as the SDK's check and connect calls take and return it.
 */
package tmsdk.bg.module.wificonnect;

public class wifiInfoPublic {
    public String ssid;
    public String bssid;
    public int level;
    /** The SDK's safety score; -1 while no check has scored the network. */
    public int score = -1;
    public int allowProduct;
}
