/*
 * Draws solid dividers between RecyclerView items. getItemOffsets reserves dividerSize pixels
 * below each item in a vertical list, or to the right of each item in a horizontal one, and onDraw
 * paints into that reserved strip for every attached child. The strip is filled by the theme's
 * list divider drawable or by the colored paint, whichever the chosen constructor set up; the full
 * constructor uses only the paint. When drawLast is false, the item at the last adapter position
 * gets neither an offset nor a divider, so the list ends flush.
 */
package com.tencent.reading.mediaselector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read by the three-argument constructor to fetch the platform list divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    // Orientation values of the decorated list
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 0;

    private Drawable divider;

    private Paint paint;

    /**
     * Holds VERTICAL or HORIZONTAL only, since the constructor rejects anything else, so onDraw's
     * else branch only ever handles HORIZONTAL.
     */
    private int orientation;
    /**
     * Thickness in pixels, used both for the reserved offset and for the drawn strip so that the
     * two line up.
     */
    private int dividerSize = 1;
    /**
     * Inset from the left and right ends of the line; only the lines drawn for a VERTICAL list
     * apply it.
     */
    private int paddingStart;
    private int paddingEnd;
    /**
     * When false, the item at the last adapter position is skipped in both the offsets and the
     * drawing.
     */
    private boolean drawLast;

    public DividerItemDecoration2(Context context, int orientation, int dividerSize, int color, int paddingStart, int paddingEnd) {
        // Defaults drawLast to true, so the last item also gets a divider.
        this(context, orientation, dividerSize, color, paddingStart, paddingEnd, true);
    }

    public DividerItemDecoration2(Context context, int orientation, int dividerSize, int color, int paddingStart, int paddingEnd, boolean drawLast) {
        // Passing false here means no theme drawable is loaded, so with this constructor only the
        // paint draws.
        this(context, orientation, false);
        this.dividerSize = dividerSize;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.drawLast = drawLast;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Here the drawLast argument only decides whether the theme's list divider drawable is loaded.
     * The drawLast field keeps its default false and paint stays null, so the drawable alone draws
     * and the last item is skipped.
     */
    public DividerItemDecoration2(Context context, int orientation, boolean drawLast) {
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("Illegal argument");
        }
        this.orientation = orientation;
        if (drawLast) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (orientation == VERTICAL) {
            // Example: with 10 items and drawLast false, position 9 gets an empty rect and every
            // other item gets 0, 0, 0, dividerSize.
            if (!drawLast && childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.setEmpty();
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }

        } else if (orientation == HORIZONTAL) {
            if (!drawLast && childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.setEmpty();
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == VERTICAL) {
            // A vertical list needs horizontal lines under each item, and a horizontal list needs
            // vertical lines to the right of each item, hence the crossed method names.
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The line spans the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!drawLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin, inside the strip that getItemOffsets
            // reserved.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!drawLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 100 with bottomMargin 4 and dividerSize 2 gives a strip
            // from 104 to 106, the space getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left + paddingStart, top, right - paddingEnd, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left + paddingStart, top, right - paddingEnd, bottom, paint);
            }
        }
    }
}
