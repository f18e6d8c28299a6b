package com.tencent.reading.lockreading.view.coverflowui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;

/**
 * A horizontal row of cards, the one in the middle selected: the others shrink by
 * {@code scaleStep} of their size for each card width they lie from the middle, and fade as well
 * when {@code alphaItem}.
 */
public class CoverFlowLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final boolean alphaItem;
    private final float maxScale;
    private final float scaleStep;

    /**
     * @param flat      cards lie flat (no scaling)
     * @param greyItem  side cards are drawn grey (not used by this layout)
     * @param alphaItem side cards fade with their distance
     * @param maxScale  the selected card's scale
     * @param scaleStep how much a card shrinks per card width from the middle
     * @param reverse   lay the cards out from the right
     */
    public CoverFlowLayoutManager(Context context, boolean flat, boolean greyItem, boolean alphaItem,
                                  float maxScale, float scaleStep, boolean reverse) {
        super(context, HORIZONTAL, reverse);
        this.alphaItem = alphaItem;
        this.maxScale = maxScale;
        this.scaleStep = flat ? 0f : scaleStep;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    /**
     * The adapter position of the card nearest the middle, 0 when there is none.
     */
    public int getSelectedPosition() {
        View nearest = findNearestChild();
        return nearest == null ? 0 : getPosition(nearest);
    }

    private View findNearestChild() {
        float center = getWidth() / 2f;
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, getDecoratedRight(child) - getDecoratedLeft(child));
            float offset = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center) / width;
            float scale = Math.max(0f, maxScale - scaleStep * offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaItem) {
                child.setAlpha(Math.max(0f, 1f - scaleStep * offset));
            }
        }
    }
}
