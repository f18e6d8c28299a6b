package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表: the expandable list that special-report and plugin lists group their rows in. Its
 * scroll offset is open to the pages that restore a position from it.
 * <p>
 * Like an iPhone table, the group row of the expanded group at the top floats (stays pinned) while
 * its children scroll under it, and the next group row pushes it up. Lists that pin their own
 * title, or are captured as a picture, turn this off with setFloat(false).
 */
public class IphoneTreeView extends ExpandableListView {

    private boolean floatEnabled = true;
    /** The floating copy of the top group's row, built by the adapter; null while none shows. */
    private View floatGroupView;
    private int floatGroupPosition = -1;
    /** Zero, or negative while the next group row pushes the floating row up. */
    private int floatOffset;

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /**
     * Turns the floating group row on (the default) or off.
     */
    public void setFloat(boolean enable) {
        floatEnabled = enable;
        if (!enable) {
            floatGroupView = null;
            floatGroupPosition = -1;
        }
        invalidate();
    }

    /**
     * The floating row is built again in the new theme's colours on the next draw.
     */
    public void applyTheme(Context context) {
        floatGroupView = null;
        floatGroupPosition = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatEnabled && updateFloatGroup()) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + floatOffset);
            floatGroupView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Finds the group whose children fill the top of the list and lays its row out over them.
     * False when nothing floats: no rows, a list header at the top, the group row itself still
     * wholly in view, a collapsed group, or a row with no height.
     */
    private boolean updateFloatGroup() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int type = getPackedPositionType(packed);
        if (type == PACKED_POSITION_TYPE_NULL) {
            return false;
        }
        int group = getPackedPositionGroup(packed);
        if (!isGroupExpanded(group)) {
            return false;
        }
        if (type == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return false;
        }

        View view = adapter.getGroupView(group, true, group == floatGroupPosition ? floatGroupView : null, this);
        if (view == null) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            return false;
        }
        view.layout(0, 0, width, height);
        floatGroupView = view;
        floatGroupPosition = group;

        // The next group's row, once it reaches the floating row, pushes it up by the overlap.
        floatOffset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            int index = nextFlat - first;
            if (index >= 0 && index < getChildCount()) {
                int nextTop = getChildAt(index).getTop() - getPaddingTop();
                if (nextTop < height) {
                    floatOffset = nextTop - height;
                }
            }
        }
        return true;
    }
}
