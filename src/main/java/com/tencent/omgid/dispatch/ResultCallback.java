package com.tencent.omgid.dispatch;

/**
 * Told whether a round with the id server got the ids.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
