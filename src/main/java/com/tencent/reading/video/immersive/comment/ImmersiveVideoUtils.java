/*
 * Static helpers for the immersive video list, with no state of their own. They build the JSON
 * request bodies for video refreshes, bind comment and like counts and icons onto list views, and
 * find the height or display view inside a player's render view. They also pick the next playable
 * item, decide whether the like guide shows, and send click, dislike and watch-progress reports.
 * Each method reads only its arguments and app-wide singletons such as remote config, preferences
 * and the preload recorder, so callers may invoke them in any order.
 */
package com.tencent.reading.video.immersive.comment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.debughelper.DebugModeUtil;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.utils.VideoPreloadRecorder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.video.base.BaseVideoViewHolder;
import com.tencent.reading.video.immersive.model.LongVideoPosition;
import com.tencent.reading.viola.event.ViolaBridgeEvent;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.superplayer.view.RenderViewHost;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.thinker.libs.video.player.renderview.VideoTextureView;

import java.util.List;

public class ImmersiveVideoUtils {
    /**
     * Returns the JSON body carrying the real-time video info, plus the debug bucket in debug
     * mode. If fastjson throws JSONException while building it, the method returns the empty
     * string it started with instead of propagating the error.
     */
    public static String buildRealTimeVideoJson() {
        String videoData = "";
        try {
            JSONObject params = new JSONObject();
            if (DebugModeUtil.isDebugMode()) {
                params.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            Object refreshData = VideoHelper.buildVideoInfo();
            params.put("realTimeVideoData", refreshData);
            videoData = params.toString();
            return videoData;
        } catch (JSONException e) {
            return videoData;
        }
    }

    /**
     * Builds the refresh-request body with keys id, type, num, from and aid, plus
     * realTimeVideoData and, in debug mode only, bucket. Unlike buildRealTimeVideoJson it catches
     * nothing, so a fastjson exception reaches the caller.
     */
    public static String buildVideoListJson(String channelKey, int refreshType, int count, int isLoop, String videoVid) {
        JSONObject params = new JSONObject();
        params.put("id", channelKey);
        params.put("type", Integer.valueOf(refreshType));
        params.put("num", Integer.valueOf(count));
        params.put("from", Integer.valueOf(isLoop));
        params.put("aid", videoVid);
        if (DebugModeUtil.isDebugMode()) {
            params.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
        }
        Object refreshData = VideoHelper.buildVideoInfo();
        params.put("realTimeVideoData", refreshData);
        return params.toString();
    }

    public static void bindCommentButton(TextView commentCount, ImageView commentIcon, Item item, boolean isImmersive) {
        bindCommentButtonStyled(commentCount, commentIcon, item, isImmersive, 0, 0);
    }

    /**
     * A zero iconRes or iconForbidRes means use the default immersive drawable. Returns early and
     * touches neither view when either view or the item is null.
     */
    public static void bindCommentButtonStyled(TextView commentCount, ImageView commentIcon, Item item, boolean isImmersive, int iconRes, int iconForbidRes) {
        int notecount;
        if (commentCount == null || commentIcon == null || item == null) {
            return;
        }
        // The note count arrives as a string; null or an unparseable value such as "abc" counts as
        // 0.
        if (item.getNotecount() != null) {
            try {
                notecount = Integer.parseInt(item.getNotecount());
            } catch (Exception e) {
                notecount = 0;
            }
        } else {
            notecount = 0;
        }
        // 10000 and up is shortened by StringFormatUtils.formatCount, 1 to 9999 is shown as plain
        // digits, and 0 shows "0" in immersive mode or the label "评论" otherwise.
        if (notecount >= 10000) {
            commentCount.setText(StringFormatUtils.formatCount(notecount));
        } else if (notecount > 0) {
            commentCount.setText(String.valueOf(notecount));
        } else if (isImmersive) {
            commentCount.setText("0");
        } else {
            commentCount.setText("评论");
        }
        boolean isCommentable = ArticleConfigChecks.isCommentable(item);
        // An IconFont view gets the same comments48 glyph in every branch here, so commentability
        // shows only through the enabled state set below. The custom resource arguments apply to
        // plain ImageViews only.
        if (commentIcon instanceof IconFont) {
            IconFont iconFont = (IconFont) commentIcon;
            if (isCommentable) {
                if (TextUtils.isEmpty(commentCount.getText())) {
                    String enableIconStr = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.icon_comments48);
                    iconFont.setIconCode(enableIconStr, enableIconStr);
                } else {
                    String enableIconStr2 = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.icon_comments48);
                    iconFont.setIconCode(enableIconStr2, enableIconStr2);
                }
            } else {
                String disableIconStr = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.icon_comments48);
                iconFont.setIconCode(disableIconStr, disableIconStr);
            }
        } else if (isCommentable) {
            if (iconRes == 0) {
                iconRes = FeedsResources.Drawables.ic_immersive_video_list_comment;
            }
            commentIcon.setImageResource(iconRes);
        } else {
            if (iconForbidRes == 0) {
                iconForbidRes = FeedsResources.Drawables.ic_immersive_video_list_comment_forbid;
            }
            commentIcon.setImageResource(iconForbidRes);
        }
        commentIcon.setEnabled(isCommentable);
        commentCount.setEnabled(isCommentable);
        // The count is hidden when its text is empty or the item cannot take comments, even if a
        // positive count was just written.
        if (TextUtils.isEmpty(commentCount.getText()) || !isCommentable) {
            commentCount.setVisibility(View.GONE);
        } else {
            commentCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text-only variant of bindCommentButtonStyled. A zero count leaves the text empty, which is
     * then replaced by the "评论" label.
     */
    public static void bindCommentCount(TextView commentCount, Item item) {
        int notecount;
        if (commentCount == null || item == null) {
            return;
        }
        if (item.getNotecount() != null) {
            try {
                notecount = Integer.parseInt(item.getNotecount());
            } catch (Exception e) {
                notecount = 0;
            }
        } else {
            notecount = 0;
        }
        if (notecount >= 10000) {
            commentCount.setText(StringFormatUtils.formatCount(notecount));
        } else {
            commentCount.setText(notecount > 0 ? notecount + "" : "");
        }
        boolean isCommentable = ArticleConfigChecks.isCommentable(item);
        commentCount.setEnabled(isCommentable);
        // A non-commentable item shows the label in place of any count, such as 25. This method
        // only ever sets VISIBLE and never hides the view.
        if (TextUtils.isEmpty(commentCount.getText()) || !isCommentable) {
            commentCount.setText("评论");
        } else {
            commentCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the height only when the player's render view is a RenderViewGroup. The wrapped
     * view is checked as IVideoViewBase first, then as RenderView, then as RenderViewHost, and the
     * first match supplies the height. Any other case yields 0, as does a null player.
     */
    public static int getPlayerViewHeight(PlayerContracts.VideoPlayerView2 videoPlayerView) {
        if (videoPlayerView == null) {
            return 0;
        }
        if (videoPlayerView.getRenderView() instanceof RenderViewGroup) {
            View currentRenderView = ((RenderViewGroup) videoPlayerView.getRenderView()).getRenderView();
            if (currentRenderView instanceof IVideoViewBase) {
                return ((IVideoViewBase) currentRenderView).getViewHeight();
            }
            if (currentRenderView instanceof com.tencent.thinker.libs.video.player.renderview.RenderView) {
                return currentRenderView.getHeight();
            }
            if (currentRenderView instanceof RenderViewHost) {
                return ((RenderViewHost) currentRenderView).getRenderViewHeight();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the view that actually draws frames. For a RenderViewGroup it unwraps IVideoViewBase
     * through its current display view and RenderViewHost through its inner render view; otherwise
     * it returns the wrapped view itself. A bare VideoTextureView is returned as is, and any other
     * type or null gives null.
     */
    public static View getDisplayView(com.tencent.thinker.libs.video.player.renderview.RenderView renderView) {
        if (renderView == null) {
            return null;
        }
        if (renderView instanceof RenderViewGroup) {
            RenderViewGroup renderViewGroup = (RenderViewGroup) renderView;
            if (renderViewGroup.getRenderView() instanceof IVideoViewBase) {
                return ((IVideoViewBase) renderViewGroup.getRenderView()).getCurrentDisplayView();
            }
            if (renderViewGroup.getRenderView() instanceof RenderViewHost) {
                return ((RenderViewHost) renderViewGroup.getRenderView()).getRenderView();
            }
            return renderViewGroup.getRenderView();
        }
        if (renderView instanceof VideoTextureView) {
            return (View) renderView;
        }
        return null;
    }

    /**
     * Never shows on the first page (pageIndex 0) or for items without like-more. A
     * toggle-triggered call also needs the like toggle switched on in the item's show condition.
     * Items whose id is already in VideoPreloadRecorder are excluded. The item must carry a
     * non-null video channel and video, because the chain is dereferenced without checks.
     */
    public static boolean shouldShowLikeGuide(Item item, boolean byToggle, int pageIndex) {
        if (item == null || pageIndex <= 0) {
            return false;
        }
        if (!hasLikeMore(item)) {
            return false;
        }
        if (byToggle && !item.getVideo_channel().getVideo().getShowLikeMoreCondition().isLikeToggleOpen()) {
            return false;
        }
        return VideoPreloadRecorder.getInstance().contains(item.getId()) ? false : true;
    }

    /**
     * True only when the item's showLikeMore value is positive; a null item gives false.
     */
    public static boolean hasLikeMore(Item item) {
        return item != null && item.getVideo_channel().getVideo().getShowLikeMore() > 0;
    }

    /**
     * Reads flush_num from the item's video data and returns 0 for a null item.
     */
    public static int getFlushNum(Item item) {
        if (item == null) {
            return 0;
        }
        return item.getVideo_channel().getVideo().flush_num;
    }

    /**
     * Scans forward from the element after startIndex and skips near-square items. For example,
     * with items [A, B(near square), C] and startIndex 0, B is skipped and 2 is returned. Returns
     * -1 for an empty list, a negative start, or no match; a start at or past the last index also
     * gives -1 because the loop never runs.
     */
    public static int findNextVideoIndex(List<Item> itemList, int startIndex) {
        if (CollectionUtils.isEmpty(itemList) || startIndex < 0) {
            return -1;
        }
        for (int i = startIndex + 1; i < itemList.size(); i++) {
            if (!VideoItemUtils.isNearSquare(itemList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as findNextVideoIndex but returns the item itself, or null where that method
     * returns -1.
     */
    public static Item findNextVideoItem(List<Item> itemList, int startIndex) {
        if (CollectionUtils.isEmpty(itemList) || startIndex < 0) {
            return null;
        }
        for (int i = startIndex + 1; i < itemList.size(); i++) {
            if (!VideoItemUtils.isNearSquare(itemList.get(i))) {
                return itemList.get(i);
            }
        }
        return null;
    }

    /**
     * Sends three reports for one click: a full-display video report, an area element report, and
     * an exposure report. float_session_position is one-based, so a passivityFlag of 0 is sent as
     * "1". A null refItem sends an empty reference id.
     */
    public static void reportVideoBigCardClick(Item currentVideoItem, Item refItem, String channel, int passivityFlag, String pagePosText, String videoExtBossInfo, String refSessionId) {
        if (currentVideoItem == null) {
            return;
        }
        VideoReporter.reportVideoDisplayFull("videoBigCard", VideoItemUtils.getVid3(currentVideoItem), currentVideoItem.getVideoCommon(), VideoItemUtils.getVid3(refItem), channel, refItem != null ? refItem.getId() : "");
        AreaElementReport.create().setArea("").setElementInfo(ElementInfoHelper.buildElementInfo(currentVideoItem)).addParam("extboss", videoExtBossInfo).addParam("float_session_position", String.valueOf(passivityFlag + 1)).addParam("float_session_id", refSessionId).sendDefault();
        VideoHelper.reportExposure(currentVideoItem, currentVideoItem.getVideoCommon(), pagePosText);
    }

    public static boolean bindLikeButton(TextView likeCount, ImageView likeIcon, Item item, String channelIdSafeText, boolean showIconOnly, boolean showName) {
        return bindLikeButtonStyled(likeCount, likeIcon, item, channelIdSafeText, showIconOnly, showName, 0, 0);
    }

    /**
     * Zero iconCheckedRes or iconRes means use the default drawables. Returns true only when the
     * count view is left visible with text. A non-Lottie likeIcon must be non-null, since its
     * image is set without a null check.
     */
    public static boolean bindLikeButtonStyled(TextView likeCount, ImageView likeIcon, Item item, String channelIdSafeText, boolean showIconOnly, boolean showName, int iconCheckedRes, int iconRes) {
        if (item == null) {
            return false;
        }
        String channelIdSafeText2 = ChannelListItemHelper.getChannelIdOrDefault(channelIdSafeText);
        // A stored interest value of exactly 1 marks the item as liked; any other value counts as
        // not liked.
        boolean isChecked = ReportInterestPrefs.getInterest(item.getId()) == 1;
        int likeNum = ChannelListItemHelper.getLikeCountValue(item, channelIdSafeText2, true);
        // A Lottie icon is set to its last frame when liked. When not liked, the running animation
        // is cancelled before rewinding, so a playing like animation cannot leave it partly
        // filled.
        if (likeIcon instanceof LottieAnimationView) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) likeIcon;
            if (isChecked) {
                lottieAnimationView.setProgress(1.0f);
            } else {
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.setProgress(0.0f);
            }
        } else if (isChecked) {
            if (iconCheckedRes == 0) {
                iconCheckedRes = FeedsResources.Drawables.ic_immersive_video_list_up_red;
            }
            likeIcon.setImageResource(iconCheckedRes);
        } else if (likeIcon instanceof IconFont) {
            String iconStr = AppGlobals.getApplication().getResources().getString(FeedsResources.Strings.icon_like48);
            ((IconFont) likeIcon).setIconCode(iconStr, iconStr);
        } else {
            if (iconRes == 0) {
                iconRes = FeedsResources.Drawables.ic_immersive_video_list_up;
            }
            likeIcon.setImageResource(iconRes);
        }
        // The icon is bound before this check, so a missing count view still updates the icon but
        // returns false.
        if (likeCount == null) {
            return false;
        }
        // In icon-only mode a zero or negative like count hides the count view entirely.
        if (showIconOnly && likeNum <= 0) {
            likeCount.setVisibility(View.GONE);
            return false;
        }
        likeCount.setVisibility(View.VISIBLE);
        // A count of 0 or less shows "赞" when showName is set and "0" otherwise. 10000 and up is
        // shortened by formatCount, and anything else is plain digits, for example 42 shows "42".
        if (likeNum <= 0) {
            likeCount.setText(showName ? "赞" : "0");
        } else if (likeNum >= 10000) {
            likeCount.setText(StringFormatUtils.formatCount(likeNum));
        } else {
            likeCount.setText(likeNum + "");
        }
        return true;
    }

    public static boolean isImmersiveLoopEnabled() {
        // Assumes the remote config service returns a RemoteConfigV2. A null config means the loop
        // is off.
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        return config != null && config.isImmersiveLoop();
    }

    // Long videos (article type "208") send their play position to the server and to Viola pages.
    public static void reportWatchProgress(Item item, long watchProgress) {
        // Only long videos with a positive position are reported, so a progress of 0 sends
        // nothing.
        if (item == null || !TextUtils.equals(item.getArticletype(), "208") || watchProgress <= 0) {
            return;
        }
        // The position goes as a gzipped, authenticated POST to the CDN proxy CGI. The module and
        // method URL parameters select the record service, and req holds the JSON-serialised
        // LongVideoPosition. No callback is passed, so the response is not handled here.
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "KBfProxyCgi");
        request.addUrlParams("module", "KBF.LongVideoRecordSvr.LongVideoRecordObj");
        request.addUrlParams("method", "ReportWatchProcess");
        LongVideoPosition position = new LongVideoPosition();
        position.deviceId = DeviceIdentityUtil.getInterceptedImei();
        position.articleId = item.getId();
        position.playPosition = watchProgress;
        request.addUrlParams("req", JSON.toJSONString(position));
        TaskExecutor.execute(request, null);
        // The same progress is then posted on the EventBus as a Viola play event with id, type and
        // progress. A JSONException here drops only this event, because the server request is
        // already queued.
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("id", item.getId());
            object.put("type", "208");
            object.put("progress", watchProgress);
            ViolaBridgeEvent.ViolaVideoPlayEvent iEvent = new ViolaBridgeEvent.ViolaVideoPlayEvent();
            iEvent.params = object;
            EventBus.getInstance().post(iEvent);
        } catch (org.json.JSONException e) {
        }
    }

    /**
     * Sends the dislike interest request to the server and a 101001 element action report with the
     * article type and recommendation info. A third ad event is sent only when RadUtils identifies
     * the item as an ad.
     */
    public static void reportDislike(Item item, String channel, int passivityFlag, String pagePosText) {
        if (item == null) {
            return;
        }
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.buildReportInterestBasic(channel, item.getId(), "dislike", false, false, null, item.getSeq_no(), item.getAlg_version()), null);
        ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create101001()).setElementInfo(ElementInfoFactory.buttonInfo(pagePosText, item.getId())).addParam("article_type", item.getArticletype()).addParam("rec_info", item.getSeq_no()).addParam("video_rec_info", item.getVideoCommon()).sendDefault();
        if (RadUtils.isAdItem(item)) {
            AdEventReporter.reportSimpleEvent(item, passivityFlag, channel);
        }
    }

    /**
     * Visits only the children currently attached to the RecyclerView, not recycled or cached
     * holders, and calls onShow on each one that is a BaseVideoViewHolder.
     */
    public static void releaseVideoViewHolders(RecyclerView recyclerViewList) {
        if (recyclerViewList == null) {
            return;
        }
        int count = recyclerViewList.getChildCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = recyclerViewList.getChildViewHolder(recyclerViewList.getChildAt(i));
            if (holder instanceof BaseVideoViewHolder) {
                ((BaseVideoViewHolder) holder).onShow();
            }
        }
    }

    public static boolean isVideoSupported() {
        // Video is reported unsupported only on Oppo devices running API level 23 (Android M);
        // every other device returns true.
        if (MobileUtil.isOppo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return false;
        }
        return true;
    }
}
