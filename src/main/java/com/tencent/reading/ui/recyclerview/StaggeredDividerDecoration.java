/*
 * Spaces the items of a staggered grid and draws a thin white line below the first visible child.
 * getItemOffsets gives adapter position 0 only a 1px bottom offset. Other items get a gutter on
 * the side facing the neighbouring column, chosen by span index, plus a bottom gap of twice the
 * gutter. onDraw draws the line in two segments that leave a gap around the middle of the screen's
 * short side.
 */
package com.tencent.reading.ui.recyclerview;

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

public class StaggeredDividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Drawable dividerDrawable;
    private Paint dividerPaint;
    private int dividerHeight = 1;
    /**
     * 2dp converted to pixels for the current device.
     */
    private int gutter = DeviceUtils2.dipToPx(2);
    private int spacing = DeviceUtils2.dipToPx(3);

    public StaggeredDividerDecoration(Context context) {
        this.context = context;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 is opaque white.
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setColor(-1);
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 returns early, so it gets no side gutter.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = 1;
            return;
        }
        // The cast requires a StaggeredGridLayoutManager. Span 0 gets the gutter on its right and
        // any other span on its left, so two adjacent columns end up 2×gutter apart.
        if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
            outRect.left = 0;
            outRect.right = this.gutter;
        } else {
            outRect.left = this.gutter;
            outRect.right = 0;
        }
        // For example, a 2dp gutter gives a 4dp gap below each item.
        outRect.bottom = this.gutter * 2;
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The middle is taken from the screen's short side, not from the parent's width.
        int screenWidth = DeviceUtils2.getScreenShortSide();
        if (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params != null) {
                // The line sits just below child index 0, the first view laid out, including its
                // bottom margin, and is dividerHeight (1px) tall.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.dividerHeight;
                if (this.dividerDrawable != null) {
                    int middle = screenWidth / 2;
                    // For example, with a short side of 1080 and a 6px gutter, the segments span 0
                    // to 534 and 546 to the parent's measured width.
                    this.dividerDrawable.setBounds(0, top, middle - this.gutter, bottom);
                    this.dividerDrawable.draw(c);
                    this.dividerDrawable.setBounds(middle + this.gutter, top, parent.getMeasuredWidth(), bottom);
                    this.dividerDrawable.draw(c);
                }
                if (this.dividerPaint != null) {
                    int middle = screenWidth / 2;
                    // The paint draws the same two rectangles as the drawable above.
                    c.drawRect(0.0f, (float) top, (float) (middle - this.gutter), (float) bottom, this.dividerPaint);
                    c.drawRect((float) (middle + this.gutter), (float) top, (float) parent.getMeasuredWidth(), (float) bottom, this.dividerPaint);
                }
            }
        }
    }
}
