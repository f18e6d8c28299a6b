/*
 * Shows video search results as a list: callers append ItemHolder batches, and each row is a
 * VideoSearchResultItemView that receives its position, the shared search word list, the action
 * listener and the holder's data. Appending does not refresh the list, so the caller must call
 * notifyDataSetChanged afterwards. A text size change triggers that refresh itself, so rows are
 * redrawn.
 */
package com.tencent.reading.kkvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.reading.kkvideo.detail.view.OnViewActionListener;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.view.VideoSearchResultItemView;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索结果列表适配器
 */

public class VideoSearchAdapter extends BaseAdapter implements TextSizeListener {

    /**
     * Grows only by appending. getItems hands out this same list, so changes made through it show
     * up in the adapter.
     */
    private ArrayList<VideoDetailListViewFactory.ItemHolder> items = new ArrayList<>();
    private Context context;
    private OnViewActionListener actionListener;
    /**
     * Shared by every row. setWordList replaces the reference, so rows get the new list on their
     * next bind.
     */
    private List<SearchSingleWord> wordList = new ArrayList<>();

    public VideoSearchAdapter(Context context, OnViewActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public void appendItems(ArrayList<VideoDetailListViewFactory.ItemHolder> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Null or empty batches are ignored and leave the current items untouched.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns, since ListView keeps its recycled views
        // in bins indexed by type.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        VideoDetailListViewFactory.ItemHolder holder = (VideoDetailListViewFactory.ItemHolder) getItem(position);
        // Every valid position maps to the relative-recommend type and an out-of-range one maps to
        // 0. Both are rendered by the same row view, so a recycled view can always be cast in
        // getView.
        return holder != null ? VideoDetailViewType.toInt(VideoDetailViewType.VIDEO_DETAIL_RELATIVE_RECOMMEND) : 0;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for negative or out-of-range positions instead of throwing; for example,
        // position 5 in a 5-item list gives null.
        return items != null && (position < items.size()) && position > -1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoDetailListViewFactory.ItemHolder holder = (VideoDetailListViewFactory.ItemHolder) getItem(position);
        // Reuses the recycled row when ListView passes one, so a new row is created only when none
        // is given.
        if (convertView == null) {
            convertView = new VideoSearchResultItemView(context);
        }

        VideoSearchResultItemView videoSearchResultItemView = (VideoSearchResultItemView) convertView;
        videoSearchResultItemView.setPosition(position);
        videoSearchResultItemView.setWordList(wordList);
        videoSearchResultItemView.setOnActionListener(actionListener);
        // Data is bound only when the holder exists and its data has at least one element.
        if (holder != null && holder.data != null && holder.data.length > 0) {
            videoSearchResultItemView.setData(holder.data);
        }

        return convertView;
    }

    @Override
    public void textSizeChange() {
        // Rebinding every visible row lets each one pick up the new text size.
        notifyDataSetChanged();
    }

    public List<VideoDetailListViewFactory.ItemHolder> getItems() {
        return items;
    }

    public void setWordList(List<SearchSingleWord> wordList){
        // A null list is ignored, so wordList never becomes null.
        if (wordList != null) {
            this.wordList = wordList;
        }
    }
}
