/*
 * Binds a list of MapPoiItem entries to rows that show a name, an address and a selection icon.
 * Inflated rows are reused through a holder kept in the view's tag. getView fills each row, then
 * calls applyItemStyle to set the colors and the divider image. applyItemStyle reads the holder
 * back from the tag, so the tag must be set before it runs. selectedPosition decides which row
 * shows the icon.
 */
package com.tencent.reading.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.map.MapPoiItem;
import com.tencent.reading.ui.adapter.VoteListBase;

public class PoiListAdapter extends VoteListBase<MapPoiItem> {
	
	/**
	 * Row index whose select icon is visible; starting at 0 means the first row is marked until
	 * this changes.
	 */
	int selectedPosition = 0;
	
	public PoiListAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		MapPoiItem item = dataList.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.p4,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.location_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.location_address);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.location_select);
			holder.lineView = (ImageView) convertView.findViewById(R.id.message_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first row gets the "[位置] " prefix, so a name "Park" at position 0 shows "[位置]
		// Park".
		if (position == 0) {
			holder.nameView.setText("[位置] " + item.name);
		} else {
			holder.nameView.setText(item.name);
		}
		holder.addressView.setText(item.addr);
		// Visibility is set in both branches because a recycled row may still hold the icon state
		// from an earlier position.
		if (selectedPosition == position) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		applyItemStyle(convertView);
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static class ViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView selectIcon;
        ImageView lineView;
	}

	/**
	 * Padding is read before and reapplied after setBackgroundColor, so the row keeps the padding
	 * it was inflated with.
	 */
	private void applyItemStyle(View view) {
		PoiListAdapter.ViewHolder holder = (PoiListAdapter.ViewHolder) view.getTag();
		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();

		view.setBackgroundColor(context.getResources().getColor(
				R.color.d_));
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		holder.nameView.setTextColor(context.getResources().getColor(R.color.ju));
		holder.addressView.setTextColor(context.getResources().getColor(R.color.jt));
		holder.lineView.setImageResource(R.drawable.ho);
	}

	/**
	 * Left empty, so size changes do not affect this list.
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		
	}

}
