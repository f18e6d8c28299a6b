// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk.handler;

/**
 * A notification message: title, content and the app's own payload.
 */
public class MzPushMessage {

    private String title = "";
    private String content = "";
    private String selfDefineContentString = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
