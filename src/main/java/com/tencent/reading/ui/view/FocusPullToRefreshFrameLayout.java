/*
 * A composite view that inflates a pull-to-refresh list together with loading, error and empty
 * panels and two shadow images, and shows one panel at a time according to an integer state. The
 * constructor reads four boolean attributes. initViews then inflates the layout, configures the
 * list from those flags and registers this view as the list's scroll-position listener. As the
 * list scrolls, onScroll shows the top shadow once content has moved up past the top, and hides
 * the bottom shadow only when the last item sits at the list's bottom.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.StyleableAttrs;
import com.tencent.reading.utils.ThemeHelper;

public class FocusPullToRefreshFrameLayout extends FrameLayout implements OnScrollPositionListener {
    private FrameLayout pullToRefreshLayout = null;
    /**
     * hasHeader, hasFooter and showDivider come from styled attributes and are applied to the list
     * only once, in initViews.
     */
    private boolean hasHeader = false;
    private boolean hasFooter = false;
    private boolean showDivider = false;
    private PullRefreshListView pullRefreshListView;
    private FocusEmptyView emptyView;
    private boolean isLoading = false;
    private Context context = null;
    /**
     * Holds the last value passed to setStateType, even a value that matches none of its cases.
     */
    private int stateType;
    private RelativeLayout loadingLayout = null;
    private RelativeLayout errorLayout = null;
    private RelativeLayout emptyLayout = null;
    private ImageView listTopShadow = null;
    private ImageView listBottomShadow = null;
    private ImageView loadingImg = null;

    protected ThemeHelper themeHelper = null;
    private boolean refreshEnabled = true;

    public FocusPullToRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public FocusPullToRefreshFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FocusPullToRefreshFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        this.themeHelper = ThemeHelper.getInstance();
        // Values are read by index into the PullToRefreshFrameLayout attribute array; the first
        // three flags default to false and refreshEnabled to true when the attribute is absent or
        // attributeSet is null.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PullToRefreshFrameLayout);
        this.hasHeader = obtainStyledAttributes.getBoolean(0, false);
        this.hasFooter = obtainStyledAttributes.getBoolean(2, false);
        this.showDivider = obtainStyledAttributes.getBoolean(4, false);
        this.refreshEnabled = obtainStyledAttributes.getBoolean(3, true);
        // The TypedArray must be recycled after the reads and not touched afterwards.
        obtainStyledAttributes.recycle();
        // initViews runs last because it depends on the flags read above.
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(com.tencent.reading.R.layout.focus_pull_to_refresh_frame_layout, this, true);
        this.pullRefreshListView = (PullRefreshListView) findViewById(com.tencent.reading.R.id.timeline_list);
        this.emptyView = (FocusEmptyView) findViewById(com.tencent.reading.R.id.empty_pull_refresh_view);
        this.pullRefreshListView.setHasHeader(this.hasHeader);
        this.pullRefreshListView.setHasFooter(this.hasFooter);
        // With dividers off, both the divider drawable and its height are cleared so no gap is
        // left between rows.
        if (!this.showDivider) {
            this.pullRefreshListView.setDivider(null);
            this.pullRefreshListView.setDividerHeight(0);
        }
        // Header, footer and divider settings are applied before initListView is called.
        this.pullRefreshListView.initListView();
        // Registering this view lets onScroll below update the shadows as the list moves.
        this.pullRefreshListView.setOnScrollPositionListener(this);
        this.pullToRefreshLayout = (FrameLayout) findViewById(com.tencent.reading.R.id.pull_to_refresh_layout);
        this.loadingLayout = (RelativeLayout) findViewById(com.tencent.reading.R.id.loading_layout);
        this.errorLayout = (RelativeLayout) findViewById(com.tencent.reading.R.id.error_layout);
        this.emptyLayout = (RelativeLayout) findViewById(com.tencent.reading.R.id.empty_pull_refresh_layout);
        this.listTopShadow = (ImageView) findViewById(com.tencent.reading.R.id.list_top_shadow);
        this.listBottomShadow = (ImageView) findViewById(com.tencent.reading.R.id.list_bottom_shadow);
        this.loadingImg = (ImageView) findViewById(com.tencent.reading.R.id.loading_img);
        // The initial shadows assume the list starts at its top: the bottom shadow is VISIBLE (0)
        // and the top shadow GONE (8), until the first onScroll callback sets them.
        this.listBottomShadow.setVisibility(0);
        this.listTopShadow.setVisibility(8);
    }

    public void applyTheme() {
        // Colors and drawables are set through ThemeHelper by resource id; the list and the empty
        // view then apply their own themes.
        this.themeHelper.setBackgroundColor(this.context, this.pullToRefreshLayout, com.tencent.reading.R.color.pull_to_refresh_bg_color);
        this.themeHelper.setBackgroundColor(this.context, this.loadingLayout, com.tencent.reading.R.color.loading_bg_color);
        this.themeHelper.setBackground(this.context, (View) this.listTopShadow, com.tencent.reading.R.drawable.top_shadow_bg);
        this.themeHelper.setBackground(this.context, (View) this.listBottomShadow, com.tencent.reading.R.drawable.bottom_shadow_bg);
        this.themeHelper.setImageResource(this.context, this.loadingImg, com.tencent.reading.R.drawable.news_loading_icon);
        this.pullRefreshListView.applyTheme();
        this.emptyView.applyTheme();
    }

    public PullRefreshListView getPullToRefreshListView() {
        return this.pullRefreshListView;
    }

    /**
     * Only replaces the field: the new list is not added to the layout or given this scroll
     * listener, yet setStateType and applyTheme act on it afterwards.
     */
    public void setPullToRefreshListView(PullRefreshListView pullRefreshListView) {
        this.pullRefreshListView = pullRefreshListView;
    }

    public FocusEmptyView getmEmptyPullRefreshView() {
        return this.emptyView;
    }

    public void setmEmptyPullRefreshView(FocusEmptyView focusEmptyView) {
        this.emptyView = focusEmptyView;
    }

    // 0: list, 1: empty, 2: error, 3: loading
    public void setStateType(int i) {
        // Exactly one panel ends VISIBLE (0) and the other three GONE (8); for example,
        // setStateType(2) shows errorLayout and hides the list, loading and empty panels. Any
        // other value changes no visibility.
        switch (i) {
            case 0:
                this.pullRefreshListView.setVisibility(0);
                this.loadingLayout.setVisibility(8);
                this.emptyLayout.setVisibility(8);
                this.errorLayout.setVisibility(8);
                break;
            case 1:
                this.emptyLayout.setVisibility(0);
                this.loadingLayout.setVisibility(8);
                this.pullRefreshListView.setVisibility(8);
                this.errorLayout.setVisibility(8);
                break;
            case 2:
                this.errorLayout.setVisibility(0);
                this.loadingLayout.setVisibility(8);
                this.emptyLayout.setVisibility(8);
                this.pullRefreshListView.setVisibility(8);
                break;
            case 3:
                this.loadingLayout.setVisibility(0);
                this.pullRefreshListView.setVisibility(8);
                this.emptyLayout.setVisibility(8);
                this.errorLayout.setVisibility(8);
                break;
        }
        // Stored after the switch, including values outside 0 to 3.
        this.stateType = i;
    }

    public void setRetryButtonClickedListener(View.OnClickListener onClickListener) {
        // The whole error panel is the click target, so a tap anywhere on it reaches the retry
        // listener.
        this.errorLayout.setOnClickListener(onClickListener);
    }

    public int getStateType() {
        return this.stateType;
    }

    public void setTopShadowVisible(boolean z) {
        if (z) {
            this.listTopShadow.setVisibility(0);
        } else {
            this.listTopShadow.setVisibility(8);
        }
    }

    public void setBottomShadowVisible(boolean z) {
        if (z) {
            this.listBottomShadow.setVisibility(0);
        } else {
            this.listBottomShadow.setVisibility(8);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        View childAt = absListView.getChildAt(0);
        // The top shadow shows when the first visible position is past 0, or when it is 0 but that
        // child's top is above the list's top. For example, i=0 with a top of -12 shows it, and
        // i=0 with a top of 0 hides it; an empty list hides it.
        if ((i == 0 && childAt != null && childAt.getTop() < 0) || i > 0) {
            setTopShadowVisible(true);
        } else {
            setTopShadowVisible(false);
        }
        View childAt2 = absListView.getChildAt(absListView.getChildCount() - 1);
        // The bottom shadow hides only when the last item is on screen (first visible i plus
        // visible count i2 equals total i3, e.g. 5+5=10) and that child's bottom equals the list's
        // getBottom(). An empty list gives a null child, so the shadow stays visible.
        if (i + i2 == i3 && childAt2 != null && childAt2.getBottom() == absListView.getBottom()) {
            setBottomShadowVisible(false);
        } else {
            setBottomShadowVisible(true);
        }
    }
}
