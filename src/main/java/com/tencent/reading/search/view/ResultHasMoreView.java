/*
 * Shows a title row that, when tapped, opens the search screen for the item's subtitle. The
 * constructors run init, which inflates the layout and looks up the views that setData writes
 * into. An empty title clears the text and hides the row; a non-empty title shows the row and
 * installs its click handler.
 */
package com.tencent.reading.search.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.activity.RelatedTagsDetailActivity;
import com.tencent.reading.search.model.SearchResultTextItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class ResultHasMoreView extends RelativeLayout {

    public Context context;

    private View moreLayout;

    private TextView titleView;

    public ResultHasMoreView(Context context) {
        this(context, null, 0);
    }

    public ResultHasMoreView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResultHasMoreView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * searchResultTextItem must be non-null. Its title decides whether the row shows, and its
     * subtitle is sent as the search keyword.
     */
    public void setData(final SearchResultTextItem searchResultTextItem) {
        if (StringUtils2.isEmpty((CharSequence) searchResultTextItem.title)) {
            this.titleView.setText("");
            this.moreLayout.setVisibility(View.GONE);
        } else {
            this.titleView.setText(searchResultTextItem.title);
            this.moreLayout.setVisibility(View.VISIBLE);
            this.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The target activity is named by a string inside the app's own package rather
                    // than by class.
                    ComponentName componentName = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.rss.RssSearchActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("keyword", searchResultTextItem.subtitle);
                    intent.putExtra("isFromSearchResult", true);
                    // Hosts of type RelatedTagsDetailActivity also ask for multi-query search.
                    if (ResultHasMoreView.this.context instanceof RelatedTagsDetailActivity) {
                        intent.putExtra("shouldUseMultiQuery", true);
                    }
                    ((Activity) ResultHasMoreView.this.context).startActivityForResult(intent, 0);
                    SearchReporter.reportSearchResultMoreMediaBtnClick(ResultHasMoreView.this.context);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    public void init(Context context) {
        this.context = context;
        inflate(context, 2131559062, this);
        this.moreLayout = findViewById(2131365245);
        this.titleView = (TextView) findViewById(2131363703);
    }
}
