/*
 * Shows a search header whose visible height is set from outside, from zero up to a maximum taken
 * from a dimension resource. Callers set the height directly, collapse or expand it at once, or
 * start an animator for the change. Each real height change requests a new layout. onMeasure
 * reports that height as the group's own height, and onLayout pins the single inflated child to
 * the bottom edge, so the header appears to slide in and out. The theme is applied at construction
 * and again whenever updateTheme is called.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ThemeHelper;

public class SearchBoxList extends ViewGroup {
    /**
     * Static and shared by every instance: each init overwrites it from the dimension resource, so
     * it is zero until the first instance has been built.
     */
    public static int searchBoxMaxHeightStatic;
    private Context context;
    private EditText inputSearch;
    private ImageView cancelButton;
    private RelativeLayout searchHeader;
    SearchHeaderCallback stateChangeListener;
    /**
     * Field initializers run before the constructor body, so this may copy zero for the first
     * instance; init assigns the real maximum afterwards.
     */
    private int maxHeaderHeight = searchBoxMaxHeightStatic;
    /**
     * Current visible height in pixels. It drives measuring and clipping, not the child's own
     * height, and may briefly hold a negative value that onMeasure floors.
     */
    private int headerHeight;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    /**
     * Set by animateExpand and animateCollapse just before an animator is created with this view.
     */
    int animationStartHeight;
    int animationDistance;

    public SearchBoxList(Context context) {
        super(context);
        init(context);
    }

    public SearchBoxList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBoxList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaches the layout to this group, and getChildView then expects exactly one child.
        LayoutInflater.from(context).inflate(R.layout.search_box_view_layout, this, true);
        this.inputSearch = (EditText) findViewById(R.id.inputSearch);
        this.cancelButton = (ImageView) findViewById(R.id.search_btn_cancel);
        this.searchHeader = (RelativeLayout) findViewById(R.id.SearchHeader);
        searchBoxMaxHeightStatic = context.getResources().getDimensionPixelSize(R.dimen.search_box_view_layout_height);
        this.maxHeaderHeight = searchBoxMaxHeightStatic;
        this.inputSearch.setHint(R.string.news_search_search_box_hint_text);
        updateTheme();
    }

    public View getSearchHeader() {
        return this.searchHeader;
    }

    public EditText getInputSearch() {
        return this.inputSearch;
    }

    public ImageView getSearchCancelButton() {
        return this.cancelButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // setHeaderHeight only caps from above, so a negative request is stored and then floored
        // to zero here before measuring.
        if (this.headerHeight < 0) {
            this.headerHeight = 0;
        }
        // The group always reports the header height, but the child is measured with the parent's
        // specs, so it keeps its full natural height. For example, with a header height of 40 and
        // a child of 120, onLayout places the child from -80 to 40.
        setMeasuredDimension(width, this.headerHeight);
        View childView = getChildView();
        if (childView != null) {
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View childView = getChildView();
        if (childView != null) {
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            int currentHeight = getMeasuredHeight();
            // The child sticks to the bottom edge, so a shrinking header hides its top part.
            childView.layout(0, currentHeight - h, w, currentHeight);
        }
    }

    private View getChildView() {
        int count = getChildCount();
        // With zero children, or more than one, nothing is measured or laid out.
        if (count != 1) {
            return null;
        }
        return getChildAt(0);
    }

    public int getSearchBoxHeight() {
        return this.headerHeight;
    }

    public boolean isExpanded() {
        return this.headerHeight >= this.maxHeaderHeight;
    }

    public boolean isCollapsed() {
        return this.headerHeight <= 0;
    }

    public void setStateChangeListener(SearchHeaderCallback listener) {
        this.stateChangeListener = listener;
    }

    public void setHeaderHeight(int height) {
        // Only the upper bound is enforced. With a maximum of 120, a request of 200 stores 120,
        // while -5 is stored as is: isCollapsed then returns true and onMeasure treats it as 0.
        int newHeight = Math.min(height, this.maxHeaderHeight);
        // An unchanged height skips requestLayout, so repeated animation frames with the same
        // value cost nothing.
        if (this.headerHeight != newHeight) {
            this.headerHeight = newHeight;
            requestLayout();
        }
    }

    public void collapse() {
        setHeaderHeight(0);
    }

    public void expand() {
        setHeaderHeight(this.maxHeaderHeight);
    }

    public void animateExpand() {
        this.animationStartHeight = this.headerHeight;
        // The distance is the gap still left to the maximum. For example, going from 40 to 120
        // gives 80 pixels and 240 ms.
        this.animationDistance = this.maxHeaderHeight - this.headerHeight;
        // 3 ms per pixel, at most 350 ms
        int duration = this.animationDistance * 3;
        // A long distance is capped: expanding from 0 to 150 would take 450 ms and becomes 350.
        if (duration > 350) {
            duration = 350;
        }
        new SearchBoxExpandAnimator(this, duration).start();
    }

    public void animateCollapse() {
        this.animationStartHeight = this.headerHeight;
        // Collapsing covers the whole current height. An already collapsed header gets a distance
        // and duration of 0.
        this.animationDistance = this.headerHeight;
        int duration = this.animationDistance * 3;
        if (duration > 350) {
            duration = 350;
        }
        new SearchBoxCollapseAnimator(this, duration).start();
    }

    public void updateTheme() {
        // The header background picks a night or day colour, while the input text, input
        // background and cancel icon go through ThemeHelper.
        if (this.themeHelper.isNightMode()) {
            this.searchHeader.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.night_news_search_search_box_header_bg));
        } else {
            this.searchHeader.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.timeline_home_bg_color));
        }
        this.themeHelper.setTextViewColor(this.context, this.inputSearch, R.color.news_search_search_box_text);
        this.themeHelper.setViewBackground(this.context, (View) this.inputSearch, R.drawable.rss_search_selector_box);
        this.themeHelper.setImageViewSrc(this.context, this.cancelButton, R.drawable.search_cancel);
    }
}
