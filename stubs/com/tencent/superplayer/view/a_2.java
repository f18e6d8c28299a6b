package com.tencent.superplayer.view;

/**
 * Stand-in for the video SDK's render view type under its short name; SPlayerVideoView is one.
 */
public interface a_2 extends RenderViewHost {
}
