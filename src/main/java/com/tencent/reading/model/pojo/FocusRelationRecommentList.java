/*
 * Holds an id, a relation tag name and a relation message, with getters that pass each string
 * through StringUtils2.nullToEmpty. Objects move between Android components through CREATOR and
 * the Parcel constructor, which read the three strings in the order writeToParcel writes them, or
 * through Java serialization.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 相关info:关注tag 和 recomment tag
 */
public class FocusRelationRecommentList implements Parcelable,Serializable {
	
	private static final long serialVersionUID = 7869676496572703907L;

	/**
	 * The "" defaults hold only for the no-arg constructor; unparcelling replaces them with
	 * whatever was written, including null.
	 */
	private String id = "";
	
	private String relationTagname = "";
	
	private String relationMsg = "";
	
	public FocusRelationRecommentList() {
		
	}
	
	/**
	 * This constructor is public, unlike the Parcel constructors of CommentSectionTitleItem and
	 * CommentVoteIconItem, so code outside the package can build an instance straight from a
	 * Parcel positioned at its data.
	 */
	public FocusRelationRecommentList(Parcel p) {
		id = p.readString();
		relationTagname = p.readString();
		relationMsg = p.readString();
	}
	
	public static final Creator<FocusRelationRecommentList> CREATOR = new Creator<FocusRelationRecommentList>() {

		public FocusRelationRecommentList createFromParcel(Parcel source) {
			return new FocusRelationRecommentList(source);
		}

		public FocusRelationRecommentList[] newArray(int size) {
			return new FocusRelationRecommentList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(relationTagname);
		dest.writeString(relationMsg);
	}

	public String getId() {
		return StringUtils2.nullToEmpty(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRelationTagname() {
		return StringUtils2.nullToEmpty(relationTagname);
	}

	public void setRelationTagname(String relationTagname) {
		this.relationTagname = relationTagname;
	}

	public String getRelationMsg() {
		return StringUtils2.nullToEmpty(relationMsg);
	}

	public void setRelationMsg(String relationMsg) {
		this.relationMsg = relationMsg;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
