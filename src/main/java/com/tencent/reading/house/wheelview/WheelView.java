package com.tencent.reading.house.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.tencent.reading.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view.
 */
public class WheelView extends View {

	/** The curent value. */
	private int currentItem = 0;

	/** Count of visible items. */
	private int visibleItems = 5;

	/** Item height. */
	private int itemHeight = 0;

	/** Center Drawable * */
	private Drawable centerDrawable;

	/**
	 * Counts height for wheel layout
	 * @param layout the wheel layout
	 * @return the layout height
	 */
	private int getItemsLength(LinearLayout layout) {
		// Row height comes from the first child's measured height. With no child, the cached value
		// is kept.
		if (null != layout && null != layout.getChildAt(0))
			itemHeight = layout.getChildAt(0).getMeasuredHeight();

		// The height is visibleItems rows minus a fifth of one row. For example, 40 × 5 − 8 = 192.
		int desired = itemHeight * visibleItems - itemHeight * (50 - 40) / 50;

		// Check against our minimum height
		desired = Math.max(desired, getSuggestedMinimumHeight());

		return desired;
	}

	/**
	 * Gets the item height.
	 * 
	 * @return the item height
	 */
	private int getItemHeight() {
		// The first non-zero row height is cached. Until a child exists, the height is split
		// evenly across visibleItems.
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	/**
	 * Calculates control width and measures the items layout.
	 * 
	 * @param widthSize
	 *            the input layout width
	 * @param mode
	 *            the layout mode
	 * @return the calculated control width
	 */
	private int measureWidth(int widthSize, int mode) {
		ensureCenterDrawable();

		int width;

		// Check whether is there enough width to show wheel with text items
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	            	ViewGroup.LayoutParams.WRAP_CONTENT,
	            	ViewGroup.LayoutParams.WRAP_CONTENT);
	    // Items are measured unconstrained first to find their natural width. The 20 extra pixels
	    // leave 10 on each side, matching the translate in drawItems and the width − 20 in
	    // layoutItems.
	    itemsLayout.setLayoutParams(params);

	    final int widthSpec = MeasureSpec.makeMeasureSpec(widthSize,
	    		MeasureSpec.UNSPECIFIED);
	    final int heightSpec = MeasureSpec.makeMeasureSpec(0,
	    		MeasureSpec.UNSPECIFIED);
	    itemsLayout.measure(widthSpec, heightSpec);

	    width = itemsLayout.getMeasuredWidth();
		
	    if (mode != MeasureSpec.EXACTLY) {
			// Calculate width for wheel items
			int desired = width + 20;

			width = Math.max(desired, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
	    } else {
	    	width = widthSize;
	    }

		// The items are measured again at the final width less the 20-pixel margin.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 20,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		return width;
	}

	// Cyclic
	/**
	 * Checks whether cyclic feature is available (default false).
	 * 
	 * @return boolean if cyclic feature enabled
	 */
	public boolean isCyclic() {
		return cyclic;
	}

	/**
	 * Set the flag to determine whether data can be cycled.
	 * 
	 * @param isCyclic
	 *            boolean the flag
	 */
	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		// Existing views are only recycled. The current item and scroll offset are kept.
		rebuildItems(false);
	}

	/** The view adapter. */
	private WheelViewAdapter viewAdapter;

	// Recycle
	/** The recycle items. */
	private ItemsRecycler recycler = new ItemsRecycler(this);

	// Listeners
	/** The listeners. */
	private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();

	/** The scroll listeners. */
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

	/** The click listeners. */
	private List<OnWheelClickedListener> clickListeners = new LinkedList<OnWheelClickedListener>();

	/** The is scrolling performed. */
	boolean isScrollingTouch;
	
	/** The scroll offset. */
	int scrollOffset;

	/** Index of the first item in the items layout. */
	private int firstItem;

	/** The items layout. */
	private LinearLayout itemsLayout;

	/** Cyclic feature. */
	boolean cyclic = false;

	/** The scroller. */
	WheelScroller scroller;

	/** The scrolling listener. */
	ScrollingListener scrollingListener = new WheelViewScrollingListener(this);

	/** The data set observer. */
	private DataSetObserver dataSetObserver = new WheelViewDataObserver(this);

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 */
	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * Initializes class data.
	 * 
	 * @param context
	 *            the context
	 */
	private void initData(Context context) {
		// Field initializers run before this, so scrollingListener is already set.
		scroller = new WheelScroller(getContext(), scrollingListener);
	}

	/**
	 * Set the the specified scrolling interpolator.
	 * 
	 * @param interpolator
	 *            the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.setInterpolator(interpolator);
	}

	/**
	 * Gets count of visible items.
	 * 
	 * @return the count of visible items
	 */
	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * Sets count of visible items.
	 * 
	 * @param count
	 *            the new count
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	/**
	 * Gets view adapter.
	 * 
	 * @return the view adapter
	 */
	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Sets view adapter.
	 * 
	 * @param viewAdapter
	 *            the view adapter
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataSetObserver);
		}
		// A new adapter discards all views and the scroll offset. The observer moves off the old
		// adapter, so its changes no longer reach this view.
		rebuildItems(true);
	}

	/**
	 * Notifies changing listeners about a changed current item.
	 * 
	 * @param oldValue
	 *            the old current item
	 * @param newValue
	 *            the new current item
	 */
	protected void notifyScrollChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener each : changedListeners) {
			each.onChanged(this, oldValue, newValue);
		}
	}
	
	public void addScrollListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}


	/**
	 * Notify listeners about starting scrolling
	 */
	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener each : scrollListeners) {
			each.onScrollingStarted(this);
		}
	}

	/**
	 * Notify listeners about ending scrolling
	 */
	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener each : scrollListeners) {
			each.onScrollingFinished(this);
		}
	}
	/**
	 * Rebuilds wheel items and layout.
	 * 
	 * @param isempty
	 *            if true clears all items, otherwise only recycles the item views
	 */
	public void rebuildItems(boolean isempty) {
		if (isempty) {
			recycler.clearAll();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollOffset = 0;
		} else if (itemsLayout != null) {
			// only clear the views
			recycler.recycle(itemsLayout, firstItem, new ItemsRange());
		}
		invalidate();
	}

	/**
	 * Notifies click listeners about a clicked item.
	 */
	protected void notifyClicked(int index) {
		for (final OnWheelClickedListener listener : clickListeners) {
			listener.onItemClicked(this, index);
		}
	}
	
	/**
	 * Gets current value.
	 * 
	 * @return the current value
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. Does nothing when index is wrong.
	 * 
	 * @param index
	 *            the item index
	 * @param animated
	 *            the animation flag
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}

		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			// Out-of-range indexes wrap when cyclic. With 5 items, -1 becomes 4 and 7 becomes 2.
			if (cyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				int itemsToScroll = index - currentItem;
				if (cyclic) {
					// Takes the shorter way round a cyclic wheel. With 5 items, going from 0 to 4
					// scrolls −1 instead of +4.
					int scroll = itemCount + Math.min(index, currentItem)
							- Math.max(index, currentItem);
					if (scroll < Math.abs(itemsToScroll)) {
						itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
					}
				}
				scroll(itemsToScroll, 0);
			} else {
				// A jump without animation drops any partial offset and notifies listeners at
				// once.
				scrollOffset = 0;

				int old = currentItem;
				currentItem = index;

				notifyScrollChanged(old, currentItem);

				invalidate();
			}
		}
	}

	/**
	 * Sets the current item. Does nothing when index is wrong.
	 * 
	 * @param index
	 *            the item index
	 */
	public void setCurrentItem(int index) {
		// 先调用滚动到特定的地方
		setCurrentItem(index, false);
	}

	/**
	 * Scroll the wheel.
	 * 
	 * @param itemsToScroll
	 *            items to scroll
	 * @param time
	 *            scrolling duration
	 */
	public void scroll(int itemsToScroll, int time) {
		// Converts items to pixels, net of the current offset, so the scroll ends on a row
		// boundary. For example, 2 × 40 − 10 = 70.
		int distance = itemsToScroll * getItemHeight() - scrollOffset;
		scroller.scroll(distance, time);
	}

	/**
	 * Ensure center drawable.
	 */
	private void ensureCenterDrawable() {

		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_select);
		}
	}

	/**
	 * Sets the center drawable.
	 */
	public void setCenterDrawable(boolean isHorizontal) {

		// Horizontal
		if (isHorizontal) {
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_select);
		}
		// Vertical
		else {
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_select);
		}
	}
	
	/**
	 * Gets ItemsRange
	 * 
	 * @return the items range
	 */
	private ItemsRange getItemsRange() {
		// Returns null until a row height is known.
		if (getItemHeight() == 0) {
			return null;
		}

		int first = currentItem;
		int count = 1;

		// Grows by one row on each side until the rows cover the height. For example, height 200
		// and row 40 give count 5, with first = current − 2.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2;
		}

		// A partial scroll exposes one more row. A positive offset exposes the row above.
		if (scrollOffset != 0) {
			if (scrollOffset > 0) {
				first--;
			}
			count++;

			// process empty items above the first or below the second
			int emptyItems = scrollOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new ItemsRange(first, count);
	}

	/**
	 * Rebuilds items
	 * 
	 * @return true if items are rebuilded
	 */
	private boolean updateItems() {
		ItemsRange range = getItemsRange();
		boolean shouldRepaint = false;
		if (itemsLayout != null) {
			// The recycler keeps views inside the range and returns the index of the first view
			// kept.
			int first = recycler.recycle(itemsLayout, firstItem, range);
			shouldRepaint = (firstItem != first);
			firstItem = first;
		} else {
			ensureItemsLayout();
			shouldRepaint = true;
		}

		if (!shouldRepaint
				&& (firstItem != range.getFirst()
						|| itemsLayout.getChildCount() != range.getCount())) {
			shouldRepaint = true;
		}

		// If kept views start inside the range, missing rows are prepended above them. Otherwise
		// the range start is taken as given.
		if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
			for (int i = firstItem - 1; i >= range.getFirst(); i--) {
				if (!addItem(i, true)) {
					break;
				}
				firstItem = i;
			}
		} else {
			firstItem = range.getFirst();
		}

		int first = firstItem;
		// Appends rows until the layout holds range.count children. While the layout is still
		// empty, each failed add moves first down by one.
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			if (!addItem(firstItem + i, false)
					&& itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;

		return shouldRepaint;
	}

	/**
	 * Updates view. Rebuilds items and label if necessary, recalculate items
	 * sizes.
	 */
	private void updateAndDraw() {
		// Measures and lays out again only when the set of item views changed.
		if (updateItems()) {
			measureWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}
	
	/**
	 * Creates item layouts if necessary
	 */
	private void ensureItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	/**
	 * Builds wheel items if necessary
	 */
	private void buildItems() {
		if (itemsLayout != null) {
			recycler.recycle(itemsLayout, firstItem, new ItemsRange());
		} else {
			ensureItemsLayout();
		}

		// Adds visibleItems / 2 rows on each side of the current item, working bottom-up and
		// prepending, so children end up in ascending order. For example, current 3 with 5 visible
		// adds 5 down to 1.
		for (int i = currentItem + (visibleItems / 2); i >= currentItem
				- (visibleItems / 2); i--) {
			if (addItem(i, true)) {
				firstItem = i;
			}
		}
	}

	/**
	 * Adds view for some item
	 * 
	 * @param index
	 *            the item index
	 * @param first
	 *            the flag indicates if view should be first
	 * @return true if corresponding item exists and is added
	 */
	private boolean addItem(int index, boolean first) {
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks whether item index is valid
	 * 
	 * @param index
	 *            the item index
	 * @return true if item index is not out of bounds or the wheel is cyclic
	 */
	private boolean isValidItem(int index) {
		// On a cyclic wheel with items, every index is valid.
		return viewAdapter != null
				&& viewAdapter.getItemsCount() > 0
				&& (cyclic || index >= 0 && index < viewAdapter.getItemsCount());
	}

	/**
	 * Gets view for specified item
	 * 
	 * @param index
	 *            the item index
	 * @return item view or empty view if index is out of bounds
	 */
	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		if (!isValidItem(index)) {
			// Out-of-range rows get the adapter's empty placeholder so the row positions stay
			// intact.
			return viewAdapter.getEmptyItem(recycler.getEmptyItem(),
					itemsLayout);
		} else {
			// Negative indexes are wrapped and then reduced modulo count. For example, with count
			// 5, -7 becomes 3.
			while (index < 0) {
				index = count + index;
			}
		}

		index %= count;
		return viewAdapter
				.getItem(index, recycler.getItemView(), itemsLayout);
	}

	// Drawing
	/**
	 * Builds the items and measures the control.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		buildItems();
		
		int width = measureWidth(widthSize, widthMode);
		
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Unless the height is exact, it comes from the rows, capped by AT_MOST.
			height = getItemsLength(itemsLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);
	}

	/**
	 * Lays out the items layout.
	 * 
	 * @param width
	 *            the control width
	 * @param height
	 *            the control height
	 */
	private void layoutItems(int width, int height) {
		// The 20-pixel margin is left out of the items' width. drawItems shifts them 10 to the
		// right.
		itemsLayout.layout(0, 0, width - 20, height);
	}

	/**
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn without an adapter that has items.
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			updateAndDraw();
			drawItems(canvas);
			drawCenterDrawable(canvas);
		}
	}

	/**
	 * Draws items.
	 * 
	 * @param canvas
	 *            the canvas for drawing
	 */
	private void drawItems(Canvas canvas) {
	    canvas.save();
		// Offset that places the current row at the vertical center. For example, 2 rows below
		// first, row 40 and height 200 give 80 − 80 = 0.
		int top = (currentItem - firstItem) * getItemHeight()
				+ (getItemHeight() - getHeight()) / 2;
		canvas.translate(10, -top + scrollOffset);

		itemsLayout.draw(canvas);

		canvas.restore();
	}

	/**
	 * Draws the center drawable.
	 * 
	 * @param canvas
	 *            the canvas for drawing
	 */
	private void drawCenterDrawable(Canvas canvas) {
		int center = getHeight() / 2;
		// The highlight band is 1.2 rows tall, centered. A row of 40 gives offset 24.
		int offset = (int) ((getItemHeight() / 2) * 1.2);
		centerDrawable.setBounds(0, center - offset, getWidth(), center
				+ offset);
		centerDrawable.draw(canvas);
	}

	// Scrolling
	/**
	 * Handles touch event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is consumed without scrolling when disabled or when there is no adapter.
		if (!isEnabled() || getViewAdapter() == null) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (getParent() != null) {
				// Once the finger moves, parent scroll containers may not take the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!isScrollingTouch) {
				// scrolling is not in progress

				// compute the item offset relative to the CENTER,按照m中心点计算的偏移量
				int distance = (int) event.getY() - getHeight() / 2;
				if (distance > 0) {
					distance += getItemHeight() / 2;
				} else {
					distance -= getItemHeight() / 2;
				}
				int itemOffset = distance / getItemHeight();
				if (itemOffset != 0 && isValidItem(currentItem + itemOffset)) {
					notifyClicked(currentItem + itemOffset);
				}
			}
			break;
		}
		// Every event, taps included, is passed on to the scroller.
		return scroller.onTouchEvent(event);
	}

	/**
	 * Scrolls the wheel
	 * 
	 * @param distance
	 *            scrolling distance
	 */

	private void doScroll(int distance) {

		scrollOffset += distance;

		int itemHeight = getItemHeight();
		int itemOffset = scrollOffset / itemHeight;

		int oldValue = currentItem - itemOffset;
		int count = viewAdapter.getItemsCount();

		int left = scrollOffset % itemHeight;
		if (Math.abs(left) <= itemHeight / 2) {
			left = 0;
		}
		if (cyclic && count > 0) {
			if (left > 0) {
				oldValue--;
				itemOffset++;
			} else if (left < 0) {
				oldValue++;
				itemOffset--;
			}
			// normalize now
			while (oldValue < 0) {
				oldValue += count;
			}
			oldValue %= count;
		} else {
			if (oldValue < 0) {
				itemOffset = currentItem;
				oldValue = 0;
			} else if (oldValue >= count) {
				itemOffset = currentItem - count + 1;
				oldValue = count - 1;
			} else if ((oldValue > 0) && (left > 0)) {
				oldValue--;
				itemOffset++;
			} else if ((oldValue < count - 1) && (left < 0)) {
				oldValue++;
				itemOffset--;
			}
		}

		int pos = scrollOffset;

		if (oldValue != currentItem) {
			setCurrentItem(oldValue, false);
		} else {
			invalidate();
		}

		// update offset
		scrollOffset = pos - itemOffset * itemHeight;
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}
}
