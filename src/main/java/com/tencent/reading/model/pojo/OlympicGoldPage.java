/*
 * Pairs a sportsType string with an OlympicGoldPageParam and carries both through a Parcel or Java
 * serialization. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class OlympicGoldPage implements Parcelable,Serializable {

	public static final Parcelable.Creator<OlympicGoldPage> CREATOR = new OlympicGoldPageCreator();
	private static final long serialVersionUID = 6513098712238151582L;
	public String sportsType;
	public OlympicGoldPageParam param;

	public String getSportsType() {
		return StringUtils.nullToEmpty(this.sportsType);
	}

	public OlympicGoldPageParam getParam() {
		return this.param;
	}
	public OlympicGoldPage(){		
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public OlympicGoldPage(Parcel parcel) {
		sportsType = parcel.readString();
		// readParcelable needs the class loader of the param type to rebuild the object that
		// writeParcelable stored together with its class name, and a null param comes back as
		// null.
		param = parcel.readParcelable(OlympicGoldPageParam.class
				.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel parcel, int parcelableFlags) {
		parcel.writeString(sportsType);
		parcel.writeParcelable(param, parcelableFlags);
	}

}
