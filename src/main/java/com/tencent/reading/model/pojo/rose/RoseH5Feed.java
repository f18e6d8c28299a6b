/*
 * Carries a feed entry of four strings plus one nested RoseH5Item, parsed from JSON and passed
 * between Android components by Parcel or by Java serialization. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them, and the nested item goes through
 * RoseH5Item's own parcel code.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseH5Feed	implements Parcelable, Serializable{
	public String icon;
	public String title;
	public String desc;
	public String url;
	public RoseH5Item listItem;
	private static final long serialVersionUID = 2101715044172440482L;
	
	/**
	 * Creates and stores an empty item when none was parsed or parcelled, so this getter never
	 * returns null.
	 */
	public RoseH5Item getRoseH5Item() {
		if (listItem == null)
			listItem = new RoseH5Item();
		return listItem;
	}

	/**
	 * Android finds this public static field by name to rebuild instances from a Parcel, so its
	 * name and type must stay as they are.
	 */
	public static final Parcelable.Creator<RoseH5Feed> CREATOR = new Parcelable.Creator<RoseH5Feed>() {
		@Override
		public RoseH5Feed createFromParcel(Parcel source) {
			return new RoseH5Feed(source);
		}

		@Override
		public RoseH5Feed[] newArray(int size) {
			return new RoseH5Feed[size];
		}
    };
	
	public RoseH5Feed() {
		
	}
	
	/**
	 * Read order must mirror writeToParcel: icon, title, desc, url, then the item; an item written
	 * as null by writeParcelable comes back as null here.
	 */
	public RoseH5Feed(Parcel in) {
		this.icon = in.readString();
		this.title = in.readString();
		this.desc = in.readString();
		this.url = in.readString();
		this.listItem = in.readParcelable(RoseH5Item.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getDesc() {
		return StringUtils2.nullToEmpty(desc);
	}

	/**
	 * getIcon and getTitle use nullToZero while desc and url use nullToEmpty, so missing values
	 * default differently.
	 */
	public String getIcon() {
		return StringUtils2.nullToZero(icon);
	}

	public String getTitle() {
		return StringUtils2.nullToZero(title);
	}

	public String getUrl() {
		return StringUtils2.nullToEmpty(url);
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(url);
		dest.writeParcelable(listItem, flags);
	}
}
