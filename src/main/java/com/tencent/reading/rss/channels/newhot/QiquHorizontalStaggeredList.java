/*
 * Shows a horizontally scrolling list with two staggered rows, holding the first seven
 * special-list entries of an Item. init inflates a MyRecyclerView and gives it
 * HorizontalStaggeredLayoutManager and SpacingDecoration. setAdapter must be called before bind,
 * because bind uses the adapter without a check. needsRefresh is the shared state. It is set when
 * a different Item is bound or when the list leaves the window, and cleared at the end of a bind
 * that had at least seven entries. Only while it is set does bind replace the data and scroll back
 * to the start, so binding the same item again keeps the scroll position.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.NewHotRecyclerView;
import com.tencent.reading.rss.channels.weibo.view.ExpandableTextView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

/**
 * 横滑 list
 */

public class QiquHorizontalStaggeredList extends FrameLayout {

    private Context context;

    private MyRecyclerView recyclerView;
    private QiquAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private Item item;

    /**
     * Starts as true so the first successful bind loads the data.
     */
    private boolean needsRefresh = true;
    private QiquCallback callback;

    protected void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hot_list_horizontal_staggered_list, this, true);
        recyclerView = (MyRecyclerView) findViewById(R.id.horizontal_list);
        layoutManager = new HorizontalStaggeredLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(context));

        setupListeners();
    }

    /**
     * Removes the recycler view from this container through SpotNewsItemHelper.
     */
    public void releaseRecyclerView() {
        SpotNewsItemHelper.removeFromParent((View) recyclerView);
    }

    private void setupListeners() {
        recyclerView.temporaryDetachListener = new ExpandableTextView.TemporaryDetachListener() {
            @Override
            public void onTemporaryDetachStart() {
            }

            @Override
            public void onTemporaryDetachFinish() {
            }
        };
        recyclerView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // After a detach, the next bind reloads the data and scrolls back to the start,
                // even for the same item.
                needsRefresh = true;
            }
        });

    }

    public void setAdapter(QiquAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }

    public QiquHorizontalStaggeredList(Context context) {
        this(context, null);
    }

    public QiquHorizontalStaggeredList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QiquHorizontalStaggeredList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void bind(Item item, QiquCallback callback) {
        if (item == null) {
            return;
        }
        // Compares by reference, so an equal but distinct Item object still triggers a refresh.
        boolean isSame = item == this.item;
        if (!isSame) {
            needsRefresh = true;
        }
        this.item = item;
        this.callback = callback;
        // The callback is updated on every bind, even when the data is not reloaded.
        adapter.setCallback(this.callback);
        Item[] qiqu = item.getSpecialListItems();
        // With fewer than seven entries, for example six, bind returns early. The adapter keeps
        // its old contents and needsRefresh is left as it was.
        if (qiqu == null || qiqu.length < 7) {
            return;
        }
        if (needsRefresh) {
            // Extra entries are dropped: ten entries become seven.
            Item[] newItems = Arrays.copyOf(qiqu, 7);
            adapter.setData(QiquAdapter.wrap(newItems));
            adapter.notifyDataSetChanged();
            scrollToStart();
        }
        needsRefresh = false;
    }

    public void scrollToStart() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With the manager installed in init, the StaggeredGridLayoutManager branch is the one
        // taken.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int orientation = LinearLayout.VERTICAL;

        private int spacing;
        private Context context;

        private Paint paint;
        private Drawable divider;

        public SpacingDecoration(Context context) {
            this.context = context;
            // Base gap in pixels, from the dp2 resource.
            this.spacing = this.context.getResources().getDimensionPixelSize(R.dimen.dp2);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            divider = new ColorDrawable(Color.parseColor("#ffffff"));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The cast assumes a staggered layout manager. Span 0 (top row) gets spacing below and
            // span 1 gets spacing above, so the gap between rows is twice spacing and the outer
            // edges get none.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.top = spacing;
                outRect.bottom = 0;
            }
            int pos = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            // The last two adapter positions get no right offset; for a count of 7 these are
            // positions 5 and 6. Every other item gets twice spacing on its right, matching the
            // gap between rows.
            if (pos == count - 1 || pos == count - 2) {
                return;
            } else {
                outRect.right = spacing * 2;
            }
        }
    }

    /**
     * A recycler view that passes its temporary-detach start and finish on to
     * temporaryDetachListener, after the base handling.
     */
    public static class MyRecyclerView extends NewHotRecyclerView {

        public MyRecyclerView(Context context) {
            super(context);
        }

        public MyRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Assigned directly by the enclosing list in setupListeners; null means no forwarding.
         */
        public ExpandableTextView.TemporaryDetachListener temporaryDetachListener;


        @Override
        public void onStartTemporaryDetach() {
            super.onStartTemporaryDetach();
            if (temporaryDetachListener != null) {
                temporaryDetachListener.onTemporaryDetachStart();
            }
        }

        @Override
        public void onFinishTemporaryDetach() {
            super.onFinishTemporaryDetach();
            if (temporaryDetachListener != null) {
                temporaryDetachListener.onTemporaryDetachFinish();
            }
        }
    }

    /**
     * 横向的 staggered layout manager
     */
    public static class HorizontalStaggeredLayoutManager extends StaggeredGridLayoutManager {

        /**
         * Uses StaggeredGridLayoutManager's orientation value 0, which is HORIZONTAL.
         */
        public HorizontalStaggeredLayoutManager() {
            // 2 行, 横向
            super(2, 0);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // In horizontal mode, children wrap their content in both directions; otherwise they
            // fill the width.
            if (getOrientation() == 0) {
                return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }

        /**
         * In vertical mode the base measurement is used. In horizontal mode the width and height
         * come from the children's bounds plus padding, and chooseSize fits each to its measure
         * spec and minimum. For example, bounds 600 wide and 200 high with 10 padding on each side
         * give 620x220 under unspecified specs.
         */
        @Override
        public void setMeasuredDimension(android.graphics.Rect childrenBounds, int wSpec, int hSpec) {
            int width, height;
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            if (getOrientation() == 1) {
                super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
            } else {
                width = chooseSize(wSpec, childrenBounds.width() + horizontalPadding,
                        getMinimumWidth());
                height = chooseSize(hSpec, childrenBounds.bottom - childrenBounds.top + verticalPadding,
                        getMinimumHeight());
                setMeasuredDimension(width, height);
            }
        }

        @Override
        public void onStateChanged(int state) {

        }
    }
}
