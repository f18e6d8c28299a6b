/*
 * Builds one clickable word view per query of a hot-word row: bind clears the row's container,
 * checks that the item is a RelateSearchHotWordItem with query info, inflates a TextView per
 * query, and wires each to openSearchPage, which packs the query, its jump url, the row's full
 * word list and the word's index into an intent for the search page.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.system.KBIntentAgent;

import java.util.List;

/**
 * Related-list row of hot search words (view type 155). Each word opens the search page with that
 * query and its jump url, as the feed's search words do.
 */
public class SearchHotWordHolder extends BaseItemHolder {

    private ViewGroup wordContainer;

    public SearchHotWordHolder(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_search_hot_word_content;
    }

    @Override
    protected void initViews() {
        wordContainer = (ViewGroup) itemView;
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        super.bind(item, newsDetail, position, totalCount, itemClickListener, data);
        // Cleared first because holders are reused: without it a rebound row would keep the
        // previous item's words, and the early returns below would leave those stale words
        // showing.
        wordContainer.removeAllViews();
        if (!(item instanceof RelateSearchHotWordItem)) {
            return;
        }
        RelateSearchHotWordItem wordItem = (RelateSearchHotWordItem) item;
        if (wordItem.searchInfo == null || wordItem.searchInfo.queryInfo == null) {
            return;
        }
        // The same word list goes with every word's click; only the position differs, e.g. the
        // third word sends position 2.
        String tags = wordItem.getSearchWords();
        List<RssRelateNewsList.SearchInfo.QueryInfo> queries = wordItem.searchInfo.queryInfo;
        for (int i = 0; i < queries.size(); i++) {
            final RssRelateNewsList.SearchInfo.QueryInfo info = queries.get(i);
            // Inflated with the container as parent but not attached, so the item layout's params
            // apply; addView attaches it below.
            TextView wordView = (TextView) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.detail_search_hot_word_item, wordContainer, false);
            wordView.setText(info.query);
            // Copied into finals because the anonymous listener can only capture effectively final
            // locals, and the loop counter i changes.
            final int wordPosition = i;
            final String tagList = tags;
            wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchPage(v.getContext(), info, tagList, wordPosition);
                }
            });
            wordContainer.addView(wordView);
        }
    }

    private static void openSearchPage(Context context, RssRelateNewsList.SearchInfo.QueryInfo info, String tags, int position) {
        Intent intent = new Intent();
        KBIntentAgent.setComponentClass(intent, "NewsSearchActivity");
        Bundle bundle = new Bundle();
        bundle.putString("news_search_query", info.query);
        bundle.putString("news_search_jump_url", info.jmpUrl);
        bundle.putString("news_search_tag_list", tags);
        bundle.putInt("news_search_tag_position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
