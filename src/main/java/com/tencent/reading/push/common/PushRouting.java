package com.tencent.reading.push.common;

/**
 * The activity that push notifications and OEM push messages open: the host's router activity
 * (with background), which BridgeInitializer sets from IRedirectService.
 */
public class PushRouting {

    public static Class ROUTING_ACTIVITY;
}
