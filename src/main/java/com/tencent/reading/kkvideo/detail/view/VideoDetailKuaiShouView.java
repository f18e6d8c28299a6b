/*
 * Fills the head area of a video detail page with at most one link card, and drives the like
 * button and the play count. setData stores a VideosEntity and an optional Item, then
 * refreshLinkViews picks the card by priority: a commodity link, then a long-video link, then a
 * card that either opens the app with package com.smile.gifmaker or routes to its download page. A
 * later candidate is checked only when no earlier one was placed. bindLikeButton wires the like
 * animation and its count. While the view is attached it listens on RxBus for LikeClickEvent,
 * which simulates a tap when the item is not yet liked. Like state is read from
 * LikeSharedPreference by item id.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.DetailConstants;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.detail.VideoDetailBaseFragment;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageInfo;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.CommodityReporter;
import com.tencent.reading.rss.channels.channel.LikeHelper;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.rss.event.LikeClickEvent;
import com.tencent.reading.shareprefrence.LikeSharedPreference;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VideoDetailKuaiShouView extends VideoDetailListBaseView {

    /**
     * Context captured in initView; later used to build cards, start routes and send reports.
     */
    private Context context;

    private LinearLayout headView;

    private RelativeLayout kuaishouInfoLayout;

    private TextView playCountView;

    /**
     * Set by setData only when the first param is a VideosEntity; any other first param keeps the
     * previous value.
     */
    private VideosEntity videosEntity;

    /**
     * Set only when the second param is an Item; the like button and the kuaishou card both depend
     * on it.
     */
    private Item item;

    private LinearLayout likeLayout;

    private LottieAnimationView likeImage;

    private TextView likeNumView;

    private View topSpace;

    /**
     * Subscription for LikeClickEvent, created on each attach and disposed on detach.
     */
    private Disposable likeDisposable;

    public VideoDetailKuaiShouView(Context context) {
        super(context);
    }

    public VideoDetailKuaiShouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailKuaiShouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        // Inflates the layout into this view and caches its children; it must run before setData,
        // because every later method uses these references.
        this.context = context;
        LayoutInflater.from(this.context)
                .inflate(AppResources.layout.video_detail_kuaishou_view_layout, this);
        topSpace = findViewById(AppResources.id.top_space);
        headView = (LinearLayout) findViewById(AppResources.id.video_detail_head_view);
        kuaishouInfoLayout = (RelativeLayout) findViewById(AppResources.id.kuaishou_info_layout);
        playCountView = (TextView) findViewById(AppResources.id.play_count_view);
        likeLayout = (LinearLayout) findViewById(AppResources.id.like_layout);
        likeImage = (LottieAnimationView) findViewById(AppResources.id.like_img);
        likeNumView = (TextView) findViewById(AppResources.id.like_num);
    }

    @Override
    public void setData(Object... params) {
        // With no params the view only clears its own click listener and leaves the cards, count
        // and like state as they are.
        if (params == null || params.length <= 0) {
            this.setOnClickListener(null);
            return;
        }
        if (params[0] instanceof VideosEntity) {
            videosEntity = (VideosEntity) params[0];
        }
        // params[1] is optional; a missing or non-Item second param keeps any item from an earlier
        // call.
        if (params.length > 1 && params[1] instanceof Item) {
            item = (Item) params[1];
        }
        // The link card and play count are refreshed first, then the like button and its count;
        // each reads the fields just set above.
        refreshLinkViews();
        bindLikeButton();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes anew on each attach; together with the dispose in onDetachedFromWindow, this
        // stops a detached view from receiving events.
        subscribeLikeEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped when no subscription exists yet or it is already disposed.
        if (likeDisposable != null && !likeDisposable.isDisposed()) {
            likeDisposable.dispose();
        }
    }

    private void subscribeLikeEvent() {
        likeDisposable = RxBus.getInstance().toObservable(LikeClickEvent.class).subscribe(
                new Consumer<LikeClickEvent>() {
                    @Override
                    public void accept(LikeClickEvent likeEvent) {
                        // Only an unliked item triggers a click, so a repeated LikeClickEvent
                        // never turns an existing like back off.
                        boolean isLiked = item != null && LikeSharedPreference.getLikeState(item.getId()) == 1;
                        if (likeImage != null && item != null && !isLiked) {
                            // performClick runs the listener set in bindLikeButton, so the toggle,
                            // count refresh, report and broadcast all happen as they would for a
                            // real tap.
                            likeImage.performClick();
                        }
                    }
                }
        );

    }

    private void refreshLinkViews() {
        // Remote config gates both the commodity card and the download card; a null config
        // disables both.
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                .getConfig();
        boolean linked = false;
        // The commodity card needs a non-empty url, openCommodity == 1, and a goods_id not in the
        // blacklist; a null blacklist blocks nothing.
        if (videosEntity.commodityInfo != null && !TextUtils.isEmpty(videosEntity.commodityInfo.url)
                && config != null && config.getOpenCommodity() == 1
                && (config.getCommodityBlackList() == null ||
                !config.getCommodityBlackList().contains(videosEntity.commodityInfo.goods_id))) {

            final AdvertiseLinkView commodityLikeView = new AdvertiseLinkView(context);
            commodityLikeView.setText(videosEntity.commodityInfo.name);
            commodityLikeView.setVisibility(VISIBLE);
            // Only the commodity branch hides the top spacer; the other branches leave its
            // visibility unchanged.
            topSpace.setVisibility(GONE);
            commodityLikeView.setIcon(videosEntity.commodityInfo.icon);
            OnClickListener onCommodityClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the url in the web browse route with the gesture disabled; the same
                    // extras are built by each web-routed click below.
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", videosEntity.commodityInfo.url);
                    bundle.putString("com.tencent.reading.newsdetail", DetailConstants.WEB_DETAIL);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.build(context, "/detail/web/browse")
                            .withExtras(bundle).navigate();
                    // Reported after navigation is requested, with the commodity's id, url and
                    // type.
                    CommodityReporter.reportCommodityEvent(context, videosEntity.commodityInfo.goods_id,
                            videosEntity.commodityInfo.url,
                            videosEntity.commodityInfo.commodity_type,
                            "commodity_video_click_event");
                }
            };
            commodityLikeView.setOnClickListener(onCommodityClickListener);
            // Clears the card from any earlier setData so the head never holds two cards.
            headView.removeAllViews();
            headView.addView(commodityLikeView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Setting linked keeps the later branches from replacing this card.
            linked = true;
        }

        // The long-video card is considered only when no commodity card was placed and its url is
        // non-empty.
        if (videosEntity.longVideo != null && !TextUtils.isEmpty(videosEntity.longVideo.url) && !linked) {
            final LongVideoLinkedView longVideoLinkedView = new LongVideoLinkedView(context);
            longVideoLinkedView.setId(AppResources.id.video_detail_long_video);
            longVideoLinkedView.setText(videosEntity.longVideo.subtitle);
            longVideoLinkedView.setIcon(videosEntity.longVideo.icon);
            OnClickListener onLinkedClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", videosEntity.longVideo.url);
                    bundle.putString("com.tencent.reading.newsdetail", DetailConstants.WEB_DETAIL);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.build(context, "/detail/web/browse")
                            .withExtras(bundle).navigate();
                }
            };
            longVideoLinkedView.setOnClickListener(onLinkedClickListener);
            headView.removeAllViews();
            headView.addView(longVideoLinkedView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linked = true;
        }

        // Last candidate, which needs an Item; when no card was placed and item is null, the head
        // keeps whatever an earlier call left there.
        if (item != null && !linked) {
            final VideoInfo videoInfo = item.getVideo_channel().getVideo();
            // Checked once when the card is built, and the click handler reuses this value, so
            // installing the app afterwards is not seen until the next refresh.
            final boolean kuaishouInstalled = DisplayUtils.isAppInstalled("com.smile.gifmaker");
            // Any of these conditions clears the head instead: no video, isKuaishou not 1, an
            // empty downloadUrl, the current page being "kb_video_xiaoshipin", or download
            // disabled in config.
            if (videoInfo == null || videoInfo.isKuaishou != 1 || TextUtils.isEmpty(videoInfo.downloadUrl)
                    || TextUtils.equals(VideoPageInfo.getCurrentPage(), "kb_video_xiaoshipin")
                    || config == null || config.getEnableKuaiShouDownload() != 1) {
                headView.removeAllViews();

            } else {
                final LongVideoLinkedView kuaishouLinkedView = new LongVideoLinkedView(context);
                kuaishouLinkedView.setId(AppResources.id.video_detail_kuaishou_view);
                // When the app is installed the card shows kuaishouCardDecs; otherwise it shows
                // the download description.
                if (kuaishouInstalled) {
                    kuaishouLinkedView.setText(videoInfo.kuaishouCardDecs);
                } else {
                    kuaishouLinkedView.setText(videoInfo.kuaishouDownloadDecs);
                }
                kuaishouLinkedView.getAsyncImageView().setBackgroundDrawable(getResources()
                        .getDrawable(AppResources.drawable.logo_kuaishou));
                kuaishouLinkedView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (kuaishouInstalled) {
                            if (TextUtils.isEmpty(videoInfo.getKs_id())) {
                                Intent intent = new Intent();
                                // NEW_TASK is needed because the activity is started from the
                                // application context rather than from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse("kwai://home/hot"));
                                context.getApplicationContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse("kwai://work/" + videoInfo.getKs_id() + "?openFrom=kuaibao_cc"));
                                context.getApplicationContext().startActivity(intent);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                            bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                            bundle.putString("com.tencent.reading.url", videoInfo.downloadUrl);
                            bundle.putString("com.tencent.reading.newsdetail", DetailConstants.WEB_DETAIL);
                            bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                            Router.build(context, "/detail/web/browse")
                                    .withExtras(bundle).navigate();
                            // The download path sends its own event in addition to the shared
                            // click event below.
                            BossReporter.reportEvent(context, "boss_kuai_shou_download");
                        }
                        // Sent on both paths, carrying the download url even when the app was
                        // opened instead.
                        reportBossEvent("boss_video_ks_btn_click", "", videoInfo.downloadUrl, item, videosEntity);
                    }
                });
                headView.removeAllViews();
                headView.addView(kuaishouLinkedView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        // The play count row appears only for a positive count; formatCount shortens the number
        // before it fills the string resource's format.
        if (videosEntity.getPlaycount() > 0) {
            playCountView.setText(String.format(
                    getResources().getString(AppResources.string.video_detail_recommend_item_playcount_text),
                    StringUtils.formatCount((long) videosEntity.getPlaycount())));
            playCountView.setVisibility(VISIBLE);
        } else {
            playCountView.setVisibility(GONE);
        }
    }

    private void bindLikeButton() {
        likeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, so the state read below already reflects this tap.
                LikeHelper.toggleLike(getContext(), item, VideoDetailBaseFragment.CHANNEL_ID, "");
                // isInitDetail false leaves the animation progress alone, because updateLikeState
                // animates it just after.
                refreshLikeCount(likeNumView, likeNumView, likeImage, item,
                        VideoDetailBaseFragment.CHANNEL_ID, null, true, false);
                boolean isLiked = LikeSharedPreference.getLikeState(item.getId()) == 1;
                updateLikeState(likeImage, item);
                String vid = "";
                if (item != null && item.getVideo_channel() != null &&
                        item.getVideo_channel().getVideo() != null) {
                    vid = item.getVideo_channel().getVideo().getVid();
                }
                String algo = "";
                if (item != null && item.getKkItemInfo() != null) {
                    algo = item.getKkItemInfo().getAlgo();
                }
                // Reports the state after the toggle: "selected" when this tap made the item
                // liked.
                if (isLiked) {
                    VideoReporter.reportClick("interestInfoArea", "likeBtn", "selected", vid, algo, vid);
                } else {
                    VideoReporter.reportClick("interestInfoArea", "likeBtn", "unselected", vid, algo, vid);
                }
                // Posts the new base count and the item id over RxBus so subscribers to
                // refresh.like.number.action can update their count for this item.
                Intent intent = new Intent();
                intent.setAction("refresh.like.number.action");
                intent.putExtra("refresh_mark_number",
                        LikeHelper.getLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false));
                intent.putExtra("refresh_mark_item_id", item.getId());
                RxBus.getInstance().post(new IntentEvent("refresh.like.number.action", intent));
            }
        });
        // Initial fill: isInitDetail true snaps the animation to its end if the item is liked, or
        // to its start if not, without playing it.
        refreshLikeCount(likeNumView, likeNumView, likeImage, item,
                VideoDetailBaseFragment.CHANNEL_ID, null, true, true);
    }

    public void updateLikeState(LottieAnimationView likeImage, Item item) {
        // Plays the like animation when the stored state is liked; otherwise it stops the
        // animation and rewinds to the first frame.
        boolean isLiked = LikeSharedPreference.getLikeState(item.getId()) == 1;
        if (likeImage != null) {
            if (isLiked) {
                likeImage.playAnimation();
            } else {
                likeImage.cancelAnimation();
                likeImage.setProgress(0);
            }
        }
    }

    /**
     * Shows the like count of the item; returns whether the like view is visible.
     */
    public boolean refreshLikeCount(TextView likeNumViewCount, View likeView, LottieAnimationView likeImage, Item item,
                      String channelId, String previousChannelId, boolean limitValue, boolean isInitDetail) {
        if (item == null) {
            return false;
        }
        final String channelKey = LikeHelper.getChannelKey(channelId);
        final boolean isLiked = LikeSharedPreference.getLikeState(item.getId()) == 1;
        // When the item is liked, one is added to the count LikeHelper returns, for example 9
        // shows as 10. This happens only when likeImage is non-null.
        int likeCount = LikeHelper.getLikeCount(item, channelKey, false);
        if (likeImage != null) {
            if (isLiked) {
                likeCount++;
                if (isInitDetail) {
                    likeImage.setProgress(1);
                }
            } else if (isInitDetail) {
                likeImage.setProgress(0);
            }
        }
        if (likeView != null && likeNumViewCount != null) {
            // With limitValue set, a count of zero or less hides the like view and returns false:
            // 0 unliked is hidden, while 0 liked becomes 1 and is shown.
            if (limitValue && likeCount <= 0) {
                likeView.setVisibility(GONE);
                return false;
            } else {
                likeView.setVisibility(VISIBLE);
                // Zero reaches this point only when limitValue is false, and it shows as empty
                // text. Counts of 10000 and up go through formatCount, and smaller ones print as
                // plain digits.
                if (likeCount == 0) {
                    likeNumViewCount.setText("");
                } else if (likeCount >= 10000) {
                    likeNumViewCount.setText(StringUtils.formatCount((long) likeCount));
                } else {
                    likeNumViewCount.setText(likeCount + "");
                }
                return true;
            }
        }
        // When either view is null, nothing is shown and false is returned.
        return false;
    }

    private void reportBossEvent(String eventType, String action, String url, Item item, VideosEntity videosEntity) {
        // Sends the event as key/value pairs; a missing item or entity becomes an empty string.
        VideoReporter.report(context, eventType, "business_id", action,
                "author_id", item != null ? item.getChlid() : "", "video_id",
                videosEntity != null ? videosEntity.getId() : "", "url", url);
    }

    public void reportShowEvent() {
        // The url is the video's downloadUrl, or empty when item or any link in its video chain is
        // null.
        reportBossEvent("boss_video_ks_show", "",
                item != null && item.getVideo_channel() != null
                        && item.getVideo_channel().getVideo() != null
                        ? item.getVideo_channel().getVideo().downloadUrl : "",
                item, videosEntity);
    }


}
