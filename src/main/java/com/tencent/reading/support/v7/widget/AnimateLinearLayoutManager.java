package com.tencent.reading.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that, after every layout and scroll, asks an {@link OffsetProvider} for an
 * extra top offset of each child and draws the child shifted by it. The offset of each child is
 * kept in its {@link LayoutParams#animOffset}, so snap helpers can add it to the laid-out position.
 */
public class AnimateLinearLayoutManager extends LinearLayoutManager {

    /**
     * Gives a child's extra top offset for the current scroll state.
     */
    public interface OffsetProvider {
        /**
         * @param action the child's index among the laid-out children
         * @param y      the scroll origin: 0 after a scroll, -1 after a layout pass
         * @return the child's extra top offset in pixels
         */
        int getOffset(LinearLayoutManager layoutManager, View view, int adapterPosition, int action, int y);

        boolean shouldAnimate(LinearLayoutManager layoutManager, View view);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * The extra top offset the child is drawn with.
         */
        public int animOffset;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public OffsetProvider offsetProvider;

    /**
     * The list this manager lays out, set while it is attached.
     */
    protected RecyclerView mRecyclerView;

    public AnimateLinearLayoutManager(Context context) {
        super(context);
    }

    public AnimateLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyOffsets(-1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyOffsets(0);
        return scrolled;
    }

    /**
     * Children the provider doesn't animate are drawn where they are laid out.
     */
    private void applyOffsets(int y) {
        if (offsetProvider == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int offset = offsetProvider.shouldAnimate(this, child)
                    ? offsetProvider.getOffset(this, child, getPosition(child), i, y) : 0;
            lp.animOffset = offset;
            child.setTranslationY(offset);
        }
    }
}
