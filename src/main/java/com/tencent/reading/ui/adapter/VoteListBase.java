package com.tencent.reading.ui.adapter;

import android.widget.ListView;

import com.tencent.reading.rss.feedlist.BaseDataAdapter;
import com.tencent.reading.ui.view.SizeChangeListener;

/**
 * Declares no members; fixes the feed adapter's list type to ListView and adds size change
 * callbacks.
 */
public abstract class VoteListBase<T> extends BaseDataAdapter<ListView, T> implements SizeChangeListener {
}
