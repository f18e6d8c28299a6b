/*
 * Shows pending notifications as rows over the lock screen and turns the user's touches into open
 * or dismiss actions. onCreate builds NotifyConfig.lineCount rows in one container, once, and
 * keeps each row's views in parallel arrays indexed by row. onResume fills those rows from the
 * shared list in LockNotifyManager, so that list must be filled before the activity resumes. A tap
 * on a row opens that row's notification through LockNotifyManager.onItemClicked. The close
 * button, or a drag outside the rows past the touch slop, clears all of them through dismissAll.
 * The static fields let other code know whether this screen is in front, and let it finish the
 * screen from outside.
 */
package com.tencent.reading.push.notify.lock;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.notify.NotifyConfig;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.floating.FloatNotifyBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LockActivity extends Activity {
    /**
     * True between onResume and onPause, so other code can tell whether this screen is in front.
     */
    public static boolean sIsShowing = false;
    /**
     * Scaled touch slop shared by all instances; -1 means it has not been read yet (see
     * getScaledTouchSlop).
     */
    private static int sTouchSlop = -1;
    /**
     * Weak reference to the most recently created instance, so tryForceClose can reach it without
     * keeping a finished activity alive.
     */
    static WeakReference<LockActivity> sInstance = null;
    /**
     * Parallel arrays indexed by row: entry i of each array holds a view of row i, and row i shows
     * notification i of LockNotifyManager's list.
     */
    FrameLayout[] mItemLayouts = null;
    TextView[] mTimeViews = null;
    TextView[] mTitleViews = null;
    TextView[] mContentViews = null;
    ImageView[] mIcons = null;
    /**
     * Set only after every row is built; if setup throws, it stays false and refreshViews does
     * nothing.
     */
    boolean mInitialized = false;
    /**
     * Raw screen coordinates of the last down event that reached the activity, compared with later
     * events in onTouchEvent.
     */
    private float mDownX = 0.0f;
    private float mDownY = 0.0f;
    private float mItemDownX = 0.0f;
    private float mItemDownY = 0.0f;
    /**
     * Row under the current gesture; each row's touch listener sets it before handling, and
     * onTouchNotificationEvent passes it to onItemClicked.
     */
    private int mCurrentIndex = 0;

    /**
     * Finishes the live instance and returns true. Returns false when no instance was created,
     * when it was collected or destroyed, or when it is already finishing.
     */
    public static boolean tryForceClose() {
        LockActivity lockActivity;
        if (sInstance == null || (lockActivity = sInstance.get()) == null || lockActivity.isFinishing()) {
            return false;
        }
        lockActivity.finish();
        return true;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = new WeakReference<>(this);
        // show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Any failure here is caught and logged so the activity still opens; mInitialized then
        // stays false and no rows are filled.
        try {
            setContentView(NotifyConfig.notifyLayoutId);
            LinearLayout bigIconView = (LinearLayout) findViewById(NotifyConfig.bigIconViewId);
            // Clears whatever the layout put in the container, so that it holds only the rows
            // built below.
            bigIconView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(VisualNotifyManager.getInstance().context);
            this.mItemLayouts = new FrameLayout[NotifyConfig.lineCount];
            this.mTimeViews = new TextView[NotifyConfig.lineCount];
            this.mTitleViews = new TextView[NotifyConfig.lineCount];
            this.mContentViews = new TextView[NotifyConfig.lineCount];
            this.mIcons = new ImageView[NotifyConfig.lineCount];
            for (int i = 0; i < NotifyConfig.lineCount; i++) {
                // With attachToRoot false, inflate returns the row itself, so the cast works and
                // the row is added explicitly on the next line.
                final FrameLayout itemLayout = (FrameLayout) inflater.inflate(NotifyConfig.visualLayoutCompactId, bigIconView, false);
                bigIconView.addView(itemLayout);
                this.mItemLayouts[i] = itemLayout;
                // The view at buttonViewId serves as the time field; refreshViews fills it through
                // FloatNotifyBinder.bindTexts.
                this.mTimeViews[i] = (TextView) itemLayout.findViewById(NotifyConfig.buttonViewId);
                this.mTitleViews[i] = (TextView) itemLayout.findViewById(NotifyConfig.titleViewId);
                this.mContentViews[i] = (TextView) itemLayout.findViewById(NotifyConfig.contentViewId);
                this.mIcons[i] = (ImageView) itemLayout.findViewById(NotifyConfig.imageViewId);
                // The close button on any row dismisses every notification, not only this row's,
                // and then reports the click.
                itemLayout.findViewById(NotifyConfig.closeViewId).setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        LockActivity.this.onUserClose();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                // Every row starts GONE. refreshViews makes visible only rows whose data is
                // complete.
                itemLayout.setVisibility(View.GONE);
                this.mCurrentIndex = i;
                // Copy of the loop index captured for the listener, which runs later and needs its
                // own row number.
                final int index = i;
                itemLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View v, MotionEvent event) {
                        LockActivity.this.mCurrentIndex = index;
                        return LockActivity.this.onTouchNotificationEvent(event);
                    }
                });
            }
            this.mInitialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // From here on, tryForceClose returns false unless a newer instance is live.
        if (sInstance != null && sInstance.get() == this) {
            // Cleared only while it still points here, so if an old instance is destroyed after a
            // new one was created, the new one stays reachable.
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        sIsShowing = false;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        sIsShowing = true;
        // Refills the rows each time the screen comes to the front, so notifications added while
        // it was hidden appear.
        refreshViews();
    }

    /**
     * Shows at most lineCount notifications, in list order. Example with lineCount 3 and five
     * items queued: rows 0 to 2 show items 0 to 2, and items 3 and 4 are not shown. With one item,
     * rows 1 and 2 are hidden and row 0 is shown if its data is complete.
     */
    private void refreshViews() {
        if (this.mInitialized) {
            ArrayList<VisualNotifyData> notifications = LockNotifyManager.getInstance().notifications;
            int validCount = Math.min(notifications.size(), NotifyConfig.lineCount);
            for (int i = validCount; i < NotifyConfig.lineCount; i++) {
                this.mItemLayouts[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < validCount; i++) {
                VisualNotifyData data = notifications.get(i);
                // Items without a title, content or pending intent are skipped, and that row is
                // left as it was.
                if (data != null && !TextUtils.isEmpty(data.mTitle) && !TextUtils.isEmpty(data.mContent) && data.mPendingIntent != null) {
                    this.mTitleViews[i].setText(data.mTitle);
                    this.mContentViews[i].setText(data.mContent);
                    FloatNotifyBinder.bindTexts(data, this.mTimeViews[i], null);
                    FloatNotifyBinder.bindSmallPic(data, this.mIcons[i]);
                    this.mItemLayouts[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the event to EventCollector before and after normal dispatch; the second call
        // also passes whether the event was consumed.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    /**
     * Returns true for every action so the row consumes the whole gesture. Action up opens the
     * item, then finishes the activity.
     */
    public boolean onTouchNotificationEvent(MotionEvent ev) {
        // Only down and up are handled; move and cancel fall through and are still consumed. Any
        // up on a row opens it, however far the finger moved, because movement is not checked
        // here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mItemDownX = ev.getRawX();
                this.mItemDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // mCurrentIndex was set by the touched row's listener for this gesture, so this
                // opens the row under the finger.
                LockNotifyManager.getInstance().onItemClicked(this.mCurrentIndex);
                finish();
                break;
        }
        return true;
    }

    // a touch that moves beyond the touch slop closes the lock screen notification
    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached only by touches that no view consumed, such as those outside the rows.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownX = ev.getRawX();
                this.mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px, a down at (100, 500) followed by a move to (110,
                // 530) differs by 30 on y, so the screen closes; a move to (110, 510) keeps it
                // open.
                if (Math.abs(ev.getRawX() - this.mDownX) > getScaledTouchSlop() || Math.abs(ev.getRawY() - this.mDownY) > getScaledTouchSlop()) {
                    onUserClose();
                    break;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Reads the value once per process and caches it in the static field; -1 can mark the unset
     * state because a real slop is never negative.
     */
    public int getScaledTouchSlop() {
        if (sTouchSlop == -1) {
            ViewConfiguration configuration = ViewConfiguration.get(this);
            sTouchSlop = configuration.getScaledTouchSlop();
        }
        return sTouchSlop;
    }

    /**
     * The isFinishing check makes repeated calls, such as several move events past the slop,
     * finish and dismiss only once.
     */
    public void onUserClose() {
        if (!isFinishing()) {
            finish();
            LockNotifyManager.getInstance().dismissAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
