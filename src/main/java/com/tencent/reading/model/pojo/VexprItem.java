/*
 * Carries an id, title, count and url as strings, and can travel between Android components as a
 * Parcelable or through Java serialization. writeToParcel and the Parcel constructor must handle
 * the four strings in the same order: id, title, count, url. CREATOR is the entry Android uses to
 * rebuild instances and arrays from a Parcel. The getters replace null through StringFormatUtils:
 * title uses nullToEmpty, while id, count and url use nullToZero.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class VexprItem implements Parcelable, Serializable{

	private static final long serialVersionUID = 5896257459364744826L;
	public String id;
	public String title;
	public String count;
	public String url;

	public VexprItem() {
	}
	
	/**
	 * Reads the strings in the exact order writeToParcel wrote them, so adding or moving a field
	 * means changing both methods together.
	 */
	public VexprItem(Parcel in)
	{
	    id = in.readString();
	    title = in.readString();
	    count = in.readString();
	    url = in.readString();
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(id);
	    dest.writeString(title);
	    dest.writeString(count);
	    dest.writeString(url);
	}

	public static final Creator<VexprItem> CREATOR = new Creator<VexprItem>() {
		@Override
		public VexprItem createFromParcel(Parcel source) {
			return new VexprItem(source);
		}

		@Override
		public VexprItem[] newArray(int size) {
			return new VexprItem[size];
		}
	};

	public String getId() {
		return StringFormatUtils.nullToZero(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return StringFormatUtils.nullToEmpty(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return StringFormatUtils.nullToZero(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUrl() {
		return StringFormatUtils.nullToZero(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
