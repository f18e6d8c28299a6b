/*
 * Subclasses AndroidX's RecyclerView so app code uses one list type, and routes layout and
 * scrollBy through a static hook shared by the whole process. Nested listener and decoration
 * classes bridge AndroidX callbacks to app-typed overloads through final methods that cast the
 * list. The hook is read into a local on each use, so it may be set or cleared between calls.
 */
package com.tencent.reading.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's RecyclerView: AndroidX's, with the listener and decoration types that take this class,
 * and a hook that reports the layout inconsistencies AndroidX throws on instead of crashing the page.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /**
     * Receives an exception thrown while laying out, when one is set.
     */
    public interface IRecyclerViewBugTrack {
        void handleException(Exception e);

        /**
         * Called as a layout or a scroll begins, on whatever thread runs it.
         */
        void onEnterLayoutOrScroll();
    }

    /**
     * Shared by every instance. When null, layout exceptions propagate and no enter callback runs.
     */
    public static IRecyclerViewBugTrack iRecyclerViewBugTrack;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The hook hears of the layout before it starts, even if the layout then throws.
        IRecyclerViewBugTrack entered = iRecyclerViewBugTrack;
        if (entered != null) {
            entered.onEnterLayoutOrScroll();
        }
        // Only IndexOutOfBoundsException is caught; any other exception from layout propagates as
        // usual.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            // Read again rather than reusing entered, so a hook set or cleared during the layout
            // decides what happens.
            IRecyclerViewBugTrack track = iRecyclerViewBugTrack;
            if (track == null) {
                // With no hook the exception is rethrown unchanged.
                throw e;
            }
            // Swallowed: the rest of this layout pass is skipped and onLayout returns normally.
            track.handleException(e);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Only calls to scrollBy are announced here; scrolls that take other paths don't pass
        // through this override.
        IRecyclerViewBugTrack track = iRecyclerViewBugTrack;
        if (track != null) {
            track.onEnterLayoutOrScroll();
        }
        super.scrollBy(x, y);
    }

    /**
     * A scroll listener whose callbacks get this RecyclerView type.
     */
    public abstract static class OnScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {

        /**
         * Override these app-typed versions; the final bridges below call them with the list cast.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        /**
         * The cast throws ClassCastException if the listener is added to a plain AndroidX
         * RecyclerView.
         */
        @Override
        public final void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }

    /**
     * An item decoration whose callbacks get this RecyclerView type.
     */
    public abstract static class ItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {

        /**
         * Defaults defer to AndroidX's, which leave the offsets at zero and draw nothing.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
            super.onDraw(c, parent, state);
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            super.onDrawOver(c, parent, state);
        }

        /**
         * The super calls above reach AndroidX's implementations directly, so these bridges never
         * recurse.
         */
        @Override
        public final void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }

        @Override
        public final void onDraw(Canvas c, androidx.recyclerview.widget.RecyclerView parent, State state) {
            onDraw(c, (RecyclerView) parent, state);
        }

        @Override
        public final void onDrawOver(Canvas c, androidx.recyclerview.widget.RecyclerView parent, State state) {
            onDrawOver(c, (RecyclerView) parent, state);
        }
    }
}
