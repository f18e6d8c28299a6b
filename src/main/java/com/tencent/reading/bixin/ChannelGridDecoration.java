/*
 * Lays out a two-column staggered grid by giving each item its spacing from its adapter position
 * and span index. It also paints a white line under the header whenever the header is the first
 * attached child. getItemOffsets runs per item, and onDraw paints beneath the items.
 */
package com.tencent.reading.bixin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Spacing for a two-column staggered grid whose first item is a header, with a 1 px white line
 * drawn below the header.
 */
public class ChannelGridDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    /**
     * Thickness of the header divider, in pixels.
     */
    private int dividerHeight = 1;
    /**
     * Half of the gap between the columns, converted from 2 dp.
     */
    private int columnGap = DeviceUtils2.dipToPx(2);
    private int verticalSpacing = DeviceUtils2.dipToPx(3);
    private Paint dividerPaint;
    private Drawable dividerDrawable;

    public ChannelGridDecoration(Context context) {
        this.context = context;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 is opaque white.
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setColor(-1);
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The header reserves only 1 px below it, room for the divider, and gets no side gaps.
        if (position == 0) {
            outRect.bottom = 1;
            return;
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // Each column keeps its gap on the inner side only, so two 2 dp halves make a 4 dp gap
        // between the columns while the outer edges stay flush.
        if (spanIndex == 0) {
            outRect.left = 0;
            outRect.right = this.columnGap;
        } else {
            outRect.left = this.columnGap;
            outRect.right = 0;
        }
        // Vertical space below each item is twice the half gap, which is 4 dp.
        outRect.bottom = this.columnGap * 2;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // The divider is split at half the screen's short side, not at half the parent's width.
        int width = DeviceUtils2.getScreenShortSide();
        if (parent.getChildCount() <= 0) {
            return;
        }
        // Divider line below the first item, split around the column gap
        View child = parent.getChildAt(0);
        // Draws only while the header is the first attached child; once it scrolls off, child 0 is
        // another item and nothing is drawn.
        if (parent.getChildAdapterPosition(child) != 0) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin;
        int bottom = this.dividerHeight + top;
        if (this.dividerDrawable != null) {
            // The two segments leave a gap around the split point; with a 1080 px short side and a
            // 6 px half gap, they span 0 to 534 and 546 to the parent's width.
            this.dividerDrawable.setBounds(0, top, (width / 2) - this.columnGap, bottom);
            this.dividerDrawable.draw(canvas);
            this.dividerDrawable.setBounds((width / 2) + this.columnGap, top, parent.getMeasuredWidth(), bottom);
            this.dividerDrawable.draw(canvas);
        }
        // Paints the same two white segments again, this time with dividerPaint.
        if (this.dividerPaint != null) {
            canvas.drawRect(0.0f, top, (width / 2) - this.columnGap, bottom, this.dividerPaint);
            canvas.drawRect((width / 2) + this.columnGap, top, parent.getMeasuredWidth(), bottom, this.dividerPaint);
        }
    }
}
