/*
 * Container class whose only member is the nested HideEventCallback interface.
 */
package com.tencent.reading.kbcontext.viola;

public class ViolaViewCallback {

    // 隐藏视图 callback
    public interface HideEventCallback {
        void callback();
    }
}
