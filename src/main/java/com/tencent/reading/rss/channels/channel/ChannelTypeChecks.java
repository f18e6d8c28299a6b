/*
 * Null-safe predicates that classify a channel by its render type, interface type or server id
 * prefix, plus a few checks on bare channel id strings. A null channel or id gives false. The
 * render and interface checks call equals on the constant, so a null render or interface also
 * gives false. The checks are independent, so one channel can pass several of them.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.tencent.reading.rss.channels.ChannelInterfaceType;

public class ChannelTypeChecks {
    public static boolean isDailyHot(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.DAILY_HOT.equals(render);
        }
        return aReturn;
    }

    public static boolean isVideo(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            // A channel whose server id starts with kb_video_cat counts as video whatever its
            // render type.
            aReturn = ChannelRenderType.VIDEO.equals(render) || isVideoCat(channel);
        }
        return aReturn;
    }

    public static boolean isKuaiShou(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            // Also true for any kb_video_cat channel, so such a channel passes isVideo, isKuaiShou
            // and isDouYin at once; code that branches on these gets whichever check it tests
            // first.
            aReturn = ChannelRenderType.KUAI_SHOU.equals(render) || isVideoCat(channel);
        }
        return aReturn;
    }

    public static boolean isDouYin(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            // Same kb_video_cat rule as isKuaiShou.
            aReturn = ChannelRenderType.DOU_YIN.equals(render) || isVideoCat(channel);
        }
        return aReturn;
    }

    public static boolean isPhoto(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            // Based on render type only; isPhotoChannelId matches fixed ids instead.
            aReturn = ChannelRenderType.PHOTO.equals(render);
        }
        return aReturn;
    }

    public static boolean isGif(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.GIF.equals(render);
        }
        return aReturn;
    }

    public static boolean isVideoCat(Channel channel) {
        boolean aReturn = false;
        // A null server id gives false instead of throwing.
        if (channel != null && channel.getServerId() != null) {
            aReturn = (channel.getServerId().startsWith("kb_video_cat"));
        }
        return aReturn;
    }

    public static boolean isWebView(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.WEBVIEW.equals(render);
        }
        return aReturn;
    }

    public static boolean isViola(Channel channel){
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.VIOLA.equals(render);
        }
        return aReturn;
    }

    /**
     * Tests the given id string; isVideoTag applies the same prefix to a channel's server id.
     */
    public static boolean isVideoTagId(String channelId) {
        boolean aReturn = channelId != null
                && channelId.startsWith("video_tag_");
        return aReturn;
    }

    public static boolean isVideoTag(Channel channel) {
        boolean aReturn = false;
        if (channel != null && channel.getServerId() != null) {
            aReturn = channel.getServerId().startsWith("video_tag_");
        }
        return aReturn;
    }

    public static boolean isClassic(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.CLASSIC.equals(render);
        }
        return aReturn;
    }

    public static boolean isLiveInterface(Channel channel) {
        if (channel == null) {
            return false;
        }
        // Uses the interface type, which is separate from the LIVE render type that
        // isNonMediaChannel checks.
        ChannelInterfaceType interfaceType = channel.getInterface();
        return ChannelInterfaceType.LIVE.equals(interfaceType);
    }

    public static boolean isLocation(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.LOCATION.equals(render);
        }
        return aReturn;
    }

    public static boolean isRssMedia(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelRenderType render = channel.getRender();
            aReturn = ChannelRenderType.RSS_MEDIA.equals(render);
        }
        return aReturn;
    }

    public static boolean isTimeLine(Channel channel) {
        boolean aReturn = false;
        if (channel != null) {
            ChannelInterfaceType anInterface = channel.getInterface();
            aReturn = ChannelInterfaceType.TIME_LINE.equals(anInterface);
        }
        return aReturn;
    }

    /**
     * Example: "kb_video_hot_1" and "video_tag_5" pass, but "kb_video" does not.
     */
    public static boolean isVideoChannelId(String channelId) {
        boolean isVideoChannelId = channelId != null
                && (channelId.startsWith("video_tag_")
                || channelId.startsWith("kb_video_cat")
                || channelId.startsWith("kb_video_hot"));
        return isVideoChannelId;
    }

    // 新闻订阅频道
    public static boolean isNewsSubId(String channelId) {
        // Exact match only, so an id that merely starts with kb_news_sub gives false.
        return channelId != null && "kb_news_sub".equals(channelId);
    }

    public static boolean isNonMediaChannel(Channel channel) {
        // True for any render other than RSS_MEDIA and LIVE, including a null render; only a null
        // channel gives false.
        return channel != null
                && !ChannelRenderType.RSS_MEDIA.equals(channel.getRender())
                && !ChannelRenderType.LIVE.equals(channel.getRender());
    }

    //判断是否是图集频道
    public static boolean isPhotoChannelId(String channelId) {
        // Exact match on two ids; a null or empty id gives false.
        return !TextUtils.isEmpty(channelId) && ("kb_photo_news".equals(channelId) || "kb_news_beauty".equals(channelId));
    }

    public static boolean isDailyTimeline(String tabId) {
        // TextUtils.equals handles null, so a null tab id gives false.
        return TextUtils.equals("daily_timeline", tabId);
    }
}
