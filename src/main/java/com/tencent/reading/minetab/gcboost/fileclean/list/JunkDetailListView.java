/*
 * Extends an expandable list with a group header that docks at the top during scrolling and is
 * painted over the rows. Each scroll event maps the first visible flat position to a group and
 * child. It then asks the adapter, through ViewTypeProvider, for a header state and binds,
 * measures and lays out the header through HeaderBinder. The sizes cached in onMeasure bound each
 * later measure and layout of the header. A tap on a visible header either expands or collapses
 * its group, or, when the header is docked, toggles the group's checked state in a
 * JunkDetailAdapter.
 */
package com.tencent.reading.minetab.gcboost.fileclean.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.common.utils.MttResources;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.minetab.gcboost.fileclean.item.JunkGroupItemView;

public class JunkDetailListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Painted by dispatchDraw only while dockingVisible is true; it stays null until
     * setDockingHeader is called, and onMeasure and onLayout skip it until then.
     */
    private JunkGroupItemView dockingHeader;
    /**
     * Width and height from the last onMeasure pass; they stay zero until the header has been
     * measured, and they serve as the AT_MOST bounds when the header is re-measured on scroll.
     */
    private int headerWidth;
    private int headerHeight;
    private boolean dockingVisible;
    // 1: hidden, 2: pushed up by the next group, 3: docked at the top
    private int headerState = 1;
    private HeaderBinder headerBinder;

    public JunkDetailListView(Context context) {
        super(context);
        // The list registers itself so onScroll can reposition the header; another
        // setOnScrollListener call would replace it and stop the docking.
        setOnScrollListener(this);
    }

    public void setDockingHeader(JunkGroupItemView header, HeaderBinder binder) {
        dockingHeader = header;
        headerBinder = binder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dockingHeader != null) {
            // measureChild applies the header's own layout params against the list's specs, so a
            // fixed height set on the header is honored here.
            measureChild(dockingHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = dockingHeader.getMeasuredWidth();
            headerHeight = dockingHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dockingHeader != null) {
            // Pins the header at the top-left; the next scroll event moves it up again when the
            // header is being pushed.
            dockingHeader.layout(0, 0, headerWidth, headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the header on top of the rows it covers.
        super.dispatchDraw(canvas);
        if (dockingVisible) {
            drawChild(canvas, dockingHeader, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The flat position counts group and child rows together; unpacking it gives the group
        // and, for a group row, a child of -1.
        long packedFirstPosition = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packedFirstPosition);
        int childPosition = getPackedPositionChild(packedFirstPosition);
        updateDockingHeader(groupPosition, childPosition);
    }

    private void updateDockingHeader(int groupPosition, int childPosition) {
        // Without an adapter, or with one that is not a ViewTypeProvider, the header keeps its
        // previous state and visibility.
        if (getExpandableListAdapter() == null) {
            return;
        }
        if(getExpandableListAdapter() instanceof ViewTypeProvider){
            headerState = ((ViewTypeProvider) getExpandableListAdapter()).getViewType(groupPosition, childPosition);
            // A state other than 1, 2 or 3 leaves dockingVisible as it was.
            switch (headerState) {
                case 1:
                    dockingVisible = false;
                    break;
                case 2:
                    if (headerBinder != null) {
                        // Rebinding on each scroll keeps the header showing the group that owns
                        // the first visible row.
                        headerBinder.bindHeader(dockingHeader, groupPosition, isGroupExpanded(groupPosition));
                    }
                    View firstVisibleChild = getChildAt(0);
                    int top;
                    // Example: with headerHeight 144 and a first row bottom of 100, top becomes
                    // -44, so the header's bottom lines up with that row's bottom and slides away
                    // with it; at a bottom of 144 or more the header sits at 0.
                    if (firstVisibleChild.getBottom() < headerHeight) {
                        top = firstVisibleChild.getBottom() - headerHeight;
                    } else {
                        top = 0;
                    }
                    // AT_MOST of the cached size lets newly bound content shrink the header but
                    // not grow it past its first measured size.
                    dockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST)
                    );
                    dockingHeader.layout(0, top, headerWidth, top + headerHeight);
                    dockingVisible = true;
                    break;
                case 3:
                    if (headerBinder != null) {
                        headerBinder.bindHeader(dockingHeader, groupPosition, isGroupExpanded(groupPosition));
                    }
                    dockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST)
                    );
                    dockingHeader.layout(0, 0, headerWidth, headerHeight);
                    dockingVisible = true;
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down press inside a docked header takes the gesture from the rows, so this list's
        // onTouchEvent handles the tap; when the header is pushed, the normal interception
        // applies.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dockingVisible) {
            Rect bounds = new Rect();
            // getDrawingRect is in the header's own coordinates, so for an unscrolled header it
            // spans 0,0 to its width and height, and it is compared with the touch point as is.
            dockingHeader.getDrawingRect(bounds);
            if (bounds.contains((int) ev.getX(), (int) ev.getY())){
                if (headerState == 3) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dockingVisible) {
            Rect checkBoxDrawRect = new Rect();
            dockingHeader.getDrawingRect(checkBoxDrawRect);
            // The view with id 1, named checkBox here, sets the size of the check area, which
            // starts 16dp in from the header's left edge at its top.
            View checkBox = dockingHeader.findViewById(1);
            int left = checkBoxDrawRect.left + MttResources.dip2px(16);
            int right = left + checkBox.getWidth();
            int top = checkBoxDrawRect.top;
            int bottom = top + checkBox.getHeight();
            Rect checkBoxActionRect = new Rect(left, top, right, bottom);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down press inside the header makes the matching up event arrive
                    // here.
                    if (checkBoxDrawRect.contains((int) ev.getX(), (int) ev.getY())) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (checkBoxDrawRect.contains((int) ev.getX(), (int) ev.getY())) {
                        int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                        // A release outside the check area toggles expansion in either state;
                        // inside it, only a docked header changes checking, and in the pushed
                        // state the event falls through to super.
                        if (!checkBoxActionRect.contains((int) ev.getX(), (int) ev.getY())) {
                            if (isGroupExpanded(groupPosition)) {
                                collapseGroup(groupPosition);
                            } else {
                                expandGroup(groupPosition);
                            }
                            return true;
                        } else {
                            if (headerState == 3) {
                                if (getExpandableListAdapter() != null
                                        && getExpandableListAdapter() instanceof JunkDetailAdapter) {
                                    // The header flips first, and its new status is then written
                                    // to the adapter for the whole group.
                                    dockingHeader.toggleChecked();
                                    ((JunkDetailAdapter) getExpandableListAdapter())
                                            .setGroupChecked(groupPosition, dockingHeader.getCheckStatus());
                                }
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list is its own scroll listener, so this forwards its scroll state changes to the
        // collector.
        EventCollector.getInstance().onListScrollStateChanged(view, scrollState);
    }
}
