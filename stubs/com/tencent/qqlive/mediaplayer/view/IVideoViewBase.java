/*
 * Stand-in for the video SDK's render view type (outside code, not served by any registry).
 */
package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {
}
