/*
 * Listens for the search-result page's query broadcast and copies a non-empty query into the
 * search box and the recent-history list of the NewsSearch instance it was built with.
 */
package com.tencent.reading.ui.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewsSearch$NewsSearchQueryResultReceiver extends BroadcastReceiver {

    final NewsSearch search;

    public NewsSearch$NewsSearchQueryResultReceiver(NewsSearch search) {
        this.search = search;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("news_search_query_result".equals(intent.getAction())) {
            String query = intent.getStringExtra("news_search_query");
            // A null or empty query is ignored, and so is a screen whose input view is not bound
            // yet, so nothing reaches history in those cases.
            if (query != null && query.length() > 0 && search.searchInput != null) {
                search.searchInput.setText(query);
                search.addHistory(query);
            }
        }
    }
}
