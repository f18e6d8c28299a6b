/*
 * Holds a list of FocusIdsItem ids and a list of Item news entries; both getters create and store
 * an empty ArrayList on first access when the list is null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusTagIDSItem implements Serializable{
	private static final long serialVersionUID = -4297447706252116183L;
	
	private List<FocusIdsItem> ids = null;//本次可下载id列表
	private List<Item> newslist = null;//第一屏下载
	
	public List<FocusIdsItem> getIds() {
		if (ids == null) {
			// The returned list is the stored one, so items a caller adds become part of this
			// object.
			ids = new ArrayList<FocusIdsItem>();
		}
		return ids;
	}
	public void setIds(List<FocusIdsItem> ids) {
		this.ids = ids;
	}
	public List<Item> getNewslist() {
		if (newslist == null) {
			newslist = new ArrayList<Item>();
		}
		return newslist;
	}
	public void setNewslist(List<Item> newslist) {
		this.newslist = newslist;
	}
	
}
