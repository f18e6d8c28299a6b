// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * A status the push service reports back; the app reads nothing from it.
 */
public class SubTagsStatus {
}
