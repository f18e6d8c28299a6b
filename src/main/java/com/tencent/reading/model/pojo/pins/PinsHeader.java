/*
 * Is a PinsIds entry with a PinsHeaderData payload; getData creates and stores an empty payload
 * when none is set, so getData never returns null.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsHeader extends PinsIds implements Serializable{

	private static final long serialVersionUID = 7691769334465948826L;
	
	public PinsHeaderData data;
	public PinsHeaderData getData() {
		if (this.data == null) {
			this.data = new PinsHeaderData();
		}
		return data;
	}
	public void setData(PinsHeaderData data) {
		this.data = data;
	}
}
