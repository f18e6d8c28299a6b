/*
 * Is a PinsIds entry with a PinsSummeryData payload; getData creates and stores an empty payload
 * on its first call when none was set, so it never returns null.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsSummery extends PinsIds implements Serializable{

	private static final long serialVersionUID = 1333648824118147938L;
	
	public PinsSummeryData data;
	public PinsSummeryData getData() {
		if (this.data == null) {
			this.data = new PinsSummeryData();
		}
		return data;
	}
	public void setData(PinsSummeryData data) {
		this.data = data;
	}
}
