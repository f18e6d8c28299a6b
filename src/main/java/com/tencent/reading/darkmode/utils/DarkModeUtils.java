/*
 * Static helpers that leave dark mode, trim the activity stack and position the global video
 * player. exitDarkMode finds the first live splash activity on ActivityStack through
 * getTopValidActivity. It resets that activity's global video manager, player and status bar, then
 * calls finishOtherActivities to finish every other live activity except splash pages. The offset
 * helpers add up getTop() values along the view tree to locate the playing list item, and
 * getPlayerOffset falls back to the title bar height when the holder view has no parent.
 * attachPlayerToGroup layers a hidden mask and the player's holder view into a container.
 */
package com.tencent.reading.darkmode.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.darkmode.view.KkFullScreenMaskView;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.thinker.basecomponent.base.immersive.ImmersiveBaseActivity;
import com.tencent.thinker.framework.base.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.List;

public class DarkModeUtils {

    /** 黑暗模式或沉浸式模式的开关，默认打开 */
    public static boolean isDarkModeEnabled = true;

    /**
     * The context is ignored and the result is false on every call, so callers gating on this
     * never see dark mode as available.
     */
    public static boolean isDarkModeAvailable(Context context) {
        return false;
    }

    /**
     * 退出黑暗模式
     */
    public static void exitDarkMode(Activity activity) {
        // getTopValidActivity yields a splash activity or null; with null both instanceof checks
        // fail and only the stack trimming below runs.
        Activity topActivity = getTopValidActivity();
        if (topActivity instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr gv = ((IGlobalVideoPlayMgrHost) topActivity).getGlobalVideoPlayMgr();
            if (null != gv) {
                // The dark-mode flag is cleared before the player is stopped and put back in mode
                // 0, the same mode attachPlayerToGroup sets.
                gv.setmIsDarkMode(false);
                KBVideoPlayer player = gv.getGlobalVideoPlayer();
                if (null != player) {
                    player.stopPlayVideo();
                    player.setVideoMode(0);
                }
            }

            // Status bar handling only runs for activities that also host the global video
            // manager, since it sits inside that branch.
            if (topActivity instanceof ImmersiveBaseActivity) {
                ImmersiveBaseActivity immersiveBaseActivity = (ImmersiveBaseActivity) topActivity;
                if (immersiveBaseActivity.isImmersiveEnabled()) {
                    // Setting the light-mode flag before applyStatusBarMode makes the helper
                    // redraw the status bar with the flag in force; the cast assumes the activity
                    // is a StatusBarHost.
                    immersiveBaseActivity.mIsStatusBarLightMode = true;
                    StatusBarHelper.applyStatusBarMode(
                            (StatusBarHelper.StatusBarHost) topActivity);
                }
            }
        }
        // Runs whether or not a host activity was found, so the passed activity and splash pages
        // are the only ones left alive.
        finishOtherActivities(activity);
    }

    /**
     * 关闭除指定Activity和Splash页面以外的所有Activity
     */
    public static void finishOtherActivities(Activity exceptActivity) {
        List<WeakReference<Activity>> activityList = ActivityStack.getActivityStack();
        if (!CollectionUtils.isEmpty(activityList)) {
            for (int i = 0; i < activityList.size(); i++) {
                WeakReference<Activity> weakReference = activityList.get(i);
                // Entries whose activity was already collected are skipped, so stale weak
                // references never reach finish().
                if (weakReference != null && weakReference.get() != null) {
                    // Splash页面不要关闭哦
                    if (!isSplashActivity(weakReference)) {
                        // Compared by identity; a null exceptActivity excludes nothing, so every
                        // live non-splash activity is finished.
                        if (weakReference.get() != exceptActivity) {
                            weakReference.get().finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否是Splash 页面
     */
    private static boolean isSplashActivity(WeakReference<Activity> activityWeakReference) {
        Activity activity = activityWeakReference.get();
        // Matching is by substring of the class name, so any class whose name contains the splash
        // class name also counts as splash.
        return activity != null &&
                activity.getClass().getName().contains("com.tencent.reading.activity.SplashActivity");
    }

    /**
     * 返回栈中第一个仍存活的Splash页面，没有则返回null
     */
    public static Activity getTopValidActivity() {
        List<WeakReference<Activity>> activityList = ActivityStack.getActivityStack();
        if (!CollectionUtils.isEmpty(activityList)) {
            for (int i = 0; i < activityList.size(); i++) {
                WeakReference<Activity> weakReference = activityList.get(i);
                if (weakReference != null && weakReference.get() != null) {
                    // The scan runs in list order and returns the first live splash match,
                    // ignoring every other activity.
                    if (isSplashActivity(weakReference)) {
                        return weakReference.get();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 清除margin
     */
    public static void resetViewMargins(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins are cleared for the three known layout param types; any other type, or null
        // params, ends in the exception below.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tmpParams = (FrameLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(tmpParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(tmpParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams tmpParams = (LinearLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(tmpParams);
        } else {
            throw new NullPointerException("adjustPlayerFullScreen, no layout params!!!");
        }
    }

    /**
     * 求从宿主view，到container最顶部的offset（单位为px）
     *
     * @param view      宿主view
     * @param container 宿主的最外页container
     * @return offset
     */
    public static int getViewOffset(View view, View container) {
        if (view == null) {
            return 0;
        }

        // Without a container there is nothing to walk up to, so only the view's own top relative
        // to its direct parent is given.
        if (container == null) {
            return view.getTop();
        }

        int offset = view.getTop();
        ViewParent parent = view.getParent();
        // Walks up the parents, adding each one's top; e.g. view top 10 inside a parent at top 20
        // whose parent is the container at top 5 gives 10 + 20 + 5 = 35.
        while (parent instanceof View && parent != container) {
            offset += ((View) parent).getTop();
            parent = parent.getParent();
        }

        // The loop also stops at a non-View parent such as the view root; then the container was
        // never reached and the result falls back to the view's own top.
        if (container == parent) {
            offset += container.getTop();
        } else {
            // 非法值，保护性处理offset值
            offset = view.getTop();
        }
        return offset;
    }

    /**
     * 获取item到可视区域的偏移量
     *
     * @param player 当前videoPlayer
     * @return 偏移量
     */
    public static int getPlayerOffset(KBVideoPlayer player) {
        if (player == null) {
            return 0;
        }
        // Returned as 0 when the holder view's parent is not a ViewGroup; with no parent the title
        // bar offset is returned.
        int offset = 0;

        // Assumes getHolderView() is non-null; the holder's own parent is used as the container
        // that the list item offset is measured against.
        ViewParent parent = player.getHolderView().getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) parent;
                // The offset is measured for the list item the video plays in, not for the holder
                // view itself.
                View targetView = player.getVideoPlayingListView(); // 宿主的listItem
                offset = getViewOffset(targetView, container);
            }
        } else {
            offset = getTitleBarOffset(player);
        }
        return offset;
    }

    /**
     * 获取titleBar的offset
     *
     * @param player 当前videoPlayer
     * @return offset值
     */
    private static int getTitleBarOffset(KBVideoPlayer player) {
        int offset = 0;
        // getDimension returns a float and the compound += narrows it to int, so a title bar of
        // 48.5px plus a header of 0 gives 48.
        offset += AppGlobals.getApplication()
                .getResources()
                .getDimension(MainBaseResources.DimenIds.titlebar_layout_height);
        offset += player.getTopHeaderHeight();
        return offset;
    }

    /**
     * 将播放器添加到指定的container
     *
     * @param container  播放器容器
     * @param pKBVideoPlayer  播放器
     * @param fragment   MainFragment
     */
    public static void attachPlayerToGroup(
            ViewGroup container,
            KBVideoPlayer pKBVideoPlayer,
            MainFragment fragment) {
        // 给整个系统添加背板
        KkFullScreenMaskView kkFullScreenMaskView = new KkFullScreenMaskView(container.getContext());
        // The fixed id lets other code find this mask in the container later.
        kkFullScreenMaskView.setId(MainBaseResources.Id2.kk_full_screen_mask);

        ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        kkFullScreenMaskView.setBackgroundColor(
                AppGlobals.getApplication()
                        .getResources()
                        .getColor(MainBaseResources.ColorResources.video_tag_merge_activity_dark_mode_title_bar_background_color));
        // The mask starts fully transparent and GONE, so adding it changes nothing on screen until
        // something else shows and fades it in.
        kkFullScreenMaskView.setAlpha(0);
        kkFullScreenMaskView.setLayoutParams(containerParams);
        // Added before the holder view, so with default child drawing order the player is drawn
        // above the mask.
        container.addView(kkFullScreenMaskView);
        kkFullScreenMaskView.setVisibility(View.GONE);

        // 视频播放器位置
        FrameLayout.LayoutParams playerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pKBVideoPlayer.setViewType(1);
        if (null != fragment) {
            // Without a fragment the player fills the container with no top or bottom margin.
            playerLayoutParams.setMargins(0, fragment.getTopMargin(), 0, fragment.getBottomMargin());
        }
        pKBVideoPlayer.setListVideoHorizontalMargin(0, 0);
        container.addView(pKBVideoPlayer.getHolderView(), playerLayoutParams);
        // Mode 0 here matches the mode exitDarkMode restores, so the attached player starts in
        // that mode.
        pKBVideoPlayer.setVideoMode(0);
    }
}
