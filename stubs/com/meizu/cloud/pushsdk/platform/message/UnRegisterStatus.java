// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * The outcome of an unregistration.
 */
public class UnRegisterStatus {

    private boolean unRegisterSuccess;

    public boolean isUnRegisterSuccess() {
        return unRegisterSuccess;
    }
}
