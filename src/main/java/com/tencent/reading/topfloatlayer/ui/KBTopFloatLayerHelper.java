/*
 * Shows an in-app notification card that slides down from the top of the screen, then removes it
 * when a timer runs out, a swipe or tap ends it, or the user touches below it. showTopFloat checks
 * the app and screen state, builds a HeadsUp card and calls display, which attaches the card and
 * may schedule a delayed dismiss through the shared main-thread handler. The card goes into one
 * shared HeadsUpContainer, which is either added as a system overlay window or hosted by an
 * activity opened through the router. The container turns drags into swipes and runs a
 * SwipeScroller that either settles the card back in place or removes it. removeHeadsUp tears the
 * container down and clears the shared static state so the next card starts fresh.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.OperateCommonInfo;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.rmp.pojo.RmpSourceTopFlow;
import com.tencent.reading.topfloatlayer.facade.IInnerPushService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DeviceUtilsHelper;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.ui.ViewPoster;
import com.tencent.reading.utils.view.ViewAnimUtils;
import com.tencent.reading.utils.view.ToastWindowHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

/**
 * All state is static and touched only on the main thread: the handler, the single container and
 * the activity reference together describe the one card that can be on screen at a time.
 */
public class KBTopFloatLayerHelper {

    /**
     * Runs on the main looper so that delayed display and dismiss messages reach views on the UI
     * thread; msg.obj carries the HeadsUp the message acts on.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // What 0 displays the card and what 1 starts the slide-out dismiss; any other value is
            // ignored.
            switch (msg.what) {
                case 0:
                    KBTopFloatLayerHelper.display((HeadsUp) msg.obj);
                    return;
                case 1:
                    KBTopFloatLayerHelper.animateDismiss((HeadsUp) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Read by removeHeadsUp: while it holds a live activity, a card is taken down by finishing
     * that activity rather than by removing a window.
     */
    static WeakReference<KBTopFloatLayerActivity> activityRef;

    /**
     * The one container on screen, or null when nothing is showing; attachHeadsUp builds a new one
     * only while this is null, and removeHeadsUp sets it back to null.
     */
    static HeadsUpContainer container;

    /**
     * Auto-dismiss cards get a timer of displayDuration milliseconds once attached; other dismiss
     * types stay until a swipe, a tap or a touch below them.
     */
    static void display(HeadsUp headsUp) {
        attachHeadsUp(headsUp);
        if (headsUp.dismissType == IInnerPushService.DismissType.HEADSUP_DURING_AUTO_DISMISS) {
            scheduleDismiss(headsUp, headsUp.displayDuration);
        }
    }

    /**
     * Posts a what=1 message so that animateDismiss runs after duration milliseconds; a duration
     * of 0 still defers the work to a later turn of the main loop.
     */
    static void scheduleDismiss(HeadsUp card2, int duration) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = card2;
        handler.sendMessageDelayed(message, (long) duration);
    }

    /**
     * Entry point: each early return reports a different code through flow.reportUrl and shows
     * nothing, and any exception thrown inside is swallowed so a failed card never reaches the
     * caller.
     */
    public static void showTopFloat(String tag, OperateCommonInfo info, RmpSourceTopFlow flow, TopFloatCallback callback, IInnerPushService.DismissType dismissType, int stackType) {
        try {
            // Off the main thread (or on a thread with no looper) the card is refused with code
            // "5", because all view work below must run on the UI thread.
            Looper looper = Looper.myLooper();
            if (looper == null || Looper.getMainLooper() != looper) {
                ReportUtil.reportWithEid(flow.reportUrl, "5");
                return;
            }
            if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
                ReportUtil.reportWithEid(flow.reportUrl, "4");
                return;
            }
            // A zero or negative showTime is replaced with 6 seconds and reported as "1", but the
            // card still goes on to be shown.
            if (flow.showTime <= 0.0f) {
                flow.showTime = 6.0f;
                ReportUtil.reportWithEid(flow.reportUrl, "1");
            }
            if (flow == null) {
                ReportUtil.reportWithEid(flow.reportUrl, "5");
                return;
            }
            // Only when the top activity hosts a global video player is it checked: a missing
            // player manager or a player in landscape video mode blocks the card with code "2".
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && activity instanceof IGlobalVideoPlayMgrHost) {
                KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) activity).getGlobalVideoPlayMgr();
                if (globalVideoPlayMgr == null) {
                    ReportUtil.reportWithEid(flow.reportUrl, "2");
                    return;
                }
                KBVideoPlayer videoPlayer = globalVideoPlayMgr.getGlobalVideoPlayer();
                if (videoPlayer != null && videoPlayer.isLandscapeVideoMode()) {
                    ReportUtil.reportWithEid(flow.reportUrl, "2");
                    return;
                }
            }
            // The card is refused with code "3" when the main service says a heads-up is already
            // on screen.
            if (AppManifest.getInstance().queryService(IMainService.class).isHeadUpShow()) {
                ReportUtil.reportWithEid(flow.reportUrl, "3");
                return;
            }
            // The cast to int drops the fraction before scaling, so a showTime of 2.7 gives
            // (int)2.7 * 1000 = 2000 ms.
            int duration = ((int) flow.showTime) * 1000;
            HeadsUp headsUp = new HeadsUp(AppGlobals.getApplication(), info, flow, callback, dismissType, stackType, duration);
            headsUp.setTag(tag);
            // stackType 2 falls back to the activity host only when isOverlaySupported is false,
            // stackType 1 always uses the activity, and any other value uses the overlay window.
            if (stackType == 2) {
                if (!isOverlaySupported()) {
                    headsUp.useActivity = true;
                }
            } else if (stackType == 1) {
                headsUp.useActivity = true;
            }
            headsUp.isExpanded = true;
            display(headsUp);
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether a card can go into an overlay window, from the overlay permission and the
     * target SDK level.
     */
    static boolean isOverlaySupported() {
        boolean isOverlaySupported = false;
        if (DeviceUtils2.getTargetSdkVersion() >= 23) {
            isOverlaySupported = Settings.canDrawOverlays(AppGlobals.getApplication());
        }
        // True when the app may draw overlays, or its target SDK is 19 to 24, or 28 and above; for
        // example a target of 26 without overlay permission gives false, so stackType 2 then falls
        // back to the activity host.
        return isOverlaySupported || (DeviceUtils2.getTargetSdkVersion() >= 19 && DeviceUtils2.getTargetSdkVersion() < 25) || DeviceUtils2.getTargetSdkVersion() >= 28;
    }

    /**
     * Detaches the card from whatever parent currently holds it; a null card or one with no parent
     * is left alone.
     */
    public static void removeFromParent(HeadsUp headsUp) {
        ViewGroup parent;
        if (headsUp != null && (parent = (ViewGroup) headsUp.getParent()) != null) {
            parent.removeView(headsUp);
        }
    }

    /**
     * Slides the card up by its own height while fading it out over 300 ms, then removes it and
     * reports onAutoDismiss with the card's tag.
     */
    static void animateDismiss(final HeadsUp card) {
        // Nothing happens when no container exists, when the card is the one being dragged, or
        // when it is not attached. A timer that fires during a drag is therefore dropped; settle
        // schedules a new one once the card comes back to rest.
        if (container != null && card != container.activeHeadsUp && card.getParent() != null) {
            if (!card.isRemoved) {
                // isRemoved stops a second animation on a card that removeHeadsUp has already
                // taken down.
                card.animate().translationY((float) (-card.cardHeight)).alpha(0.0f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removal is posted to run after the animator's end callback returns
                        // instead of removing the view from inside that callback.
                        KBTopFloatLayerHelper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                KBTopFloatLayerHelper.removeHeadsUp(card);
                                if (card.callback != null) {
                                    card.callback.onAutoDismiss((String) card.getTag());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                }).setDuration(300).start();
            }
        }
    }

    /**
     * Tears down the shown card. In overlay mode the card leaves the container and the container
     * leaves the window manager once it is empty; in activity mode the hosting activity is
     * finished. When the container is already null it returns early and the card is not marked as
     * removed.
     */
    static void removeHeadsUp(HeadsUp card) {
        // No live activity means the overlay window path was used.
        if (activityRef == null || activityRef.get() == null) {
            if (container == null) {
                return;
            }
            if (container.activeHeadsUp == card) {
                container.activeHeadsUp = null;
            }
            // Errors while removing views are printed and then ignored, so the shared state below
            // is still reset; any other Throwable clears the container before it is rethrown.
            try {
                if (container != null) {
                    container.removeView(card);
                    if (container.getChildCount() == 0) {
                        ((WindowManager) AppGlobals.getApplication().getSystemService(Context.WINDOW_SERVICE)).removeView(container);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                container = null;
                throw th;
            }
        } else {
            // The activity is finished only if it is not already finishing, and the weak reference
            // is dropped so a later card does not reuse a finished activity.
            KBTopFloatLayerActivity topFloatLayerActivity = activityRef.get();
            if (!(topFloatLayerActivity == null || topFloatLayerActivity.isFinishing())) {
                topFloatLayerActivity.finish();
            }
            activityRef = null;
            if (container == null) {
                return;
            }
            if (container.activeHeadsUp == card) {
                container.activeHeadsUp = null;
            }
        }
        // Clearing the container in both paths lets the next attachHeadsUp build a fresh one;
        // isRemoved keeps animateDismiss from animating this card again.
        container = null;
        card.isRemoved = true;
    }

    /**
     * Builds the container only when none exists, so a card that arrives while another is showing
     * is not attached. Exceptions are printed and swallowed.
     */
    private static void attachHeadsUp(final HeadsUp headsUp) {
        try {
            if (container == null) {
                if (!headsUp.useActivity && !DeviceUtils.isFullScreen()
                        && (!DeviceUtils2.isVivo() || DeviceUtils2.getTargetSdkVersion() < 26)
                        && (DeviceUtils2.getTargetSdkVersion() < 22 || !DeviceUtils2.isVivo() && !DeviceUtils2.isOppo())) {
                    DeviceUtils2.getTargetSdkVersion();
                }
                // Activity path: the container is filled here and the router starts the hosting
                // activity, which puts the container on screen.
                if (headsUp.useActivity) {
                    container = new HeadsUpContainer(AppGlobals.getApplication()) {
                        @Override
                        protected void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            if (headsUp.callback != null) {
                                headsUp.callback.onShow((String) headsUp.getTag());
                            }
                            MainThreadHandler.getInstance().runWhenUiIdle(new Runnable() {
                                @Override
                                public void run() {
                                    headsUp.animate().translationY(0.0f).alpha(1.0f).setDuration(300).start();
                                }
                            });
                        }
                    };
                    // The card starts one card height above its resting place and fully
                    // transparent, so the slide-in in onAttachedToWindow moves it down into view.
                    headsUp.setTranslationY((float) (-headsUp.cardHeight));
                    headsUp.setAlpha(0.0f);
                    container.setFullScreen(true);
                    container.setPadding(0, 0, 0, 0);
                    container.addView(headsUp, headsUp.layoutParams);
                    // Starting the activity is the last step, because the container must already
                    // hold the card before the activity can show it.
                    Router.route(AppGlobals.getApplication(), "/innerpush/activity").start();
                } else {
                    container = new HeadsUpContainer(AppGlobals.getApplication()) {
                        @Override
                        protected void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            if (headsUp.callback != null) {
                                headsUp.callback.onShow((String) headsUp.getTag());
                            }
                        }
                    };
                    // Overlay path: the window is added 300 ms later, and only if the container
                    // has not been cleared in the meantime, for example by removeHeadsUp.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (KBTopFloatLayerHelper.container != null) {
                                WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
                                // Overlay window type depends on the platform level
                                wlp2.type = DeviceUtils2.getTargetSdkVersion() >= 26 ? 2038 : DeviceUtils2.getTargetSdkVersion() >= 25 ? 2002 : DeviceUtils2.getTargetSdkVersion() >= 19 ? 2005 : 3001;
                                wlp2.gravity = 49;
                                wlp2.width = -1;
                                wlp2.height = -2;
                                wlp2.flags |= 32;
                                wlp2.flags |= 8;
                                wlp2.flags |= 256;
                                wlp2.flags &= -17;
                                // With translucency available the container gets an opaque white
                                // background; otherwise the window format is set to transparent.
                                if (DeviceUtilsHelper.canUseTranslucent) {
                                    KBTopFloatLayerHelper.container.setBackgroundColor(-1);
                                } else {
                                    // Used only when the container does not get an opaque white
                                    // background.
                                    wlp2.format = PixelFormat.TRANSPARENT;
                                }
                                // The window is added either through ToastWindowHelper or directly
                                // through the window manager, chosen by the device helper. A
                                // failure is printed, and the card is still placed in the
                                // container after it.
                                WindowManager windowManager = (WindowManager) AppGlobals.getApplication().getSystemService(Context.WINDOW_SERVICE);
                                try {
                                    if (DeviceUtils2.getTargetSdkVersion() >= 23) {
                                        Settings.canDrawOverlays(AppGlobals.getApplication());
                                    }
                                    if (DeviceUtilsHelper.shouldUseToastWindow()) {
                                        ToastWindowHelper.showToastWindow(windowManager, KBTopFloatLayerHelper.container, wlp2);
                                    } else {
                                        windowManager.addView(KBTopFloatLayerHelper.container, wlp2);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                // The card is detached from any earlier parent before it is added,
                                // because a view that already has a parent cannot be added to
                                // another.
                                KBTopFloatLayerHelper.removeFromParent(headsUp);
                                KBTopFloatLayerHelper.container.addView(headsUp, headsUp.layoutParams);
                                headsUp.setTranslationY((float) (-headsUp.cardHeight));
                                headsUp.setAlpha(0.0f);
                                // Slides the card from one card height above down to its resting
                                // place while fading it in over 300 ms.
                                headsUp.animate().translationY(0.0f).alpha(1.0f).setDuration(300).start();
                            }
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the cards and turns touches into swipes: intercepting decides whether a drag is
     * horizontal or vertical, onTouchEvent moves the card for vertical drags, and SwipeScroller
     * finishes the motion once the finger lifts.
     */
    static class HeadsUpContainer extends FrameLayout {
        /**
         * Movement in pixels needed before a drag counts as a swipe: one fifth of the system touch
         * slop, so a slop of 24 px gives (int)(24 * 0.2) = 4 px.
         */
        public static int swipeThreshold;
        /**
         * One of STATE_NONE (-1), STATE_HORIZONTAL (0) or STATE_VERTICAL (1); it is set once per
         * gesture when the threshold is first passed, and reset on up or cancel.
         */
        int swipeState;
        static int STATE_VERTICAL = 1;
        static int STATE_HORIZONTAL = 0;
        static int STATE_NONE = -1;
        HeadsUp activeHeadsUp;
        boolean fullScreen;
        float lastX;
        float lastY;
        /**
         * Read from a dimension resource and used as a velocity in px/s: an upward fling faster
         * than this removes the card.
         */
        int peekHeight;
        SwipeScroller swipeScroller;
        VelocityTracker velocityTracker;

        static {
            // Computed once for the class from the application context, so every container shares
            // the same threshold.
            int touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
            double d = (double) touchSlop;
            Double.isNaN(d);
            swipeThreshold = (int) (d * 0.2d);
        }

        /**
         * Unless the device is in full-screen mode the top padding equals the status bar height,
         * so the card sits below the status bar.
         */
        public HeadsUpContainer(Context context) {
            super(context);
            this.swipeState = STATE_NONE;
            this.peekHeight = getResources().getDimensionPixelSize(2131167181);
            this.swipeScroller = new SwipeScroller(context);
            if (!DeviceUtils.isFullScreen()) {
                setPadding(0, DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication()), 0, 0);
            }
        }

        /**
         * Recomputes the top padding on configuration changes; fullScreen, set for the activity
         * host, forces zero padding.
         */
        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (DeviceUtils.isFullScreen() || this.fullScreen) {
                setPadding(0, 0, 0, 0);
            } else {
                setPadding(0, DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication()), 0, 0);
            }
        }

        /**
         * Only watches the gesture. It starts intercepting once a move passes swipeThreshold in
         * either direction, and handles a tap below the cards here.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Touch down (action 0). The loop measures how far down the cards reach: an
                // expanded card overwrites the height with its laid-out height, other cards only
                // raise it to their cardHeight.
                case 0:
                    int childCount = getChildCount();
                    if (childCount > 0) {
                        int maxHeightExpanded = 0;
                        for (int i = childCount - 1; i >= 0; i--) {
                            HeadsUp curr = (HeadsUp) getChildAt(i);
                            if (curr.isExpanded) {
                                maxHeightExpanded = curr.getBottom() - curr.getTop();
                            } else if (maxHeightExpanded < curr.cardHeight) {
                                maxHeightExpanded = curr.cardHeight;
                            }
                        }
                        // A touch below the cards dismisses all of them
                        if (event.getY() > ((float) maxHeightExpanded)) {
                            for (int i2 = childCount - 1; i2 >= 0; i2--) {
                                KBTopFloatLayerHelper.scheduleDismiss((HeadsUp) getChildAt(i2), 0);
                            }
                            return true;
                        }
                        // The topmost child, the last one added, becomes the card the gesture
                        // moves, and a new velocity tracker starts recording from this down event.
                        this.activeHeadsUp = (HeadsUp) getChildAt(childCount - 1);
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(event);
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        break;
                    }
                    break;
                // Up (1) or cancel (3) ends the gesture before any swipe was claimed: the tracked
                // card and the direction are reset.
                case 1:
                case 3:
                    this.velocityTracker.clear();
                    this.swipeState = STATE_NONE;
                    this.activeHeadsUp = null;
                    break;
                // Move (2): the last position is updated on every event, so dx and dy measure only
                // the step since the previous move, not the total drag.
                case 2:
                    float dx = event.getX() - this.lastX;
                    float dy = event.getY() - this.lastY;
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    // A direction is locked only once per gesture and only while a card is
                    // tracked; the larger axis wins, so dx=6 and dy=-3 with a threshold of 4 locks
                    // HORIZONTAL.
                    if (this.activeHeadsUp != null && this.swipeState == STATE_NONE && (Math.abs(dx) > ((float) swipeThreshold) || Math.abs(dy) > ((float) swipeThreshold))) {
                        this.swipeState = Math.abs(dx) > Math.abs(dy) ? STATE_HORIZONTAL : STATE_VERTICAL;
                        return true;
                    }
            }
            return super.onInterceptTouchEvent(event);
        }

        /**
         * Runs after interception. Only vertical drags move the card; on lift it either flings the
         * card away or brings it back to rest.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Up or cancel with a tracked card decides between removing it and bringing it
                // back.
                case 1:
                case 3:
                    if (this.activeHeadsUp != null) {
                        VelocityTracker vt = this.velocityTracker;
                        // Units of 1000 give the velocity in pixels per second.
                        vt.computeCurrentVelocity(1000);
                        if (this.swipeState == STATE_VERTICAL) {
                            int velocityY = (int) vt.getYVelocity();
                            // A fast enough upward fling or a card dragged above half its height
                            // flings it away; with a height of 200 px a translation of -120
                            // flings, while -60 recenters.
                            if (velocityY < (-this.peekHeight) || this.activeHeadsUp.getTranslationY() < ((float) (-this.activeHeadsUp.getHeight())) / 2.0f) {
                                this.swipeScroller.fling(0, velocityY);
                            } else {
                                this.swipeScroller.recenter(0, 0);
                            }
                        }
                        invalidate();
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                    }
                    this.swipeState = STATE_NONE;
                    break;
                // Move: the card follows the finger only for vertical swipes, and the event is
                // added to the tracker so the velocity on lift reflects the drag.
                case 2:
                    event.getX();
                    float dy = event.getY() - this.lastY;
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    if (this.activeHeadsUp != null) {
                        this.velocityTracker.addMovement(event);
                        if (this.swipeState == STATE_VERTICAL) {
                            // Clamps so the card can move up but never below its resting position:
                            // with translation -10 and dy +25, dy becomes 10 and the card lands
                            // exactly at 0.
                            if (this.activeHeadsUp.getTranslationY() + dy > 0.0f) {
                                dy = -this.activeHeadsUp.getTranslationY();
                            }
                            // The current translation is cast to int before dy is added, so any
                            // fractional part is dropped on each step.
                            this.activeHeadsUp.setTranslationY(((float) ((int) this.activeHeadsUp.getTranslationY())) + dy);
                            // Fades with distance moved: a card 200 px tall at translation -50
                            // gets alpha 1 - 50/200 = 0.75.
                            ViewAnimUtils.setAlphaCompat(this.activeHeadsUp, 1.0f - Math.abs(this.activeHeadsUp.getTranslationY() / ((float) this.activeHeadsUp.getHeight())));
                            return true;
                        }
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * Removes the topmost card immediately, with no animation. With no children it falls back
         * to the card already tracked, if any.
         */
        public void dismissTopChild() {
            int childCount = getChildCount();
            if (childCount > 0) {
                this.activeHeadsUp = (HeadsUp) getChildAt(childCount - 1);
            }
            if (this.activeHeadsUp != null) {
                KBTopFloatLayerHelper.removeHeadsUp(this.activeHeadsUp);
            }
        }

        public void setFullScreen(boolean fullScreen2) {
            this.fullScreen = fullScreen2;
        }

        /**
         * Drives the card frame by frame once the finger lifts: fling and startScroll start
         * FlingScroller, and run applies its progress until the motion ends, then calls settle.
         */
        class SwipeScroller implements Runnable {
            /**
             * Previous scroller position, so each frame adds only the change since the last frame;
             * it is shared by the X and Y paths and reset to 0 in settle.
             */
            int lastValue;
            FlingScroller scroller;

            public SwipeScroller(Context context) {
                this.scroller = new FlingScroller(context);
                // Quintic ease-out, (t-1)^5 + 1: fast at first and slowing toward the end; at t =
                // 0.5 it gives 1 - 0.03125 = 0.96875.
                this.scroller.interpolator = new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        float input2 = input - 1.0f;
                        return (input2 * input2 * input2 * input2 * input2) + 1.0f;
                    }
                };
            }

            /**
             * Each frame either finishes, stops quietly when no card is tracked, or moves the card
             * and posts itself for the next animation frame.
             */
            @Override
            public void run() {
                int delta;
                // When the scroller reports no more motion, settle decides where the card ends up.
                if (!this.scroller.computeScrollOffset()) {
                    settle();
                } else if (HeadsUpContainer.this.activeHeadsUp == null) {
                } else {
                    // A non-zero currX means a horizontal motion. It moves and fades the card
                    // along X and settles once the card is more than one width off either side.
                    if (this.scroller.currX != 0) {
                        delta = this.scroller.currX - this.lastValue;
                        this.lastValue = this.scroller.currX;
                        HeadsUpContainer.this.activeHeadsUp.setTranslationX(((float) ((int) HeadsUpContainer.this.activeHeadsUp.getTranslationX())) + ((float) delta));
                        ViewAnimUtils.setAlphaCompat(HeadsUpContainer.this.activeHeadsUp, 1.0f - Math.abs(HeadsUpContainer.this.activeHeadsUp.getTranslationX() / ((float) HeadsUpContainer.this.activeHeadsUp.getWidth())));
                        if (HeadsUpContainer.this.activeHeadsUp.getTranslationX() < ((float) (-HeadsUpContainer.this.activeHeadsUp.getWidth())) || HeadsUpContainer.this.activeHeadsUp.getTranslationX() > ((float) HeadsUpContainer.this.activeHeadsUp.getWidth())) {
                            settle();
                            return;
                        }
                    } else {
                        // Vertical motion, the only kind fling starts: it moves and fades the card
                        // and settles once the card is higher than its own height, which removes
                        // it.
                        delta = this.scroller.currY - this.lastValue;
                        this.lastValue = this.scroller.currY;
                        HeadsUpContainer.this.activeHeadsUp.setTranslationY(((float) ((int) HeadsUpContainer.this.activeHeadsUp.getTranslationY())) + ((float) delta));
                        ViewAnimUtils.setAlphaCompat(HeadsUpContainer.this.activeHeadsUp, 1.0f - Math.abs(HeadsUpContainer.this.activeHeadsUp.getTranslationY() / ((float) HeadsUpContainer.this.activeHeadsUp.getHeight())));
                        if (HeadsUpContainer.this.activeHeadsUp.getTranslationY() < ((float) (-HeadsUpContainer.this.activeHeadsUp.getHeight()))) {
                            settle();
                            return;
                        }
                    }
                    // Re-posted on the next animation frame until one of the conditions above ends
                    // the motion.
                    ViewPoster.postOnAnimationCompat(HeadsUpContainer.this, this);
                }
            }

            // Snaps back a partly moved card, re-arms auto dismiss for a resting one, or removes a card swiped away
            void settle() {
                // Resetting lastValue and marking the scroller finished lets the next startScroll
                // begin from position 0.
                this.lastValue = 0;
                this.scroller.finished = true;
                if (HeadsUpContainer.this.activeHeadsUp != null) {
                    if ((HeadsUpContainer.this.activeHeadsUp.getTranslationY() > ((float) (-HeadsUpContainer.this.activeHeadsUp.getHeight())) && HeadsUpContainer.this.activeHeadsUp.getTranslationY() != 0.0f) || (HeadsUpContainer.this.activeHeadsUp.getTranslationX() != 0.0f && HeadsUpContainer.this.activeHeadsUp.getTranslationX() > ((float) (-HeadsUpContainer.this.activeHeadsUp.getWidth())) && HeadsUpContainer.this.activeHeadsUp.getTranslationX() < ((float) HeadsUpContainer.this.activeHeadsUp.getWidth()))) {
                        recenter(0, 0);
                    } else if (HeadsUpContainer.this.activeHeadsUp.getTranslationY() == 0.0f && HeadsUpContainer.this.activeHeadsUp.getTranslationX() == 0.0f) {
                        // A card back at rest after a recenter gets a fresh timer of its full
                        // displayDuration, replacing any timer that fired and was skipped during
                        // the drag, and stops being tracked so animateDismiss can act on it.
                        if (HeadsUpContainer.this.activeHeadsUp.dismissType == IInnerPushService.DismissType.HEADSUP_DURING_AUTO_DISMISS) {
                            KBTopFloatLayerHelper.scheduleDismiss(HeadsUpContainer.this.activeHeadsUp, HeadsUpContainer.this.activeHeadsUp.displayDuration);
                            HeadsUpContainer.this.activeHeadsUp = null;
                        }
                    } else {
                        if (HeadsUpContainer.this.activeHeadsUp.callback != null) {
                            HeadsUpContainer.this.activeHeadsUp.callback.onClose((String) HeadsUpContainer.this.activeHeadsUp.getTag());
                        }
                        KBTopFloatLayerHelper.removeHeadsUp(HeadsUpContainer.this.activeHeadsUp);
                    }
                }
            }

            /**
             * Starts an unbounded fling from position 0 so that run sees offsets relative to where
             * the card is now; callers here pass 0 for X, which sends run down the vertical path.
             */
            public void fling(int velocityX, int velocityY) {
                this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                ViewPoster.postOnAnimationCompat(HeadsUpContainer.this, this);
            }

            /**
             * Scrolls by the negative of the current translation so the card returns to (0, 0);
             * with translation Y of -40 it scrolls by +40, and settle then finds the card at rest.
             */
            void recenter(int velocityX, int velocityY) {
                startScroll((int) (-HeadsUpContainer.this.activeHeadsUp.getTranslationX()), (int) (-HeadsUpContainer.this.activeHeadsUp.getTranslationY()));
            }

            void startScroll(int dx, int dy) {
                // Integer.MAX_VALUE selects FlingScroller's drag-model stepping, which stops at the target.
                this.scroller.startScroll(0, 0, dx, dy, Integer.MAX_VALUE);
                ViewPoster.postOnAnimationCompat(HeadsUpContainer.this, this);
            }
        }
    }

    /**
     * The card view: its constructor works out the height, builds the content for the flow's type
     * and prepares the layout params that the container uses when adding it.
     */
    public static class HeadsUp extends LinearLayout implements View.OnClickListener {
        static int CONTENT_HEIGHT_DP = 80;
        static int PADDING_DP = 12;
        /**
         * Full width and cardHeight tall; both container paths add the card with these params.
         */
        public FrameLayout.LayoutParams layoutParams;
        /**
         * Height of the card in pixels, also used as the slide distance for the enter and exit
         * animations.
         */
        public int cardHeight;
        TopFloatCallback callback;
        int defaultSubTitleColor;
        int defaultSubTitleColorAlt;
        int defaultTitleColor;
        int defaultTitleColorAlt;
        IInnerPushService.DismissType dismissType;
        int displayDuration;
        public boolean isExpanded;
        boolean isLightTheme;
        boolean isRemoved;
        int stackIndex;
        boolean useActivity;

        /**
         * The defaults set first are overwritten by the arguments: dismissType, stackIndex and
         * displayDuration come from the caller.
         */
        public HeadsUp(Context context, OperateCommonInfo operateCommonInfo, RmpSourceTopFlow rmpSourceTopFlow, TopFloatCallback headsUpCallback, IInnerPushService.DismissType dismissType2, int stackIndex2, int duration) {
            super(context);
            this.dismissType = IInnerPushService.DismissType.HEADSUP_DURING_AUTO_DISMISS;
            this.displayDuration = 6000;
            this.isLightTheme = true;
            this.defaultTitleColor = AppGlobals.getApplication().getResources().getColor(2131099863);
            this.defaultSubTitleColor = AppGlobals.getApplication().getResources().getColor(2131099862);
            this.defaultTitleColorAlt = AppGlobals.getApplication().getResources().getColor(2131099862);
            this.defaultSubTitleColorAlt = AppGlobals.getApplication().getResources().getColor(2131099863);
            this.stackIndex = 0;
            this.dismissType = dismissType2;
            this.stackIndex = stackIndex2;
            // Type 1 is a banner: the width minus padding on both sides at a 44:10 ratio plus one
            // padding; a 1080 px short side with 36 px padding gives (1008 * 10) / 44 = 229, plus
            // 36 = 265 px. Other types are 92 dp.
            this.cardHeight = rmpSourceTopFlow.type == 1 ? (((DeviceUtils2.getScreenShortSide() - (DeviceUtils2.dipToPx(PADDING_DP) * 2)) * 10) / 44) + DeviceUtils2.dipToPx(PADDING_DP) : DeviceUtils2.dipToPx(CONTENT_HEIGHT_DP + PADDING_DP);
            this.callback = headsUpCallback;
            this.displayDuration = duration;
            // Id 100 marks a click on the card itself and id 101 marks the close icon; onClick
            // accepts only these two.
            setId(100);
            setOnClickListener(this);
            buildLayout(context, operateCommonInfo, rmpSourceTopFlow, this.stackIndex, 0);
            updateLayoutParams();
        }

        /**
         * Must be called again if cardHeight changes, because the container reads these params
         * when it adds the card.
         */
        void updateLayoutParams() {
            this.layoutParams = new FrameLayout.LayoutParams(-1, this.cardHeight);
        }

        /**
         * Adds a rounded shadow background and a padded inner frame, then content chosen by the
         * flow's type: 1 for a banner with image, title and optional button image, 2 for text with
         * an optional image on the right. A close icon is added for every type.
         */
        void buildLayout(Context context, OperateCommonInfo operateCommonInfo, RmpSourceTopFlow rmpSourceTopFlow, int stackIndex2, int duration) {
            RmpSourceTopFlow rmpSourceTopFlow2 = rmpSourceTopFlow;
            // White on the light theme and a translucent dark colour otherwise; the top padding
            // moves the shadow to sit 2 dp below the card's top edge.
            RoundShadowDrawable backgroundDrawable = new RoundShadowDrawable.Builder().setColor(this.isLightTheme ? -1 : -872415232).setCornerRadius(DeviceUtils2.dipToPx(8)).setShadowColor(855638016).setShadowRadius(DeviceUtils2.dipToPx(PADDING_DP)).setOffsetX(0).setOffsetY(0).setPadding(new RectF(0.0f, (float) ((-DeviceUtils2.dipToPx(PADDING_DP)) + DeviceUtils2.dipToPx(2)), 0.0f, 0.0f)).build();
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setBackgroundDrawable(backgroundDrawable);
            final int p = DeviceUtils2.dipToPx(PADDING_DP);
            setOrientation(LinearLayout.VERTICAL);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The frame leaves room for the shadow: p on the sides and bottom, and 2 dp at the
            // top.
            frameLayout.setPadding(p, DeviceUtils2.dipToPx(2), p, p);
            addView(frameLayout);
            // On Lollipop and above the frame is raised and clipped to an 8 dp rounded rectangle
            // inset by the same padding, so images inside get rounded corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frameLayout.setElevation((float) DeviceUtils2.dipToPx(8));
                frameLayout.setClipToOutline(true);
                frameLayout.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline.setRoundRect(p, DeviceUtils2.dipToPx(2), view.getWidth() - p, view.getHeight() - p, (float) DeviceUtils2.dipToPx(8));
                        }
                    }
                });
            }
            // Banner: the image fills the frame, or the frame turns white when there is no image;
            // the text block sits 16 dp from the left.
            if (rmpSourceTopFlow2.type == 1) {
                if (!TextUtils.isEmpty(rmpSourceTopFlow2.imgUrl)) {
                    ImageLoaderView imageLoaderView = new ImageLoaderView(context);
                    imageLoaderView.scale((float) DeviceUtils2.dipToPx(8));
                    imageLoaderView.url(rmpSourceTopFlow2.imgUrl).recycle();
                    imageLoaderView.setScaleType(ImageView.ScaleType.FIT_XY);
                    frameLayout.addView(imageLoaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    frameLayout.setBackgroundColor(-1);
                }
                final LinearLayout llInfo = new LinearLayout(context);
                llInfo.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams paramsView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                paramsView.leftMargin = DeviceUtils2.dipToPx(16);
                paramsView.gravity = 16;
                llInfo.setLayoutParams(paramsView);
                frameLayout.addView(llInfo);
                if (!TextUtils.isEmpty(rmpSourceTopFlow2.title)) {
                    TextView tvTitle = new TextView(context);
                    tvTitle.setSingleLine(true);
                    tvTitle.setGravity(Gravity.LEFT);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvTitle.setMaxWidth(DeviceUtils2.dipToPx(210));
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvTitle.setText(Html.fromHtml(rmpSourceTopFlow2.title));
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166058));
                    tvTitle.setTextColor(!TextUtils.isEmpty(rmpSourceTopFlow2.titleColor) ? Color.parseColor(rmpSourceTopFlow2.titleColor) : this.defaultTitleColor);
                    llInfo.addView(tvTitle, titleParams);
                }
                final LinearLayout llButton = new LinearLayout(context);
                llButton.setOrientation(LinearLayout.HORIZONTAL);
                llInfo.addView(llButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Whether a button image URL is present; it also narrows the subtitle to leave
                // room for the button.
                final boolean exitButtonIcon = !TextUtils.isEmpty(rmpSourceTopFlow2.buttonImgUrl);
                if (!TextUtils.isEmpty(rmpSourceTopFlow2.subTitle)) {
                    TextView tvSubTitle = new TextView(context);
                    tvSubTitle.setSingleLine(true);
                    tvSubTitle.setGravity(Gravity.LEFT);
                    tvSubTitle.setEllipsize(TextUtils.TruncateAt.END);
                    // 150 dp next to a button image, otherwise 210 dp, the same as the title.
                    tvSubTitle.setMaxWidth(DeviceUtils2.dipToPx(exitButtonIcon ? 150 : 210));
                    tvSubTitle.setText(Html.fromHtml(rmpSourceTopFlow2.subTitle));
                    tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166054));
                    tvSubTitle.setTextColor(!TextUtils.isEmpty(rmpSourceTopFlow2.subTitleColor) ? Color.parseColor(rmpSourceTopFlow2.subTitleColor) : this.defaultSubTitleColor);
                    llButton.addView(tvSubTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                if (exitButtonIcon) {
                    ImageView buttonIcon = new ImageView(context);
                    buttonIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams paramsButtonIcon = new LinearLayout.LayoutParams(DeviceUtils2.dipToPx(60), DeviceUtils2.dipToPx(18));
                    paramsButtonIcon.leftMargin = DeviceUtils2.dipToPx(6);
                    paramsButtonIcon.gravity = 16;
                    llButton.addView(buttonIcon, paramsButtonIcon);
                    final ImageView imageView = buttonIcon;
                    ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(context).url(rmpSourceTopFlow2.buttonImgUrl)).asBitmapObservable().compose(RxLifecycleAndroid.bindView(imageView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap value) {
                            super.onNext(value);
                            if (value != null) {
                                imageView.setImageBitmap(value);
                            }
                            // Resize the button to the image's aspect ratio at a fixed height
                            if (value != null && value.getHeight() != 0 && ((((float) DeviceUtils2.dipToPx(60)) * 1.0f) / ((float) DeviceUtils2.dipToPx(18))) * 1.0f != ((((float) value.getWidth()) * 1.0f) / ((float) value.getHeight())) * 1.0f) {
                                // Keeps the button 18 dp tall and scales its width to the bitmap's
                                // ratio: a 200x50 bitmap with 18 dp = 54 px gives 54 * 200 / 50 =
                                // 216 px. The image load is tied to the view's lifecycle and
                                // delivered on the main thread.
                                int buttonImgNewWidth = (DeviceUtils2.dipToPx(18) * value.getWidth()) / value.getHeight();
                                ViewGroup.MarginLayoutParams imgButtonLp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                imgButtonLp.width = buttonImgNewWidth;
                                imageView.setLayoutParams(imgButtonLp);
                                imageView.requestLayout();
                            }
                        }
                    });
                }
            } else if (rmpSourceTopFlow2.type == 2) {
                final LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams paramsView2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                paramsView2.leftMargin = DeviceUtils2.dipToPx(16);
                paramsView2.gravity = 16;
                linearLayout.setLayoutParams(paramsView2);
                frameLayout.addView(linearLayout);
                if (!TextUtils.isEmpty(rmpSourceTopFlow2.title)) {
                    TextView tvTitle2 = new TextView(context);
                    tvTitle2.setSingleLine(true);
                    tvTitle2.setEllipsize(TextUtils.TruncateAt.END);
                    // Text width is the short side minus the frame padding, three 16 dp gaps and
                    // the right image width (36 dp for rightType 1, 72 dp otherwise); with 1080 px
                    // at density 3 and rightType 1 that is 1080 - 72 - 144 - 108 = 756 px.
                    tvTitle2.setMaxWidth((DeviceUtils2.getScreenShortSide() - (p * 2)) - (DeviceUtils2.dipToPx(16) * 3) - (rmpSourceTopFlow2.rightType == 1 ? DeviceUtils2.dipToPx(36) : DeviceUtils2.dipToPx(72)));
                    LinearLayout.LayoutParams titleParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvTitle2.setText(rmpSourceTopFlow2.title);
                    tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166052));
                    tvTitle2.setTextColor(ColorHelper.isValidHexColor(rmpSourceTopFlow2.titleColor) ? Color.parseColor(rmpSourceTopFlow2.titleColor) : this.defaultTitleColorAlt);
                    linearLayout.addView(tvTitle2, titleParams2);
                }
                int color = this.defaultSubTitleColorAlt;
                if (ColorHelper.isValidHexColor(rmpSourceTopFlow2.subTitleColor)) {
                    color = Color.parseColor(rmpSourceTopFlow2.subTitleColor);
                }
                if (!TextUtils.isEmpty(rmpSourceTopFlow2.subTitle)) {
                    LimitedLineTextView subTitleView = new LimitedLineTextView(context);
                    subTitleView.setMaxLines(2);
                    subTitleView.setTypeface(Typeface.DEFAULT_BOLD, 1);
                    subTitleView.setMaxWidth((DeviceUtils2.getScreenShortSide() - (p * 2)) - (DeviceUtils2.dipToPx(16) * 3) - (rmpSourceTopFlow2.rightType == 1 ? DeviceUtils2.dipToPx(36) : DeviceUtils2.dipToPx(72)));
                    subTitleView.setText(rmpSourceTopFlow2.subTitle + " >");
                    subTitleView.setSuffix(2, "... >", color);
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166054));
                    subTitleView.setTextColor(color);
                    LinearLayout.LayoutParams subTitleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    subTitleViewParams.topMargin = DeviceUtils2.dipToPx(4);
                    linearLayout.addView(subTitleView, subTitleViewParams);
                }
                // rightType 1 adds a 36 dp square image and rightType 2 a 72x27 dp image, both 16
                // dp from the right and 12 dp from the bottom; other values add nothing on the
                // right.
                if (rmpSourceTopFlow2.rightType == 1) {
                    if (!TextUtils.isEmpty(rmpSourceTopFlow2.rightImgUrl)) {
                        ImageLoaderView imageLoaderView2 = new ImageLoaderView(context);
                        imageLoaderView2.url(rmpSourceTopFlow2.rightImgUrl).recycle();
                        imageLoaderView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams rightImgParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(36), DeviceUtils2.dipToPx(36));
                        rightImgParams.gravity = 85;
                        rightImgParams.rightMargin = DeviceUtils2.dipToPx(16);
                        rightImgParams.bottomMargin = DeviceUtils2.dipToPx(12);
                        frameLayout.addView(imageLoaderView2, rightImgParams);
                    }
                } else if (rmpSourceTopFlow2.rightType != 2) {
                } else {
                    if (!TextUtils.isEmpty(rmpSourceTopFlow2.rightImgUrl)) {
                        ImageLoaderView imageLoaderView3 = new ImageLoaderView(context);
                        imageLoaderView3.url(rmpSourceTopFlow2.rightImgUrl).recycle();
                        imageLoaderView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams rightWithButtonImgParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(72), DeviceUtils2.dipToPx(27));
                        rightWithButtonImgParams.gravity = 85;
                        rightWithButtonImgParams.rightMargin = DeviceUtils2.dipToPx(16);
                        rightWithButtonImgParams.bottomMargin = DeviceUtils2.dipToPx(12);
                        frameLayout.addView(imageLoaderView3, rightWithButtonImgParams);
                    }
                }
            }
            // The close icon uses the card as its click listener too, so a tap on it reaches the
            // same onClick and is told apart by id 101.
            ImageLoaderView closeIcon = new ImageLoaderView(context);
            closeIcon.setOnClickListener(this);
            // With no remote close image a bundled drawable is picked by type; a type other than 1
            // or 2 gets no image.
            if (TextUtils.isEmpty(rmpSourceTopFlow2.closeImgUrl)) {
                if (rmpSourceTopFlow2.type == 1) {
                    closeIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(2131231374));
                } else if (rmpSourceTopFlow2.type == 2) {
                    closeIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(2131231373));
                }
            } else {
                closeIcon.url(rmpSourceTopFlow2.closeImgUrl).recycle();
            }
            // Padding on the left and bottom grows the tap area to 12 dp + p while the icon keeps
            // its 12 dp corner.
            closeIcon.setPadding(p, 0, 0, p);
            closeIcon.setId(101);
            closeIcon.setTag("101");
            FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(12) + p, DeviceUtils2.dipToPx(12) + p);
            closeIconParams.gravity = 53;
            closeIconParams.topMargin = DeviceUtils2.dipToPx(5);
            closeIconParams.rightMargin = closeIconParams.topMargin;
            frameLayout.addView(closeIcon, closeIconParams);
        }

        /**
         * A tap on the card or on the close icon reports the clicked view's tag to the callback:
         * the card's own tag for the card, "101" for the close icon.
         */
        @Override
        public void onClick(View view) {
            if (this.callback != null) {
                int id = view.getId();
                if (id == 100 || id == 101) {
                    this.callback.onClick((String) view.getTag());
                }
            }
            // Any tap then removes the topmost card in the container at once, whichever card was
            // tapped, before the click is passed to the event collector.
            if (KBTopFloatLayerHelper.container != null) {
                KBTopFloatLayerHelper.container.dismissTopChild();
            }
            EventCollector.getInstance().onViewClicked(view);
        }
    }

}
