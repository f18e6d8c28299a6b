/*
 * Custom layout that shows a search tag header: the tag text and a short formatted result count,
 * coloured for day or night mode. None of the constructors look up the children, so initViews must
 * be called before setData. setData only acts on NewsSearchResultTag entries.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.NewsSearchResultTag;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class NewsSearchResultTagView extends RelativeLayout {
    private RelativeLayout root;
    private TextView searchTag;
    private TextView searchTagResultInfo;

    public NewsSearchResultTagView(Context context) {
        super(context);
    }

    public NewsSearchResultTagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsSearchResultTagView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Looks up children already present in this view's hierarchy; the context argument is not
     * used.
     */
    public void initViews(Context context) {
        this.root = (RelativeLayout) findViewById(R.id.news_search_result_tag_root);
        this.searchTag = (TextView) findViewById(R.id.news_search_result_tag);
        this.searchTagResultInfo = (TextView) findViewById(R.id.news_search_result_number);
    }

    /**
     * Items that are not NewsSearchResultTag are ignored, so the previous text and colours stay.
     * The colours are fixed hex values chosen by themeHelper's night mode flag, and the count goes
     * through StringUtils2.formatCountShort before the result suffix is appended.
     */
    public void setData(SearchResultItem searchResultItem, ThemeHelper themeHelper) {
        if (searchResultItem != null && (searchResultItem instanceof NewsSearchResultTag)) {
            NewsSearchResultTag newsSearchResultTag = (NewsSearchResultTag) searchResultItem;
            if (themeHelper.isNightMode()) {
                this.searchTag.setTextColor(Color.parseColor("#ced1d5"));
                this.searchTagResultInfo.setTextColor(Color.parseColor("#95989c"));
                this.root.setBackgroundColor(Color.parseColor("#2e3036"));
            } else {
                this.searchTag.setTextColor(Color.parseColor("#494f5c"));
                this.searchTagResultInfo.setTextColor(Color.parseColor("#7f8ba3"));
                this.root.setBackgroundColor(Color.parseColor("#e1e5ec"));
            }
            this.searchTag.setText(newsSearchResultTag.getTag());
            this.searchTagResultInfo.setText(StringUtils2.formatCountShort(newsSearchResultTag.getNum()) + "个结果");
        }
    }
}
