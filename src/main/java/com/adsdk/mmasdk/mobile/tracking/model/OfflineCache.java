/*
 * Holds offline-cache settings as raw strings and renders them as an XML-like fragment.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

/**
 * Used for offline cache settings.
 */
public class OfflineCache {
    public String length;
    public String queueExpirationSecs;
    public String timeout;
    /**
     * Each field becomes a tag on its own CRLF-ended line, except timeout, whose closing tag runs
     * straight into </offlineCache>; a null field prints as "null".
     */
    public String toString(){
        StringBuilder builder=new StringBuilder();
        builder.append("<offlineCache>\r\n");
        builder.append("<length>");
        builder.append(this.length);
        builder.append("</length>\r\n");
        builder.append("<queueExpirationSecs>");
        builder.append(this.queueExpirationSecs);
        builder.append("</queueExpirationSecs>\r\n");
        builder.append("<timeout>");
        builder.append(this.timeout);
        builder.append("</timeout>");
        builder.append("</offlineCache>\r\n");
        return builder.toString();
    }
}
