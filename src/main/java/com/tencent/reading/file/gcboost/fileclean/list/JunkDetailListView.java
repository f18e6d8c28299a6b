/*
 * Expandable list that draws a copy of the first visible group's header pinned over its top edge,
 * and makes that copy respond to taps. Each scroll maps the first visible row to a group and
 * child, then asks an ItemTypeResolver adapter which mode applies. The header is then hidden,
 * pinned or pushed up, and dispatchDraw paints it over the rows. Taps on it expand or collapse
 * that group, or toggle the group's checks through JunkDetailAdapter. setDockingHeader must be
 * called before the list scrolls with such an adapter.
 */
package com.tencent.reading.file.gcboost.fileclean.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.common.utils.MttResources;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.file.gcboost.fileclean.item.JunkGroupItemView;

public class JunkDetailListView extends ExpandableListView implements AbsListView.OnScrollListener {

  /**
   * Last mode from getItemType; it starts at 1, the hidden mode, and gates the header's check box
   * and touch interception.
   */
  private int headerType = 1;

  private JunkGroupItemView dockingHeader;
  /**
   * Set only by updateDockingHeader; while false the header is neither drawn nor hit-tested.
   */
  private boolean dockingVisible;
  private DockingHeaderListener dockingListener;
  /**
   * Header size in pixels, taken in onMeasure and used for every layout of the header.
   */
  private int headerWidth;
  private int headerHeight;

  public JunkDetailListView(Context context) {
    super(context);
    // The list listens to its own scrolling, so the header is re-evaluated on every scroll.
    setOnScrollListener(this);
  }

  /**
   * The header is not added as a child; this view measures, lays out and draws it itself.
   */
  public void setDockingHeader(JunkGroupItemView header, DockingHeaderListener listener) {
    dockingHeader = header;
    this.dockingListener = listener;
  }

  private void updateDockingHeader(int firstHeaderGroupPosition, int firstHeaderChildPosition) {
    if (getExpandableListAdapter() == null)
      return;

    if ((getExpandableListAdapter() instanceof ItemTypeResolver)) {
      // In mode 3 the header is pinned at the top. Mode 2 is the last child of a group, where the
      // next group's header comes up and pushes this one out.
      headerType = ((ItemTypeResolver) getExpandableListAdapter()).getItemType(firstHeaderGroupPosition, firstHeaderChildPosition);
      switch (headerType) {
        case 1:
          dockingVisible = false;
          break;
        case 3:
          if (dockingListener != null) {
            // The listener fills the shared header view with this group's data before it is
            // measured.
            dockingListener.updateHeader(dockingHeader, firstHeaderGroupPosition, isGroupExpanded(firstHeaderGroupPosition));
          }

          dockingHeader.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.AT_MOST),
              MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.AT_MOST));
          dockingHeader.layout(0, 0, this.headerWidth, this.headerHeight);
          dockingVisible = true;
          break;
        case 2:
          if (dockingListener != null) {
            dockingListener.updateHeader(dockingHeader, firstHeaderGroupPosition, isGroupExpanded(firstHeaderGroupPosition));
          }
          int offsetY = 0;

          final View firstHeaderChildView = getChildAt(0);
          // Example: a header height of 48 and a first row bottom at 30 give delta 18 and offsetY
          // -18. The header then spans -18 to 30, so its bottom follows the row as it scrolls off.
          if (firstHeaderChildView.getBottom() < this.headerHeight) {
            int visibleLastHeaderChildPos = firstHeaderChildView.getBottom();
            int delta = this.headerHeight - visibleLastHeaderChildPos;
            offsetY = -delta;
          }

          dockingHeader.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.AT_MOST),
              MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.AT_MOST));
          dockingHeader.layout(0, offsetY, headerWidth, this.headerHeight + offsetY);
          dockingVisible = true;
          break;
      }
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawn after the rows so the header sits above them.
    super.dispatchDraw(canvas);
    if (dockingVisible) {
      drawChild(canvas, dockingHeader, getDrawingTime());
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // A down inside the header is taken from the children only when the header is pinned (mode 3),
    // so rows under it do not get the tap.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && dockingVisible) {
      Rect rect = new Rect();
      dockingHeader.getDrawingRect(rect);
      if (rect.contains((int) ev.getX(), (int) ev.getY()) && headerType == 3) {
        return true;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (dockingVisible) {
      final Rect rect = new Rect();
      dockingHeader.getDrawingRect(rect);

      // view id 1 is the group's check box
      final View checkView = dockingHeader.findViewById(1);
      // The check box hit area is built from a fixed 16dp left inset and the check view's size,
      // aligned to the header's top, rather than from the check view's own position.
      final int checkLeft = rect.left + MttResources.dip2px(16);
      final int checkTop = rect.top;
      final int checkRight = checkLeft + checkView.getWidth();
      final int checkBottom = checkTop + checkView.getHeight();

      final Rect checkRect = new Rect(checkLeft, checkTop, checkRight, checkBottom);
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            // Claiming the down is what lets the matching up arrive here.
            return true;
          }
          break;
        case MotionEvent.ACTION_UP:
          if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            // The header shows the group of the first visible row, so the same lookup finds the
            // tapped group.
            long firstHeaderPackedPos = getExpandableListPosition(getFirstVisiblePosition());
            final int firstHeaderGroupPos = getPackedPositionGroup(firstHeaderPackedPos);

            // A tap outside the check box toggles expansion in any visible mode.
            if (!checkRect.contains((int) ev.getX(), (int) ev.getY())) {
              if (isGroupExpanded(firstHeaderGroupPos)) {
                collapseGroup(firstHeaderGroupPos);
              } else {
                expandGroup(firstHeaderGroupPos);
              }
              return true;
            }

            // The check box works only while the header is pinned; in mode 2 such a tap falls
            // through to the list.
            if (headerType == 3) {
              if (getExpandableListAdapter() != null
                  && getExpandableListAdapter() instanceof JunkDetailAdapter) {
                dockingHeader.toggleCheck();
                JunkDetailAdapter adapter = (JunkDetailAdapter) getExpandableListAdapter();
                adapter.setGroupCheckStatus(firstHeaderGroupPos, dockingHeader.getCheckStatus());
              }
              return true;
            }
          }
          break;
      }
    }
    return super.onTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (dockingHeader != null) {
      // Kept at the top-left at its measured size; updateDockingHeader places it again on the next
      // scroll.
      dockingHeader.layout(0, 0, this.headerWidth, this.headerHeight);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (dockingHeader != null) {
      // getmeasuredHeight()在onmeasure的时候返回0，需要自己计算一遍
      measureChild(this.dockingHeader, widthMeasureSpec, heightMeasureSpec);
      headerWidth = dockingHeader.getMeasuredWidth();
      headerHeight = dockingHeader.getMeasuredHeight();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // firstVisibleItem is a flat position; the packed form gives group and child, with child -1
    // for a group header row.
    final long firstHeaderPackedPos = getExpandableListPosition(firstVisibleItem);
    final int firstHeaderGroupPos = getPackedPositionGroup(firstHeaderPackedPos);
    final int firstHeaderChildPos = getPackedPositionChild(firstHeaderPackedPos);
    updateDockingHeader(firstHeaderGroupPos, firstHeaderChildPos);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only forwards the scroll state to EventCollector for reporting; the docking header does not
    // depend on it.
    EventCollector.getInstance().onListScrollStateChanged(view, scrollState);
  }

}
