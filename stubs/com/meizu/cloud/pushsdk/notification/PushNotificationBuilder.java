// Stand-in for outside code: the Meizu push SDK (not served by a registry). Registration keeps no
// connection to a push server: no message arrives; the receiver callbacks are those the app overrides.
package com.meizu.cloud.pushsdk.notification;

/**
 * How the service would lay out a notification; the app only receives it.
 */
public class PushNotificationBuilder {
}
