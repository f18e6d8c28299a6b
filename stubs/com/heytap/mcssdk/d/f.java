/*
 * Stand-in for the HeyTap (OPPO) push SDK's subscription entry, under the short name the SDK ships
 * (outside code, not served by any registry): a name and its content.
 */
package com.heytap.mcssdk.d;

public class f {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
