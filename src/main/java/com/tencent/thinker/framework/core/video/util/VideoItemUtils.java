/*
 * Reads playback facts from an Item's nested video data (item, then video channel, then video) and
 * normalizes them. These include ids, URLs per definition, CDN expiry, cover and thumbnail,
 * duration, sizing, and live or playable status. Getters that guard each level of that chain
 * return 0, "" or null when a level is missing. fixVideoSize is the only method here that writes
 * to the item. The URL lookups build on one another: getFormatUrl and buildVideoUrl go through
 * findFormatByName and getFirstCdnUrl, and getPlayUrl is the fallback for buildVideoUrl.
 */
package com.tencent.thinker.framework.core.video.util;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.model.SizeConfig;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;

import java.util.List;

/**
 * 对Item播放使用的工具类
 *
 */

public class VideoItemUtils {

    /**
     * 获取播放数量
     */
    public static int getPlayCount(Item item) {
        // Returns 0 when any level of the item, channel, video chain is missing.
        if (item == null || item.getVideo_channel() == null ||
                item.getVideo_channel().getVideo() == null) {
            return 0;
        }
        return item.getVideo_channel().getVideo().playcount;
    }

    /**
     * 修复大小为空时候的处理
     */
    public static void fixVideoSize(Item item) {
        // videoOf checks only the item and its channel, so a null video also stops here, before
        // any of the writes below.
        if (videoOf(item) == null) {
            return;
        }
        float aspect = getAspect(item);
        int width = getDimension(item, true);
        int height = getDimension(item, false);
        // Width and height are stored as decimal strings, and here the height is recomputed from
        // the width. For example, width 720 with aspect 1.6 gives height "450", and the int cast
        // truncates. A narrow size (width/height below 0.833) is left as it is, and so is a known
        // aspect whose width or height is missing.
        if (aspect > 0.00001f && width > 0 && height > 0 && !isNarrowRatio(width, height)) { // 宽高比例协调
            item.getVideo_channel().getVideo().height = Integer.toString((int) (width / aspect));
        } else if (aspect <= 0.00001f) { // 未计算宽高比
            float newAspect = 16f / 9f; // 非竖屏时默认按16:9展示
            if (VideoItemUtils.isVertical2(item)) {
                newAspect = 9f / 16f;
            }
            item.getVideo_channel().getVideo().aspect = newAspect;
            int newWidth =  SizeConfig.screenWidth;
            item.getVideo_channel().getVideo().width = Integer.toString(newWidth);
            item.getVideo_channel().getVideo().height = Integer.toString((int) (newWidth / newAspect));
        }
    }

    /**
     * 竖屏播放
     */
    public static boolean isVertical2(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().isVertical();
        }
        return false;
    }

    /**
     * 宽高比是否小于0.833
     */
    public static boolean isNearSquare(Item item) {
        // Returns true when width/height is below 0.833. For example, 720 x 1280 gives 0.5625,
        // which is true, while 1280 x 720 is false.
        return isAspectAtLeast(item, 0.833F);
    }

    /**
     * 判断视频宽高比是否小于给定阈值
     */
    public static boolean isAspectAtLeast(Item item, float aspect) {
        // NOTE：部分视频宽高字段为空，需进行宽高比计算
        int width = getDimension(item, true);
        int height = getDimension(item, false);
        // Explicit dimensions win. If either one is positive, both must be positive and their
        // ratio must be below the threshold. Only when neither is known does the check fall back
        // to the stored aspect, and then only for vertical videos.
        if (width > 0 || height > 0) {
            return width > 0 && height > 0 && (float) width / height < aspect;
        }
        float videoAspect = getAspect(item);
        return VideoItemUtils.isVertical2(item) && videoAspect > 0.00001f && videoAspect < aspect;
    }

    /**
     * @param isWidth 指定宽度/高度
     */
    public static int getDimension(Item item, boolean isWidth) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            try {
                // Any NumberFormatException is swallowed and 0 is returned, so callers treat 0 as
                // an unknown size.
                return StringFormatUtils.parseIntOrZero(isWidth ? item.getVideo_channel().getVideo().getWidth() : item.getVideo_channel().getVideo().getHeight());
            } catch (NumberFormatException ignored) {}
        }
        return 0; // 默认值为0
    }

    /**
     * 获取视频宽高比
     */
    public static float getAspect(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().aspect;
        }
        return 0;
    }


    /**
     * 获取Item上对应的VideoCommon
     * @param item 稿件的Item
     * @return 视频的标识
     */
    public static String getVideoCommon(Item item) {
        return item != null ? item.getVideoCommon() : "";
    }

    public static String getVid3(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().getVid();
        }
        return "";
    }

    public static String getCdpVkey(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().getCdp_vkey();
        }
        return "";
    }

    public static String getPid(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().pid;
        }
        return "";
    }

    public static int getPlayerType(Item item) {
        // Returns 1 for a live item and 2 otherwise; see isLiveItem.
        return isLiveItem(item) ? 1 : 2;
    }

    /**
     * 根据格式名称查找视频格式信息
     * */
    public static VideoFormatSize findFormatByName(String formatName, Item item) {
        if (TextUtils.isEmpty(formatName)) {
            return null;
        }
        // Matching is exact and case-sensitive, and the first format with that name wins, so later
        // duplicates are ignored.
        List<VideoFormatSize> fstFormats = getVideoFormats2(item);
        boolean fstFormatsValid = fstFormats != null && fstFormats.size() > 0;
        if (fstFormatsValid) {
            for (VideoFormatSize format : fstFormats) {
                if (formatName.equals(format.getName())) {
                    return format;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否使用CDN地址
     */
    public static boolean isUseCdnUrl(Item item) {
        // Only the flag value 1 means the CDN address is used; any other value, or a missing
        // chain, gives false.
        return item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null && item.getVideo_channel().getVideo().getUseCdnUrl() == 1;
    }

    /**
     * 判断所有清晰度是否都有CDN地址
     */
    public static boolean hasAllCdnUrls(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            // 判断所有清晰度的CDN地址是否均有效
            List<VideoFormatSize> videoFormats = item.getVideo_channel().getVideo().getVideoFormats();
            if (videoFormats != null && videoFormats.size() > 0) {
                // Counts the formats whose first CDN URL is non-empty and returns true only when
                // that count equals the number of formats. One format without CDN info makes it
                // false, and so does an empty or missing list.
                int validCdnNum = 0;
                for (VideoFormatSize format : videoFormats) {
                    VideoCdnInfo cdpInfo = format.getCdp_info();
                    if (cdpInfo != null) {
                        List<String> urls = cdpInfo.getUrls();
                        if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(urls.get(0))) {
                            ++validCdnNum;
                        }
                    }
                }
                if (validCdnNum == videoFormats.size()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取视频格式中的CDN地址
     */
    public static String getFirstCdnUrl(VideoFormatSize videoFormat) {
        if (videoFormat != null) {
            VideoCdnInfo cdpInfo = videoFormat.getCdp_info();
            // An empty first entry comes back as an empty string, and later entries are never
            // tried.
            if (cdpInfo != null && cdpInfo.urls != null && cdpInfo.urls.size() > 0) {
                return cdpInfo.urls.get(0);
            }
        }
        return "";
    }

    /**
     * 获取视频格式对应的url地址
     * */
    public static String getFormatUrl(Item sItem, String formatTag) {
        VideoFormatSize formatSize = findFormatByName(formatTag, sItem);

        // formatSize为null时默认取第一个
        if (formatSize == null && !CollectionUtils.isEmpty(getVideoFormats2(sItem))){
            formatSize = getVideoFormats2(sItem).get(0);
        }
        return getFirstCdnUrl(formatSize);
    }

    /**
     * 获取CDN URL过期时间
     */
    public static long getExpireAt(VideoFormatSize videoFormat) {
        if (videoFormat != null) {
            VideoCdnInfo cdpInfo = videoFormat.getCdp_info();
            if (cdpInfo != null) {
                // The result is also 0 when the format or its CDN info is missing.
                return cdpInfo.getExpire_at();
            }
        }
        return 0;
    }

    /**
     * 获取画面封面图
     */
    public static String getCoverImage(Item item) {
        if (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) {
            // The first-frame picture is preferred over the regular cover image.
            if (!TextUtils.isEmpty(item.getVideo_channel().getVideo().mVideoFirstFramePic)) {
                return item.getVideo_channel().getVideo().mVideoFirstFramePic;
            } else {
                return item.getVideo_channel().getVideo().getImg();
            }
        }
        return "";
    }

    /**
     * 获取视频片头时长
     */
    public static long getIntroLength(Item item) {
        if (item != null && item.getVideo_channel() != null
                && item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().getPiantou();
        }
        return 0;
    }

    public static String getTotalTime(Item item) {
        String totalTime = item.videoTotalTime;
        // The item's own total time wins unless it is empty or "0", in which case the video's
        // duration string is used. The value comes back in whatever text form the data holds and
        // can be null.
        if ((TextUtils.isEmpty(totalTime) || TextUtils.equals(totalTime, "0"))
                && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            totalTime = item.getVideo_channel().getVideo().duration;
        }
        return totalTime;
    }

    /**
     * 获取清晰度列表
     */
    public static List<VideoFormatSize> getVideoFormats2(Item item) {
        return (item != null && item.getVideo_channel() != null &&
                item.getVideo_channel().getVideo() != null) ?
                item.getVideo_channel().getVideo().getVideoFormats() : null;

    }

    public static boolean isLiveItem(Item item) {
        boolean isLive = false;
        if (item != null) {
            // For type "110" with live info, status 3 with a vid plays by vid (false), and any
            // other status with a program id plays as live (true). Without live info, or when
            // neither case matches, the result is false. The else branch is reached only for types
            // other than "110", so only "102" can make it true.
            if ("110".equals(item.getArticletype())) {
                if (item.getLive_info() != null) {
                    if (item.getLive_info().live_status == 3
                            && !TextUtils.isEmpty(item.getVideo_channel().getVideo().getVid())) {
                        // 有vid存在，用vid播
                        isLive = false;
                    }else if (item.getLive_info().live_status != 3
                            && !TextUtils.isEmpty(item.getVideo_channel().getVideo().getBroadCast().getProgid())) {
                        isLive = true;
                    }
                }
            } else if (TextUtils.equals(item.getArticletype(),
                    "110") || TextUtils.equals(item.getArticletype(), "102")) {
                isLive = true;
            }
        }
        return isLive;
    }

    /**
     * 获取缩略图
     */
    public static String getThumbnail(Item item) {
        // Tries four sources in order: the video image, the photo gallery's video image, the first
        // qqnews_photo thumbnail and the first qqnews thumbnail. It returns the first non-empty
        // one, and the last may still be empty.
        String smallPic = "";
        if (item != null) {
            smallPic = item.getVideo_channel().getVideo().getImg();
            if (!TextUtils.isEmpty(smallPic)) {
                return smallPic;
            }
            // 读取图集中缩略图
            smallPic = item.getPhotoGalleryInfo().getVideo().getImg();
            if (!TextUtils.isEmpty(smallPic)) {
                return smallPic;
            }
            smallPic = item.getThumbnails_qqnews_photo() != null && item.getThumbnails_qqnews_photo().length > 0 ? item.getThumbnails_qqnews_photo()[0] : "";
            if (!TextUtils.isEmpty(smallPic)) {
                return smallPic;
            }
            smallPic = item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 ? item.getThumbnails_qqnews()[0] : "";

        } else {
            smallPic = "";
        }
        return smallPic;
    }

    /**
     * 判断是不是同一个视频
     */
    public static boolean isSameVideo(Item oldItem, Item newItem) {
        // 获取视频id
        String videoIdA = VideoItemUtils.getVid3(oldItem);
        String videoIdB = VideoItemUtils.getVid3(newItem);
        // Two items without a vid are never treated as the same video, even though their empty ids
        // match.
        return !TextUtils.isEmpty(videoIdA) && !TextUtils.isEmpty(videoIdB) && TextUtils.equals(videoIdA, videoIdB);
    }

    public static boolean hasVid(Item item){
        return item != null && !TextUtils.isEmpty(item.getVideo_channel().getVideo().getVid());
    }

    public static float getLikeMoreRatio(Item item){
        return item != null ? item.getVideo_channel().getVideo().getShowLikeMoreCondition().getOneMoreRatio() : 0;
    }

    /**
     * 获取item的简要描述标签，包含稿件ID和视频ID，使用___作为分隔符，供日志输出使用
     *
     */
    public static String getPlayInfoTag(PlayInfo playInfo) {
        // The tag looks like "___aid:<id>___vid:<vid>", so id 123 with vid abc gives
        // "___aid:123___vid:abc".
        return (playInfo != null && playInfo.item != null) ? ("___aid:" + playInfo.item.getId() + "___vid:" + getVid3(playInfo.item)) : "";
    }

    /**
     * The same tag as getPlayInfoTag, for the player's VideoPlayInfo.
     */
    public static String describe(VideoPlayInfo playInfo) {
        return (playInfo != null && playInfo.item != null) ? ("___aid:" + playInfo.item.getId() + "___vid:" + getVid3(playInfo.item)) : "";
    }

    /**
     * 判断是不是特殊稿件的视频
     */
    public static boolean isSpecialArticle(Item item) {
        // Checks a fixed set of eight article types; isAllBusinessType is its negation for
        // non-null items.
        return item != null && ("4".equals(item.getArticletype()) || ("101".equals(item.getArticletype()))
                || ("109".equals(item.getArticletype())) || ("116".equals(item.getArticletype()))
                || ("404".equals(item.getArticletype())) || ("406".equals(item.getArticletype()))
                || ("38".equals(item.getArticletype())) || ("37".equals(item.getArticletype())));
    }

    /**
     * get key of item
     */
    public static String getItemKey(Item item){
        // Joins the id and vid with "_", so id 123 with vid abc gives "123_abc", and a missing
        // video chain gives "123_".
        return item != null ? (item.getId() + "_" + VideoItemUtils.getVid3(item)) : "";
    }

    /**
     * Uses the same 0.833 cut as isNearSquare but on given sizes; fixVideoSize calls it to leave
     * narrow videos untouched.
     */
    private static boolean isNarrowRatio(int width, int height) {
        // 宽高均大于0且宽高比小于0.833
        return width > 0 && height > 0 && (float) width / height < 0.833F;
    }

    /*
     * Read by the players and video pages.
     */

    private static com.tencent.reading.model.pojo.video.VideoInfo videoOf(Item item) {
        // The video itself is not checked, so a missing video comes back as null for the caller to
        // test.
        return (item != null && item.getVideo_channel() != null) ? item.getVideo_channel().getVideo() : null;
    }

    /**
     * The url the item plays: its own play url, else the first CDN url of its first format.
     */
    public static String getPlayUrl(Item item) {
        com.tencent.reading.model.pojo.video.VideoInfo video = videoOf(item);
        if (video == null) {
            return "";
        }
        // A non-empty play URL of the video's own wins. Otherwise the first CDN URL of the first
        // format is used, which may itself be empty.
        if (!TextUtils.isEmpty(video.getPlayUrl())) {
            return video.getPlayUrl();
        }
        List<VideoFormatSize> formats = video.getVideoFormats();
        return CollectionUtils.isEmpty(formats) ? "" : getFirstCdnUrl(formats.get(0));
    }

    /**
     * The CDN url of the given definition, else the item's play url.
     */
    public static String buildVideoUrl(Item item, String definition) {
        String url = getFirstCdnUrl(findFormatByName(definition, item));
        // Falls back to getPlayUrl both when the definition is not found and when its first CDN
        // URL is empty.
        return TextUtils.isEmpty(url) ? getPlayUrl(item) : url;
    }

    public static String getExpireTimeString(String definition, Item item) {
        // Gives "0" when the definition is not found or has no CDN info.
        return String.valueOf(getExpireAt(findFormatByName(definition, item)));
    }

    /**
     * 0 for an empty or unparsable time.
     */
    public static long parseExpireTimestamp(String expireAt) {
        try {
            // The text is trimmed before parsing, so " 12345 " parses to 12345. Text such as
            // "12a", or a value beyond the long range, gives 0.
            return TextUtils.isEmpty(expireAt) ? 0 : Long.parseLong(expireAt.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPlayableVideo(Item item) {
        // An item is playable when it has a vid or when getPlayUrl finds any URL.
        return hasVideoId(item) || !TextUtils.isEmpty(getPlayUrl(item));
    }

    /**
     * An item that can't be played is passed over when the next video is looked for.
     */
    public static boolean shouldSkip(Item item) {
        return !isPlayableVideo(item);
    }

    public static int getPlayMode(Item item) {
        com.tencent.reading.model.pojo.video.VideoInfo video = videoOf(item);
        return video != null ? StringFormatUtils.parseIntOrZero(video.getPlayMode()) : 0;
    }

    /**
     * Like supportsLogo and the first clause of isPlayableVideo, this depends only on having a
     * non-empty vid.
     */
    public static boolean supportsSuperPlayer(Item item) {
        return hasVideoId(item);
    }

    public static boolean isAllBusinessType(Item item) {
        return item != null && !isSpecialArticle(item);
    }

    public static boolean supportsLogo(Item item) {
        return hasVideoId(item);
    }

    public static String getVideoType(Item item) {
        com.tencent.reading.model.pojo.video.VideoInfo video = videoOf(item);
        return video != null && video.getVideoSourceType() != null ? video.getVideoSourceType() : "";
    }

    public static String getVideoTipsText(Item item) {
        com.tencent.reading.model.pojo.video.VideoInfo video = videoOf(item);
        return video != null && video.getDesc() != null ? video.getDesc() : "";
    }

    public static String getAlgVersion(Item item) {
        return item != null ? item.getAlg_version() : "";
    }

    /**
     * Where the user left the video, in the unit the list stored it.
     */
    public static int getWatchedPosition(Item item) {
        com.tencent.reading.model.pojo.video.VideoInfo video = videoOf(item);
        return video != null ? video.getCurPosition() : 0;
    }

    public static String getTitle(Item item) {
        return item != null ? item.getTitle() : "";
    }

    /**
     * The media (channel account) the video belongs to.
     */
    public static String getMediaId(Item item) {
        return item != null ? item.getChlid() : "";
    }

    public static String getDurationText(Item item) {
        return item != null ? getTotalTime(item) : "";
    }

    /**
     * The length in seconds, from "mm:ss", "hh:mm:ss" or plain seconds; 0 when unknown.
     */
    public static int getVideoDuration(Item item) {
        // Each colon-separated part multiplies the running total by 60 before being added. For
        // example, "1:02:03" gives (1*60+2)*60+3 = 3723, "2:30" gives 150, and "90" gives 90.
        String text = item != null ? getTotalTime(item) : null;
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int seconds = 0;
        for (String part : text.trim().split(":")) {
            seconds = seconds * 60 + StringFormatUtils.parseIntOrZero(part.trim());
        }
        return seconds;
    }

    private static boolean hasVideoId(Item item) {
        return !TextUtils.isEmpty(getVid3(item));
    }
}
