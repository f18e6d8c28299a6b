/*
 * Is a PinsIds entry with a PinsMatchData payload; getData creates and keeps an empty payload when
 * none is set, so callers can write into the returned object directly.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsMatch extends PinsIds implements Serializable{

	private static final long serialVersionUID = 6493983102859844955L;
	
	public PinsMatchData data;
	public PinsMatchData getData() {
		if (this.data == null) {
			this.data = new PinsMatchData();
		}
		return data;
	}
	public void setData(PinsMatchData data) {
		this.data = data;
	}
}
