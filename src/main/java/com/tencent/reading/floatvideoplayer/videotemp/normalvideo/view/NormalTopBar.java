/*
 * Top bar of the video controller, with a back/fullscreen toggle, a channel avatar, a title, a
 * like button and a share button. initView finds the views, makes this bar the click listener of
 * four of them and subscribes to ArticleLikeEvent on RxBus; onClick dispatches taps after a
 * fast-double-click check. videoData, set by bindData, is read by the title, like, share and
 * channel code, and each of these checks it for null. setControllerMode(1) refreshes the title,
 * avatar and like icon, and mode 0 hides the bar.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.boss.BossParams;
import com.tencent.reading.boss.good.event.report.BossReportBuilder;
import com.tencent.reading.boss.good.params.common.BossActionParams;
import com.tencent.reading.boss.good.params.common.BossListParams;
import com.tencent.reading.config.AppConfig2;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.ImageUrlBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ArticleLikeEvent;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.ChannelNavigator;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 默认顶部操作栏
 *
 * <p>
 *      1、返回按钮，全屏及退出全屏<br/>
 *      2、频道icon<br/>
 *      3、文章标题<br/>
 *      4、点赞按钮<br/>
 *      5、分享按钮<br/>
 * </p>
 */
public class NormalTopBar extends AbsTopBarView implements View.OnClickListener {

    protected IconFont backIcon;

    protected AsyncImageBroderView headView;

    protected TextView titleText;

    protected LottieAnimationView regardView;

    protected IconFont shareIcon;

    protected ShareManager shareManager;


    /**
     * 默认顶部操作栏
     */
    public NormalTopBar(Context context) {
        super(context);
    }

    public NormalTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        backIcon = (IconFont) findViewById(R.id.normal_topbar_back_if);
        headView = (AsyncImageBroderView) findViewById(R.id.normal_topbar_head_iv);
        titleText = (TextView) findViewById(R.id.normal_topbar_title_tv);
        regardView = (LottieAnimationView) findViewById(R.id.normal_topbar_regard_lav);
        shareIcon = (IconFont) findViewById(R.id.normal_topbar_share_ic);

        ViewUtils.applyDimen(backIcon, R.dimen.dp8);

        bindClickListeners();
        subscribeLikeEvent();
    }

    private void subscribeLikeEvent() {
        // The subscription is bound to this view through RxLifecycleAndroid.bindView, so it ends
        // when the view is detached instead of lasting as long as the bus.
        RxBus.getInstance()
                .toObservable(ArticleLikeEvent.class)
                .ʻ(AndroidSchedulers.mainThread())
                .ʻ(RxLifecycleAndroid.bindView(this))
                .ʻ_6(new Action1<ArticleLikeEvent>() {
                    @Override
                    public void call(ArticleLikeEvent event) {
                        onLikeEvent(event);
                    }

                    public void onLikeEvent(ArticleLikeEvent likeEvent) {
                        // Only an eventType 2 event for the current article id triggers the
                        // animated update. The events this bar posts use eventType 1, so its own
                        // likes do not come back here.
                        if (likeEvent != null
                                && likeEvent.eventType == 2
                                && null != videoData
                                && null != videoData.item
                                && TextUtils.equals(likeEvent.articleId, videoData.item.getId())) {
                            updateLikeState(true, true);
                        }
                    }
                });
    }

    protected void bindClickListeners() {
        backIcon.setOnClickListener(this);
        regardView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        headView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 防止快速重复点击
        if (ScreenUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.normal_topbar_regard_lav: {
                // A tap passes isPraise false, so showLikeAnimation receives true as its last
                // argument.
                updateLikeState(true, false);
            }
            break;
            case R.id.normal_topbar_share_ic: {
                share();
            }
            break;
            case R.id.normal_topbar_back_if: {
                // The back button toggles the mode: from 1 it asks for 0, and from any other mode
                // for 1. Nothing happens without a presenter or a mode controller.
                int targetMode = controllerMode == 1
                        ? 0
                        : 1;
                if (null != getControllerPresenter()) {
                    if (null != getControllerPresenter().getModeController()) {
                        getControllerPresenter().getModeController().switchMode(targetMode);
                    }
                }
            }
            break;
            case R.id.normal_topbar_head_iv: {
                openChannelPage();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_topbar;
    }

    @Override
    public void bindData(VideoData data) {
        // A null argument keeps the previously bound data; the like icon is redrawn either way.
        if (null != data) {
            videoData = data;
        }
        /**
         * 重置likeView状态
         */
        updateLikeState(false, false);
    }

    protected void updateTitleAndHead() {
        if (null != videoData) {
            RemoteConfigV2 remoteConfigV2 = AppConfig2.getInstance().getRemoteConfig();
            // The avatar-and-channel layout is used only when an item exists and the remote
            // config's full-screen style is 0. Otherwise the avatar is hidden and the bare title
            // is shown.
            if (null != videoData.item
                    && null != remoteConfigV2
                    && remoteConfigV2.getVideoFullScreenStyleType() == 0) {
                /**
                 * 设置左边视频来源头像部分
                 */
                boolean isVideoHeadDataEnable = !TextUtils.isEmpty(videoData.item.getChlicon());
                // The avatar shows only when the item has a channel icon URL; the default head
                // drawable is passed to ImageUrlBuilder along with it.
                if (isVideoHeadDataEnable) {
                    headView.setUrl(
                            ImageUrlBuilder.of(videoData.item.getChlicon(), null, null, R.drawable.comment_wemedia_head)
                                    .build());
                    headView.setVisibility(VISIBLE);
                } else {
                    headView.setVisibility(GONE);
                }

                /**
                 * 更新Title
                 * 频道名称：视频标题
                 */
                String fullTitle = (TextUtils.isEmpty(videoData.item.getChlname()) ? "" : videoData.item.getChlname() + ": ") + StringUtils.toSafeString(videoData.title);
                // Example: channel name News and title Rain give "News: Rain". An empty channel
                // name gives just "Rain", and a null title becomes a safe string.
                titleText.setText(fullTitle);
            } else {
                headView.setVisibility(GONE);
                titleText.setText(StringUtils.toSafeString(videoData.title));
            }
        }
    }

    @Override
    public void setControllerMode(int targetMode) {
        super.setControllerMode(targetMode);
        // Mode 1 rebuilds the title and avatar before resetTopBar, which also redraws the like
        // icon without animation. Mode 0 hides the bar, and other modes reach only the base class.
        if (targetMode == 1) {
            updateTitleAndHead();
            resetTopBar();
        } else if (targetMode == 0) {
            hideTopBar();
        }
    }

    @Override
    public void resetTopBar() {
        super.resetTopBar();
        updateLikeState(false,false);
    }

    /**
     * With null videoData the like icon is reset to frame 0. With isAnim true and an item it plays the like
     * animation and posts an eventType 1 event with the article id and formatted count. Otherwise
     * it only redraws the icon from the item. isPraise is passed inverted as the last argument.
     */
    protected void updateLikeState(boolean isAnim,boolean isPraise){
        if (null == videoData) {
            regardView.setProgress(0);
        } else {
            if (isAnim) {
                if (null == videoData.item) {
                    // Without an item there is nothing to animate or announce, so the icon is left
                    // as it is.
                    return;
                }
                ChannelItemUtils.showLikeAnimation(
                        getContext(),
                        videoData.item,
                        BossParams.create(),
                        regardView,
                        null,
                        false,
                        Application.getInstance().getResources().getString(R.string.detail_expression_wording_video),
                        true,
                        !isPraise
                );
                // After showLikeAnimation is called, other listeners are told the article id and
                // its formatted like count.
                ArticleLikeEvent event = new ArticleLikeEvent(NormalTopBar.class);
                event.articleId = videoData.item.getId();
                event.likeCount = StringUtils.formatCount(videoData.item.likeCount);
                event.eventType = 1;
                RxBus.getInstance().post(event);
            } else {
                // Redraws regardView from the item without animation and without posting an event.
                ChannelItemUtils.updateLikeView(
                        null,
                        null,
                        regardView,
                        videoData.item,
                        BossParams.create(),
                        false
                );
            }
        }
    }

    protected void initShareManager() {
        // The ShareManager is created once and kept. Its video id, share images and item are
        // refreshed from the current videoData on every share.
        if (null == shareManager) {
            shareManager = new ShareManager(getContext());
        }
        if (null != videoData) {
            shareManager.setVid(videoData.vid);
            shareManager.setImageWeiBoQZoneUrls(ChannelItemUtils.getShareImageUrls(videoData.item));
            shareManager.setImageWeiXinQQUrls(ChannelItemUtils.getShareImageUrls(videoData.item));
            shareManager.setContext(getContext(), videoData.item);
        }
    }

    protected void share() {
        initShareManager();
        if (getControllerView() instanceof NormalVideoControllerView) {
            // controlsShown is read only when the controller view is a NormalVideoControllerView,
            // and visible controls are toggled off before the share list opens.
            if (((NormalVideoControllerView) getControllerView()).controlsShown) {
                getControllerView().toggleControls();
            }
        }
        Item item;
        if (null != videoData) {
            item = videoData.item;
        } else {
            item = null;
        }
        // With no item, the article id is an empty string in both the share params and the report.
        shareManager.setBossParams(
                "list_article",
                BossActionParams.of("share", null == item ? "" : item.getId()),
                "is_fullscreen",
                "1"
        );
        shareManager.showShareList(getContext(), 122);
        // The share tap is reported separately from the params given to ShareManager, using the
        // same page and action values.
        BossReportBuilder.getInstance()
                .setPage("list_article")
                .setListParams(BossListParams.create())
                .setActionParams(BossActionParams.of("share", null == item ? "" : item.getId()))
                .report();
    }

    protected void openChannelPage() {
        // The channel page opens only when the item has a channel id, a name and a small icon;
        // otherwise the tap does nothing.
        if (null != videoData
                && null != videoData.item
                && !TextUtils.isEmpty(videoData.item.getChlid())
                && !TextUtils.isEmpty(videoData.item.getChlname())
                && !TextUtils.isEmpty(videoData.item.getChlsicon())) {
            Bundle bundle = new Bundle();
            // The navigation bundle carries is_fullscreen set to true.
            bundle.putBoolean("is_fullscreen", true);
            ChannelNavigator.navigate(getContext(), bundle, ChannelNavigator.TYPE_CHANNEL, videoData.item, 5);
        }
    }
}
