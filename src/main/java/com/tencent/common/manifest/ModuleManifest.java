package com.tencent.common.manifest;

/**
 * The registrations of one module: its services, extensions and event receivers, each named by
 * class-name strings.
 */
public interface ModuleManifest {
    Implementation[] serviceImpl();

    Implementation[] extensionImpl();

    EventReceiverImpl[] eventReceivers();
}
