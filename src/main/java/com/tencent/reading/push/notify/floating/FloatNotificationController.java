/*
 * Shows one heads-up notification as an overlay window above other apps, built from a
 * VisualNotifyData. show() stores the data, inflates the layout once, fills its views, builds the
 * window parameters once, adds the overlay if it is not already attached and schedules an
 * automatic hide on the main-thread handler. The drag callback lets the user slide the content
 * sideways or upward to dismiss it, and a click opens the notification's intent. Both of these
 * paths, the auto-hide runnable and any error inside show() end in hideView(), which detaches the
 * overlay and clears the current data held by the single shared instance.
 */
package com.tencent.reading.push.notify.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.NotifyStyleConfig;
import com.tencent.reading.push.notify.NotifyListenerHolder;
import com.tencent.reading.push.notify.NotifyUtil;
import com.tencent.reading.push.runtime.ScreenUtils;

public class FloatNotificationController {
    /**
     * Created lazily by getInstance() and reused for every notification, so the inflated layout
     * and the window parameters are built only once.
     */
    private static FloatNotificationController instance;
    /**
     * Data of the notification now on screen; set at the start of show() and set to null by
     * hideView(), so a click after hiding does nothing.
     */
    private VisualNotifyData currentData;
    private FloatNotificationFrameLayout rootLayout;
    private FloatNotificationFrameLayout contentLayout = null;
    private TextView sourceView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private TextView timeView = null;
    private ImageView smallPicView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Created only when the constructor runs on the main thread; if it stays null,
     * scheduleAutoHide() does nothing and the overlay stays until it is dragged away, clicked or
     * removed after a failure.
     */
    private Handler handler = null;
    /**
     * A single instance is kept so removeCallbacks can cancel the hide that an earlier show()
     * posted.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            FloatNotificationController.this.hideView();
        }
    };
    /**
     * Pixel distances a drag must pass before it locks to horizontal or upward movement; -1 marks
     * them as not yet computed, and once set they are shared for the rest of the process.
     */
    public static int sLeftDragThreshold = -1;
    public static int sTopDragThreshold = -1;

    private FloatNotificationController() {
        initMetrics();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.handler = new Handler();
        }
    }

    /**
     * Both the static synchronized modifier and the inner block lock on the class object, so
     * concurrent first calls still create only one controller.
     */
    public static synchronized FloatNotificationController getInstance() {
        FloatNotificationController floatNotificationController;
        synchronized (FloatNotificationController.class) {
            if (instance == null) {
                instance = new FloatNotificationController();
            }
            floatNotificationController = instance;
        }
        return floatNotificationController;
    }

    private void initMetrics() {
        Context context = VisualNotifyManager.getInstance().getContext();
        // Without a context, windowManager stays null, and addToWindow() and hideView() then skip
        // their window calls.
        if (context != null) {
            this.windowManager = (WindowManager) context.getSystemService("window");
            if (sLeftDragThreshold == -1 || sTopDragThreshold == -1) {
                float density = context.getResources().getDisplayMetrics().density;
                // Density-independent values are converted to pixels and rounded, e.g. density 2.0
                // and a configured value of 8 give (int)(16 + 0.5) = 16 px.
                sLeftDragThreshold = (int) ((density * NotifyStyleConfig.maxVisibleCount) + 0.5d);
                sTopDragThreshold = (int) ((density * NotifyStyleConfig.defaultStyle) + 0.5d);
            }
        }
    }

    public void show(VisualNotifyData notiData) {
        // Nothing is shown before KitKat or when the app may not draw over other apps.
        if (!NotifyUtil.isKitKatOrLater()) {
            return;
        }
        Context context = VisualNotifyManager.getInstance().getContext();
        if (!ScreenUtils.hasOverlayPermission(context)) {
            return;
        }
        try {
            // Order matters: currentData is set first so the click listener and the show report
            // see the new data, the views must exist before bindData, and the parameters before
            // addToWindow; any exception rolls back through hideView().
            this.currentData = notiData;
            inflateLayout();
            bindData(notiData);
            createWindowParams();
            addToWindow();
            scheduleAutoHide();
            NotifyListenerHolder.clearAll();
        } catch (Exception ex) {
            ex.printStackTrace();
            hideView();
        }
    }

    private void scheduleAutoHide() {
        if (this.handler != null) {
            // Cancels a pending hide from an earlier show, so a new notification gets the full
            // autoCloseMillis on screen instead of being removed early.
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, NotifyStyleConfig.autoCloseMillis);
        }
    }

    private void addToWindow() {
        // A null window token means the root is not attached; if a notification is already
        // showing, the same view just takes the new data and is not added twice, and the show
        // report is sent only on a real add.
        if (this.windowManager != null && this.rootLayout.getWindowToken() == null) {
            try {
                this.windowManager.addView(this.rootLayout, this.windowParams);
                if (this.currentData != null && this.currentData.isTbs) {
                    PushBossReport.reportTbsHeadsUpShow(this.currentData.newsId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void bindData(VisualNotifyData notiData) {
        this.titleView.setText(notiData.mTitle);
        this.contentView.setText(notiData.mContent);
        bindTimeText(notiData, this.sourceView, this.timeView);
        bindSmallPic(notiData, this.smallPicView);
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE, so a notification without a small picture gives its
     * space to the text; null data or a null view leaves the view untouched.
     */
    public static void bindSmallPic(VisualNotifyData notiData, ImageView smallPicView) {
        if (notiData != null && smallPicView != null) {
            Bitmap pic = notiData.mSmallPic;
            if (pic != null) {
                smallPicView.setVisibility(0);
                smallPicView.setImageBitmap(pic);
            } else {
                smallPicView.setVisibility(8);
            }
        }
    }

    /**
     * The time string lands in exactly one view: with visualEnabled it is appended to the source
     * text and timeView gets the empty string, otherwise timeView gets it and the source shows
     * defaultTitle alone. notiData must be non-null, while a null view is skipped.
     */
    public static void bindTimeText(VisualNotifyData notiData, TextView sourceView, TextView timeView) {
        String title = "";
        String content = "" + NotifyStyleConfig.defaultTitle;
        if (NotifyStyleConfig.visualEnabled) {
            content = content + notiData.mTimeStr;
        }
        if (timeView != null) {
            TextView textView = timeView;
            if (!NotifyStyleConfig.visualEnabled) {
                title = notiData.mTimeStr;
            }
            textView.setText(title);
        }
        if (sourceView != null) {
            sourceView.setText(content);
        }
    }

    private void inflateLayout() {
        // Views are looked up and listeners bound only once; the listeners read currentData when
        // an event fires, so they follow whatever notification show() stored last.
        if (this.rootLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(VisualNotifyManager.getInstance().getContext());
            this.rootLayout = (FloatNotificationFrameLayout) inflater.inflate(NotifyStyleConfig.floatNotificationLayout, null);
            this.contentLayout = (FloatNotificationFrameLayout) this.rootLayout.findViewById(NotifyStyleConfig.notificationId);
            this.sourceView = (TextView) this.rootLayout.findViewById(NotifyStyleConfig.headTextId);
            this.titleView = (TextView) this.rootLayout.findViewById(NotifyStyleConfig.titleId);
            this.contentView = (TextView) this.rootLayout.findViewById(NotifyStyleConfig.contentId);
            this.timeView = (TextView) this.rootLayout.findViewById(NotifyStyleConfig.timeId);
            this.smallPicView = (ImageView) this.rootLayout.findViewById(NotifyStyleConfig.imageId);
            bindClickListener();
            bindDragListener();
        }
    }

    private void bindClickListener() {
        if (this.rootLayout == null) {
            return;
        }
        // Clicks without data or a pending intent are ignored; the report runs before hideView()
        // because hideView() sets currentData to null.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (FloatNotificationController.this.currentData != null && FloatNotificationController.this.currentData.mPendingIntent != null) {
                    VisualNotifyManager.getInstance().openNotificationIntent(FloatNotificationController.this.currentData, "Float");
                    NotifyListenerHolder.pauseNotify();
                    if (FloatNotificationController.this.currentData.isTbs) {
                        PushBossReport.reportTbsHeadsUpClick(FloatNotificationController.this.currentData.newsId);
                    }
                    FloatNotificationController.this.hideView();
                }
            }
        });
    }

    private void bindDragListener() {
        if (this.rootLayout == null) {
            return;
        }
        this.rootLayout.setDragHelperCallback(new ViewDragHelper.Callback() {
            // dragDirection is 0 until the clamp methods lock a gesture to 1 (horizontal) or 2
            // (upward) and is reset on release; needsSettle records that the release slides the
            // content off screen, so removal waits until that animation ends.
            int dragDirection = 0;
            boolean needsSettle = false;

            @Override // androidx.customview.widget.ViewDragHelper.Callback
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the inner content view can be dragged, not the full-width root.
                return child == FloatNotificationController.this.contentLayout;
            }

            @Override // androidx.customview.widget.ViewDragHelper.Callback
            public void onViewReleased(View child, float xvel, float yvel) {
                super.onViewReleased(child, xvel, yvel);
                // With no drag helper nothing can settle, so only the direction is reset for the
                // next gesture.
                if (FloatNotificationController.this.rootLayout == null || FloatNotificationController.this.rootLayout.getDragHelper() == null) {
                    this.dragDirection = 0;
                    return;
                }
                int capturedWidth = child.getWidth();
                int capturedHeight = child.getHeight();
                float x = child.getX();
                float y = child.getY();
                int finalLeft = 0;
                int finalTop = 0;
                // A release past 20% of the view's size in the locked direction slides it fully
                // off that side, otherwise it snaps back to 0; e.g. width 1000 gives leftDiff 200,
                // so x = 250 settles at 1000, x = -250 at -1000 and x = 150 at 0.
                if (this.dragDirection == 1) {
                    int leftDiff = (int) (capturedWidth * 0.2f);
                    if (x > leftDiff) {
                        finalLeft = capturedWidth;
                        this.needsSettle = true;
                    }
                    if (x < (-leftDiff)) {
                        finalLeft = -capturedWidth;
                        this.needsSettle = true;
                    }
                }
                if (this.dragDirection == 2) {
                    int topDiff = (int) (capturedHeight * 0.2f);
                    if (y > topDiff) {
                        finalTop = capturedHeight;
                        this.needsSettle = true;
                    }
                    if (y < (-topDiff)) {
                        finalTop = -capturedHeight;
                        this.needsSettle = true;
                    }
                }
                // settleCapturedViewAt returns true while movement is still needed, and the redraw
                // on the next animation frame keeps the animation advancing.
                if (FloatNotificationController.this.rootLayout.getDragHelper().settleCapturedViewAt(finalLeft, finalTop)) {
                    FloatNotificationController.this.rootLayout.postInvalidateOnAnimation();
                }
                if (this.needsSettle) {
                    // Passes the direction of this gesture before it is reset to 0 below.
                    NotifyListenerHolder.cancelNotify(this.dragDirection);
                }
                this.dragDirection = 0;
            }

            @Override // androidx.customview.widget.ViewDragHelper.Callback
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // State 0 is idle, so the overlay is removed only after the off-screen slide has
                // finished, and the flag is cleared for the next gesture.
                if (state == 0 && this.needsSettle) {
                    FloatNotificationController.this.hideView();
                    this.needsSettle = false;
                }
            }

            @Override // androidx.customview.widget.ViewDragHelper.Callback
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The view is held at 0 until the horizontal offset exceeds sLeftDragThreshold,
                // which ignores small jitters; once the gesture is locked to vertical, horizontal
                // movement stays 0 until release.
                if (this.dragDirection == 0 && Math.abs(left) > FloatNotificationController.sLeftDragThreshold) {
                    this.dragDirection = 1;
                }
                if (this.dragDirection != 1) {
                    return 0;
                }
                return left;
            }

            @Override // androidx.customview.widget.ViewDragHelper.Callback
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Only an upward drag past sTopDragThreshold locks the vertical direction, and top
                // is capped at 0 so the content can never be pulled below its resting place.
                if (this.dragDirection == 0 && top < (-FloatNotificationController.sTopDragThreshold)) {
                    this.dragDirection = 2;
                }
                if (this.dragDirection != 2) {
                    return 0;
                }
                if (top > 0) {
                    return 0;
                }
                return top;
            }
        });
    }

    private void createWindowParams() {
        if (this.windowParams == null) {
            int type = ScreenUtils.getWindowType();
            // Full width (-1) and wrap-content height (-2) at x 0 and y equal to the status bar
            // height place the overlay just below the status bar; 776 includes FLAG_NOT_FOCUSABLE
            // (8), so key input stays with the window underneath, and -3 is a translucent pixel
            // format.
            this.windowParams = new WindowManager.LayoutParams(-1, -2, 0, NotifyUtil.getStatusBarHeight(VisualNotifyManager.getInstance().getContext()), type, 776, -3);
            // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), so x and y are offsets from the top-left
            // corner.
            this.windowParams.gravity = 51;
        }
    }

    private void hideView() {
        // Only an attached overlay is removed and any window manager failure is ignored;
        // currentData is cleared in every case.
        if (this.rootLayout != null && this.windowManager != null && this.rootLayout.getWindowToken() != null) {
            try {
                this.windowManager.removeView(this.rootLayout);
            } catch (Exception e) {
            }
        }
        this.currentData = null;
    }
}
