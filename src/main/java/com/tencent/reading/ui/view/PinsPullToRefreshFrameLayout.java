/*
 * Hosts a PinsPullRefreshView alongside loading, error and empty panels, shows one of them
 * according to a numeric state, and toggles shadow images at the top and bottom edges as the inner
 * scroll view moves. init inflates the layout, looks up the children and registers this layout as
 * the scroll view's listener, so onScrollChanged and updateShadows keep the shadows in step with
 * the scroll offset. applyTheme recolours the panels and shadows and then forwards to the inner
 * view.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class PinsPullToRefreshFrameLayout extends FrameLayout implements ScrollViewListener {
    /**
     * Last value passed to setStateType, including values it does not handle.
     */
    private int stateType;

    private PinsPullRefreshView pinsPullRefreshView;

    private Context context;

    private RelativeLayout loadingLayout = null;

    private RelativeLayout errorLayout = null;

    private RelativeLayout emptyLayout = null;

    private FrameLayout pullToRefreshLayout = null;

    private ImageView topShadow = null;

    private ImageView bottomShadow = null;

    private ImageView loadingImage = null;

    protected ThemeHelper themeHelper = null;

    public PinsPullToRefreshFrameLayout(Context paramContext) {
        this(paramContext, null);
    }

    public PinsPullToRefreshFrameLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public PinsPullToRefreshFrameLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        this.themeHelper = ThemeHelper.getInstance();
        init();
    }

    private void init() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.pins_pull_to_refresh_layout, this, true);
        this.pinsPullRefreshView = ((PinsPullRefreshView) findViewById(R.id.pins_pull_refresh_view));
        this.pullToRefreshLayout = ((FrameLayout) findViewById(R.id.pull_to_refresh_layout));
        this.loadingLayout = ((RelativeLayout) findViewById(R.id.loading_layout));
        this.errorLayout = ((RelativeLayout) findViewById(R.id.error_layout));
        this.emptyLayout = ((RelativeLayout) findViewById(R.id.empty_layout));
        this.topShadow = ((ImageView) findViewById(R.id.list_top_shadow));
        this.bottomShadow = ((ImageView) findViewById(R.id.list_bottom_shadow));
        this.loadingImage = ((ImageView) findViewById(R.id.loading_img));
        // Starts in the scrolled-to-top shadow layout, the same one updateShadows(1) sets.
        this.topShadow.setVisibility(View.GONE);
        this.bottomShadow.setVisibility(View.VISIBLE);
        // From here on every scroll of the inner scroll view calls onScrollChanged.
        this.pinsPullRefreshView.getScrollView().setScrollViewListener(this);
    }

    public void applyTheme() {
        this.themeHelper.applyBackgroundColor(this.context, this.pullToRefreshLayout, R.color.pull_to_refresh_bg_color);
        this.themeHelper.applyBackgroundColor(this.context, this.loadingLayout, R.color.loading_bg_color);
        this.themeHelper.applyBackgroundDrawable(this.context, (View) this.topShadow, R.drawable.top_shadow_bg);
        this.themeHelper.applyBackgroundDrawable(this.context, (View) this.bottomShadow, R.drawable.bottom_shadow_bg);
        this.themeHelper.applyImageDrawable(this.context, this.loadingImage, R.drawable.news_loading_icon);
        // The inner view recolours its own header and root layout.
        this.pinsPullRefreshView.applyTheme();
    }

    /**
     * 0 shows the content, 1 the empty panel, 2 the error panel and 3 the loading panel, each
     * hiding the other three; any other value changes no visibility but is still stored.
     */
    public void setStateType(int paramInt) {
        switch (paramInt) {
            case 0:
                this.pinsPullRefreshView.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                break;
            case 1:
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.pinsPullRefreshView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                break;
            case 2:
                this.errorLayout.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.pinsPullRefreshView.setVisibility(View.GONE);
                break;
            case 3:
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.pinsPullRefreshView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                break;
        }
        this.stateType = paramInt;
    }

    // 1: scrolled to the top, 2: in between, 3: scrolled to the bottom
    private void updateShadows(int paramInt) {
        switch (paramInt) {
            case 1:
                this.topShadow.setVisibility(View.GONE);
                this.bottomShadow.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.bottomShadow.setVisibility(View.VISIBLE);
                this.topShadow.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.topShadow.setVisibility(View.VISIBLE);
                this.bottomShadow.setVisibility(View.GONE);
                break;
            // Any other value shows both shadows, as 2 does.
            default:
                this.bottomShadow.setVisibility(View.VISIBLE);
                this.topShadow.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setRetryButtonClickedListener(View.OnClickListener paramOnClickListener) {
        // The whole error panel is the click target for retrying.
        this.errorLayout.setOnClickListener(paramOnClickListener);
    }

    public int getStateType() {
        return this.stateType;
    }

    public PinsPullRefreshView getPinsPullRefreshView() {
        return this.pinsPullRefreshView;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // t is the new vertical offset: 0 means the top, a positive offset whose visible bottom
        // reaches the content height means the bottom, and a negative offset leaves the shadows as
        // they were. With an 800 px scroll view over 2000 px of content, t = 500 gives 2 and t =
        // 1200 gives 3, because 800 + 1200 reaches 2000.
        if (t == 0) {
            updateShadows(1);
        } else if ((t <= 0) || (scrollView.getHeight() + t >= scrollView.getChildAt(0).getMeasuredHeight())) {
            if ((t > 0) && (t + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight())) {
                updateShadows(3);
            }
        } else {
            updateShadows(2);
        }
    }
}
