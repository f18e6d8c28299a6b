/*
 * A news Item that can serve as a list child: it is always selectable, and its type code starts at
 * 6 and is overwritten by MatchDetailNewsGroup.getChild each time the item is handed out.
 */
package com.tencent.reading.nsports.data.matchdetail;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.nsports.data.base.SportChildItem;

import java.io.Serializable;

public class MatchDetailNewsItem extends Item implements SportChildItem, Serializable{

	private static final long serialVersionUID = 3479382861753687449L;
	
	private int mItemType = 6;
	
	public void setItemType(int itemType) {
		mItemType = itemType;
	}
	
	@Override
	public int getItemType() {
		return mItemType;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	
}
