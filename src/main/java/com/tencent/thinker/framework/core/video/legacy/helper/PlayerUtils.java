package com.tencent.thinker.framework.core.video.legacy.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.data.ChannelInfo;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.converters.SourcePlayInfo;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.Set;

public class PlayerUtils {

    public static Uri withDefinition(Uri uri, String selectedDefinition) {
        if (null == uri || TextUtils.isEmpty(selectedDefinition)) {
            return uri;
        }

        // 收集原有参数的KV
        Set<String> names = uri.getQueryParameterNames();
        // 拼装新的，使用最新定义
        Uri.Builder builder = uri.buildUpon().clearQuery();

        for (String name : names) {
            // getQueryParameter returns the first value for a name, so a repeated parameter comes
            // out of the rebuild with a single value.
            String value = name.equals("defn") ? selectedDefinition : uri.getQueryParameter(name);
            builder.appendQueryParameter(name, value);
        }

        return builder.build();
    }

    private static Uri buildPlayUri(Item item, String defn) {
        if (PlayerCapability.getInstance().canPlayItem(item)) {
            final String videoUrl = VideoItemUtils.buildVideoUrl(item, defn);
            return Uri.parse(videoUrl);
        }

        // Items that cannot be played directly get a vid-based Uri, whose parameters
        // parsePlayerVideoInfo later reads back.
        final String scheme = "tvk://player/";

        String vid = VideoItemUtils.getVid3(item);
        String pid = VideoItemUtils.getPid(item);
        int playType = VideoItemUtils.getPlayerType(item);

        Uri uri = Uri.parse(scheme);

        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("vid", vid);
        // cid carries the same value as vid.
        builder.appendQueryParameter("cid", vid);
        builder.appendQueryParameter("pid", pid);
        builder.appendQueryParameter("playType", String.valueOf(playType));
        builder.appendQueryParameter("defn", defn);

        return builder.build();
    }

    public static ChannelInfo buildChannelInfo(Item item) {
        ChannelInfo ret = new ChannelInfo();
        ret.channelIcon = item.chlicon;
        ret.channelName = item.getChlname();
        // isVip is true only when vip_type converts to a number above zero.
        ret.isVip = StringUtils2.toIntSafe(item.vip_type) > 0;
        return ret;
    }

    /**
     * Returns the first non-null entry whose name equals the definition, skipping null entries;
     * returns null when playInfo is null, its list is empty, the definition is empty, or nothing
     * matches.
     */
    public static VideoDefinition findDefinition(VideoPlayInfo playInfo, String definition) {

        if (null != playInfo && !ListUtils.isEmpty(playInfo.urlList) && !TextUtils.isEmpty(definition)) {
            for (VideoDefinition one : playInfo.urlList) {
                if (null == one) {
                    continue;
                }
                if (TextUtils.equals(one.name, definition)) {
                    return one;
                }
            }
        }

        return null;
    }

    // 构建详细的信息
    public static VideoPlayInfo buildVideoDetail(Item item, String definition) {
        VideoPlayInfo ret = new VideoPlayInfo();

        // A null item yields an empty VideoPlayInfo rather than null.
        if (null == item) {
            return ret;
        }

        ret.currentDefinition = item.getTitle();
        ret.pageId = VideoItemUtils.getVid3(item);
        ret.title = VideoItemUtils.getTitle(item);
        ret.durationText = VideoItemUtils.getDurationText(item);
        ret.playMode = VideoItemUtils.getPlayMode(item);
        ret.urlList = DefinitionParser.parseDefinitions(item);
        ret.mediaId = VideoItemUtils.getMediaId(item);
        ret.definitionInfo = buildChannelInfo(item);
        ret.definition = definition;
        ret.item = item;
        // The play Uri takes one of buildPlayUri's two shapes and carries the requested
        // definition.
        ret.playUrl = buildPlayUri(item, definition);

        return ret;
    }

    public static SourcePlayInfo buildSourcePlayInfo(Item item, String definition, String cookie) {
        // The item is dereferenced right away, so it must not be null.
        String newsId = item.getId();
        String vid = VideoItemUtils.getVid3(item);

        SourcePlayInfo sourcePlayInfo = new SourcePlayInfo();
        sourcePlayInfo.vid = vid;
        sourcePlayInfo.defn = definition;
        sourcePlayInfo.cookie = cookie;

        if (PlayerCapability.getInstance().canPlayItem(item)) {
            sourcePlayInfo.type = 1;
            sourcePlayInfo.videoUrl = VideoItemUtils.buildVideoUrl(item, definition);
            sourcePlayInfo.vkey = VideoItemUtils.getCdpVkey(item);
            // The expiry is parsed from the item's expire time string for the requested
            // definition.
            sourcePlayInfo.expireTimestamp = VideoItemUtils.parseExpireTimestamp(VideoItemUtils.getExpireTimeString(definition, item));
            sourcePlayInfo.newsId = newsId;
        } else {
            sourcePlayInfo.type = 2;
            sourcePlayInfo.pid = VideoItemUtils.getPid(item);
            sourcePlayInfo.cid = vid;
            sourcePlayInfo.playType = VideoItemUtils.getPlayerType(item);
        }

        return sourcePlayInfo;
    }

    public static PlayerVideoInfo parsePlayerVideoInfo(Uri uri, String root) {
        String vid = getQueryParam(uri, "vid");
        // The defn parameter becomes the current definition, and a null Uri gives null for every
        // parameter read here.
        String url = getQueryParam(uri, "defn");
        int playType = StringUtils2.toIntSafe(getQueryParam(uri, "playType"));

        PlayerVideoInfo info = new PlayerVideoInfo();
        info.setVid(vid);
        info.setCurrentDefinition(url);
        info.setPlayType(playType);

        return info;
    }

    public static String getQueryParam(Uri uri, String paramName) {
        // Returns null for a null Uri or an empty name, and the Uri's own null when the parameter
        // is absent.
        if (uri == null || TextUtils.isEmpty(paramName)) {
            return null;
        }
        return uri.getQueryParameter(paramName);
    }

}
