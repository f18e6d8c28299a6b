/*
 * Is a PinsIds entry with a PinsScoreData payload; getData creates an empty payload when needed,
 * so it never returns null, even after setData(null).
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsScore extends PinsIds implements Serializable{

	private static final long serialVersionUID = 5967026343205609601L;

	public PinsScoreData data;
	public PinsScoreData getData() {
		if (this.data == null) {
			this.data = new PinsScoreData();
		}
		return data;
	}
	public void setData(PinsScoreData data) {
		this.data = data;
	}
}
