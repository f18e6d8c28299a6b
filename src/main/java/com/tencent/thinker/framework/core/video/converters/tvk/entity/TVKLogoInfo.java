package com.tencent.thinker.framework.core.video.converters.tvk.entity;

/**
 * One logo (watermark) entry of a video's play information, carried from the video info to the
 * play info as it is; nothing here reads into it.
 */
public class TVKLogoInfo {
}
