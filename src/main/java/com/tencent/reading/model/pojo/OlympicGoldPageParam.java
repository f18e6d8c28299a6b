/*
 * Holds a url string and a title string and sends them through a Parcel in a fixed order, url
 * first and then title; each getter passes its field through StringUtils.nullToEmpty instead of
 * returning it directly.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class OlympicGoldPageParam implements Parcelable,Serializable {

	public static final Parcelable.Creator<OlympicGoldPageParam> CREATOR = new OlympicGoldPageParamCreator();

	private static final long serialVersionUID = -2147384266912218766L;
	public String url;
	public String title;

	public String getUrl() {
		return StringUtils.nullToEmpty(this.url);
	}
	public String getTitle() {
		return StringUtils.nullToEmpty(this.title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public OlympicGoldPageParam(){		
	}

	/**
	 * url must be read before title, to match writeToParcel; if only one side changes its order,
	 * the two values arrive swapped.
	 */
	public OlympicGoldPageParam(Parcel parcel) {
		url = parcel.readString();
		title = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int parcelableFlags) {
		parcel.writeString(url);
		parcel.writeString(title);
	}

}
