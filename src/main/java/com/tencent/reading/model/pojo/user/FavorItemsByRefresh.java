/*
 * Holds a ret string, a FavorId index, FavorNewsItem list items, a listitems_lost string array, an
 * index count string and an RssChangeInfo. The array getters swap a null field for a stored empty
 * array, while changeInfo and index_count are returned as stored and may be null. toString renders
 * the fields as JSON through Gson.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FavorItemsByRefresh implements Serializable {

	/**
	 * This is the same value as FavorItemsByLoadMore's serialVersionUID; each class checks it only
	 * against streams for its own class name.
	 */
	private static final long serialVersionUID = 7125843012142820267L;

	private String ret;
	private FavorId[] index;
	private FavorNewsItem[] listitems;
	private String[] listitems_lost;
	private String index_count;
	private RssChangeInfo changeInfo;

	public String getRet() {
		return StringUtils2.nullToEmpty(ret);
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public FavorId[] getIndex() {
		if (index == null) {
			index = new FavorId[0];
		}
		return index;
	}

	public void setIndex(FavorId[] index) {
		this.index = index;
	}

	/**
	 * The method is declared to return Item[] although the array is really FavorNewsItem[];
	 * storing an Item that is not a FavorNewsItem into it throws ArrayStoreException.
	 */
	public Item[] getListitems() {
		if (listitems == null) {
			listitems = new FavorNewsItem[0];
		}
		return listitems;
	}

	public void setListitems(FavorNewsItem[] listitems) {
		this.listitems = listitems;
	}

	public String[] getListitems_lost() {
		if (listitems_lost == null) {
			listitems_lost = new String[0];
		}
		return listitems_lost;
	}

	public void setListitems_lost(String[] listitems_lost) {
		this.listitems_lost = listitems_lost;
	}

	public RssChangeInfo getChangeInfo() {
		return changeInfo;
	}

	public void setChangeInfo(RssChangeInfo changeInfo) {
		this.changeInfo = changeInfo;
	}

	/**
	 * Returned without any null handling, unlike getRet.
	 */
	public String getIndex_count() {
		return index_count;
	}

	public void setIndex_count(String index_count) {
		this.index_count = index_count;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
