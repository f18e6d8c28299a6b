/*
 * Sizes the scrolling content so the scroll view can scroll the collapse distance beyond its own
 * height. After layout it derives a fixed height from the parent height and the provider's
 * collapse distance, and gives the header and footer the collapse distance as their height. As
 * scroll changes arrive from the activity, it recomputes the height, adds or removes the footer
 * and asks for a fresh layout. onMeasure applies the stored height as an exact spec.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.tencent.reading.R;

public class RadVideoDetailContentView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, NestedScrollView.OnScrollChangeListener {
    private int lastParentHeight;
    private View stickyHeader;
    private View footerView;
    /**
     * -1 means no override; onMeasure uses the parent's spec until a positive value is stored.
     */
    private int measuredHeightOverride = -1;
    private Runnable layoutRequest;
    private RadVideoDetailScrollView.ScrollStateProvider scrollStateProvider;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.stickyHeader = findViewById(R.id.af5);
        this.footerView = findViewById(R.id.a5y);
    }

    public RadVideoDetailContentView(Context context) {
        this(context, null);
    }

    public RadVideoDetailContentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadVideoDetailContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Listens to every global layout until the parent height settles.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private int getParentHeight() {
        View view;
        ViewParent parent = getParent();
        if (parent instanceof View) {
            view = (View) parent;
        } else {
            view = null;
        }
        return view != null ? view.getHeight() : 0;
    }

    @Override
    public void onGlobalLayout() {
        int parentHeight = getParentHeight();
        int lastHeight = this.lastParentHeight;
        // The listener removes itself once two passes in a row see the same non-zero parent
        // height.
        if (parentHeight == lastHeight && lastHeight != 0) {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            return;
        }
        this.lastParentHeight = parentHeight;
        // The provider must be set before the first layout and scroll callbacks, since both read
        // it without a null check.
        int maxScrollOffset = this.scrollStateProvider.getMaxScrollOffset();
        if (this.lastParentHeight <= 0 || maxScrollOffset <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // A parent of 1800 px with no margins and a collapse distance of 570 gives 2370 px,
            // leaving 570 px to scroll.
            this.measuredHeightOverride = ((this.lastParentHeight - marginLayoutParams.topMargin) - marginLayoutParams.bottomMargin) + maxScrollOffset;
            this.stickyHeader.getLayoutParams().height = maxScrollOffset;
            this.footerView.getLayoutParams().height = maxScrollOffset;
            if (this.measuredHeightOverride > 0) {
                // Posted, so the layout is requested after the current global layout callback
                // returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        RadVideoDetailContentView.this.requestLayout();
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.getSize(heightMeasureSpec);
        int heightOverride = this.measuredHeightOverride;
        // A positive override forces this exact height whatever the parent offers.
        if (heightOverride > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightOverride, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = nestedScrollView.getHeight();
        int maxScrollOffset = this.scrollStateProvider.getMaxScrollOffset();
        // When fully collapsed, the height is the viewport plus the collapse distance and the
        // footer is taken out. Otherwise the height grows with scrollY, e.g. viewport 1800,
        // distance 570 and scrollY 200 give 2570, and the footer is put back at the end if it was
        // removed.
        if (scrollY >= maxScrollOffset) {
            this.measuredHeightOverride = height + maxScrollOffset;
            if (this.footerView != null) {
                removeView(this.footerView);
            }
        } else {
            this.measuredHeightOverride = height + scrollY + maxScrollOffset;
            View view = this.footerView;
            if (view != null && view.getParent() != this) {
                addView(this.footerView);
            }
        }
        // One runnable is reused and any pending copy is removed before posting, so a burst of
        // scroll events yields a single requestLayout.
        if (this.layoutRequest == null) {
            this.layoutRequest = new Runnable() {
                @Override
                public void run() {
                    RadVideoDetailContentView.this.requestLayout();
                }
            };
        } else {
            removeCallbacks(this.layoutRequest);
        }
        post(this.layoutRequest);
    }

    public void setScrollStateProvider(RadVideoDetailScrollView.ScrollStateProvider scrollStateProvider) {
        this.scrollStateProvider = scrollStateProvider;
    }
}
