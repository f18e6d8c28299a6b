/*
 * Static helpers for the dark-mode video feed, grouped around one shared player. getPlayerOffset
 * measures where the player sits, using getOffsetTop when the holder is attached and a
 * channel-bar-plus-header height when it is not. attachPlayerToGroup puts a hidden mask and the
 * player's holder view into a container in video mode 0. exitDarkMode undoes that mode on the
 * splash activity's global player, restores the light status bar and trims the activity stack. The
 * remaining methods zero margins or check for detail pages.
 */
package com.tencent.reading.darkmode.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.view.KkFullScreenMaskView;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.system.GuideUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.base.immersive.ImmersiveBaseActivity;
import com.tencent.thinker.framework.base.ActivityStackManager;

/**
 * dark模式视频帮助类
 */
public class DarkModeHelper {

    /**
     * 暗黑模式开关
     */
    public static boolean darkModeEnabled = true;

    /**
     * 是否应该使用暗黑模式
     */
    public static boolean shouldUseDarkMode(Context context) {
        // The result is false for any context, including null; the darkModeEnabled flag is not
        // read here.
        return false;
    }

    /**
     * 取得有效的视频播放位置偏移量
     */
    public static int getPlayerOffset(KBVideoPlayer kbVideoPlayer) {
        // A null player gives an offset of 0, the same value as an unmeasurable parent.
        if (kbVideoPlayer == null) {
            return 0;
        }
        // The offset is measured from the list view up to the holder's parent. The result is 0
        // when that parent is not a ViewGroup; a detached holder uses the top offset instead.
        ViewParent playerParent = kbVideoPlayer.getHolderView().getParent();
        if (playerParent != null) {
            if (playerParent instanceof ViewGroup) {
                return getOffsetTop(kbVideoPlayer.getVideoPlayingListView(), (ViewGroup) playerParent);
            }
        } else {
            return getPlayerTopOffset(kbVideoPlayer);
        }
        return 0;
    }

    /**
     * 退出暗黑模式
     */
    public static void exitDarkMode(Activity resumedActivity) {
        // The global video manager and the immersive settings are both taken from the splash
        // activity; if it is missing or not a host, only the stack trimming at the end runs.
        Activity splash = ActivityStackManager.getSplashActivity();
        if (splash instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) splash).getGlobalVideoPlayMgr();
            if (globalVideoPlayMgr != null) {
                // The dark flag is cleared first, then the shared player is stopped and set to
                // video mode 0, the mode attachPlayerToGroup also leaves it in.
                globalVideoPlayMgr.setmIsDarkMode(false);
                KBVideoPlayer video = globalVideoPlayMgr.getGlobalVideoPlayer();
                if (video != null) {
                    video.stopPlayVideo();
                    video.setVideoMode(0);
                }
            }
            if (splash instanceof ImmersiveBaseActivity) {
                ImmersiveBaseActivity activity = (ImmersiveBaseActivity) splash;
                // The status bar is switched to light mode and reapplied only when immersive is
                // enabled, and the cast requires the splash activity to also be an
                // ImmersiveHelper.ImmersiveHost.
                if (activity.isImmersiveEnabled()) {
                    activity.mIsStatusBarLightMode = true;
                    ImmersiveHelper.applyImmersive((ImmersiveHelper.ImmersiveHost) splash);
                }
            }
        }
        // Called in every case, with resumedActivity passed as the one activity to exclude.
        ActivityStackManager.finishAllExcept(resumedActivity);
    }

    /**
     * 重置布局外边距
     */
    public static void resetViewMargins(View playerView) {
        if (playerView == null) {
            return;
        }
        // Only FrameLayout and RelativeLayout params are handled; any other type, including null
        // params on a view with none, throws NullPointerException with the message below.
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = null;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
            layoutParams1.setMargins(0, 0, 0, 0);
            params = layoutParams1;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams1.setMargins(0, 0, 0, 0);
            params = layoutParams1;
        } else {
            throw new NullPointerException("adjustPlayerFullScreen, no layout params!!!");
        }
        // Setting the params back makes the view request a new layout with the zeroed margins.
        playerView.setLayoutParams(params);
    }

    /**
     * 获取播放器距离顶部的偏移量
     */
    private static int getPlayerTopOffset(KBVideoPlayer select) {
        int channelBarHeight = 0;

        //需要距离顶部的高度
        channelBarHeight = (int) AppGlobals.getApplication().getResources().getDimension(2131167151);
        channelBarHeight = channelBarHeight + select.getTopHeaderHeight();

        return channelBarHeight;
    }

    /**
     * The mask is added before the holder view, so the player is drawn above it; the mask starts
     * fully transparent and GONE and carries the full_screen_mask_view id.
     */
    public static void attachPlayerToGroup(ViewGroup viewGroup, KBVideoPlayer player, MainFragment fragment) {
        KkFullScreenMaskView mkview = new KkFullScreenMaskView(viewGroup.getContext());
        mkview.setId(R.id.full_screen_mask_view);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mkview.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(2131100648));
        mkview.setAlpha(0.f);
        mkview.setLayoutParams(flp);
        viewGroup.addView(mkview);
        mkview.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        player.setViewType(1);
        if (fragment != null) {
            // Without a fragment the player fills the group with no margins; with one it is inset
            // by the fragment's top and bottom margins.
            lp.setMargins(0, fragment.getTopMargin(), 0, fragment.getBottomMargin());
        }
        player.setListVideoHorizontalMargin(0, 0);
        viewGroup.addView(player.getHolderView(), lp);
        player.setVideoMode(0);
    }

    /** True on a news, weibo or special detail page. */
    public static boolean isDetailContext(Context context) {
        return GuideUtil.isDetailPage(context);
    }

    /**
     * Adds the child's top to the top of each ancestor up to parent, then parent's own top, e.g. a
     * child at 10 inside a row at 200 inside a parent at 50 gives 10 + 200 + 50 = 260.
     */
    public static int getOffsetTop(View child, View parent) {
        try {
            // A null child gives 0, and a null parent gives just the child's own top.
            if (child == null) {
                return 0;
            }
            if (parent == null) {
                return child.getTop();
            }

            int offset = child.getTop();
            ViewParent viewParent = child.getParent();

            // The walk also stops at the first ancestor that is not a View, such as the view root,
            // which is how it can end without meeting parent.
            while (viewParent instanceof View) {
                if (viewParent == parent) {
                    break;
                }
                offset += ((View) viewParent).getTop();
                viewParent = viewParent.getParent();
            }
            if (parent == viewParent) {
                offset += parent.getTop();
            } else {
                // The walk ended without meeting parent, so only the child's own top is used.
                offset = child.getTop();
            }
            return offset;
        } catch (Throwable ignored) {
        }
        // Reached only when an exception was thrown above.
        return 0;
    }
}
