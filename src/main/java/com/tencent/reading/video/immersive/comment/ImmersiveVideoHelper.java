/*
 * Static helpers for the immersive video list. They find the next playable item, read render view
 * sizes, build JSON request parameters, refresh comment and like buttons from an Item, and send
 * watch-progress, exposure and dislike reports. The methods keep no state, and many return early
 * on a null item or view. The count text of the comment and like buttons follows one rule: at
 * 10000 or more the count goes through StringUtils2.formatNumber, below that the plain number is
 * shown, and zero falls back to a label, to "0" or to empty text depending on the method and its
 * flags.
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
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.utils.VideoSessionState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.base.BaseVideoViewHolder;
import com.tencent.reading.video.immersive.model.LongVideoPosition;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.superplayer.view.RenderViewHost;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.thinker.libs.video.player.renderview.VideoTextureView;

import java.util.List;

public class ImmersiveVideoHelper {

    /**
     * 根据条目，获取视频刷新次数
     */
    public static int getFlushNum(Item item){
        // A null item gives 0. Otherwise the value is read from the video inside the item's video
        // channel.
        return item == null ? 0 : item.getVideo_channel().getVideo().flush_num;
    }

    /**
     * 根据视频播放器组件，获取播放器view的高度
     */
    public static int getVideoViewHeight(VideoPlayer.PlayerView videoView) {
        if (videoView == null) {
            return 0;
        }
        // A height is found only when the render view is a RenderViewGroup. An inner RenderView
        // gives its layout height, a RenderViewHost reports its render height, and any other case
        // gives 0.
        if (videoView.getRenderView() instanceof RenderViewGroup) {
            View renderView = ((RenderViewGroup) videoView.getRenderView()).getRenderView();
            if (renderView instanceof RenderView) {
                return renderView.getHeight();
            } else if (renderView instanceof RenderViewHost){
                return ((RenderViewHost) renderView).getRenderViewHeight();
            }
        }
        return 0;
    }

    /**
     * 寻找可下一播条目位置，未找到则返回-1
     */
    public static int findNextPlayableIndex(List<Item> itemList, int currIndex) {
        if (ListUtils.isEmpty(itemList) || currIndex < 0){
            return -1;
        }
        // The pre-increment starts the search after currIndex, so currIndex itself is never
        // returned. For example, in a list of 5 with currIndex 1, if item 2 is skipped and item 3
        // is not, the result is 3; if every later item is skipped, the result is -1.
        while (++currIndex < itemList.size()){
            if (!VideoItemUtils.shouldSkip(itemList.get(currIndex))){
                return currIndex;
            }
        }
        return -1;
    }

    /**
     * 获取videoRender 的真实渲染view
     */
    public static View extractView(RenderView videoRender) {
        if (videoRender == null){
            return null;
        }

        View nextRenderView;
        // A group is unwrapped to its inner view, and if that inner view is a host it is unwrapped
        // once more. A bare VideoTextureView is already the render view, and any other type gives
        // null.
        if (videoRender instanceof RenderViewGroup) {
            nextRenderView = ((RenderViewGroup) videoRender).getRenderView();
            if (nextRenderView instanceof RenderViewHost){
                nextRenderView = ((RenderViewHost) nextRenderView).getRenderView();
            }
        } else if (videoRender instanceof VideoTextureView) {
            nextRenderView = (View) videoRender;
        } else {
            nextRenderView = null;
        }
        return nextRenderView;
    }

    /**
     * 寻找可下一播条目，未找到返回空
     */
    public static Item findNextPlayableItem(List<Item> itemList, int currPosition) {
        if (ListUtils.isEmpty(itemList) || currPosition < 0){
            return null;
        }
        // Same forward scan as findNextPlayableIndex, but it returns the item itself.
        while (++currPosition < itemList.size()){
            if (!VideoItemUtils.shouldSkip(itemList.get(currPosition))){
                return itemList.get(currPosition);
            }
        }
        return null;
    }

    /**
     * 构建视频json结构
     */
    public static String buildVideoExtraJson() {
        String extraJson = "";
        // If a JSONException is thrown, the initial value is returned instead of partly built
        // JSON.
        try {
            JSONObject jsonObject = new JSONObject();
            // The bucket config is added only in debuggable or RDM builds.
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()){
                jsonObject.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            jsonObject.put("realTimeVideoData", VideoHelper.buildVideoInfo());
            extraJson = jsonObject.toString();
        } catch (JSONException e) {
        }
        return extraJson;
    }

    /**
     * Holds the same bucket and realTimeVideoData fields as buildVideoExtraJson, plus the caller's
     * id, type, num, from and aid. There is no exception handling here.
     */
    public static String buildVideoParamJson(String id, int type, int num, int from, String aid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("type",type);
        jsonObject.put("num",num);
        jsonObject.put("from",from);
        jsonObject.put("aid",aid);
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            jsonObject.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
        }
        jsonObject.put("realTimeVideoData", VideoHelper.buildVideoInfo());
        return jsonObject.toString();
    }

    /**
     * 刷新传统样式评论按钮
     */
    public static void updateCommentButton(TextView notecountText, ImageView commentIcon, Item item, boolean showZeroIfEmpty) {
        // Passing 0 for both icon ids makes the full overload use its default drawables.
        updateCommentButton(notecountText, commentIcon, item, showZeroIfEmpty,0,0);
    }

    /**
     * 刷新评论按钮
     * @param commentIconEnabledId      评论图标 允许展开
     * @param commentIconDisabledId     评论图标 禁止展开
     */
    public static void updateCommentButton(TextView notecountText, ImageView commentIcon, Item item,
                                           boolean showZeroIfEmpty, int commentIconEnabledId, int commentIconDisabledId) {
        if (notecountText == null || commentIcon == null || item == null) {
            return;
        }

        int commentCount = 0;
        try {
            // A null count counts as 0. A non-numeric count also leaves 0, because the parse
            // exception is swallowed; for example, "abc" gives 0.
            commentCount = item.getNotecount() != null ? Integer.parseInt(item.getNotecount()) : 0;
        } catch (Exception e) {
        }

        String text;
        // For example, 12345 goes through formatNumber and 37 shows "37". Zero shows "0" when
        // showZeroIfEmpty is set and the label "评论" when it is not.
        if ( commentCount >= 10000 ) {
            text = StringUtils2.formatNumber(commentCount);
        } else {
            text = commentCount > 0 ? String.valueOf(commentCount) : (showZeroIfEmpty ? "0" : "评论");
        }
        notecountText.setText(text);

        boolean commentEnabled = ArticleConfigHelper.isCommentable(item);
        // An IconFont always gets the same icon code whether or not comments are enabled. Other
        // image views get the enabled or disabled drawable, and an id of 0 selects the default.
        if (commentIcon instanceof IconFont) {
            IconFont iconView = (IconFont) commentIcon;
            if (commentEnabled) {
                TextUtils.isEmpty(notecountText.getText());
            }
            String textCode = AppGlobals.getApplication().getResources().getString(R.string.video_comment_immersive_icon);
            iconView.setIconCode(textCode, textCode);
        } else {
            if (commentEnabled) {
                commentIcon.setImageResource(commentIconEnabledId == 0 ? R.drawable.video_immersive_comment_icon : commentIconEnabledId);
            } else {
                commentIcon.setImageResource(commentIconDisabledId == 0 ? R.drawable.video_immersive_comment_icon2 : commentIconDisabledId);
            }
        }


        //状态
        commentIcon.setEnabled(commentEnabled);
        notecountText.setEnabled(commentEnabled);

        // The count stays visible only when comments are enabled and the text is non-empty;
        // otherwise the view is set to GONE.
        if(!TextUtils.isEmpty(notecountText.getText()) && commentEnabled) {
            notecountText.setVisibility(View.VISIBLE);
        }else{
            notecountText.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新评论条数
     */
    public static void updateCommentCountText(TextView notecountText, Item item) {

        if (notecountText == null || item == null) {
            return;
        }

        int commentCount = 0;
        try {
            commentCount = item.getNotecount() != null ? Integer.parseInt(item.getNotecount()) : 0;
        } catch (Exception e) {
        }

        String text;
        if ( commentCount >= 10000 ) {
            text = StringUtils2.formatNumber(commentCount);
        } else {
            // Below 10000, zero gives empty text; this method has no "0" option.
            text = commentCount > 0 ? "" + commentCount : "";
        }
        notecountText.setText(text);

        boolean commentEnabled = ArticleConfigHelper.isCommentable(item);

        //状态
        notecountText.setEnabled(commentEnabled);

        // When the text is empty or comments are disabled, the text is replaced by the label and
        // the visibility is left unchanged.
        if(!TextUtils.isEmpty(notecountText.getText()) && commentEnabled) {
            notecountText.setVisibility(View.VISIBLE);
        }else{
            notecountText.setText("评论");
        }
    }


    /**
     * 上报视频观看进度
     */
    public static void reportWatchProgress(Item item, long playProgressMs) {
        if (item == null){
            return;
        }
        // Only articles of type "208" are reported, and a progress of zero or less is dropped
        // before any request is built.
        if (!TextUtils.equals(item.getArticletype(), "208")) {
            return;
        }
        if (playProgressMs <= 0) { //将0值上报屏蔽
            return;
        }

        // Builds a gzip, authenticated POST to the KBfProxyCgi host path. Its req parameter is the
        // JSON of a LongVideoPosition holding the device id, the article id and the position in
        // ms. It is submitted with a null callback, so the response is not handled.
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.apiHost + "KBfProxyCgi");
        request.addUrlParams("module", "KBF.LongVideoRecordSvr.LongVideoRecordObj");
        request.addUrlParams("method", "ReportWatchProcess");
        LongVideoPosition reportWatchProgressModel = new LongVideoPosition();
        reportWatchProgressModel.deviceId = DeviceIdentities.getInterceptedImei();
        reportWatchProgressModel.articleId = item.getId();
        reportWatchProgressModel.playPosition = playProgressMs;
        request.addUrlParams("req", JSON.toJSONString(reportWatchProgressModel));
        ThreadPoolHelper.submitHttpRequest(request, null);

        // The same progress is also posted on the EventBus as a Viola JSON event. A JSONException
        // skips the post, but the HTTP report has already been sent.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", item.getId());
            json.put("type","208");
            json.put("progress",playProgressMs);
            ViolaBridgeEvent.JsonEvent jsonEvent = new ViolaBridgeEvent.JsonEvent();
            jsonEvent.params = json;

            EventBus.getInstance().post(jsonEvent);
        } catch (org.json.JSONException e) {
        }
    }


    /**
     * 上报视频曝光
     * @param item          视频条目
     * @param pageLinkType 页面地址
     * @param channelId 频道ID
     */
    public static void reportVideoExposure(Item item, Item realItem, String pageLinkType, int flowType, String channelId, String androidUrl, String feedsContext) {
        if (item == null){
            return;
        }
        // pid comes from the shown item and actionType from realItem. When realItem is null, the
        // id passed to the boss event is an empty string.
        String pid = VideoItemUtils.getVid3(item);
        String vtitle = item.getVideoCommon();
        String actionType = VideoItemUtils.getVid3(realItem);

        VideoReportHelper.reportBossEvent("videoBigCard", pid, vtitle,
                actionType, pageLinkType, realItem != null ? realItem.getId() : "");
        // float_session_position is one-based: flowType 0 is sent as "1".
        ElementExposureReporter.create()
                .setArea("")
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .addParam("extboss",androidUrl)
                .addParam("float_session_position", String.valueOf(flowType + 1))
                .addParam("float_session_id",feedsContext)
                .send();

        VideoHelper.reportExposure(item, item.getVideoCommon(), channelId);
    }


    /**
     * 上报不喜欢某个视频
     * @param item              视频条目
     * @param currentChannelId  当前频道
     * @param elementType       点击按钮名称
     */
    public static void reportDislike(Item item, String currentChannelId, int index, String elementType) {
        if (item == null){
            return;
        }
        // The dislike is sent as a fire-and-forget interest request carrying the item's seq_no and
        // alg_version. It is followed by a user-action report, and by an ad event only for rad ad
        // items.
        ThreadPoolHelper.submitHttpRequest(
                NewsRequestBuilder.buildReportInterestBasic(currentChannelId,
                        item.getId(), "dislike", false, false,null,
                        item.getSeq_no(),item.getAlg_version()), null);

        UserActionReporter.create().setArea("list_article")
                .setRef(ParamsFactory.createParams101001())
                .setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory
                                    .buttonElement(elementType, item.getId()))
                .addParam("article_type", item.getArticletype())
                .addParam("rec_info", item.getSeq_no())
                .addParam("video_rec_info", item.getVideoCommon())
                .send();

        /* report rad ad feeds*/
        if (RadAdHelper.isRadAd(item)) {
            AdEventReporter.reportSimpleEvent(item, index, currentChannelId);
        }
    }


    /**
     * 通知recyclerview中所有视频holder
     */
    public static void releaseVideoHolders(RecyclerView recyclerView) {
        if (recyclerView == null){
            return;
        }
        // Only the children currently attached to the RecyclerView are visited. Each child whose
        // holder is a BaseVideoViewHolder has onShow called on it.
        int count = recyclerView.getChildCount();
        for(int i = 0; i < count; i++){
            View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
            if (holder instanceof BaseVideoViewHolder){
                ((BaseVideoViewHolder)holder).onShow();
            }
        }
    }

    /**
     * 是否开启流循环
     */
    public static boolean isImmersiveLoopEnabled(){
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A missing remote config counts as loop disabled.
        return remoteConfig != null && remoteConfig.isImmersiveLoop();
    }

    public static boolean updateLikeButton(TextView likeText, ImageView likeIcon,
                                           Item item, String channelId, boolean hideOnZero,
                                           boolean showLikeTextOnZero) {
        // Icon ids of 0 make the full overload use its default liked and unliked drawables.
        return updateLikeButton(likeText,likeIcon,item,channelId,hideOnZero,showLikeTextOnZero,0, 0);
    }
    /**
     * 设置赞按钮
     * @param hideOnZero        赞数为0时隐藏文字
     * @param showLikeTextOnZero true 显示 赞， false,显示0
     * @param likedIconResId    喜欢视频图标id
     * @param unLikeIconResId   未喜欢视频图标id
     * @return 是否显示
     */
    public static boolean updateLikeButton(TextView likeText, ImageView likeIcon,
                                           Item item, String channelId, boolean hideOnZero,
                                           boolean showLikeTextOnZero, int likedIconResId, int unLikeIconResId) {

        if (item == null){
            return false;
        }

        String channel = ChannelItemUtils.getChannelIdOrDefault(channelId);

        // The item counts as liked only when its stored interest state is exactly 1. The count is
        // computed for the resolved channel id.
        final boolean isLiked = InterestPrefs.getInterestState(item.getId()) == 1;
        final int likeCount = ChannelItemUtils.computeLikeCount(item, channel, true);

        //按钮恢复默认状态
        if (likeIcon instanceof LottieAnimationView) {
            // A Lottie icon jumps to its last frame when liked. When unliked, any running
            // animation is cancelled and the progress is reset to 0, so the icon never shows a
            // half-played state.
            LottieAnimationView animationView = (LottieAnimationView)likeIcon;
            float progress;
            if (isLiked) {
                progress = 1.0f;//播放到最后一帧
            } else {
                animationView.cancelAnimation();
                progress = 0f;
            }
            animationView.setProgress(progress);
        } else {
            // Other icons get the liked drawable, or when unliked either the like icon code
            // (IconFont) or the unliked drawable. An id of 0 selects the default resource.
            if (isLiked) {
                likeIcon.setImageResource(likedIconResId == 0 ? R.drawable.video_immersive_liked_icon : likedIconResId);
            } else {
                if(likeIcon instanceof IconFont) {
                    IconFont iconFont = (IconFont) likeIcon;
                    String textCode = AppGlobals.getApplication().getResources().getString(R.string.icon_font_like);
                    iconFont.setIconCode(textCode, textCode);
                } else {
                    likeIcon.setImageResource(unLikeIconResId == 0 ? R.drawable.video_immersive_like_icon : unLikeIconResId);
                }
            }
        }

        // The method returns true only when likeText exists and is shown. With a null likeText the
        // icon is still updated, but the result is false.
        if (likeText != null) {

            // For example, with hideOnZero and a count of 0 the text is hidden and false is
            // returned. Without hideOnZero, a count of 0 shows the like label or "0", 42 shows
            // "42", and 25000 goes through formatNumber.
            if (hideOnZero && likeCount <= 0) {
                likeText.setVisibility( View.GONE );
                return false;
            } else {

                likeText.setVisibility( View.VISIBLE );

                String text;
                if (likeCount <= 0) {
                    text = showLikeTextOnZero ? "\u8d5e" : "0";
                } else {
                    if (likeCount >= 10000) {
                        text = StringUtils2.formatNumber(likeCount);
                    } else {
                        text = likeCount + "";
                    }
                }
                likeText.setText(text);
                return true;
            }
        }

        return false;
    }


    public static boolean isLikeMoreShown(Item item) {
        // The more-like entry counts as shown when the video's showLikeMore value is above 0.
        return item != null && item.getVideo_channel().getVideo().getShowLikeMore() > 0;
    }

    /**
     * 是否显示更多按钮
     */
    public static boolean canShowLikeToggle(Item item, boolean showLikeConditionEnabled, int likeCount) {
        // The checks run in order, and each can return false. The count must be positive and
        // isLikeMoreShown must be true. The condition flag is checked only when
        // showLikeConditionEnabled is set. Finally, the item id must not already be in
        // VideoSessionState; for example, count 3, showLikeMore 1, flag off and an unseen id give
        // true.
        if (item == null || likeCount <= 0) return false;
        if (!isLikeMoreShown(item)) {
            return false;
        }
        if (showLikeConditionEnabled && !item.getVideo_channel().getVideo().getShowLikeMoreCondition().isLikeToggleOpen()) {
            return false;
        }
        if (VideoSessionState.getInstance().containsId(item.getId())) {
            return false;
        }
        return true;
    }

    /**
     * 过滤 超出设备能力范围的机型
     */
    public static boolean isSupportedDevice(){
        // Only Oppo devices running Android M are rejected; every other device counts as
        // supported.
        return !(DeviceUtils2.isOppo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M);
    }
}
