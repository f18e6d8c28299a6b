package com.tencent.thinker.framework.base.floatvideoplayer.controller;

/**
 * A place in a list that asks the float player to play over it; the container follows it through
 * the callback handed in.
 */
public interface PlayRequest {
    void handleEvent(ContainerCallback containerCallback);
}
