/*
 * A RecyclerView that keeps its own lists of header and footer views and mirrors every add, remove
 * and clear into a HeaderFooterAdapter, the only adapter type it accepts. Because the lists live
 * in the view, headers and footers added before setAdapter are replayed into the adapter when it
 * is attached. Visible positions are read from whichever layout manager is set. subscribe turns
 * RecyclerView scroll callbacks into ScrollListener calls carrying first visible position, visible
 * count and data count, and the returned Disposable removes them again. It can also replace the
 * platform fling with a smooth scroll over a distance computed by a Scroller.
 */
package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tencent.reading.rapidview.visibility.ScrollListener;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ExRecyclerView extends RecyclerView implements VisibilityScheduler {
    /**
     * These lists hold the footers and headers while no adapter is attached; setAdapter replays
     * them, and the count getters fall back to them.
     */
    ArrayList<View> footerViews;
    ArrayList<View> headerViews;

    public ExRecyclerView(Context context) {
        super(context);
        this.headerViews = new ArrayList<>();
        this.footerViews = new ArrayList<>();
    }

    public ExRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.headerViews = new ArrayList<>();
        this.footerViews = new ArrayList<>();
    }

    public ExRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.headerViews = new ArrayList<>();
        this.footerViews = new ArrayList<>();
    }

    /**
     * Returns the adapter's getDataCount, or 0 before any adapter is set.
     */
    public int getCount() {
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            return recyclerAdapter.getDataCount();
        }
        return 0;
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            // A staggered grid reports one first position per span, so the minimum across spans is
            // taken; spans reporting 4, 2 and 5 give 2.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                int first = 0;
                for (int span = 0; span < staggeredGridLayoutManager.getSpanCount(); span++) {
                    // span == 0 seeds first from the first span, so the minimum is not pinned to
                    // the initial 0.
                    if (span == 0 || positions[span] < first) {
                        first = positions[span];
                    }
                }
                return first;
            }
            // Any other layout manager, or none, yields 0.
            return 0;
        }
    }

    public int getFooterViewsCount() {
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            return recyclerAdapter.getFooterCount();
        }
        return this.footerViews.size();
    }

    public int getHeaderViewsCount() {
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            return recyclerAdapter.getHeaderCount();
        }
        return this.headerViews.size();
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int i = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                int[] positions = new int[spanCount];
                staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                // Takes the maximum of the per-span last positions, seeded with 0: spans reporting
                // 7, 9 and 8 give 9, and if every span reports a negative value the result stays
                // 0.
                int last = 0;
                while (i < spanCount) {
                    if (positions[i] > last) {
                        last = positions[i];
                    }
                    i++;
                }
                return last;
            }
            return 0;
        }
    }

    /**
     * setAdapter here accepts only HeaderFooterAdapter, which is what lets this cast succeed for
     * adapters attached through it.
     */
    public HeaderFooterAdapter getRecyclerAdapter() {
        if (getAdapter() == null) {
            return null;
        }
        return (HeaderFooterAdapter) getAdapter();
    }

    /**
     * Headers and footers are cleared in both the local lists and the adapter before the adapter's
     * data is cleared; the adapter itself stays attached.
     */
    public void release() {
        clearHeaders();
        clearFooters();
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.clearData();
        }
    }

    /**
     * With the built-in scroller a fling is measured by the app's own Scroller and played as a
     * smooth scroll over that distance, instead of the platform fling that some ROMs (EMUI) retune.
     * False gives the platform fling back.
     */
    public void setIsAppBuiltInScroller(boolean builtIn) {
        // Clearing first makes false restore the platform fling, and keeps a true call from
        // leaving an earlier listener in place.
        setOnFlingListener(null);
        if (!builtIn) {
            return;
        }
        final Scroller scroller = new Scroller(getContext());
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Starting at 0,0 with unbounded limits makes getFinalX and getFinalY the raw
                // fling distance, which is then played as a decelerating smooth scroll.
                scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
                smoothScrollBy(scroller.getFinalX(), scroller.getFinalY(), new DecelerateInterpolator());
                // Only the computed end point is used, so the scroller is stopped at once;
                // returning true tells RecyclerView the fling is consumed, so it runs none of its
                // own.
                scroller.forceFinished(true);
                return true;
            }
        });
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            // The adapter's headers and footers are cleared before the local lists are replayed,
            // so an adapter reused across views does not collect duplicates.
            headerFooterAdapter.clearHeaders();
            headerFooterAdapter.clearFooters();
            for (View view : this.headerViews) {
                headerFooterAdapter.addHeaderView(view);
            }
            for (View view2 : this.footerViews) {
                headerFooterAdapter.addFooterView(view2);
            }
            super.setAdapter(adapter);
            return;
        }
        throw new IllegalArgumentException("adapter must be BaseRecyclerAdapter");
    }

    @Override // com.tencent.reading.rapidview.visibility.VisibilityScheduler
    public Disposable subscribe(final ScrollListener scrollListener) {
        // A null listener registers nothing and yields a null Disposable.
        if (scrollListener != null) {
            final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override // com.tencent.reading.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

                @Override // com.tencent.reading.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    ExRecyclerView exRecyclerView = ExRecyclerView.this;
                    // Visible count is last minus first plus one: first 3 and last 7 report 5
                    // visible items out of getCount.
                    scrollListener.onScrolled(recyclerView, exRecyclerView.getFirstVisiblePosition(), (ExRecyclerView.this.getLastVisiblePosition() - ExRecyclerView.this.getFirstVisiblePosition()) + 1, ExRecyclerView.this.getCount());
                }
            };
            addOnScrollListener(onScrollListener);
            // Fires once right away with the current scroll state, so the subscriber starts in
            // step without waiting for the next change.
            onScrollListener.onScrollStateChanged(this, getScrollState());
            return new Disposable() {
                boolean disposed;

                @Override // io.reactivex.disposables.Disposable
                public void dispose() {
                    // Removing the listener stops further callbacks; calling dispose again only
                    // repeats the removal.
                    ExRecyclerView.this.removeOnScrollListener(onScrollListener);
                    this.disposed = true;
                }

                @Override // io.reactivex.disposables.Disposable
                public boolean isDisposed() {
                    return this.disposed;
                }
            };
        }
        return null;
    }

    public void addHeaderView(View view) {
        // A view already in the list is ignored, so this method never hands the adapter the same
        // header twice.
        if (this.headerViews.contains(view)) {
            return;
        }
        this.headerViews.add(view);
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (this.footerViews.contains(view)) {
            return;
        }
        this.footerViews.add(view);
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.addFooterView(view);
        }
    }

    public void removeHeaderView(View view) {
        // The view is removed from the local list and then passed to the adapter's
        // removeHeaderView, whether or not it was in the list.
        this.headerViews.remove(view);
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.removeHeaderView(view);
        }
    }

    public void removeFooterView(View view) {
        this.footerViews.remove(view);
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.removeFooterView(view);
        }
    }

    public void clearHeaders() {
        this.headerViews.clear();
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.clearHeaders();
        }
    }

    public void clearFooters() {
        this.footerViews.clear();
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.clearFooters();
        }
    }

    /**
     * Delegates to the adapter's onDataUpdated; nothing happens before an adapter is attached.
     */
    public void refreshAdapter() {
        HeaderFooterAdapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.onDataUpdated();
        }
    }
}
