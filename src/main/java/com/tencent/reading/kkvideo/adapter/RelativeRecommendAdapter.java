/*
 * Turns the holders in items into list rows for related recommendations. Each row is a
 * VideoSearchResultItemView that gets its position, the word list set through setWordList, the
 * action listener and, when present, the holder's data. addItems only appends and does not call
 * notifyDataSetChanged, so the list does not refresh until a notify is issued; textSizeChange
 * issues one to redraw every row.
 */
package com.tencent.reading.kkvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory.ItemHolder;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.view.VideoSearchResultItemView;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关推荐
 */

public class RelativeRecommendAdapter extends BaseAdapter implements TextSizeListener {
    /**
     * Public and replaceable from outside, which is why getCount, getItem and addItems all check
     * it for null.
     */
    public ArrayList<ItemHolder> items = new ArrayList<ItemHolder>();
    private Context context;
    private VideoDetailActionListener actionListener;
    /**
     * Starts empty and setWordList ignores null, so getView never hands a null list to a row view.
     */
    private List<SearchSingleWord> wordList = new ArrayList<SearchSingleWord>();

    public RelativeRecommendAdapter(Context context, VideoDetailActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions outside 0..size-1 return null instead of throwing. For example, with 3 items
        // both i = 3 and i = -1 give null.
        return (items != null && i < items.size() && i > -1) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every existing row reports the same relative-recommend type; a position with no holder
        // reports type 0.
        ItemHolder itemHolder = (ItemHolder) getItem(position);
        if (itemHolder != null) {
            return VideoDetailViewType.toInt(VideoDetailViewType.VIDEO_DETAIL_RELATIVE_RECOMMEND);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = (ItemHolder) getItem(position);
        // A recycled convertView is cast directly, so every row this adapter produces must be a
        // VideoSearchResultItemView.
        if (null == convertView) {
            convertView = new VideoSearchResultItemView(context);
        }
        VideoSearchResultItemView item = (VideoSearchResultItemView) convertView;
        item.setPosition(position);
        item.setWordList(wordList);
        item.setOnActionListener(actionListener);
        // With a null holder or empty data, setData is skipped, so nothing here replaces what a
        // recycled view was showing.
        if (null != itemHolder && null != itemHolder.data && itemHolder.data.length > 0) {
            item.setData(itemHolder.data);
        }
        // Reports the bound row to EventCollector, using the position as the item id.
        EventCollector.getInstance().onListGetView(position, convertView, parent, getItemId(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 20;
    }


    //字体大小变化时通知
    @Override
    public void textSizeChange() {
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<ItemHolder> items) {
        if (this.items == null) {
            this.items = new ArrayList<ItemHolder>();
        }
        // Null or empty input is ignored, and existing rows are kept ahead of the new ones.
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    public void setWordList(List<SearchSingleWord> wordList) {
        if (null != wordList) {
            this.wordList = wordList;
        }
    }
}
