/*
 * Video entry: the PinsIds ids plus a PinsVideoData payload. getData creates and stores that
 * payload on first read when unset, so it never returns null.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsVideo extends PinsIds implements Serializable {

	private static final long serialVersionUID = -3352160776344787506L;

	private PinsVideoData data;

	public PinsVideo() {
	}

	public PinsVideoData getData() {
		if (this.data == null) {
			this.data = new PinsVideoData();
		}
		return this.data;
	}

	public void setData(final PinsVideoData data) {
		this.data = data;
	}

}
