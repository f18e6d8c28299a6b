/*
 * News list for the house section, built on the shared important-news list view. initData picks
 * the current city and its channel, creates a house item cache for that channel, loads cached page
 * 0 and then refreshes. Item clicks and detail openings report a click event tagged with the city
 * before the parent class handles them.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.reading.cache.HouseItemCache;
import com.tencent.reading.house.model.City;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.NewsDetailActivity;
import com.tencent.reading.ui.view.ImportantNewsContentView;
import com.tencent.reading.utils.CityManager;

import java.util.Properties;

public class HouseNewsContentView extends ImportantNewsContentView {
    private City city;

    public HouseNewsContentView(Context context) {
        super(context);
    }

    public HouseNewsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseNewsContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseNewsContentView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void initData() {
        // Must run first, because the cache below is created with the channel it sets.
        loadCity();
        this.newsCache = new HouseItemCache(this.context, this.channel, this.cacheListener);
        // lastItemIndex starts at -1 and pageLimit at 10 before the first cached page is
        // requested.
        this.lastItemIndex = -1;
        this.pageLimit = 10;
        this.newsCache.getCacheDataByPage(0);
        refreshData(false);
    }

    @Override
    protected void onItemClick(int position) {
        Properties safeProperties = new PropertiesSafeWrapper();
        // city is assigned in initData, so this relies on initData having run.
        safeProperties.setProperty("city", this.city.getChannel());
        safeProperties.setProperty("cityname", this.city.getCityname());
        ReportManager.reportEvent(this.context, "qqhouse_news_clicknum", safeProperties);
        super.onItemClick(position);
    }

    @Override
    protected void openDetail() {
        // Classes are compared by simple name, so only a detail screen named NewsDetailActivity is
        // reported here; other detail types open without an event.
        if (getDetailActivityClass(this.headItem).getSimpleName().equals(NewsDetailActivity.class.getSimpleName())) {
            Properties safeProperties = new PropertiesSafeWrapper();
            safeProperties.setProperty("city", this.city.getChannel());
            safeProperties.setProperty("cityname", this.city.getCityname());
            ReportManager.reportEvent(this.context, "qqhouse_news_clicknum", safeProperties);
        }
        super.openDetail();
    }

    // Falls back to the channel passed in the intent when the city has none
    private void loadCity() {
        this.city = CityManager.getInstance().getCurrentCity();
        this.channel = this.city.getChannel();
        if (this.channel == null || this.channel.equals("")) {
            this.channel = this.intent.getStringExtra("news_chlid_channel");
        }
    }

    public void setSelectFirstItem() {
        if (this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    public void loadFirstPage() {
        // Only redraws the adapter's current items; nothing is fetched here.
        this.listAdapter.notifyDataSetChanged();
    }
}
