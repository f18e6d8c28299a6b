/*
 * Holds the title and updating strings of a header. Each getter passes its field through
 * StringUtils.nullToEmpty, but anyone who reads the public fields directly skips that step and can
 * get null.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PinsHeaderData implements Serializable{

	private static final long serialVersionUID = -7029709903413862957L;

	public String title;
	public String getTitle() {
		return StringUtils.nullToEmpty(this.title);
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String updating;
	public String getUpdating() {
		return StringUtils.nullToEmpty(this.updating);
	}
	public void setUpdating(String updating) {
		this.updating = updating;
	}
}
