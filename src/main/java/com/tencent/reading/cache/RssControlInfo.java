/*
 * Holds two display strings and can be sent through a Parcel, Java serialization or clone().
 * writeToParcel writes displayNum then hotIndex, and the Parcel constructor reads them back in
 * that same order, so the two must change together. The fields are public and may hold null, while
 * the getters pass them through nullToEmpty.
 */
package com.tencent.reading.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RssControlInfo implements Parcelable ,Serializable, Cloneable{
	private static final long serialVersionUID = -3989012458451611091L;
	public String displayNum;
	public String hotIndex;

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<RssControlInfo> CREATOR =new RssControlInfoCreator();
    
	public RssControlInfo() {
		this.displayNum = "";
		this.hotIndex = "";	
	}
	public RssControlInfo(Parcel source)
	{
		displayNum = source.readString();
		hotIndex = source.readString();
	}
	public String getDisplayNum() {
		return StringUtils.nullToEmpty(displayNum);
	}
	public void setDisplayNum(String displayNum) {
		this.displayNum = displayNum;
	}
	public String getHotIndex() {
		return StringUtils.nullToEmpty(hotIndex);
	}
	public void setHotIndex(String hotIndex) {
		this.hotIndex = hotIndex;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public Object clone() {
		// Builds a new object instead of calling super.clone(); a null field stays null in the
		// copy.
		RssControlInfo o=new RssControlInfo();
		o.setDisplayNum(this.displayNum == null ? null : new String(this.displayNum));
		o.setHotIndex(this.hotIndex == null ? null : new String(this.hotIndex));
		return o;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.displayNum);
		dest.writeString(this.hotIndex);
	}
}
