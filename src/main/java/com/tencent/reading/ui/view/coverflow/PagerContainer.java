/*
 * Turns a drag or tap on the side margins of a carousel into page changes of its inner ViewPager,
 * and passes every touch on to that pager. The pager must be the first child in the inflated
 * layout. Because children are not clipped, neighbouring pages can show in the margins around the
 * narrower pager. ACTION_UP positions are compared with the centred pager's edges to work out how
 * many pages to skip. Page-change callbacks keep the current index, forward selections to an
 * optional PagePresenter, and redraw the container only while a scroll is in progress.
 */
package com.tencent.reading.ui.view.coverflow;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.plugin.customvertical.young.PagePresenter;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Only assigned in onFinishInflate, so the container must be inflated with the pager as its
     * first child before any touch reaches onTouchEvent.
     */
    private ViewPager viewPager;

    private boolean dragging = false;
    /**
     * Kept in step with the pager's scroll state by onPageScrollStateChanged and read by
     * onPageScrolled.
     */
    boolean scrolling = false;
    private Point viewCenter = new Point();
    /**
     * Set on ACTION_DOWN and read on ACTION_UP, so a skip needs both ends of one gesture to land
     * beside the pager.
     */
    private Point downPoint = new Point();

    public PagerContainer(Context context) {
        super(context);
        initView();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public void setPresenter(PagePresenter presenter) {
        this.presenter = presenter;
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Lets neighbouring pages draw outside the pager's bounds, in this container's side
        // margins.
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private PagePresenter presenter;

    /**
     * Wall-clock time of the last ACTION_DOWN; dispatchTouchEvent reports the time since then on
     * ACTION_UP.
     */
    private long touchDownTime;

    @Override
    protected void onFinishInflate() {
        try {
            // A first child that is not a ViewPager throws ClassCastException, and a missing child
            // makes the listener call throw; both end up as the IllegalStateException below.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewCenter.x = w / 2;
        viewCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录落点
                downPoint.x = (int) ev.getX();
                downPoint.y = (int) ev.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                // 计算需要跳过的卡片数
                int skipCount = calculateSkipCount(getWidth(), viewPager.getWidth(), downPoint.x, ev.getX());
                if (skipCount != 0) {
                    int currentPosition = viewPager.getCurrentItem();

                    // Clamps to the first page: at page 0 with skipCount -1, currentPosition
                    // becomes 1 and targetPage becomes 0.
                    if (currentPosition + skipCount < 0) {
                        currentPosition = -skipCount;
                    }
                    int targetPage = currentPosition + skipCount;
                    viewPager.setCurrentItem(targetPage);

                    dragging = false;
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                dragging = true;
                break;
            default:
                dragging = false;
                break;
        }

        // Every event, not only a skipping tap, is handed to the pager, so drags that start in the
        // margins still scroll it.
        return viewPager.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (presenter != null) {
                    // Reports how long the finger stayed down, measured from the matching
                    // ACTION_DOWN.
                    presenter.recordStayTime(System.currentTimeMillis() - touchDownTime);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
            default:
                break;
        }

        // Runs for every event so ancestors do not take over the gesture while this carousel is
        // being swiped.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws only while the pager is not idle, so pages drawn into the unclipped margins
        // follow the scroll.
        if (scrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (presenter != null) {
            // The presenter is notified before currentPage is updated, so getCurrentPosition still
            // returns the previous page during this call.
            presenter.onPageChanged();
        }
        currentPage = position;
    }

    private int currentPage;

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * 计算需要翻页的数量
     * 小于滑出卡片的边缘时，不翻页
     * 超过滑出卡片的移动，每露出一个卡片就翻一页
     */
    public int calculateSkipCount(int containerWidth,
                                  int childWidth,
                                  float pointerDownX,
                                  float currentX) {

        // The int division is done before widening to float, so an odd width difference is rounded
        // down; rightBoundary is computed the same way.
        float leftBoundary = (containerWidth - childWidth) / 2;
        if (pointerDownX < leftBoundary && currentX < leftBoundary) {
            // Each full pager width beyond the edge adds one page: with edge 240 and width 600,
            // x=100 gives ceil(0.23)=1 and so -1.
            return -(int) Math.ceil((leftBoundary - currentX) / childWidth);
        }

        float rightBoundary = (containerWidth + childWidth) / 2;
        if (pointerDownX > rightBoundary && currentX > rightBoundary) {
            // Example: right edge 840 and width 600; x=1500 gives ceil(1.1)=2, a skip of two pages
            // forward.
            return (int) Math.ceil((currentX - rightBoundary) / childWidth);
        }

        // Zero when either point lies over the pager itself or the two points fall on different
        // sides.
        return 0;
    }

    public int getCurrentPosition() {
        return currentPage;
    }

    interface OnPageItemClickListener{

    }

    private OnPageItemClickListener itemClickListener;

    public void setPageItemClickListener(OnPageItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
