/*
 * Bottom card of an immersive video player, showing the channel icon and name, a title, like and
 * comment controls, share buttons and a progress bar. bindItem fills the card from an Item, and
 * onStateChanged shows or hides it. onClick routes comment and share taps to the
 * bottomCardListener of the controller presenter when that presenter is a ReadinjoyVideoPresenter,
 * handles like taps through updateLikeState, and opens the media center for channel taps. Comment
 * counts are kept current by a RefreshCommentEvent subscription held in the subscriptions
 * composite, rebuilt on player events and ended by release. Playback progress is shown in
 * thousandths.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.BossReportUtils;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.mediacenter.launcher.MediaCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.event.RefreshCommentEvent;
import com.tencent.reading.rss.util.MediaItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.share.util.ShareResUtils;
import com.tencent.reading.shareprefrence.FollowPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyVideoPresenter;
import com.tencent.reading.video.immersive.util.ImmersiveVideoUtils;
import com.tencent.reading.wxapi.WXEntryActivity;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.core.video.report.VideoPlayerEvent;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsBottomBarView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ReadinjoyBottomCard extends AbsBottomBarView implements View.OnClickListener {
    protected AsyncImageBroderView channelIcon;
    protected IconFont commentIcon;
    protected TextView commentText;
    protected TextView detailText;
    protected boolean isQqShare;
    protected LottieAnimationView likeAnimView;
    protected TextView likeText;
    protected SeekBar progressBar;
    protected IconFont shareFriendIcon;
    protected IconFont shareQzoneIcon;
    protected TextView shareText;
    protected IconFont shareWechatIcon;
    protected TextView titleText;

    public ReadinjoyBottomCard(Context context) {
        super(context);
    }

    public ReadinjoyBottomCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReadinjoyBottomCard(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void inflateLayout() {
        // bindViews must follow inflation, since it looks up children of this layout.
        inflate(getContext(), getLayoutId(), this);
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.likeAnimView = (LottieAnimationView) findViewById(R.id.readinjoy_bottomcard_like_lv);
        this.likeText = (TextView) findViewById(R.id.readinjoy_bottomcard_like_tv);
        this.commentIcon = (IconFont) findViewById(R.id.readinjoy_bottomcard_comment_if);
        this.commentText = (TextView) findViewById(R.id.readinjoy_bottomcard_comment_tv);
        this.shareFriendIcon = (IconFont) findViewById(R.id.readinjoy_bottomcard_share_friend);
        this.shareWechatIcon = (IconFont) findViewById(R.id.readinjoy_bottomcard_share_wechat);
        this.shareQzoneIcon = (IconFont) findViewById(R.id.readinjoy_bottomcard_share_qzone);
        this.progressBar = (SeekBar) findViewById(R.id.readinjoy_bottomcard_progress);
        // A max of 1000 makes the progress a per-mille fraction of the duration;
        // setImmersiveProgress scales to this range.
        this.progressBar.setMax(1000);
        this.detailText = (TextView) findViewById(R.id.readinjoy_bottomcard_detail_tv);
        this.titleText = (TextView) findViewById(R.id.readinjoy_bottomcard_title_tv);
        this.channelIcon = (AsyncImageBroderView) findViewById(R.id.readinjoy_bottomcard_icon);
        this.shareText = (TextView) findViewById(R.id.readinjoy_bottomcard_share_tv);
        this.likeAnimView.setOnClickListener(this);
        this.likeText.setOnClickListener(this);
        this.commentIcon.setOnClickListener(this);
        this.commentText.setOnClickListener(this);
        this.shareFriendIcon.setOnClickListener(this);
        this.shareWechatIcon.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.channelIcon.setOnClickListener(this);
        this.shareQzoneIcon.setOnClickListener(this);
        // Binding views also starts listening for comment-count refreshes.
        subscribeCommentRefresh();
    }

    /**
     * Each call adds one more subscription to the composite. onPlayerEvent clears the earlier
     * ones first. bindView ends them with this view's lifecycle.
     */
    public void subscribeCommentRefresh() {
        // Created lazily so the first bind has a composite to add to.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(ActionReporter.getInstance().toObservable(RefreshCommentEvent.class).compose(RxLifecycleAndroid.bindView(this)).ʻ(rx.a.b.a_2.ʻ_2()).subscribe(new Action1() {
            public void onRefreshComment(RefreshCommentEvent refreshCommentEvent) {
                // Only events whose intent carries a refresh_comment_item_id equal to the current
                // item's id update the card; a null event, intent or item is ignored. Example:
                // with current id "a1", an event with id "a1" and refresh_comment_number 12 sets
                // notecount to "12" and redraws the count; a missing number gives 0.
                if (refreshCommentEvent != null && refreshCommentEvent.getIntent() != null && ReadinjoyBottomCard.this.currentItem != null) {
                    String stringExtra = refreshCommentEvent.getIntent().getStringExtra("refresh_comment_item_id");
                    if (TextUtils.equals(ReadinjoyBottomCard.this.currentItem.getId(), stringExtra)) {
                        int intExtra = refreshCommentEvent.getIntent().getIntExtra("refresh_comment_number", 0);
                        // Notecount is stored as a string, hence the concatenation.
                        ReadinjoyBottomCard.this.currentItem.setNotecount(intExtra + "");
                        ImmersiveVideoUtils.updateCommentCount(ReadinjoyBottomCard.this.commentText, ReadinjoyBottomCard.this.commentIcon, ReadinjoyBottomCard.this.currentItem);
                    }
                }
            }

            @Override
            public void call(Object o) {
                onRefreshComment((RefreshCommentEvent) o);
            }
        }));
    }

    @Override
    public void onPlayerEvent(VideoPlayerEvent videoPlayerEvent) {
        if (this.subscriptions != null) {
            // clear unsubscribes the held subscriptions but leaves the composite usable, unlike
            // unsubscribe in release, so the add in subscribeCommentRefresh still takes effect.
            this.subscriptions.clear();
        }
        subscribeCommentRefresh();
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        // Share icons are refreshed even for a null item; everything else needs an item.
        updateShareIcons();
        if (item != null) {
            showBar();
            setMediaData(item);
            ImmersiveVideoUtils.updateCommentCount(this.commentText, this.commentIcon, item);
            // Both flags false only redraws the like view from stored state without performing a
            // like.
            updateLikeState(false, false);
        }
    }

    @Override
    public boolean onStateChanged(int i) {
        boolean onStateChanged = super.onStateChanged(i);
        // State 0 shows the bar and redraws likes, and state 1 hides it; other states only get the
        // base class handling, whose result is returned unchanged.
        if (i == 0) {
            showBar();
            updateLikeState(false, false);
        } else if (i == 1) {
            hideBar();
        }
        return onStateChanged;
    }

    /**
     * Picks the share targets in priority order: QQ login, then WeChat installed, then QQ or TIM
     * installed (both checked against 2), otherwise no share UI. The shareWechatIcon slot doubles
     * as the QQ button in the QQ branches, and isQqShare records which it is so onClick sends the
     * right code.
     */
    private void updateShareIcons() {
        // When the remote config disables share icon colors, every tinted icon here uses the
        // default function-bar color.
        boolean disableShareIconColor = ConfigManager.getInstance().getRemoteConfig().disableShareIconColor();
        int defaultColor = ShareResUtils.getColor(R.color.function_bar_icon_color_default);
        if (LoginManager.getInstance().isQQLogin()) {
            String iconCode = ShareResUtils.getString(R.string.icon_qq);
            this.isQqShare = true;
            this.shareWechatIcon.setIconCodeAndColor(iconCode, iconCode, disableShareIconColor ? defaultColor : ShareResUtils.getColor(R.color.share_icon_qq));
            this.shareWechatIcon.setVisibility(0);
            // 4 is View.INVISIBLE: hidden buttons keep their space, so the row layout does not
            // shift between branches.
            this.shareFriendIcon.setVisibility(4);
            IconFont iconFont = this.shareQzoneIcon;
            if (!disableShareIconColor) {
                defaultColor = ShareResUtils.getColor(R.color.share_icon_qzone);
            }
            iconFont.setIconColor(defaultColor);
            this.shareQzoneIcon.setVisibility(0);
            this.shareText.setVisibility(0);
        } else if (WXEntryActivity.isWXAppInstalled()) {
            String iconCode2 = ShareResUtils.getString(R.string.icon_wechat);
            this.isQqShare = false;
            this.shareWechatIcon.setIconCodeAndColor(iconCode2, iconCode2, disableShareIconColor ? defaultColor : ShareResUtils.getColor(R.color.share_icon_wechat));
            this.shareWechatIcon.setVisibility(0);
            if (disableShareIconColor) {
                this.shareFriendIcon.setIconColor(defaultColor);
            } else {
                // With colors on, the friend-circle button shows a drawable instead of a tinted
                // glyph.
                this.shareFriendIcon.setImageDrawable(Application.getInstance().getResources().getDrawable(R.drawable.menu_icon_friendcircle));
            }
            this.shareFriendIcon.setVisibility(0);
            this.shareQzoneIcon.setVisibility(4);
            this.shareText.setVisibility(0);
        } else if (MobleQQActivity.isQQAppInstalled() == 2 || MobleQQActivity.isTimAppInstalled() == 2) {
            String iconCode3 = ShareResUtils.getString(R.string.icon_qq);
            this.isQqShare = true;
            IconFont iconFont2 = this.shareWechatIcon;
            if (!disableShareIconColor) {
                defaultColor = ShareResUtils.getColor(R.color.share_icon_qq);
            }
            iconFont2.setIconCodeAndColor(iconCode3, iconCode3, defaultColor);
            this.shareWechatIcon.setVisibility(0);
            this.shareFriendIcon.setVisibility(4);
            this.shareQzoneIcon.setVisibility(0);
            this.shareText.setVisibility(0);
        } else {
            // With no share target available, all share buttons and the label are hidden but keep
            // their space.
            this.shareWechatIcon.setVisibility(4);
            this.shareFriendIcon.setVisibility(4);
            this.shareQzoneIcon.setVisibility(4);
            this.shareText.setVisibility(4);
        }
    }

    protected void setMediaData(Item item) {
        if (item == null) {
            return;
        }
        if (MediaItemUtils.hasMediaChannel(item)) {
            this.channelIcon.setVisibility(0);
            // Loads the channel icon without fade-in, with a round default head as placeholder.
            this.channelIcon.setUrl(ImageRequestBuilder2.create(item.getChlicon(), null, null, R.drawable.default_icon_head_round).setFadeIn(false).build());
        } else {
            this.channelIcon.setVisibility(8);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            this.detailText.setText(item.getTitle());
            this.detailText.setVisibility(0);
        } else {
            this.detailText.setVisibility(8);
        }
        if (!TextUtils.isEmpty(item.getChlname())) {
            this.titleText.setText(item.getChlname());
            this.titleText.setVisibility(0);
            return;
        }
        this.titleText.setVisibility(8);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Null views and clicks that DisplayUtils.isFastClick flags are ignored.
        if (view == null || DisplayUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.readinjoy_bottomcard_comment_if:
            case R.id.readinjoy_bottomcard_comment_tv:
                // Comment taps do nothing unless the presenter is a ReadinjoyVideoPresenter with a
                // bottomCardListener set.
                if (getControllerPresenter() instanceof ReadinjoyVideoPresenter) {
                    ReadinjoyVideoPresenter readinjoyVideoPresenter = (ReadinjoyVideoPresenter) getControllerPresenter();
                    if (readinjoyVideoPresenter.bottomCardListener != null) {
                        readinjoyVideoPresenter.bottomCardListener.openComment(this.currentItem);
                        return;
                    }
                    return;
                }
                return;
            case R.id.readinjoy_bottomcard_icon:
            case R.id.readinjoy_bottomcard_title_tv:
                // Icon and name taps open the channel only for items that have a media channel,
                // the same check that decides the icon's visibility.
                if (MediaItemUtils.hasMediaChannel(this.currentItem)) {
                    openChannelDetail();
                    return;
                }
                return;
            case R.id.readinjoy_bottomcard_like_lv:
            case R.id.readinjoy_bottomcard_like_tv:
                updateLikeState(true, false);
                return;
            case R.id.readinjoy_bottomcard_share_friend:
                // Share codes passed on: friend button 4, Qzone 1, and the shareWechatIcon slot 5
                // when it shows QQ or 3 otherwise.
                performShare(4);
                return;
            case R.id.readinjoy_bottomcard_share_qzone:
                performShare(1);
                return;
            case R.id.readinjoy_bottomcard_share_wechat:
                performShare(this.isQqShare ? 5 : 3);
                return;
            default:
                return;
        }
    }

    /**
     * z marks a tap on the like control, and z3 is whether the stored like state for the item is
     * 1. With z2 set, a like is performed only if the item is not yet liked; with z set and z2
     * clear, performLike runs whatever the stored state; otherwise the like view is only redrawn.
     * Example: tapping an item with stored state 1 (z true, z2 false) runs performLike and then
     * calls onAlreadyLiked.
     */
    public void updateLikeState(boolean z, boolean z2) {
        Item item = this.currentItem;
        // Nothing happens without a current item or when ItemUtils says likes are disabled for it.
        if (item != null && ItemUtils.isLikeEnabled(item)) {
            boolean z3 = FollowPrefs.getLikeState(this.currentItem.getId()) == 1;
            if (z2 && !z3) {
                ChannelUtils.performLike(getContext(), this.currentItem, getChannelId(), this.likeAnimView, this.likeText, true, Application.getInstance().getResources().getString(R.string.detail_expression_wording_video), false, !z2);
            } else if (!z2 && z) {
                ChannelUtils.performLike(getContext(), this.currentItem, getChannelId(), this.likeAnimView, this.likeText, true, Application.getInstance().getResources().getString(R.string.detail_expression_wording_video), false, !z2);
            } else {
                ImmersiveVideoUtils.updateLikeView(this.likeText, this.likeAnimView, this.currentItem, getChannelId(), true);
            }
            // The listener hears onAlreadyLiked only for triggered calls on an item whose state
            // was 1 before this call.
            if (z3 && (z || z2)) {
                if ((getControllerPresenter() instanceof ReadinjoyVideoPresenter) && ((ReadinjoyVideoPresenter) getControllerPresenter()).bottomCardListener != null) {
                    ((ReadinjoyVideoPresenter) getControllerPresenter()).bottomCardListener.onAlreadyLiked();
                }
            }
        }
    }

    protected void performShare(int i) {
        // The code is dropped when the presenter is not a ReadinjoyVideoPresenter or has no
        // listener.
        if ((getControllerPresenter() instanceof ReadinjoyVideoPresenter) && ((ReadinjoyVideoPresenter) getControllerPresenter()).bottomCardListener != null) {
            ((ReadinjoyVideoPresenter) getControllerPresenter()).bottomCardListener.share(i);
        }
    }

    protected void openChannelDetail() {
        Item item = this.currentItem;
        if (item == null) {
            return;
        }
        // Copies the item's channel fields into a RssCatListItem marked empty and launches the
        // media center with it, passing "video_dark" and 101 and attaching the item's report data
        // as the article extra.
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(item.getChlid());
        rssCatListItem.setChlname(this.currentItem.getChlname());
        rssCatListItem.setOm_chlid(this.currentItem.getOm_chlid());
        rssCatListItem.setIcon(this.currentItem.getChlicon());
        rssCatListItem.setDesc(this.currentItem.getChlmrk());
        rssCatListItem.setIntro(this.currentItem.getIntro());
        rssCatListItem.setWechat(this.currentItem.getWechat());
        rssCatListItem.setOpenid(this.currentItem.getOpenid());
        rssCatListItem.setEmpty(true);
        MediaCenterLauncher.launch(getContext(), rssCatListItem, "video_dark", 101).addExtra("article", BossReportUtils.getReportData(this.currentItem));
    }

    public void resetProgress() {
        SeekBar seekBar = this.progressBar;
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    public void setImmersiveProgress(long j, long j2) {
        // j is the position and j2 the duration in the same unit; a non-positive duration yields
        // 0. Example: 30000 of 120000 gives 30000*1000/120000 = 250.
        long j3 = j2 > 0 ? (j * 1000) / j2 : 0L;
        // Progress is applied only for a non-zero position while the controller is playing, so a
        // paused bar keeps its last value; resetProgress sets it back to 0.
        if (j != 0 && this.videoController.isPlaying()) {
            this.progressBar.setProgress((int) j3);
        }
    }

    @Override
    public void release() {
        CompositeSubscription subscription = this.subscriptions;
        // After unsubscribe the composite stays in that state and anything added later is
        // unsubscribed at once, so release should come after the last subscribeCommentRefresh.
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_readinjoy_video_controller_bottomcard;
    }
}
