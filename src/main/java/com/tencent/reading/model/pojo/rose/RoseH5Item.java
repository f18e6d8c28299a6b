/*
 * Holds four string fields that travel by Parcel or Java serialization. Each getter passes its
 * field through nullToEmpty. writeToParcel and the Parcel constructor handle the fields in one
 * fixed order: articletype, id, title, url.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseH5Item implements Parcelable, Serializable {
	public String articletype;
	public String id;
	public String title;
	public String url;
	private static final long serialVersionUID = 1000402571238434716L;

	public static final Parcelable.Creator<RoseH5Item> CREATOR = new Parcelable.Creator<RoseH5Item>() {
		@Override
		public RoseH5Item createFromParcel(Parcel source) {
			return new RoseH5Item(source);
		}

		@Override
		public RoseH5Item[] newArray(int size) {
			return new RoseH5Item[size];
		}
	};

	public RoseH5Item() {

	}

	/**
	 * Any field added here must be written at the same position in writeToParcel; otherwise every
	 * later field is read from the wrong slot.
	 */
	public RoseH5Item(Parcel in) {
		this.articletype = in.readString();
		this.id = in.readString();
		this.title = in.readString();
		this.url = in.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getArticletype() {
		return StringUtils2.nullToEmpty(articletype);
	}

	public String getId() {
		return StringUtils2.nullToEmpty(id);
	}

	public String getTitle() {
		return StringUtils2.nullToEmpty(title);
	}

	public String getUrl() {
		return StringUtils2.nullToEmpty(url);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(articletype);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(url);
	}
}
