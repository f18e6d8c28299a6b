/*
 * Declares the adapter contract for a list whose rows are grouped under headers, adding a per-row
 * group id and header view to ListAdapter.
 */
package com.tencent.reading.articlehistory.readhistory.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头部的列表Adapter。
 */
public interface ReadHistoryAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
