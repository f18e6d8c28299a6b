package com.tencent.reading.module.rad.download.task2;

/**
 * What the ad download tasks post on the event bus (state, progress, service gone); subscribers
 * observe this type and tell the events apart by their classes.
 */
public interface RadDownloadEvent {
}
