/*
 * Groups callback interfaces; HideEventCallback is a single no-argument notification.
 */
package com.tencent.reading.kkcontext.viola;

public class ViolaViewCallback {


    public interface HideEventCallback {
        void callback();
    }
}
