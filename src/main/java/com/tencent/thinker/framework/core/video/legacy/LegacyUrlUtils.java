package com.tencent.thinker.framework.core.video.legacy;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.core.video.model.PlayFormat;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.model.UrlInfo;
import com.tencent.thinker.framework.core.video.converters.PlayInfoUtils;
import com.tencent.thinker.framework.core.video.converters.SourcePlayInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKNetVideoInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKVideoInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.live.TVKLiveVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoDefinition;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoPlayParams;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.util.VideoFormatUtils;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.source.DataSource2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 兼容上层 Url 格式,提供一些兼容工具
 */
public class LegacyUrlUtils {
    /**
     * A null item yields a PlayInfo with every field at its default rather than throwing. The
     * cdpVkey argument is both stored and passed on as the definition when building the play URI.
     */
    public static PlayInfo buildVideoInfo(Item item, String cdpVkey) {
        PlayInfo playInfo = new PlayInfo();
        if (item == null) {
            return playInfo;
        }
        playInfo.title = item.getTitle();
        playInfo.coverUrl = VideoItemUtils.getCoverImage(item);
        playInfo.vid = VideoItemUtils.getVid3(item);
        playInfo.playType = VideoItemUtils.getPlayerType(item);
        playInfo.formats = VideoFormatUtils.buildFormats(item);
        playInfo.pid = VideoItemUtils.getPid(item);
        playInfo.urlInfo = buildChannelInfo(item);
        playInfo.cdpVkey = cdpVkey;
        playInfo.item = item;
        playInfo.playUrl = buildPlayUri(item, cdpVkey);
        return playInfo;
    }

    private static Uri buildPlayUri(Item item, String cdpDefn) {
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            String playUrl = VideoItemUtils.getFormatUrl(item, cdpDefn);
            return Uri.parse(playUrl);
        }
        Uri uri = Uri.parse("tvk://player/");
        String vid = VideoItemUtils.getVid3(item);
        String pid = VideoItemUtils.getPid(item);
        int playType = VideoItemUtils.getPlayerType(item);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("vid", vid);
        builder.appendQueryParameter("cid", vid);
        builder.appendQueryParameter("pid", pid);
        builder.appendQueryParameter("playType", String.valueOf(playType));
        builder.appendQueryParameter("defn", cdpDefn);
        return builder.build();
    }

    /**
     * The query is rebuilt in the order getQueryParameterNames reports, and only the defn value is
     * swapped; for example ?vid=a&defn=sd with "hd" becomes ?vid=a&defn=hd. No defn is added if
     * the URI has none, and a name repeated in the query keeps only its first value. A null URI or
     * an empty defn returns the input unchanged.
     */
    public static Uri replaceDefinition(Uri uri, String defn) {
        if (uri != null && !TextUtils.isEmpty(defn)) {
            Set<String> paramNames = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : paramNames) {
                builder.appendQueryParameter(name, name.equals("defn") ? defn : uri.getQueryParameter(name));
            }
            uri = builder.build();
        }

        return uri;
    }

    public static TVK_PlayerVideoInfo parsePlayerVideoInfo(Uri parseUri, String reportExtra) {
        // Parameters absent from the URI come back null from getQueryValue, so the matching player
        // fields are left null.
        String vid = getQueryValue(parseUri, "vid");
        String cid = getQueryValue(parseUri, "cid");
        String defn = getQueryValue(parseUri, "defn");
        int playType = StringFormatUtils.parseIntOrZero(getQueryValue(parseUri, "playType"));
        String report = getQueryValue(parseUri, "jsonExtra");
        String omgId = getQueryValue(parseUri, "omgid");

        TVK_PlayerVideoInfo playerInfo = new TVK_PlayerVideoInfo();
        playerInfo.setVid(vid);
        playerInfo.setCid(cid);
        playerInfo.setCurrentDefinition(defn);
        playerInfo.setPlayType(playType);
        playerInfo.setReportExtraInfo(report);
        // The omgid value goes into a one-entry report map, as null when the URI has no omgid.
        HashMap<String, String> reportMap = new HashMap<String, String>(1);
        reportMap.put("omgid", omgId);
        playerInfo.setReportInfoMap(reportMap);
        playerInfo.setReportExtraInfo(reportExtra);
        return playerInfo;
    }

    /**
     * item must be non-null because its fields are read directly. isLive is true only when
     * vip_type parses to a number above zero, so "1" gives true and "0" gives false.
     */
    public static UrlInfo buildChannelInfo(Item item) {
        UrlInfo channelInfo = new UrlInfo();
        channelInfo.url = item.chlicon;
        channelInfo.title = item.getChlname();
        channelInfo.isLive = StringFormatUtils.parseIntOrZero(item.vip_type) > 0;
        return channelInfo;
    }

    /**
     * info must be non-null. The title is set only when a current definition exists. urls receives
     * the definition names, and formats receives the logo infos copied into VideoDefinition.
     */
    public static VideoPlayParams toNetVideoInfo(TVK_NetVideoInfo info) {
        VideoPlayParams video = new VideoPlayParams();
        video.setWidth(info.getVideoWidth());
        video.setHeight(info.getVideoHeight());
        if (info.getCurDefinition() != null) {
            video.setTitle(info.getCurDefinition().getmDefn());
        }
        video.setBitrate(info.getmExem());
        video.setUrls(toDefnNames(info.getDefinitionList()));
        video.setFormats(toSoftLogos(info.getLogoInfos()));
        video.setFileSize(info.getFileSize());
        return video;
    }

    /**
     * Returns an empty list, never null, for null or empty input, so callers can iterate without
     * checks.
     */
    private static List<String> toDefnNames(List<TVK_NetVideoInfo.DefnInfo> definitionList){
        List<String> defns = new ArrayList<String>();
        if (definitionList != null && !definitionList.isEmpty()) {
            for (TVK_NetVideoInfo.DefnInfo defnInfo : definitionList) {
                defns.add(defnInfo.getmDefn());
            }
        }
        return defns;
    }

    /**
     * Same as toDefnNames for the TVK entity types, except that null entries are skipped.
     */
    private static List<String> toDefnNamesTvk(List<TVKNetVideoInfo.DefnInfo> definitionList){
        List<String> defns = new ArrayList<String>();
        if (definitionList != null && !definitionList.isEmpty()) {
            for (TVKNetVideoInfo.DefnInfo defnInfo : definitionList) {
                if (defnInfo != null) {
                    defns.add(defnInfo.getDefn());
                }
            }
        }
        return defns;
    }

    /**
     * Each logo info is copied by convertByJson, so only properties with matching serialized names
     * carry over, and a null entry becomes a null element.
     */
    private static List<VideoDefinition> toSoftLogos(List<VideoInfo.SoftLogoInfo> softLogoInfos) {
        List<VideoDefinition> logos = new ArrayList<VideoDefinition>();
        if (softLogoInfos != null && !softLogoInfos.isEmpty()) {
            for (VideoInfo.SoftLogoInfo logoInfo : softLogoInfos) {
                logos.add(convertByJson(logoInfo, VideoDefinition.class));
            }
        }
        return logos;
    }

    /**
     * 根据 medialplayer 对象构建新实例对象(序列化与反序列化)
     */
    public static PlayerVideoInfo toPlayerVideoInfo(TVK_PlayerVideoInfo playerVideoInfo) {
        return convertByJson(playerVideoInfo, PlayerVideoInfo.class);
    }

    public static TVK_PlayerVideoInfo toTvkPlayerVideoInfo(PlayerVideoInfo playerVideoInfo) {
        return convertByJson(playerVideoInfo, TVK_PlayerVideoInfo.class);
    }

    public static TVK_UserInfo toTvkUserInfo(VideoUserInfo userInfo) {
        return convertByJson(userInfo, TVK_UserInfo.class);
    }

    /**
     * Serializes src and parses the text into clazz, producing a new object in which properties
     * with matching names are copied and the rest keep clazz defaults. A null src returns null
     * before any JSON work.
     */
    public static <Dest, Src> Dest convertByJson(Src src, Class<Dest> clazz) {
        if (src == null) {
            return null;
        }
        String json = JSON.toJSONString(src);
        return JSON.parseObject(json, clazz);
    }

    /**
     * Returns null for a null uri, an empty name or an absent parameter.
     */
    public static String getQueryValue(Uri uri, String name) {
        String value = null;
        if (uri != null && !TextUtils.isEmpty(name)) {
            value = uri.getQueryParameter(name);
        }

        return value;
    }

    // 将 Item 转成 SourcePlayInfo
    public static SourcePlayInfo buildSourcePlayInfo(Item item, String definition, String cookie) {
        // item must be non-null. Type 1 carries the direct format URL, the vkey and that format's
        // expiry. Type 2 carries the pid, the cid (set to the vid, as in buildPlayUri) and the
        // play type.
        String newsId = item.getId();
        String vid = VideoItemUtils.getVid3(item);
        SourcePlayInfo playInfo = new SourcePlayInfo();
        playInfo.vid = vid;
        playInfo.defn = definition;
        playInfo.cookie = cookie;
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            playInfo.type = 1;
            playInfo.videoUrl = VideoItemUtils.getFormatUrl(item, definition);
            playInfo.vkey = VideoItemUtils.getCdpVkey(item);
            playInfo.expireTimestamp = VideoItemUtils.getExpireAt(VideoItemUtils.findFormatByName(definition, item));
            playInfo.newsId = newsId;
        } else {
            playInfo.type = 2;
            playInfo.pid = VideoItemUtils.getPid(item);
            playInfo.cid = vid;
            playInfo.playType = VideoItemUtils.getPlayerType(item);
        }
        return playInfo;
    }

    /**
     * Returns the first non-null format whose name equals the definition exactly. Returns null
     * when playInfo is null, formats is empty, the definition is empty, or nothing matches.
     */
    public static PlayFormat findDefinitionInfo(PlayInfo playInfo, String mCurrentDefinition) {
        PlayFormat target = null;
        if (playInfo != null && !CollectionUtils.isEmpty(playInfo.formats) && !TextUtils.isEmpty(mCurrentDefinition)) {
            for (PlayFormat formatInfo : playInfo.formats) {
                if (formatInfo != null && TextUtils.equals(formatInfo.name, mCurrentDefinition)) {
                    target = formatInfo;
                    break;
                }
            }
        }

        return target;
    }

    /**
     * videoInfo must be non-null. cdpVkey here holds the current definition's name, which is also
     * reused in each section key below.
     */
    public static PlayInfo fromTvkVideoInfo(TVKVideoInfo videoInfo) {
        PlayInfo info = new PlayInfo();
        if (videoInfo.getCurDefinition() != null) {
            info.cdpVkey = videoInfo.getCurDefinition().getDefn();
        }
        info.backUrls = videoInfo.getBackPlayUrl();
        String playUrl = videoInfo.getPlayUrl();
        // An empty play URL, or one starting with "<?xml", is replaced by the first clip URL when
        // clip URLs exist. With more than one section, each non-null section also becomes a
        // DataSource2 carrying its URL, duration, size, key "vid.defn" (for example "v1.hd"),
        // vbkey id and index.
        if ((TextUtils.isEmpty(playUrl) || playUrl.startsWith("<?xml")) && videoInfo.getClipUrl() != null && videoInfo.getClipUrl().length > 0) {
            playUrl = videoInfo.getClipUrl()[0];
            if (videoInfo.getSectionList().size() > 1) {
                List subtitles = new ArrayList<>();
                for (TVKVideoInfo.Section section : videoInfo.getSectionList()) {
                    if (section != null) {
                        DataSource2 subtitle = new DataSource2(
                                section.getUrl(),
                                (long) section.getDuration(),
                                section.getSize(),
                                videoInfo.getVid() + "." + info.cdpVkey,
                                section.getVbkeyId(),
                                section.getIdx());
                        subtitles.add(subtitle);
                    }
                }
                info.subtitles = subtitles;
            }
        }

        // If the URL is still empty, the first back URL is used; if there are no back URLs,
        // parseUri receives the empty value.
        if (TextUtils.isEmpty(playUrl) && info.backUrls != null && info.backUrls.length > 0) {
            playUrl = info.backUrls[0];
        }
        info.playUrl = PlayInfoUtils.parseUri(playUrl);
        info.maxRetry = mapDownloadType(videoInfo.getDownloadType());
        info.formats = VideoFormatUtils.buildFormatsFromUrls(toDefnNamesTvk(videoInfo.getDefinitionList()));
        info.logos = videoInfo.getLogoList();
        return info;
    }

    /**
     * Unlike fromTvkVideoInfo, this has no clip-URL or "<?xml" check. An empty play URL falls back
     * to the first back URL, otherwise the play URL is parsed as is, and maxRetry comes from the
     * caller.
     */
    public static PlayInfo fromTvkLiveVideoInfo(TVKLiveVideoInfo videoInfo, int maxRetry) {
        PlayInfo info = new PlayInfo();
        if (videoInfo.getCurDefinition() != null) {
            info.cdpVkey = videoInfo.getCurDefinition().getDefn();
        }
        info.backUrls = videoInfo.getBackPlayUrl();
        if (TextUtils.isEmpty(videoInfo.getPlayUrl()) && info.backUrls != null && info.backUrls.length > 0) {
            info.playUrl = PlayInfoUtils.parseUri(info.backUrls[0]);
        } else {
            info.playUrl = PlayInfoUtils.parseUri(videoInfo.getPlayUrl());
        }
        info.maxRetry = maxRetry;
        return info;
    }

    /**
     * Types 8 and 3 give 3, and types 4 and 5 give 2. Every other value, including 0 and
     * negatives, gives 1, which fromTvkVideoInfo stores as maxRetry.
     */
    private static int mapDownloadType(int type) {
        switch (type) {
            case 8:
            case 3:
                return 3;
            case 4:
            case 5:
                return 2;
        }

        return 1;
    }
}
