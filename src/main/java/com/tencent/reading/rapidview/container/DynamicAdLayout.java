/*
 * Container for ad cards that returns itself as the target view. Each visibility change first
 * reports an ad event, built from the bound item, the context item, the search query, the position
 * and the channel. The change is then passed on to every scroll subscriber. Scroll progress goes
 * through the base handling and then to the same subscribers.
 */
package com.tencent.reading.rapidview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.rapidview.helper.AdVariableBuilder;
import com.tencent.reading.search.model.SearchStatsParams;

/**
 * 支持广告的rapidview
 */
public class DynamicAdLayout extends BaseDynamicLayout {

    public DynamicAdLayout(Context context) {
        this(context, null);
    }

    public DynamicAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per construction; the
     * four-argument form calls initView itself.
     */
    public DynamicAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DynamicAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public View getTargetView() {
        return this;
    }

    @Override
    public void onVisibilityChanged() {
        super.onVisibilityChanged();
        reportAdEvent();
        // Subscribers are told only after AdEventReporter.report has returned for this change.
        for (RapidViewChild rapidViewChild : scrollSubscribers) {
            rapidViewChild.onVisibilityChanged();
        }
    }

    @Override
    public void onScrollProgress(int top, int bottom, float visibleRate) {
        super.onScrollProgress(top, bottom, visibleRate);
        for (RapidViewChild rapidViewChild : scrollSubscribers) {
            rapidViewChild.onScrollProgress(top, bottom, visibleRate);
        }
    }

    /**
     * Reads the context item and the search-stats object from rapidData. When no search stats are
     * bound, searchQuery stays null and is passed on as null.
     */
    private void reportAdEvent(){
        Item item = getItem();
        Item contextItem = AdVariableBuilder.getValue(rapidData, "p-context_item", Item.class);
        SearchStatsParams value = AdVariableBuilder.getValue(rapidData, "p-search_stats_query", SearchStatsParams.class);
        String searchQuery = null;
        if(value != null){
            searchQuery = value.getQuery();
        }
        AdEventReporter.report(item, contextItem, searchQuery, getPosition(), getChannelId(), 1);
    }
}
