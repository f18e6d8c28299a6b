/*
 * Is a PinsIds entry with a PinsTitleData payload; getData creates an empty payload when needed,
 * so it never returns null, even after setData(null).
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsTitle extends PinsIds implements Serializable{

	private static final long serialVersionUID = -4916418751995199811L;
	
	public PinsTitleData data;
	public PinsTitleData getData() {
		if (this.data == null) {
			this.data = new PinsTitleData();
		}
		return data;
	}
	public void setData(PinsTitleData data) {
		this.data = data;
	}

}
