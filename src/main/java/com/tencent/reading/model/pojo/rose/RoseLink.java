/*
 * Describes a link as six strings, filled by JSON parsing or setters and passed between components
 * as a Parcel or by Java serialization. Five getters pass the value through nullToEmpty and trim
 * it, which drops surrounding whitespace from server data. getEnable_slide alone returns the raw
 * field, which may be null. The Parcel constructor reads the fields in the order writeToParcel
 * writes them.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseLink implements Parcelable, Serializable {
	private static final long serialVersionUID = 2527502732819884402L;
	public String type;
	public String url;
	public String news_id;
	public String desc;
	public String is_open_browser;
	public String enable_slide;

	public static final Parcelable.Creator<RoseLink> CREATOR = new Parcelable.Creator<RoseLink>() {
		@Override
		public RoseLink createFromParcel(Parcel source) {
			return new RoseLink(source);
		}

		@Override
		public RoseLink[] newArray(int size) {
			return new RoseLink[size];
		}
	};

	public RoseLink() {
		
	}
	
	public RoseLink(Parcel source) {
		type = source.readString();
		url = source.readString();
		news_id = source.readString();
		desc = source.readString();
		is_open_browser = source.readString();
		enable_slide = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Trimming happens on every read and is not stored, so the field keeps any spaces; " abc " is
	 * returned as "abc".
	 */
	public String getDesc() {
		return StringUtils2.nullToEmpty(desc).trim();
	}

	/**
	 * Returns the field unchanged, so callers must handle null themselves.
	 */
	public String getEnable_slide() {
		return enable_slide;
	}

	public String getIs_open_browser() {
		return StringUtils2.nullToEmpty(is_open_browser).trim();
	}

	public String getNews_id() {
		return StringUtils2.nullToEmpty(news_id).trim();
	}

	public String getType() {
		return StringUtils2.nullToEmpty(type).trim();
	}
	
	public String getUrl() {
		return StringUtils2.nullToEmpty(url).trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEnable_slide(String enable_slide) {
		this.enable_slide = enable_slide;
	}

	public void setIs_open_browser(String is_open_browser) {
		this.is_open_browser = is_open_browser;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(url);
		dest.writeString(news_id);
		dest.writeString(desc);
		dest.writeString(is_open_browser);
		dest.writeString(enable_slide);
	}

}
