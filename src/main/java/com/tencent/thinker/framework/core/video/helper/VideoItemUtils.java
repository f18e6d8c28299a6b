package com.tencent.thinker.framework.core.video.helper;

/**
 * {@link com.tencent.thinker.framework.core.video.util.VideoItemUtils} under another package name
 * that some video pages import.
 */
public class VideoItemUtils extends com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils {
}
