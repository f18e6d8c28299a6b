/*
 * Carries two display attributes of a comment's author, a name colour and a crown image URL, and
 * supports both Parcel and Java serialization.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Comment User Info
 * 
 */
public class CommentUserInfo implements Parcelable,Serializable {

	private static final long serialVersionUID = -8133455531534298206L;

	private String name_color;
	
	private String crown_url;

	public static final Parcelable.Creator<CommentUserInfo> CREATOR = new Parcelable.Creator<CommentUserInfo>() {
		public CommentUserInfo createFromParcel(Parcel source) {
			return new CommentUserInfo(source);
		}

		public CommentUserInfo[] newArray(int size) {
			return new CommentUserInfo[size];
		}
	};

	public CommentUserInfo() {

	}

	/**
	 * Must read name_color and then crown_url, the same order writeToParcel uses.
	 */
	public CommentUserInfo(Parcel p) {
		name_color = p.readString();
		crown_url = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name_color);
		dest.writeString(crown_url);
	}

	/**
	 * Neither field has an initial value, so both stay null until set or unparcelled; the getters
	 * pass them through StringUtils2.nullToEmpty before returning.
	 */
	public String getNameColor() {
		return StringUtils2.nullToEmpty(name_color);
	}

	public void setNameColor(String name_color) {
		this.name_color = name_color;
	}
	
	public String getCrownUrl() {
		return StringUtils2.nullToEmpty(crown_url);
	}

	public void setCrownUrl(String crown_url) {
		this.crown_url = crown_url;
	}
}
