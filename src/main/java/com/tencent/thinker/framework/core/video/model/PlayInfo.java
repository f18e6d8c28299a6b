/*
 * Holds what a player needs to start one video: the main Uri and backup URLs, the definition list,
 * length and start point, subtitles, logos, and the key and pid values. All fields are public and
 * set directly.
 */
package com.tencent.thinker.framework.core.video.model;

import android.net.Uri;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKLogoInfo;
import com.tencent.thinker.libs.video.player.source.DataSource2;

import java.util.Arrays;
import java.util.List;

/**
 * 播放的信息集合
 *
 */
public class PlayInfo {


    public int playType;

    @Deprecated
    public Item item;

    public Uri playUrl;

    public UrlInfo urlInfo;

    public String title;

    public List<PlayFormat> formats;

    public String coverUrl;

    public String vid;

    public int maxRetry = 1;
    /**
     * 播放的备用地址
     */
    public String[] backUrls;

    /**
     * 视频的时长
     */
    public long duration;

    /**
     * 开始播放的点
     */
    public long startTime;

    public List<DataSource2> subtitles;

    /**
     * 视频的logo信息
     */
    public List<TVKLogoInfo> logos;

    // 播放用的cdp vkey
    public String cdpVkey;

    // 播放用的pid
    public String pid;

    @Override
    public String toString() {
        // The play URL is printed only when it has a scheme that does not contain "tvk", otherwise
        // an empty string is printed. Backup URLs always go through Arrays.toString, which prints
        // "null" for a null array.
        return "playUrl:" + ((playUrl != null && playUrl.getScheme() != null && !playUrl.getScheme().contains("tvk")) ? playUrl.toString() : "") + " backUrl:" + Arrays.toString(backUrls);
    }
}
