/*
 * Lets a view accept a PlayerStateCallback to report state to.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

public interface StateListenerHost {

    void registerListener(PlayerStateCallback callback);

}
