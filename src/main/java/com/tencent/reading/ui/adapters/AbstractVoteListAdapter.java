package com.tencent.reading.ui.adapters;

import android.widget.ListView;

import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.OnOffsetChangedListener;

/**
 * The vote list base under the name the channel and favourites adapters use, so the broadcast
 * receivers that update a VoteListBase's rows (a rose item's live state) reach these lists too.
 */
public abstract class AbstractVoteListAdapter<T> extends VoteListBase<T> implements OnOffsetChangedListener {

    /**
     * The list rows don't follow the list's size.
     */
    @Override
    public void onSizeChanged(int width, int height) {
    }
}
