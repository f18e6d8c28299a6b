/*
 * Mutable play data for one video: URLs, size, labels, definitions and mode, filled in by the
 * classes that use it. Fields start null or zero, except modeValue, which starts at 1.
 */
package com.tencent.thinker.framework.core.video.model;

import android.net.Uri;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.data.ChannelInfo;

import java.util.Arrays;
import java.util.List;

public class VideoPlayInfo {
    @Deprecated
    public Item item;
    public Uri playUrl;
    public String[] backUrls;
    public long fileSize;
    public String title;
    public String mediaId;
    public String mode;
    public int modeValue = 1;

    public String definition;
    /**
     * What the player shows as the current definition.
     */
    public String currentDefinition;
    /**
     * The video's length as the item gives it ("mm:ss"), shown until the player knows it.
     */
    public String durationText;
    public String pageId;

    public List<VideoDefinition> urlList;

    public int playMode;
    public List<com.tencent.thinker.libs.video.player.info.StreamInfo> definitionList;
    public ChannelInfo definitionInfo;

    public VideoPlayInfo() {
    }

    @Override
    public String toString() {
        return "playUrl:"
                + ((playUrl == null || playUrl.getScheme() == null || playUrl.getScheme().contains("tvk")) ? "" : playUrl.toString())
                + " backUrl:" + Arrays.toString(backUrls);
    }
}
