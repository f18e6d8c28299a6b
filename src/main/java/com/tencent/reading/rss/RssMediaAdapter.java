/*
 * Adapts a list of BaseRssRow objects to a list view with the two view types in RowType; each row
 * reports its own view type and inflates its own view, so getView only delegates by position.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class RssMediaAdapter extends ArrayAdapter<BaseRssRow> {
	public enum RowType {
		HEADER_ITEM,
		LIST_ITEM
	}

	private List<BaseRssRow> items;
	private LayoutInflater inflater;
	private Context context;

	@Override
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).inflate(context,inflater,convertView,position);
	}

	protected RssMediaAdapter() {
		super(null, 0);
	}
}
