/*
 * Adds a selection mode to the shared list state. selectedFlags holds one checked flag per row,
 * and listener receives the row clicks that dispatchItemViewClick forwards. applySelectedState
 * paints a row from its flag by setting the icon's selected state and switching the row
 * background.
 */
package com.tencent.reading.rss.channels.adapters.base;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.AppGlobals;

import java.util.List;

public class SelectableChannelAdapter extends ChannelListAdapter {

	public boolean selectable;
	/**
	 * 每个item的勾选框是否选中的状态
	 */
	public List<Boolean> selectedFlags;

	/**
	 * item点击监听
	 */
	public OnItemViewClickListener listener;


	public interface OnItemViewClickListener {
		void onItemViewClick(View v, int position);
	}

	public void dispatchItemViewClick(View v, int position) {
		if (null != listener) {
			listener.onItemViewClick(v, position);
		}
	}

	public void applySelectedState(View v, IconFont selectionIconFont, int position) {
		// A row with no selection icon keeps its current background and flag display.
		if (null == selectionIconFont) {
			return;
		}

		//设置勾选框选中状态
		if (selectedFlags.get(position)) {
			selectionIconFont.setSelected(true);
			v.setBackgroundColor(ContextCompat.getColor(AppGlobals.getApplication(), 2131099843));
		} else {
			selectionIconFont.setSelected(false);
			v.setBackgroundResource(2131231020);
		}
	}
}
