/*
 * Extends the base request with a caller-chosen string tag and an untyped extra object, both
 * stored and returned unchanged.
 */
package com.tencent.reading.dynamicload.bridge.http;

public class DLHttpDataRequest extends DLHttpBaseRequest {

	private String tag;
	private Object extraInfo;

	public void setTag(String value){
		tag = value;
	}
	
	public String getTag(){
		return tag;
	}

	public Object getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Object tag) {
		this.extraInfo = tag;
	}
}
