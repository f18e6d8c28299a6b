package com.tencent.thinker.framework.core.video.videocheck;

/**
 * {@link com.tencent.thinker.framework.core.video.util.VideoItemUtils} under the name that the
 * players and video pages import.
 */
public class VideoItemUtils extends com.tencent.thinker.framework.core.video.util.VideoItemUtils {
}
