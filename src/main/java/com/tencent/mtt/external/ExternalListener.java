/*
 * A callback contract for start, error, progress, stop and seek events, each carrying integer
 * details.
 */
package com.tencent.mtt.external;

public interface ExternalListener {

    void onStart();

    void onError(int errorCode);

    void onProgress(int current, int total);

    void onStop(int stopReason);

    void onSeek(int seekFrom, int seekTo);
}
