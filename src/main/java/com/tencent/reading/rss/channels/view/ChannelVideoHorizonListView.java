/*
 * A horizontal list card in a channel feed that may add a header row and sends each item tap to a
 * different screen depending on the special item's article type. Taps go through onItemClicked. It
 * drops rapid repeats, tags and reports the tapped item, then routes to the heart tab, opens
 * SmallVideoDetailActivity or launches the Weibo detail screen. Most of these paths then post a
 * FeedbackDataEvent. addTitleView takes a header from the shared view pool for types 401/405 or
 * 402, binds it through the adapter and also hands it back to the pool's scrap. start and end hold
 * a range that callers set and read; detaching resets both.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.bixin.HeartTabHelper;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.weibo.WeiboDetailLauncher;
import com.tencent.reading.rss.feedback.event.FeedbackDataEvent;
import com.tencent.reading.smallvideo.SmallVideoDetailActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtil;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventDispatcher;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelVideoHorizonListView extends ChannelSpecialListItemView {

    /**
     * Both start and end begin at -1, and onDetachedFromWindow puts them back to -1; otherwise
     * only setStartAndEnd changes them.
     */
    private int start = -1;
    private int end = -1;

    private Map<String, VideosEntity> videoMap;

    public ChannelVideoHorizonListView(Context context) {
        super(context);
    }

    public ChannelVideoHorizonListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelVideoHorizonListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * The first id argument is item's id only when specialItem is non-null; otherwise it is an
     * empty string. The position is sent as text, so 3 becomes "3", and the vid comes from
     * VideoItemUtils.getVid3 on the tapped video item.
     */
    private void reportVideoClick(Item item, Item videoItem, String action, String position, int i) {
        VideoReportHelper.reportVideoArticle(action, position, specialItem != null ? item.getId() : "", i + "",
                VideoItemUtils.getVid3(videoItem), videoItem.getVideoCommon(), item.getArticletype(),
                videoItem.getArticletype());
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the range on detach means a range set during one attachment does not carry over
        // to the next one.
        setStartAndEnd(-1, -1);
    }

    public void setStartAndEnd(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setVideoMap(Map<String, VideosEntity> videoMap) {
        this.videoMap = videoMap;
    }

    @Override
    protected void addTitleView() {
        int viewType;
        // A header with the bar needs three things: the header divider flag is on, the bar text is
        // non-empty, and the type is 401 or 405. Type 402 gets view type 103 with no dislike
        // button. Any other type returns here, so nothing is pooled or added.
        if (showHeaderDivider && !StringUtil.isEmpty(specialItem.getZhuantiBar())
                && ("401".equals(specialItem.getArticletype())
                || "405".equals(specialItem.getArticletype()))) {
            viewType = 99;
            titleView = viewPool.obtain(viewType);
            titleView = adapter.getItemView(titleView, this, specialItem);
            // The dislike button is looked up inside the header just bound. dislikeWrapper points
            // at the same view, so both references reach the bar's button.
            dislikeButton = (ImageView) titleView.findViewById(R.id.special_top_bar_black_img);
            dislikeWrapper = dislikeButton;
        } else if (!"402".equals(specialItem.getArticletype())) {
            return;
        } else {
            viewType = 103;
            titleView = viewPool.obtain(viewType);
            titleView = adapter.getItemView(titleView, this, specialItem);
        }
        // The bound header goes into the pool's scrap under the same view type it was obtained
        // with, and it is also added as a child of this view.
        viewPool.addToScrap(titleView, viewType);
        addView(titleView);
    }

    @Override
    protected void onItemClicked(View item, int position) {
        // Taps that DeviceUtils2 treats as rapid repeats end here, before any reporting or
        // navigation.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        // A negative position, or a missing adapter, skips all handling. The adapter's item is
        // cast to Item.
        if (adapter != null && position >= 0) {
            Item entity = (Item) adapter.getItem(position);
            if (entity != null && specialItem != null && entity != null) {
                // The tapped entity takes the card's special ID only when its own is empty, so an
                // ID that is already set is kept.
                if (TextUtils.isEmpty(entity.getSpecialID())) {
                    entity.setSpecialID(specialItem.getSpecialID());
                }
                // The card and the tapped entity both get "list_article" as their boss_ref_area,
                // the same area the UserActionReporter sends. reasonInfo is attached only when it
                // is non-empty.
                specialItem.boss_ref_area = "list_article";
                entity.boss_ref_area = "list_article";
                UserActionReporter reporter = UserActionReporter.create()
                        .setArea("list_article")
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoHelper.buildElementInfo(entity));
                String reasonInfo = entity.reasonInfo;
                if (!TextUtils.isEmpty(reasonInfo)) {
                    reporter.addParam("reasonInfo", reasonInfo);
                }
                reporter.send();
                // The helper's report params are copied into a new HashMap before the four click
                // keys are added, so the puts only change the copy.
                Map<String, Object> param = new HashMap<>(ItemReportHelper.buildReportParams(entity));
                param.put("actionid", "click_contentid");
                param.put("click_type", "single");
                param.put("eid", "card");
                param.put("area", "list");
                // The tapped child view, not this list, is tagged with element id "card" and the
                // click params.
                VideoReporter.setElementId(item, "card");
                VideoReporter.setElementParams(item, param);
                if (TextUtils.equals(specialItem.getArticletype(), "402")) {
                    Bundle bundles = new Bundle();
                    bundles.putString("scheme_from", "channel_small_video_horizon_list");
                    bundles.putBoolean("only_play_local_data", false);
                    // Type 402 goes to the heart tab only when the config flag is on and a heart
                    // tab exists, and that route passes the tapped entity. Otherwise
                    // SmallVideoDetailActivity opens with the whole card, the channel id, the
                    // position, and the tapped view's size and window position.
                    if (VideoConfigHolder.getVideoConfig().isEnableFeedsXSPToXSPTabbar() && HeartTabHelper.hasHeartTab()) {
                        bundles.putParcelable("com.tencent.reading.detail", entity);
                        bundles.putString("bixin_click_from", "daily_timeline");
                        Router.route(context, "qnreading://tab_reading?tab=heart&chlid=kb_news_discovery")
                                .withExtras(bundles)
                                .start();
                    } else {
                        bundles.putParcelable("com.tencent.reading.detail", specialItem);
                        bundles.putString("com.tencent_news_detail_chlid", channel.getServerId());
                        bundles.putInt("com.tencent_news_list_item", position);
                        bundles.putInt("intent_height", item.getHeight());
                        bundles.putInt("intent_width", item.getWidth());
                        // getLocationInWindow fills loc[0] with x and loc[1] with y. For example,
                        // a child drawn at x=120, y=640 sends intent_left 120 and intent_top 640.
                        int[] loc = new int[2];
                        item.getLocationInWindow(loc);
                        bundles.putInt("intent_top", loc[1]);
                        bundles.putInt("intent_left", loc[0]);
                        Intent intent = new Intent(context, SmallVideoDetailActivity.class);
                        intent.putExtras(bundles);
                        context.startActivity(intent);
                    }
                    // Both type-402 routes report the click with the card as the parent and the
                    // tapped entity as the video.
                    reportVideoClick(specialItem, entity, "boss_video_ugcvideohighlights_video_click", "ugcvideohighlights_id", position);
                } else if ("405".equals(specialItem.getArticletype())) {
                    // For type 405 the shared VideoPlaylist gets the tapped position and the
                    // adapter's full data list before the activity starts, and
                    // only_play_local_data is true. This branch sends no video click report.
                    VideoPlaylist.getInstance().position = position;
                    VideoPlaylist.getInstance().setItems(adapter.getDataList());
                    Intent intent = new Intent(context, SmallVideoDetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putParcelable("com.tencent.reading.detail", specialItem);
                    bundles.putString("com.tencent_news_detail_chlid", channel.getServerId());
                    bundles.putString("scheme_from", "world_cup_video_horizon_list");
                    bundles.putInt("com.tencent_news_list_item", position);
                    bundles.putBoolean("only_play_local_data", true);
                    intent.putExtras(bundles);
                    context.startActivity(intent);
                } else {
                    // Types other than 401, 402 and 405 return here, so they skip the
                    // FeedbackDataEvent posted at the end.
                    if (!TextUtils.equals(specialItem.getArticletype(), "401")) {
                        return;
                    }
                    Item videoItem = (Item) adapter.getItemAt(0);
                    // The check uses the adapter's first item, not the tapped one. Unless that
                    // item exists and has article type "4", only the feedback event is posted and
                    // no screen opens.
                    if (videoItem == null || !TextUtils.equals(videoItem.getArticletype(), "4")) {
                        FeedbackDataEvent feedbackDataEvent = new FeedbackDataEvent(null, 1);
                        EventDispatcher.getInstance().post(feedbackDataEvent);
                        return;
                    }
                    // The card's title is copied onto the first item before the detail screen
                    // starts. The report then uses the tapped item as the video.
                    videoItem.setZhuantiTitle(specialItem.getZhuantiTitle());
                    WeiboDetailLauncher.start(context, position, specialItem, channel.getServerId(), "channel_video_album_horizon_list");
                    reportVideoClick(specialItem, (Item) adapter.getItem(position), "boss_video_videohighlights_video_click", "videohighlights_id", position);
                }
                // This point is reached after the 402 branch, the 405 branch and a successful 401
                // branch.
                FeedbackDataEvent feedbackDataEvent = new FeedbackDataEvent(null, 1);
                EventDispatcher.getInstance().post(feedbackDataEvent);
            }
        }
    }
}
