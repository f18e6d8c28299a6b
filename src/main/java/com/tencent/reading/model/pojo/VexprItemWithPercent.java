/*
 * Extends VexprItem with an int percent. The copy constructor takes count, id, title and url from
 * another VexprItem, and percent starts at 0.
 */
package com.tencent.reading.model.pojo;

public class VexprItemWithPercent extends VexprItem {

	private static final long serialVersionUID = 5518460441308210335L;

	public VexprItemWithPercent() {
		super();
	}

	/**
	 * A null item throws NullPointerException at the first getter call.
	 */
	public VexprItemWithPercent(VexprItem item) {
		super();
		this.setCount(item.getCount());
		this.setId(item.getId());
		this.setTitle(item.getTitle());
		this.setUrl(item.getUrl());
	}

	private int percent;

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

}
