package com.tencent.reading.ui.adapters;

import android.widget.ListView;

import com.tencent.reading.rss.feedlist.BaseDataAdapter;
import com.tencent.reading.ui.view.OnOffsetChangedListener;

/**
 * Adds no members of its own, so subclasses supply both the list data adapter and the
 * offset-change callback.
 */
public abstract class AbstractVoteListAdapter<T> extends BaseDataAdapter<ListView, T> implements OnOffsetChangedListener {
}
