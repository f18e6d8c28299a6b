/*
 * Is a PinsIds entry with a PinsLiveData payload; getData creates an empty payload when needed, so
 * it never returns null, even after setData(null).
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsLive extends PinsIds implements Serializable{

	private static final long serialVersionUID = -4780080123033482315L;
	
	public PinsLiveData data;
	public PinsLiveData getData() {
		if (this.data == null) {
			this.data = new PinsLiveData();
		}
		return data;
	}
	public void setData(PinsLiveData data) {
		this.data = data;
	}
}
