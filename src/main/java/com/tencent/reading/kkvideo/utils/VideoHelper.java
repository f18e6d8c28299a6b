/*
 * Static helpers for the video feed: display conversion, deep-link intents to the heart tab or a
 * video channel, the share screen, and recording exposure, play and play-end entries in
 * VideoInfoHelper. Entries for items judged small videos go into both the "smallVideo" and "video"
 * buckets; other items go into "video" only. buildVideoInfoData later reads a bucket back into one
 * JSON object with a key per data kind. The remaining methods are predicates on playback progress,
 * aspect ratio, article type and channel id.
 */
package com.tencent.reading.kkvideo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;
import com.tencent.reading.subscription.event.StringValueEvent;

public class VideoHelper {
    /**
     * Adding 0.5 before the cast rounds positive results: 3 dp at density 2.75 gives 8.25 + 0.5 =
     * 8.75, cast to 8.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = getDisplayMetrics(context).density;
        return (int) (dp * scale + 0.5f);//四舍五入取整.
    }

    /**
     * Queries the default display through the window service on every call; nothing is cached.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        d.getMetrics(m);
        return m;
    }

    public static JSONObject buildVideoInfo() {
        return buildVideoInfoData("video");
    }

    /**
     * Each of the five arrays is added only when it is non-null and non-empty, so a bucket with no
     * recorded data yields an empty object. The videoChannel string selects the same bucket that
     * the record calls below write to.
     */
    public static JSONObject buildVideoInfoData(String videoChannel) {
        JSONObject result = new JSONObject();
        JSONArray mData;
        mData = VideoInfoHelper.getInstance().getHistoryJson(videoChannel);
        if (mData != null && mData.size() > 0) {
            result.put("lastestRefreshExposeData", mData);
        }
        mData = VideoInfoHelper.getInstance().getPlayDataJson(videoChannel);
        if (mData != null && mData.size() > 0) {
            result.put("lastestRefreshPlayData", mData);
        }
        mData = VideoInfoHelper.getInstance().getHistoryPlayJson(videoChannel);
        if (mData != null && mData.size() > 0) {
            result.put("lastestThreeSetsData", mData);
        }
        mData = VideoInfoHelper.getInstance().getActionDataJson(videoChannel);
        if (mData != null && mData.size() > 0) {
            result.put("lastestActionData", mData);
        }
        mData = VideoInfoHelper.getInstance().getActionHistoryJson(videoChannel);
        if (mData != null && mData.size() > 0) {
            result.put("lastestActionHistoryData", mData);
        }
        return result;
    }

    /**
     * Reads the "smallVideo" bucket; the declared type is Object, but the value is the JSONObject
     * built by buildVideoInfoData.
     */
    public static Object buildSmallVideoInfo() {
        return buildVideoInfoData("smallVideo");
    }

    /**
     * Does nothing for a null context. CLEAR_TOP with the SplashActivity component sends the deep
     * link through that activity and removes activities above it if it is already in the task.
     */
    public static void openHeartTab(Context context) {
        if (context != null) {
            Uri uri = Uri.parse(String.format("qnreading://tab_heart"));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            KBIntentAgent.setComponentClass(intent, "SplashActivity");
            context.startActivity(intent);
        }
    }

    public static void shareItem(Context context, int doWhat, Item newsItem, String mShareArea, String channelId, VideosEntity videosEntity) {
        ShareData sData = new ShareData();
        sData.newsItem = newsItem;
        sData.doWhat = doWhat;
        sData.mShareArea = mShareArea;
        sData.vid = VideoItemUtils.getVid3(newsItem);
        sData.channelId = channelId;
        sData.videosEntity = videosEntity;
        // Share images come from the entity's image URL when it has one, otherwise from the item's
        // photo URLs. Both image fields get the same array.
        if (videosEntity != null && !TextUtils.isEmpty(videosEntity.getImageurl())) {
            final String[] photoUrls = new String[]{videosEntity.getImageurl()};
            sData.imageWeiXinQQUrls = new String[]{};
            sData.imageWeiXinQQUrls = photoUrls;
            sData.imageWeiBoQZoneUrls = new String[]{};
            sData.imageWeiBoQZoneUrls = photoUrls;
        } else {
            sData.imageWeiXinQQUrls = new String[]{};
            sData.imageWeiXinQQUrls = ChannelItemUtils.getPhotoUrls(newsItem);
            sData.imageWeiBoQZoneUrls = new String[]{};
            sData.imageWeiBoQZoneUrls = ChannelItemUtils.getPhotoUrls(newsItem);
        }
        // ShareData is filled even for a null context, but no activity is started then.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ShareActivityProvider.getShareActivityClass());
            intent.putExtra("tencent_news_do_something_with_weixin", doWhat);
            Bundle bundle = new Bundle();

            // 3 selects the WeChat account
            final UserInfo weXinAccount = UserInfoManager.getInstance().getUserInfoForType(3);
            // Asks the share screen to authorise first when the account is missing, is not a
            // WXUserInfo, or is not available.
            if (!(weXinAccount instanceof WXUserInfo) || !weXinAccount.isAvailable()) {
                intent.putExtra("tencent_news_do_weixin_auth_and_other", "auth");
            }
            bundle.putSerializable("share_data", sData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Ignored when context is null or chlid is empty; chlid is put into the URI query as given.
     */
    public static void openVideoChannel(Context context, String chlid) {
        if (context != null && !TextUtils.isEmpty(chlid)) {
            Uri uri = Uri.parse(String.format("qnreading://tab_video?chlid=%s", chlid));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            KBIntentAgent.setComponentClass(intent, "SplashActivity");
            context.startActivity(intent);
        }
    }

    /**
     * Reports nothing: it only sets the title, play count, duration and channel name layouts on
     * the item through VideoTextLayouts.
     */
    public static void reportVideoEntity(VideosEntity videosEntity, Item itemArticle) {
        VideoTextLayouts.setTitleLayout(itemArticle, videosEntity);
        VideoTextLayouts.setPlayCountLayoutDefault(itemArticle, videosEntity);
        VideoTextLayouts.setDurationLayout(itemArticle, videosEntity);
        VideoTextLayouts.setChannelNameLayout(itemArticle, VideoTextLayouts.blackTextColor);
    }

    /**
     * Uses the item's vid from VideoItemUtils as the reported item id.
     */
    public static void reportExposure(Item item, String alginfo, String itemPos) {
        reportExposureWithDetail(item, alginfo, itemPos, VideoItemUtils.getVid3(item));
    }

    /**
     * Returns without recording when item is null or alginfo is empty. The exposure time is the
     * current epoch milliseconds as a string, and itemPos goes into the channel id field.
     */
    public static void reportExposureWithDetail(Item item, String alginfo, String itemPos, String video_Id) {
        if (item == null || TextUtils.isEmpty(alginfo)) return;
        try {
            VideoInfoHelper.ReportInfo2 reportInfo = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder()
                    .setArticleId(item.getId())
                    .setItemId(video_Id)
                    .setExposureTime(System.currentTimeMillis() + "")
                    .setArticleType(item.getArticletype())
                    .setChannelId(itemPos)
                    .parseAlgInfo(alginfo).build();
            VideoInfoHelper.ReportEntry entry = new VideoInfoHelper.ReportEntry(reportInfo, "exposureData");
            if (isSmallVideo(item)) {
                VideoInfoHelper.getInstance().recordHistory(entry, "smallVideo");
            }
            VideoInfoHelper.getInstance().recordHistory(entry, "video");
        } catch (JSONException e) {
            // malformed algorithm info: the exposure is not recorded
        }
    }

    /**
     * Small-video items are recorded twice, once per bucket, so both the small-video data and the
     * general video data include them.
     */
    public static void addPlayInfo(VideoInfoHelper.PlayReportEntry entry, Item item) {
        if (isSmallVideo(item)) {
            VideoInfoHelper.getInstance().recordPlayData(entry, "smallVideo");
        }
        VideoInfoHelper.getInstance().recordPlayData(entry, "video");
    }

    /**
     * Posts a StringValueEvent carrying aid only when a remote config exists and its jump type is
     * nonzero; otherwise nothing happens.
     */
    public static void jumpToChannel(String aid) {
        RemoteConfigV2 cv2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (cv2 != null && cv2.getJumpToChlType() != 0) {
            StringValueEvent stringValueEvent = new StringValueEvent(aid);
            EventBus.getInstance().post(stringValueEvent);
        }
    }

    /**
     * The threshold is progress times totalDuration, and a non-positive progress is replaced by
     * 0.5. Example: position 30000 of 60000 with progress 0 gives a threshold of 30000, so the
     * result is true. A non-positive duration always gives false.
     */
    public static boolean isProgressReached(long currentPosition, long totalDuration, float progress) {
        if (totalDuration <= 0) return false;
        if (progress <= 0.0) {
            progress = 0.5f;
        }
        if (currentPosition >= progress * totalDuration) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the item, its video channel or its video is null.
     */
    public static boolean isVerticalVideo(Item mArticle) {
        if (mArticle == null || mArticle.getVideo_channel() == null
                || mArticle.getVideo_channel().getVideo() == null) {
            return false;
        }
        float aspect = mArticle.getVideo_channel().getVideo().getAspect();
        // aspect must lie in (0, 1) and not be practically zero
        return new Float(1).compareTo(new Float(aspect)) > 0 && aspect > 0
                && !(aspect < 1e-05 && aspect > -1e-05);
    }

    /**
     * Matches only the exact strings "404" and "116"; null gives false.
     */
    public static boolean isErrorArticleType(String type) {
        return type != null && (TextUtils.equals(type, "404") || TextUtils.equals(type, "116"));
    }

    /**
     * Play-end counterpart of addPlayInfo, following the same two-bucket rule.
     */
    public static void addActionInfo(VideoInfoHelper.PlayReportEntry entry, Item item) {
        if (isSmallVideo(item)) {
            VideoInfoHelper.getInstance().recordPlayEnd(entry, "smallVideo");
        }
        VideoInfoHelper.getInstance().recordPlayEnd(entry, "video");
    }

    /**
     * An item counts as a small video exactly when isErrorArticleType accepts its article type; a
     * null item never does.
     */
    public static boolean isSmallVideo(Item item) {
        return item != null && isErrorArticleType(item.getArticletype());
    }

    /**
     * True only for these two exact ids; null gives false because equals is called on the literal.
     */
    public static boolean isSmallVideoChannel(String channelId) {
        return "kb_video_xiaoshipin".equals(channelId) || "kb_video_ugcvideos".equals(channelId);
    }
}
