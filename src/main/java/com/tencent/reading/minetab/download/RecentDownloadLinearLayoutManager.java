package com.tencent.reading.minetab.download;

import android.content.Context;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;

/**
 * Lays out the rows of the mine tab's recent-download list.
 */
public class RecentDownloadLinearLayoutManager extends LinearLayoutManager {

    public RecentDownloadLinearLayoutManager(Context context) {
        super(context);
    }
}
