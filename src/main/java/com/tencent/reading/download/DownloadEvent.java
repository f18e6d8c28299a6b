package com.tencent.reading.download;

/**
 * The game download events (progress, state change, service lost) that the download client posts
 * on the EventBus; observers subscribe to this type to get all of them.
 */
public interface DownloadEvent {
}
