/*
 * Describes one tracking parameter: a key and value plus encode and require flags.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

public class TrackingParam {
    public String key = "";
    public String value = "";
    public boolean encode = false;
    public boolean require = false;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[ key:");
        builder.append(this.key);
        builder.append(",value:");
        builder.append(this.value);
        builder.append(",encode:");
        builder.append(this.encode);
        builder.append(",require:");
        builder.append(this.require);
        builder.append(" ]");
        return builder.toString();
    }
}
