/*
 * Lays out item views in a grid filled row by row, and animates dragging an item to a new cell,
 * inserting an item and removing one. Child views come from a BaseChannelAdapter: the nested
 * observer rebuilds every child on each data change and hands the old ones to a small recycler.
 * childViews follows the on-screen order of the cells. A shift animates views to their target cell
 * coordinates and reorders that list, but does not change the ViewGroup's own child order. A drag
 * starts with moveDragItem, continues through onDragMove, which starts shifts and auto-scrolls the
 * enclosing scroll view, and ends with finishDrag; the animation callbacks keep animating,
 * fromPosition and toPosition in step and report each finished move to orderChangeListener.
 */
package com.tencent.reading.rss.channels.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.ui.view.InterceptScrollView;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;

/**
 * Implements AnimatorListener so that each set built by createShiftAnimator reports its start and
 * end back to the grid.
 */
public class DragDropGridView extends ViewGroup implements Animator.AnimatorListener {

    /**
     * Buffers reused by updateVisibleRows on every call instead of being allocated each time.
     */
    private Rect visibleRect = new Rect();
    private int[] screenLocation = new int[2];
    private int edgePadding; // 菜单两侧边距
    /**
     * Cell held by the dragged view: -1 until moveDragItem succeeds, then set to toPosition in
     * onAnimationEnd after each shift.
     */
    private int fromPosition = -1;
    /**
     * Target cell of the latest shift started by onDragMove; reset to -1 when an animation ends,
     * and returned by finishDrag while a shift is still running.
     */
    private int toPosition = -1;
    /**
     * The index in this list is the cell a view occupies on screen, which can differ from its
     * index among the ViewGroup children once a shift has run.
     */
    public ArrayList<View> childViews = new ArrayList<View>(); // 用于排序动画
    public BaseChannelAdapter adapter;
    private DataSetObserver dataObserver;

    /**
     * Set by updateColumnCount and used as a divisor by the position and height helpers, so it
     * must be non-zero before any of them runs.
     */
    private int columnCount;
    private int rowCount; // 总行数
    /**
     * Used to derive columnCount; onLayout copies it into horizonMargin, which the position math
     * then reads.
     */
    private int cellHorizonMargin;
    private int cellVerticalMargin;
    private int horizonMargin; // 格子与格子之间真正的间隙
    private int childWidth;
    private int childHeight;

    private InterceptScrollView interceptScrollView; // 拖动时用于自动滚动
    private boolean dragging = false; // 在你拖动item的时候为true
    private AnimatorSet moveAnimatorSet;
    /**
     * Filled by updateVisibleRows; the insert and reorder animators only touch cells from two rows
     * above the first visible row to two rows below the last.
     */
    private int firstVisibleRow = -1;
    private int lastVisibleRow = -1;

    /**
     * Inflated once and swapped into the grid in place of the pressed cell; the data observer
     * removes it and resets its state on each change.
     */
    public View dragItemView;

    private View dragHandleView;

    public ViewRecycler viewRecycler;

    public OnOrderChangeListener orderChangeListener;

    /**
     * Stays invisible until showPlaceholder is called; cleared on each data change.
     */
    public View placeholderView; // 插入动画中新加入的元素

    /**
     * Set by onAnimationStart and cleared on end or by cancelMoveAnimation; while it is true,
     * onDragMove starts no new shift.
     */
    public boolean animating = false; // 是否在有动画执行

    private int pendingPosition = -1;

    /**
     * Must run in every constructor, because setChildSize reads both dragItemView and
     * dragHandleView.
     */
    private void initDragView() {
        dragItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_card, null,
                false);
        dragHandleView = dragItemView.findViewById(R.id.bullet);
        edgePadding = getContext().getResources().getDimensionPixelSize(R.dimen.menu_float_edge_padding);
    }

    public DragDropGridView(Context context) {
        super(context);
        initDragView();
    }

    public DragDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragView();
    }

    public DragDropGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragView();
    }

    public DragDropGridView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragView();
    }

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * 先隐藏from位置的元素，再把可见范围内from之后的元素依次前移
     */
    private Animator createReorderAnimator(int from) {
        // Clamps the animated range to the rows near the viewport. Example: 4 columns, visible
        // rows 0 to 2, from = 5: newFrom = max(-8, 5) = 5 and newTo = min(16, size - 1).
        int newFrom = Math.max((firstVisibleRow - 2) * columnCount, from);
        int newTo = Math.min((lastVisibleRow + 2) * columnCount, childViews.size() - 1);
        if (newFrom >= 0 && newFrom < childViews.size()) {
            // Hides the removed cell's view so that only its neighbours are seen sliding in.
            childViews.get(from).setVisibility(View.INVISIBLE);
        }
        // Moving newFrom to newTo slides every cell after it back by one step.
        return createShiftAnimator(newFrom, newTo);
    }

    /**
     * Builds one set that moves newFrom's view to newTo and slides each cell in between one step
     * toward the gap, then applies the same move to childViews.
     */
    private Animator createShiftAnimator(int newFrom, int newTo) {
        moveAnimatorSet = new AnimatorSet();
        ArrayList<android.animation.Animator> animators = new ArrayList<Animator>();
        if (newFrom < newTo) { // 向后排
            // Example: newFrom 2, newTo 5 moves views 3, 4 and 5 to cells 2, 3 and 4, with delays
            // of 10, 20 and 30 ms for a ripple effect.
            for (int i = newFrom + 1; i <= newTo; i++) {
                // 一个一个依次前移
                Animator childAni = createMoveAnimator(i, i - 1, (i - newFrom) * 10);
                if (childAni != null) {
                    animators.add(childAni);
                }
            }
        } else { // 向前排
            // Example: newFrom 5, newTo 2 moves views 2, 3 and 4 to cells 3, 4 and 5, with delays
            // of 0, 10 and 20 ms.
            for (int i = newTo; i < newFrom; i++) {
                // 一个一个依次后移
                Animator childAni = createMoveAnimator(i, i + 1, (i - newTo) * 10);
                if (childAni != null) {
                    animators.add(childAni);
                }
            }
        }
        // newFrom位置的元素移到newTo的位置
        Animator childAni = createMoveAnimator(newFrom, newTo, 0);
        if (childAni != null) {
            animators.add(childAni);
        }
        moveAnimatorSet.playTogether(animators);
        // Registering the grid makes onAnimationStart and onAnimationEnd update animating and the
        // from and to positions.
        moveAnimatorSet.addListener(this);
        // The list is reordered when the set is built, not when it ends, so the indexes in the
        // next shift already refer to the new slots; out-of-range indexes skip the reorder.
        if (newFrom < childViews.size() && newFrom >= 0 && newTo < childViews.size() &&
                newTo >= 0) {
            View target = childViews.remove(newFrom);
            childViews.add(newTo, target);
        }
        return moveAnimatorSet;
    }

    /**
     * Animates the view's x and y properties to the top-left of cell to over 200 ms; returns null
     * when from is outside childViews, and callers drop nulls.
     */
    private Animator createMoveAnimator(int from, int to, long animDelay) {
        if (from >= 0 && from < childViews.size()) {
            View child = childViews.get(from);
            Point newPosition = getPositionPoint(to);
            ObjectAnimator yAni = ObjectAnimator.ofFloat(child, "y", newPosition.y);
            ObjectAnimator xAni = ObjectAnimator.ofFloat(child, "x", newPosition.x);
            AnimatorSet childAni = new AnimatorSet();
            childAni.playTogether(yAni, xAni);
            childAni.setDuration(200);
            childAni.setStartDelay(animDelay);
            childAni.setInterpolator(interpolator);
            return childAni;
        }
        return null;
    }

    /**
     * 在可见范围的末尾插入新元素（先隐藏），再把它动画移动到fromPosition位置
     */
    private Animator createInsertAnimator(int fromPosition, Object context) {
        int newFrom = Math.max((firstVisibleRow - 2) * columnCount, fromPosition);
        // newTo may equal childViews.size(), so the new view can be placed after the last cell.
        int newTo = Math.min((lastVisibleRow + 2) * columnCount, childViews.size());
        if (newFrom >= 0 && newFrom <= childViews.size() && newTo >= 0 && newTo <= childViews.size()) {
            // Example: 10 cells, 4 columns, visible rows 0 to 1, fromPosition 3: newTo = min(12,
            // 10) = 10, so the view is added at 10, cells 3 to 9 move to 4 to 10, and the new view
            // moves to 3.
            addView(placeholderView = obtainItemView(context), newTo);
            placeholderView.setVisibility(View.INVISIBLE);
            childViews.add(newTo, placeholderView);
            return createShiftAnimator(newTo, newFrom);
        }
        return null;
    }

    /**
     * 过渡动画使得网格的高度减去1行的高度
     */
    private Animator createCollapseAnimator(boolean smooth) {
        // getChildCount still includes the item being removed. Example: 4 columns and 9 children
        // give 9 % 4 == 1, so the last row holds only that item and the height drops by
        // childHeight + cellVerticalMargin.
        if (getChildCount() % columnCount == 1) { // 最后一行只剩下要删的这1个了,高度就要减少一行
            // Animates when smooth is false or when the last visible row is within two rows of the
            // end. Otherwise the height switches to WRAP_CONTENT at once and null is returned,
            // because the bottom rows are not on screen.
            if (!smooth || (smooth && lastVisibleRow >= (rowCount - 2))) {
                // Each frame writes the animated height into the layout params, and
                // setLayoutParams requests a new layout.
                ValueAnimator animator = ValueAnimator.ofInt(this.getHeight(), this.getHeight() -
                        childHeight - cellVerticalMargin);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (int) valueAnimator.getAnimatedValue();

                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = val;
                        setLayoutParams(layoutParams);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.setDuration(300);
                return animator;
            } else {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
        return null;
    }

    /**
     * Works like getItemView but is keyed by an item object. The recycler ignores the type, so any
     * cached view may be offered for reuse.
     */
    private View obtainItemView(Object item) {
        int type = adapter.getItemType(item);
        View reuseView = viewRecycler.getRecycledView(type);
        View itemView = adapter.getItemView(item, reuseView, this);
        return itemView;
    }

    public int getChildHeight() {
        return childHeight;
    }

    public int getChildWidth() {
        return childWidth;
    }

    public void setChildSize(int width, int height) {
        this.childWidth = width;
        this.childHeight = height;
        // The drag view is a cell plus ChannelAdapter.itemSpacing in both directions, while its
        // handle keeps the bare cell width.
        LayoutParams layoutParams = new LayoutParams(this.childWidth +
                ChannelAdapter.itemSpacing, this.childHeight +
                ChannelAdapter.itemSpacing);
        dragItemView.setLayoutParams(layoutParams);
        LayoutParams dragHandleLayoutParams = dragHandleView.getLayoutParams();
        dragHandleLayoutParams.width = childWidth;
        dragHandleView.setLayoutParams(dragHandleLayoutParams);
        // Recomputes columns from the screen's short side minus edgePadding on both sides, so the
        // count is known before any measure pass.
        updateColumnCount(DeviceUtils.getScreenShortSide() - edgePadding * 2);
    }

    private void updateColumnCount(int parentWidth) {
        // Skips the update, keeping the old values, when the width is narrower than one cell or
        // the divisor would be zero.
        if (parentWidth >= childWidth && (childWidth + cellHorizonMargin) != 0) {
            // n cells have n - 1 gaps, so one margin is added to the width. Example: width 700,
            // childWidth 160, margin 20: (700 + 20) / 180 = 4 columns; 9 children then give (9 +
            // 3) / 4 = 3 rows.
            columnCount = (parentWidth + cellHorizonMargin) / (childWidth + cellHorizonMargin);
            rowCount = (getChildCount() + columnCount - 1) / columnCount; // 总共要几行
            LogUploader.logDebug("dragDrop", "col=" + columnCount + ", row=" +
                    rowCount);
        }
    }

    /**
     * 过渡动画使得网格的高度加1行的高度
     */
    private Animator createExpandAnimator(boolean smooth) {
        // Runs before the new view is added. Example: 8 children in 4 columns fill every row, so
        // the new item starts a fifth row; with 0 children, 0 % 4 == 0 as well.
        if (getChildCount() % columnCount == 0) { // 现有的行都已排满,加入新的就要多一行,高度就要增加
            if (!smooth || (smooth && lastVisibleRow >= (rowCount - 2))) {
                int fromHeight = getChildCount() == 0 ? 0 : this.getHeight(); // 没有子元素时从0开始
                // The vertical margin is added only when a row already exists, because the first
                // row has no gap above it.
                int toHeight = fromHeight + childHeight + (rowCount > 0 ? cellVerticalMargin : 0);
                ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (int) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = val;
                        setLayoutParams(layoutParams);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.setDuration(300);
                return animator;
            } else {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
        return null;
    }

    private void autoScroll(int y) {
        if (interceptScrollView != null) { // 如果有scrollView,就按照scrollView的位置来做自己滚动的判断
            // Grid-relative y at the top edge of the viewport, treating getTop as the grid's
            // offset inside the scrolled content; y is also grid-relative.
            int headHeight = interceptScrollView.getScrollY() - this.getTop();
            int targetOffset;
            if (y < headHeight) { // 上方已被scrollView滚动出去了,那就向上滚动
                // The scroll-up step is capped by getScrollY, so it never asks to scroll above the
                // content's top.
                targetOffset = Math.min(headHeight - y, interceptScrollView.getScrollY());
                interceptScrollView.smoothScrollBy(0, -targetOffset);
            } else {
                // scrollView可见区域底部相对于grid的位置,再减去半个格子的高度
                int overhead = interceptScrollView.getScrollY() + interceptScrollView.getHeight() - this.getTop() - getChildHeight() / 2;
                if (y > overhead) { // 超出scrollView可见区域的底部了,那就向下滚动
                    // The scroll-down step is capped by the scroll range that remains.
                    targetOffset = Math.min(y - overhead, interceptScrollView.getScrollRange() - interceptScrollView.getScrollY());
                    interceptScrollView.smoothScrollBy(0, targetOffset);
                }
            }
        }
    }

    /**
     * 根据grid在屏幕上的可见区域更新第一个和最后一个可见行，不可见时都为-1
     */
    private void updateVisibleRows() {
        // Example: row pitch 100 px, grid top at screen y -250, visible rect from 0 to 600: 6
        // visible rows, firstVisibleRow = 250 / 100 = 2, lastVisibleRow = 8. lastVisibleRow may
        // pass the real row count; callers clamp it.
        if (childViews.size() != 0 && getGlobalVisibleRect(visibleRect)) {
            getLocationOnScreen(screenLocation);
            getGlobalVisibleRect(visibleRect);
            int visibleRows = (visibleRect.bottom - visibleRect.top) / (childHeight + cellVerticalMargin);
            firstVisibleRow = (visibleRect.top - screenLocation[1]) / (childHeight + cellVerticalMargin);
            lastVisibleRow = firstVisibleRow + visibleRows;
            return;
        }
        firstVisibleRow = -1;
        lastVisibleRow = -1;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        return (p instanceof ViewGroup.LayoutParams) ? (LayoutParams) p
                : (p instanceof ViewGroup.MarginLayoutParams) ? new ViewGroup.LayoutParams(
                (MarginLayoutParams) p) : new ViewGroup.LayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // k is the number of placed cells at which the next row begins. GONE children take no cell
        // and are laid out with zero size at the current spot.
        int k = columnCount;
        int childLeft = 0;
        int left = 0, top = 0;
        int visibleIndex = 0; // 已经排好的非GONE元素个数
        horizonMargin = cellHorizonMargin;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View localView = getChildAt(i);
            // Once visibleIndex reaches k, moves down one row pitch and back to the left edge.
            if (k == visibleIndex) {
                k += columnCount;
                top += childHeight + cellVerticalMargin;
                childLeft = left = 0;
            }
            if (localView.getVisibility() != View.GONE) {
                // Steps by measured width + horizonMargin. getPositionPoint matches this only when
                // each measured width is childWidth + ChannelAdapter.itemSpacing, the width
                // setChildSize gives dragItemView.
                childLeft = left + localView.getMeasuredWidth();
                localView.layout(left, top, childLeft, top
                        + localView.getMeasuredHeight());
                left = childLeft + horizonMargin;
                visibleIndex++;
            } else {
                localView.layout(left, top, left, top);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Columns are recomputed from the offered width before rowCount is used below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        updateColumnCount(width);
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams childParams = child.getLayoutParams();

                // Children are measured at exactly their layout-param width and height, so those
                // params must hold pixel sizes.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(
                        childParams.width, MeasureSpec.EXACTLY);

                int childHeightSpec = MeasureSpec.makeMeasureSpec(
                        childParams.height, MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        // Example: 3 rows, childHeight 100, margin 10: 3 * 100 + 2 * 10 = 320.
        height = childHeight * rowCount
                + cellVerticalMargin * (rowCount - 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void setAdapter(BaseChannelAdapter adapter) {
        // Detaches the observer from the old adapter first, so the old adapter no longer rebuilds
        // this grid.
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(dataObserver);
        if (dataObserver == null)
            dataObserver = new AdapterDataObserver();
        if (viewRecycler == null) {
            viewRecycler = new ViewRecycler();
        }
        this.adapter = adapter;
        // Clears the cache and caps it at the adapter's current count. No views are added here;
        // children appear only when the adapter notifies a change.
        this.viewRecycler.setMaxSize(adapter.getCount());
        this.adapter.registerDataSetObserver(dataObserver);
    }

    public void setCellHorizonMargin(int cellHorizonMargin) {
        this.cellHorizonMargin = cellHorizonMargin;
    }

    public void setCellVerticalMargin(int cellVerticalMargin) {
        this.cellVerticalMargin = cellVerticalMargin;
    }

    public void setInterceptScrollView(InterceptScrollView interceptScrollView) {
        this.interceptScrollView = interceptScrollView;
    }

    /**
     * 长按开始的时候调用，用拖动的view替换(x,y)位置的元素
     *
     * @return 被替换的位置，无效位置时返回-1
     */
    public int moveDragItem(int x, int y) {
        // Coordinates are relative to the grid; the cell index comes from getPositionAt.
        int position = getPositionAt(x, y);
        if (position != -1 && position <= getChildCount() - 1) {
            // 把长按移动元素 替换到(x,y)位置的元素
            View chosenView = childViews.remove(position);
            removeView(chosenView); // 删除长按的这个view
            addView(dragItemView, position, chosenView.getLayoutParams());
            // Laid out at once on the pressed view's rectangle, so the swap shows without waiting
            // for a layout pass.
            dragItemView.layout(chosenView.getLeft(), chosenView.getTop(),
                    chosenView.getRight(), chosenView.getBottom());
            childViews.add(position, dragItemView);
            fromPosition = position;
            dragging = true;
            return fromPosition;
        }
        return -1;
    }

    /**
     * 获得index位置在grid中左上角的坐标
     */
    public Point getPositionPoint(int index) {
        // Example: 4 columns, column pitch 190, row pitch 110: index 6 is row 1, column 2, giving
        // point (380, 110).
        int rowIndex = index / columnCount; // 行号
        int columnIndex = index % columnCount; // 列号
        int x = columnIndex * (childWidth + horizonMargin + ChannelAdapter.itemSpacing);
        int y = rowIndex * (childHeight + cellVerticalMargin);
        Point point = new Point();
        point.set(x, y);
        return point;
    }

    public View getItemView(int position) {
        // Offers one cached view of any type to adapter.getView for reuse.
        int type = adapter.getItemViewType(position);
        View reuseView = viewRecycler.getRecycledView(type);
        View itemView = adapter.getView(position, reuseView, this);
        return itemView;
    }

    /**
     * 获得当前位置的元素
     */
    public Object getItemAt(int x, int y) {
        int position = getPositionAt(x, y);
        // Returns null when the cell index lies past the adapter's item count.
        if (position != -1 && position < this.adapter.getCount()) {
            return this.adapter.getItem(position);
        }
        return null;
    }

    /**
     * 先更新visible的range, 再创建这两个动画
     */
    public ArrayList<Animator> createInsertAnimations(int position, Object chosenContext, boolean smooth) {
        // Refreshes visible rows first because both animators read them. Expand is built before
        // the placeholder is added, so it sees the old child count. Either list entry may be null,
        // and the caller starts them.
        updateVisibleRows();
        Animator expand = createExpandAnimator(smooth);
        Animator animator = createInsertAnimator(position, chosenContext); // 插入新元素并移动其他元素让出位置
        ArrayList<Animator> animators = new ArrayList<Animator>();
        animators.add(animator);
        animators.add(expand);
        return animators;
    }

    public ArrayList<Animator> createMoveAnimations(int position, boolean smooth) {
        updateVisibleRows();
        // Collapse is decided from the child count that still includes the item leaving; the mover
        // comes first in the list, then the height animator.
        Animator collapse = createCollapseAnimator(smooth);
        Animator animator = createReorderAnimator(position);
        ArrayList<Animator> animators = new ArrayList<Animator>();
        animators.add(animator);
        animators.add(collapse);
        return animators;
    }

    /**
     * No-op when no insert has been made since the last data change, because the observer clears
     * placeholderView.
     */
    public void showPlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当在动画执行过程中的时候，禁止其他位置的固定化
     */
    public void onDragMove(int x, int y) {
        if (dragging) {
            int toPosition = getPositionAt(x, y); // toPosition 长按可动元素即将要占据的位置
            // Starts a shift only when the finger is over a cell other than the drag view's own
            // cell, that is not the target of the last shift, while nothing animates, below the
            // child count and not before ChannelsDatasManager's default index, so cells before
            // that index never move.
            if ((toPosition != fromPosition) && (this.toPosition != toPosition) && !animating &&
                    toPosition < getChildCount() && toPosition >= ChannelsDatasManager.getInstance().getDefaultIndex()) { // 不可将dragItem拖出有效index范围
                this.toPosition = toPosition; // 用于用户在放下后获取to结束后放在to的位置
                // Shifts from the current fromPosition; onAnimationEnd later moves fromPosition to
                // this target.
                Animator animator = createShiftAnimator(fromPosition, toPosition);
                animator.start();
            }
            // Auto-scroll is checked on every move while dragging, even when no shift starts.
            autoScroll(y);
        }
    }

    /**
     * @return (x, y) 所在格子的位置
     */
    public int getPositionAt(int x, int y) {
        // x, y 是相对于grid的坐标
        int column = Math.min(x / (childWidth + horizonMargin + ChannelAdapter.itemSpacing), columnCount - 1);
        // Column is clamped to the last one but row is not, so a y below the grid gives an index
        // past the last cell. Example: x 400, y 250, pitches 190 and 110, 4 columns: column 2, row
        // 2, position 10.
        int row = y / (childHeight + cellVerticalMargin);
        int position = row * columnCount + column;
        return position;
    }

    public void cancelMoveAnimation() {
        if (animating) {
            animating = false;
            // end() jumps views to their targets and fires onAnimationEnd, which reports the move
            // to orderChangeListener.
            moveAnimatorSet.end();
            moveAnimatorSet = null;
        }
    }

    /**
     * 放开之后的新位置
     *
     * @return 动画执行中时为目标位置，否则为当前位置；不在拖动中时返回-1
     */
    public int finishDrag(int x, int y) {
        if (dragging) {
            dragging = false;
            // While a shift runs, toPosition is the slot it will end in; otherwise onAnimationEnd
            // has already copied the final slot into fromPosition.
            int finalTo = animating ? toPosition : fromPosition;
            return finalTo;
        }
        return -1;
    }

    /**
     * an observer to listen for data set changes
     */
    private class AdapterDataObserver extends DataSetObserver {
        /**
         * Rebuilds the grid: resets and recycles every current child, ends any running shift, then
         * adds one view per adapter position in order, so childViews and the child order match
         * again.
         */
        @Override
        public void onChanged() {
            // need to reset dragItemView
            removeView(dragItemView);
            dragItemView.setVisibility(View.VISIBLE);
            placeholderView = null;
            dragItemView.setTranslationX(0);
            dragItemView.setTranslationY(0);

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                // Translation is reset before recycling, so a reused view does not show at an old
                // shifted offset.
                view.setTranslationX(0);
                view.setTranslationY(0);
                viewRecycler.recycle(view);
            }
            removeAllViews();
            childViews.clear();
            cancelMoveAnimation();
            int itemCount = adapter.getCount();
            for (int pos = 0; pos < itemCount; pos++) {
                View child = getItemView(pos);
                ViewGroup parent = null;
                // A reused view may still be attached to another parent. ViewGroup.addView throws
                // for a child that already has one, so it is detached first.
                try {
                    parent = (ViewGroup) child.getParent();
                } catch (Exception e) {
                }
                if (parent != null) {
                    parent.removeView(child);
                }
                addView(child);
                childViews.add(child);
            }
        }
    }

    /**
     * 缓存可复用的item view
     */
    private class ViewRecycler {
        private ArrayList<View> cache = new ArrayList<View>();
        private int maxSize = 0;

        public View getRecycledView(int type) {
            // The type argument is ignored; the oldest cached view is handed out.
            if (!ListUtils.isEmpty(cache)) { // 不区分view类型
                return cache.remove(0);
            }
            return null;
        }

        public void setMaxSize(int maxSize) {
            // Clears the cache; with maxSize 0, recycle keeps nothing.
            cache.clear();
            this.maxSize = maxSize;
        }

        /**
         * 回收不再使用的view
         */
        public void recycle(View view) {
            if (cache.size() < maxSize) {
                cache.add(view);
            }
        }
    }

    public interface OnOrderChangeListener {
        void onOrderChanged(int oldIndex, int newIndex);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    /**
     * Fires for every set made by createShiftAnimator, because each one registers this class as
     * its listener.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        animating = false;
        if (this.orderChangeListener != null) {
            // Reports the move, then the dragged item counts as sitting at toPosition and the
            // target is cleared.
            orderChangeListener.onOrderChanged(fromPosition, toPosition);
        }
        fromPosition = toPosition;
        toPosition = -1;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        animating = true;
    }
}
