package com.tencent.reading.push.config;

/**
 * Posted on the PushEventBus when the push service asks (message code 259) for the remote config
 * to be requested again.
 */
public class ConfigRequest {
}
