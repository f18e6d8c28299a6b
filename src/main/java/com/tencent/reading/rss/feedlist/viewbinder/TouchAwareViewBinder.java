/*
 * Supplies a card's root ConstraintLayout. It takes a view from the adapter's scrap pool when one
 * with this layout id is available, and inflates one otherwise, then attaches the next binder into
 * it. When the layout has a video_play_layout view, a touch listener on the root passes taps
 * within 10 dp of that view to it as a click. It consumes those events so the root does not handle
 * them. mIsClick and mLastEvent carry state from one event of a gesture to the next.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class TouchAwareViewBinder<ItemData extends FeedItem<?>> extends AbsViewBinder<ItemData> {
    /**
     * mIsClick stays true while a gesture still counts as a tap. mLastEvent is a copy of the
     * previous event, used to measure each movement step.
     */
    public boolean mIsClick;
    public MotionEvent mLastEvent;
    protected View mTouchTarget;

    public TouchAwareViewBinder(Context base) {
        super(base);
    }

    private ConstraintLayout inflateLayout(ViewGroup parent) {
        // attachToRoot is false, so the parent only provides layout params and the caller sets the
        // layout itself.
        return (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    // Forwards taps near the touch target to it, ignoring moves beyond the touch slop.
    private void setupTouchListener() {
        // The scaled touch slop is read once, when the listener is installed.
        final int touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        if (this.layout != null) {
            this.layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (TouchAwareViewBinder.this.mTouchTarget != null) {
                        Rect bounds = new Rect();
                        TouchAwareViewBinder.this.mTouchTarget.getGlobalVisibleRect(bounds);
                        // A negative inset enlarges the target's on-screen rectangle by 10 dp on
                        // every side. For example, at 3x density 10 dp is 30 px, so a 100 by 100
                        // px rectangle becomes 160 by 160.
                        bounds.inset(DeviceUtils2.dipToPx(10) * -1, DeviceUtils2.dipToPx(10) * -1);
                        if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // Action 1 is ACTION_UP, 0 is ACTION_DOWN and 2 is ACTION_MOVE. An up
                            // inside the bounds performs the click only if no step of the gesture
                            // moved too far.
                            if (event.getAction() == 1 && TouchAwareViewBinder.this.mIsClick) {
                                TouchAwareViewBinder.this.mTouchTarget.performClick();
                            }
                            if (event.getAction() == 0) {
                                TouchAwareViewBinder.this.mIsClick = true;
                            } else if (event.getAction() == 2 && TouchAwareViewBinder.this.mLastEvent != null) {
                                float oldX = TouchAwareViewBinder.this.mLastEvent.getX();
                                float oldY = TouchAwareViewBinder.this.mLastEvent.getY();
                                float newX = event.getX();
                                float newY = event.getY();
                                // Each step is measured from the previous event, not from the down
                                // event. Once a step reaches the slop, mIsClick stays false for
                                // the rest of the gesture. For example, with a slop of 8, a step
                                // of 3 px keeps the tap, while a step of 9 px on either axis
                                // cancels it.
                                if (TouchAwareViewBinder.this.mIsClick && Math.abs(newX - oldX) < touchSlop && Math.abs(newY - oldY) < touchSlop) {
                                    TouchAwareViewBinder.this.mIsClick = true;
                                } else {
                                    TouchAwareViewBinder.this.mIsClick = false;
                                }
                            }
                            // The framework recycles the event it passes in, so a copy is kept for
                            // the next comparison.
                            TouchAwareViewBinder.this.mLastEvent = MotionEvent.obtain(event);
                            return true;
                        }
                    }
                    TouchAwareViewBinder.this.mLastEvent = MotionEvent.obtain(event);
                    // Touches outside the enlarged bounds are still recorded, but returning false
                    // lets the root's normal touch handling run.
                    return false;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558879;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
    }

    @Override
    public void onAttach(ViewGroup viewParent) {
        ScrapViewPool scrapPool = this.adapter.dataSource;
        View view;
        ConstraintLayout constraintLayout;
        // A pooled view is used only if it is a ConstraintLayout. With no pool, no pooled view or
        // another view type, a new layout is inflated.
        if (scrapPool != null && (view = scrapPool.obtain(getLayoutId())) instanceof ConstraintLayout) {
            constraintLayout = (ConstraintLayout) view;
        } else {
            constraintLayout = inflateLayout(viewParent);
        }
        // The layout must be set before the next binder attaches into it. relayout and
        // applyConstraintSet run after that child has attached.
        setLayout(constraintLayout);
        this.nextBinder.onAttach(constraintLayout);
        relayout();
        applyConstraintSet();
        this.mTouchTarget = constraintLayout.findViewById(R.id.video_play_layout);
        if (this.mTouchTarget != null) {
            setupTouchListener();
        }
    }

    @Override
    protected void bindData(ItemData itemdata) {
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void setupSkinAttrs() {
    }
}
