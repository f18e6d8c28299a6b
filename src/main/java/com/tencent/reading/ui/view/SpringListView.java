/*
 * Extends ListView so its header and footer stretch while the user drags past the top or bottom,
 * then animate back to their rest heights on release. Touch moves resize the header, plus an
 * optional image view, or the footer through their layout params, and a Scroller driven from
 * computeScroll animates the return, with mScrollMode choosing what it resizes. Rest heights come
 * from setFinalTopHeight and setFinalBottomHeight or, when left at zero, from the first measured
 * height of the header or footer. The list registers itself as its own scroll listener to learn
 * the item count and forwards events to the one set from outside.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;

import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.DisplayUtils;

public class SpringListView extends ListView implements AbsListView.OnScrollListener {

    private View mHeaderView;

    private Scroller mScroller;

    private AbsListView.OnScrollListener mOnScrollListener;

    private View mFooterView;

    private ImageView mImageView;

    /**
     * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float mLastY;

    /**
     * Total item count from the last onScroll, used to tell when the last row is visible.
     */
    private int mTotalItemCount;

    private Context mContext;

    private int mFinalTopHeight;

    private int mFinalBottomHeight;

    // 0 while the header springs back, 1 while the footer springs back.
    private int mScrollMode;

    /**
     * When false, the footer keeps its stretched height after release.
     */
    private boolean mNeedFootSpring;

    /**
     * Every constructor resets the same fields and then calls init, so all three start in the same
     * state.
     */
    public SpringListView(Context context) {
        super(context);
        this.mContext = null;
        this.mScroller = null;
        this.mOnScrollListener = null;
        this.mImageView = null;
        this.mTotalItemCount = 0;
        this.mLastY = -1.0f;
        this.mHeaderView = null;
        this.mFooterView = null;
        this.mFinalBottomHeight = 0;
        this.mNeedFootSpring = true;
        init(context);
    }

    public SpringListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = null;
        this.mScroller = null;
        this.mOnScrollListener = null;
        this.mImageView = null;
        this.mTotalItemCount = 0;
        this.mLastY = -1.0f;
        this.mHeaderView = null;
        this.mFooterView = null;
        this.mFinalBottomHeight = 0;
        this.mNeedFootSpring = true;
        init(context);
    }

    public SpringListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = null;
        this.mScroller = null;
        this.mOnScrollListener = null;
        this.mImageView = null;
        this.mTotalItemCount = 0;
        this.mLastY = -1.0f;
        this.mHeaderView = null;
        this.mFooterView = null;
        this.mFinalBottomHeight = 0;
        this.mNeedFootSpring = true;
        init(context);
    }

    /**
     * The decelerating interpolator makes spring-backs slow down toward the rest height.
     * Registering through super leaves the overridden setOnScrollListener free for outside
     * listeners. On the first global layout, blank views are added for a header or footer nobody
     * supplied, so mHeaderView and mFooterView are set from then on, and the listener removes
     * itself.
     */
    private void init(Context context) {
        this.mContext = context;
        this.mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SpringListView.this.mHeaderView == null) {
                    View paddingHeader = new View(SpringListView.this.getContext());
                    SpringListView.this.addHeaderView(paddingHeader);
                }
                if (SpringListView.this.mFooterView == null) {
                    View paddingFooter = new View(SpringListView.this.getContext());
                    SpringListView.this.addFooterView(paddingFooter);
                }
                SpringListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Down records the start point, move turns the finger delta into a stretch, and up and every
     * other action end the gesture and spring back whatever is stretched; the event is always
     * passed on to ListView so normal scrolling keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret;
        // A move without a prior down uses its own position as the reference, giving a zero first
        // offset.
        if (this.mLastY == -1.0f) {
            this.mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case 0:
                this.mLastY = ev.getRawY();
                break;
            case 1:
            default:
                this.mLastY = -1.0f;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > this.mFinalTopHeight) {
                    springBackHeader();
                }
                if (getLastVisiblePosition() == this.mTotalItemCount - 1 && getFootHeight() > this.mFinalBottomHeight) {
                    springBackFooter();
                    break;
                }
                break;
            case 2:
                // A positive offset means the finger moved down. The 1.8 divisor adds resistance:
                // a 90 px drag stretches the header or footer by 50 px.
                float offset = ev.getRawY() - this.mLastY;
                this.mLastY = ev.getRawY();
                // The header stretches only while the first row is visible with its top not
                // scrolled off, and only if it is already above rest or the drag goes downward;
                // otherwise the footer is tried when the last row is visible.
                if (getFirstVisiblePosition() == 0 && (this.mHeaderView.getHeight() > this.mFinalTopHeight || offset > 0.0f) && this.mHeaderView.getTop() >= 0) {
                    pullHeader(offset / 1.8f);
                } else if (getLastVisiblePosition() == this.mTotalItemCount - 1 && (getFootHeight() > this.mFinalBottomHeight || offset < 0.0f)) {
                    pullFooter((-offset) / 1.8f);
                }
                break;
        }
        ret = super.onTouchEvent(ev);
        return ret;
    }

    /**
     * Animates the footer back to mFinalBottomHeight over 400 ms; at 300 px with a rest height of
     * 100, the scroll starts at 300 with a delta of -200.
     */
    private void springBackFooter() {
        if (!this.mNeedFootSpring) {
            return;
        }
        int height = getFootHeight();
        if (height <= this.mFinalBottomHeight) {
            return;
        }
        this.mScrollMode = 1;
        this.mScroller.startScroll(0, height, 0, -height + this.mFinalBottomHeight, 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame pushes the Scroller's current Y into the header and image, or into the
        // footer, per mScrollMode, and posts another invalidate until the animation ends.
        if (this.mScroller.computeScrollOffset()) {
            if (this.mScrollMode == 0) {
                setHeaderHeight(this.mScroller.getCurrY());
                setImageHeight(this.mScroller.getCurrY());
            } else {
                setFooterViewHeight(this.mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.mHeaderView.getLayoutParams();
        layoutParams.height = height;
        this.mHeaderView.setLayoutParams(layoutParams);
    }

    private void setImageHeight(int height) {
        if (this.mImageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.mImageView.getLayoutParams();
        layoutParams.height = height;
        this.mImageView.setLayoutParams(layoutParams);
    }

    private void setFooterViewHeight(int height) {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.mFooterView.getLayoutParams();
        layoutParams.height = height;
        this.mFooterView.setLayoutParams(layoutParams);
    }

    /**
     * Returns the requested layout height, not the measured one; the pull and spring logic compare
     * this against the rest heights.
     */
    public int getHeaderHeight() {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.mHeaderView.getLayoutParams();
        return layoutParams.height;
    }

    public int getFootHeight() {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.mFooterView.getLayoutParams();
        return layoutParams.height;
    }

    /**
     * A header height of 0 skips the animation; otherwise the header and image return to
     * mFinalTopHeight over 400 ms.
     */
    private void springBackHeader() {
        int height = getHeaderHeight();
        if (height == 0) {
            return;
        }
        this.mScrollMode = 0;
        this.mScroller.startScroll(0, height, 0, this.mFinalTopHeight - height, 400);
        invalidate();
    }

    /**
     * A non-zero value set before the header's first layout keeps the measured height from
     * replacing it.
     */
    public void setFinalTopHeight(int height) {
        this.mFinalTopHeight = height;
    }

    public void setFinalBottomHeight(int height) {
        this.mFinalBottomHeight = height;
    }

    /**
     * The latest header becomes the stretching view; after its first layout the rest height is
     * taken from its measured height if none was set, and the header is pinned to that height.
     */
    @Override
    public void addHeaderView(View v) {
        this.mHeaderView = v;
        super.addHeaderView(this.mHeaderView);
        this.mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SpringListView.this.mFinalTopHeight == 0) {
                    SpringListView.this.mFinalTopHeight = SpringListView.this.mHeaderView.getMeasuredHeight();
                }
                SpringListView.this.setHeaderHeight(SpringListView.this.mFinalTopHeight);
                SpringListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        this.mFooterView = v;
        super.addFooterView(v, data, isSelectable);
        this.mFooterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SpringListView.this.mFinalBottomHeight == 0) {
                    SpringListView.this.mFinalBottomHeight = SpringListView.this.mFooterView.getMeasuredHeight();
                }
                SpringListView.this.setFooterViewHeight(SpringListView.this.mFinalBottomHeight);
                SpringListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Stores the outside listener instead of registering it, since the list stays registered
     * itself and forwards both callbacks.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.mTotalItemCount = totalItemCount;
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Clamped at the rest height so the header never shrinks below it; selecting row 0 keeps the
     * header in view while it stretches.
     */
    private void pullHeader(float delta) {
        int height = Math.max((int) (getHeaderHeight() + delta), this.mFinalTopHeight);
        setHeaderHeight(height);
        setImageHeight(height);
        setSelection(0);
    }

    private void pullFooter(float delta) {
        // In landscape, the footer stops growing once it exceeds two thirds of the screen height,
        // for example 720 px on a 1080 px tall screen.
        if (DeviceUtils.isLandscape(this.mContext) && getFootHeight() > DisplayUtils.getScreenHeight() / 1.5d) {
            return;
        }
        setFooterViewHeight(Math.max((int) (getFootHeight() + delta), this.mFinalBottomHeight));
    }

    public void setNeedFootSpring(boolean needSpring) {
        this.mNeedFootSpring = needSpring;
    }

    public void setImageView(ImageView iv) {
        this.mImageView = iv;
    }
}
