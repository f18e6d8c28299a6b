// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The outcome of a registration: the push id it gave.
 */
public class RegisterStatus {

    private String pushId = "";

    public String getPushId() {
        return pushId;
    }
}
