/*
 * Drives the video detail title bar and push entry. The constructor stores the host, share
 * manager, channel, item and page type, then binds the title bar and push icon; with a null host
 * it does nothing. Title bar clicks are forwarded to the host and tagged for click reporting.
 * Share data and the more menu go through the share manager, and subscription results are reposted
 * on the event bus. Hiding the title bar remembers its visibility from before the first hide, and
 * showing it restores that visibility.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ReportHelper;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.subscription.event.SubscriptionStateEvent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情页标题部分
 */
public class VideoHeaderController implements MediaHeaderTitleBar.SubscribeCallback {

    protected Context context;

    // 分享管理类
    protected ShareController shareManager;

    /**
     * Package-private, so the subclass and the click listeners reach the same host; it is null
     * only when the constructor returned early.
     */
    VideoCommentHost commentPresenter;

    // 频道Id
    protected String channel;

    // 数据源
    protected Item item;

    // 是否显示 {@code titleBar}
    private boolean hideWhenIdle;

    // pv上报参数
    protected int pageType;

    public MediaHeaderTitleBar titleBar;
    public LinearLayout pushLayout;
    public ImageView pushIcon;

    public VideoHeaderController(Context context, VideoCommentHost videoCommentPresenter, View rootView,
                                 String moduleType, ShareController shareManager, String channel, Item item, int pageType) {
        if (videoCommentPresenter == null) {
            return;
        }
        this.context = context;
        this.shareManager = shareManager;
        commentPresenter = videoCommentPresenter;
        this.channel = channel;
        this.item = item;
        this.pageType = pageType;
        // Both init calls can be overridden and run inside this constructor, so an override
        // executes before the subclass's constructor body and field initializers. The title bar is
        // bound before the push icon.
        initTitleBar(rootView);
        initPushIcon(rootView, moduleType);
    }

    /**
     * Gives the back and more buttons element ids and parameters and limits their reporting to
     * clicks; titleBar must already be bound.
     */
    private void initReportElements() { // for report
        Map<String, Object> params = new HashMap<>();
        params.put("eid", "back_button");
        params.put("actionid", "click_back_button");
        params.put("click_type", "single");
        VideoReporter.setElementId(titleBar.getBackIcon(), "back_button");
        VideoReporter.setElementParams(titleBar.getBackIcon(), params);
        VideoReport.setElementReportPolicy(titleBar.getBackIcon(), ReportPolicy.REPORT_POLICY_CLICK);
        params.put("eid", "more_function_button");
        params.put("actionid", "click_more_function");
        params.put("click_type", "single");
        VideoReporter.setElementId(titleBar.getRightBtn(), "more_function_button");
        VideoReporter.setElementParams(titleBar.getRightBtn(), params);
        VideoReport.setElementReportPolicy(titleBar.getRightBtn(), ReportPolicy.REPORT_POLICY_CLICK);
    }

    public void restorePushIcon() {
        if (pushLayout != null) {
            pushLayout.setVisibility(View.GONE);
        }
        if (pushIcon != null) {
            pushIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the push bar in place of the push icon; restorePushIcon switches back.
     */
    public void showPushBar() {
        if (pushLayout != null) {
            pushLayout.setVisibility(View.VISIBLE);
        }
        if (pushIcon != null) {
            pushIcon.setVisibility(View.GONE);
        }
    }

    public void setLeftTextColor(int color) {
        if (titleBar != null) {
            titleBar.setLeftBtnTextColor(color);//这里暂时用一下
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 with RESULT_OK and a login_back extra equal to 13 calls favor on the share
        // manager. Request 1987 shows the second container whatever the result code.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // 登录成功
            if (data != null && data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra(
                    "com.tencent.reading.login_back", 0) == 13) {
                shareManager.favor();
            }
        } else if (requestCode == 1987) {
            if (titleBar != null && titleBar.getSecondContainer() != null) {
                titleBar.getSecondContainer().setVisibility(View.VISIBLE);
            }
        }
    }

    public void initTitleBar(View rootView) {
        if (commentPresenter == null) {
            return;
        }
        titleBar = (MediaHeaderTitleBar) rootView.findViewById(R.id.vradio_rl_video_header);
        titleBar.setNeedShowRecom(false);// mp默认设置为false
        titleBar.getRightBtn().setEnabled(true);
        titleBar.showRecommend();
        titleBar.getLeftBtn().setEnabled(true);
        initReportElements();
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPresenter != null) {
                    ReportHelper.reportHeaderAction(2, item);
                    commentPresenter.onResume3();
                    // The boss_click_back_when_show_tips event is tracked only while the host
                    // reports playback.
                    if (commentPresenter.isPlaying()) {
                        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_click_back_when_show_tips");
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        titleBar.setOnTipsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tips runs the left button's click path, so it is reported and
                // forwarded exactly like a back tap.
                titleBar.getLeftBtn().performClick();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // The tag defaults to "moreBtn"; reportMoreClick reads it to decide which click it
        // reports.
        titleBar.setTag("moreBtn");
        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPresenter != null) {
                    commentPresenter.onStart();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        if (commentPresenter != null) {
            Activity act = commentPresenter.getActivity2();

            // Padding is applied only when the host's activity implements ImmersiveHost.
            if (act instanceof ImmersiveHelper.ImmersiveHost) {
                ImmersiveHelper
                        .applyImmersivePadding(titleBar, (ImmersiveHelper.ImmersiveHost) act, 0);
            }
        }
        titleBar.setOnSubscribedCallback(this);
    }

    public void initPushIcon(View view, String moduleName) {
        if (commentPresenter != null) {
            pushLayout = (LinearLayout) view.findViewById(R.id.push_layout);
            pushIcon = (ImageView) view.findViewById(R.id.push_icon);
            // Only the "mobileQQPush" and "weixin" module types show the push layout and wire the
            // icon's click to the host's onPause2. For other types the views are looked up but
            // left untouched.
            boolean fromPush = "mobileQQPush".equals(moduleName) || "weixin".equals(moduleName);
            if (fromPush) {
                pushLayout.setVisibility(View.VISIBLE);
                pushIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentPresenter.onPause2();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }
        }
    }

    /**
     * 设置新的数据源
     */
    public void updateShareData(Item item, String channel) {
        // Requires shareManager and titleBar to be set. The same image list goes to both
        // share-target groups.
        String vid = VideoItemUtils.getVid3(item);
        String[] imgUrls = ShareImageCollector.collectShareImages(item, null);

        this.channel = channel;
        shareManager.setImageWeiXinQQUrls(imgUrls);
        shareManager.setImageWeiBoQZoneUrls(imgUrls);

        shareManager.setParams(vid, null, item, channel);

        if (titleBar.getRightBtn() != null) {
            titleBar.getRightBtn().setEnabled(true);
        }
    }

    public void setShareManager(ShareController shareManager) {
        this.shareManager = shareManager;
    }

    /**
     * 上报分享按钮或更多按钮的点击
     */
    public void reportMoreClick(String itemId, String channelId) {
        // A "shareBtn" tag reports a toolBar share action with the item id passed twice. Any other
        // tag, including null, reports a more-button click. Both paths report the more tools
        // layer, then reset the tag to "moreBtn".
        if (titleBar.getTag() != null && titleBar.getTag().equals("shareBtn")) {
            VideoReportHelper.reportCardAction("toolBar", "shareBtn", itemId, channelId, itemId);
        } else {
            VideoReportHelper.reportClickTarget("videoBigCard", "moreBtn");
        }
        VideoReportHelper.reportDisplayModule("moreToolsLayer");
        titleBar.setTag("moreBtn");
    }

    /*--------------title bar start--------------*/

    private int savedVisibility;
    /**
     * True from the first hide until the next show, so repeated hides do not overwrite
     * savedVisibility with GONE.
     */
    private boolean hiddenByCaller;

    /**
     * 隐藏或显示标题栏
     * <ul>
     * <li>
     * <b>隐藏</b><br/>
     * 隐藏 {@link #titleBar}，标记 {@link #hiddenByCaller}。
     * </li>
     * <li>
     * <b>显示</b><br/>
     * 取消隐藏标记，恢复 {@link #titleBar} 的隐藏前属性为当前属性。
     * </li>
     * </ul>
     *
     * @param hidden 是否需要隐藏
     */
    public void setTitleBarHidden(boolean hidden) {
        if (titleBar == null) {
            return;
        }

        if (hidden) {// 需要隐藏
            // Example: a VISIBLE bar hidden twice saves VISIBLE once and is GONE both times; the
            // next show restores VISIBLE. A show with no earlier hide uses the default 0, which is
            // View.VISIBLE.
            if (!hiddenByCaller) {// 第一次隐藏才处理
                hiddenByCaller = true;
                savedVisibility = titleBar.getVisibility();
            }
            titleBar.setVisibility(View.GONE);
        } else {// 显示
            hiddenByCaller = false;
            titleBar.setVisibility(savedVisibility);
        }

        // The back icon follows the flag directly rather than the saved visibility.
        if (titleBar.getBackIcon() != null) {
            titleBar.getBackIcon().setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onSubscribeResult(boolean isSuccess, boolean isSubscribeBtn) {
        boolean isSubscribe;

        // Gives the resulting state: success applies the tapped action, and failure means the
        // opposite state holds. For example, a failed subscribe tap (isSubscribeBtn true) posts
        // false.
        if (isSuccess) {
            isSubscribe = isSubscribeBtn;
        } else {
            isSubscribe = !isSubscribeBtn;
        }

        EventBus.getInstance().post(new SubscriptionStateEvent(VideoHeaderController.class, isSubscribe));
    }

    @Override
    public void onSubscribeButtonClick() {
    }

    public void onShow() {
        restorePushIcon();
    }

    public void onDestroy() {
        if (shareManager != null) {
            shareManager.unRegister();
        }
        if (titleBar != null) {
            // Detaches this controller as the subscribe callback before the bar is released.
            titleBar.setOnSubscribedCallback(null);
            titleBar.release();
        }
    }

    public void dismissMoreTools() {
        // Requires shareManager to be non-null.
        shareManager.dismiss();
    }
    /*--------------title bar end--------------*/

    public void hideTitleBarIfNeeded() {
        if (titleBar != null && titleBar.getVisibility() != View.GONE) {
            // Hides only when hideWhenIdle is set; a bar that is already GONE is skipped.
            if (hideWhenIdle) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }
    public void updateTitleBar() {
        if (titleBar != null) {
            titleBar.refreshLayout();
        }
    }
}
