/*
 * Reserves an 8dp band above each entry that starts a new section and paints it in the divider
 * color; getItemOffsets and onDraw both ask startsSection, so the reserved space and the painted
 * band match.
 */
package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DisplayUtils;

import java.util.List;

/**
 * Separates the sections of the mine tab: a thick band above the first entry of each section
 * (an entry whose cloudSectionId differs from the one before it).
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public SectionDividerDecoration(Context context) {
        height = DisplayUtils.dip2px(8);
        paint.setColor(context.getResources().getColor(R.color.mine_tab_better_bigger_divider_color));
    }

    /**
     * Position 0 never starts a section, so no band sits above the top of the list; an adapter
     * other than MineTabAdapter, an out-of-range position or a null entry on either side also
     * gives false.
     */
    private boolean startsSection(RecyclerView parent, int position) {
        if (position <= 0 || !(parent.getAdapter() instanceof MineTabAdapter)) {
            return false;
        }
        List<MineTabItem> items = ((MineTabAdapter) parent.getAdapter()).items;
        if (items == null || position >= items.size()) {
            return false;
        }
        MineTabItem item = items.get(position);
        MineTabItem previous = items.get(position - 1);
        // TextUtils.equals treats two null ids as equal, so entries without a section id stay in
        // one section.
        return item != null && previous != null && !TextUtils.equals(item.cloudSectionId, previous.cloudSectionId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsSection(parent, parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (startsSection(parent, parent.getChildAdapterPosition(child))) {
                // The band fills the offset reserved above the child: with a child top of 300px
                // and a height of 24px it covers 276 to 300, inset by the list's side padding.
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            }
        }
    }
}
