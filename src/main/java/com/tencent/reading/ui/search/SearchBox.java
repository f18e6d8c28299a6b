/*
 * Search input bar that inflates its own layout with an edit field, a cancel image and a header,
 * and themes them through ThemeHelper. isSearchPage picks the header colour: the search-box header
 * colour when true, which is the default, or the timeline background otherwise. Callers reach the
 * child views through getters.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class SearchBox extends FrameLayout {
    private Context context;
    private EditText inputSearch = null;
    private ImageView cancelButton = null;
    protected ThemeHelper themeHelper = null;
    private RelativeLayout searchHeader = null;
    private boolean isSearchPage = true;

    public SearchBox(Context context2) {
        super(context2);
        initView(context2);
    }

    public SearchBox(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        initView(context2);
    }

    public SearchBox(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        initView(context2);
    }

    /**
     * Themes right after inflating, while isSearchPage still holds its default of true; an
     * applyTheme override in a subclass also runs here, before the subclass constructor body.
     */
    private void initView(Context context2) {
        this.context = context2;
        LayoutInflater.from(context2).inflate(R.layout.search_box_view_layout, this, true);
        this.inputSearch = (EditText) findViewById(R.id.inputSearch);
        this.cancelButton = (ImageView) findViewById(R.id.search_btn_cancel);
        this.searchHeader = (RelativeLayout) findViewById(R.id.SearchHeader);
        applyTheme(this.context);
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

    /**
     * Only stores the flag; the header is re-coloured on the next applyTheme call.
     */
    public void setIsSearchPage(boolean isSearchPage) {
        this.isSearchPage = isSearchPage;
    }

    /**
     * Keeps the passed context and fetches the shared ThemeHelper on each call. The edit field
     * gets its text colour and selector background, and the cancel image gets its drawable.
     */
    public void applyTheme(Context context2) {
        this.context = context2;
        this.themeHelper = ThemeHelper.getInstance();
        if (this.isSearchPage) {
            this.themeHelper.setBackgroundColor(this.context, this.searchHeader, R.color.news_search_search_box_header_bg);
        } else {
            this.themeHelper.setBackgroundColor(this.context, this.searchHeader, R.color.timeline_home_bg_color);
        }
        this.themeHelper.setTextColor(this.context, this.inputSearch, R.color.news_search_search_box_text);
        this.themeHelper.setBackgroundDrawable(this.context, this.inputSearch, R.drawable.rss_search_selector_box);
        this.themeHelper.setImageDrawable(this.context, this.cancelButton, R.drawable.search_cancel);
    }
}
