/*
 * Holds the display data for a comment section heading: title text, day and night icons, font
 * colours, a bnext value, a name and the number of comments under it. It moves between components
 * either through an Android Parcel or through Java serialization. The Parcel constructor and
 * writeToParcel must stay in lockstep: both walk the thirteen strings in the same order and then
 * the int num, so a new field has to go in at the same position in both. Getters for the first
 * seven strings go through StringUtils2, while the colour and icon getters return the stored value
 * unchanged.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 评论标题
 * 
 */
public class CommentSectionTitleItem implements Parcelable, Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8362136725967559445L;

	/**
	 * The "" defaults apply only to instances built with the no-arg constructor; the Parcel
	 * constructor overwrites every field with whatever readString returns, which is null if null
	 * was written.
	 */
	private String title = "";
	private String icron = "";
	private String pre_icon = "";
	private String night_icron = "";
	private String night_pre_icon = "";
	private String bnext = "";
	private String name = "";
	/**
	 * These two colour fields have no default, and their getters return them unfiltered, so
	 * callers may receive null.
	 */
	private String font_color;
	private String night_font_color;
	
	/** 标题图标 */
	private String module_icon = "";
	private String night_module_icon = "";
	
	/** 评论热门置顶icon */
	private String top_icon = "";
	private String night_top_icon = "";
	
	/** 此标题下面评论条数 */
	private int num;

	/**
	 * Used by the Android framework to rebuild instances from a Parcel; it delegates to the
	 * package-private Parcel constructor.
	 */
	public static final Creator<CommentSectionTitleItem> CREATOR = new Creator<CommentSectionTitleItem>() {
		public CommentSectionTitleItem createFromParcel(Parcel source) {
			return new CommentSectionTitleItem(source);
		}

		public CommentSectionTitleItem[] newArray(int size) {
			return new CommentSectionTitleItem[size];
		}
	};

	public CommentSectionTitleItem() {

	}

	/**
	 * Reads in exactly the order writeToParcel writes; swapping two lines here silently moves one
	 * field's value into another, e.g. title and icron would trade places.
	 */
	CommentSectionTitleItem(Parcel p) {
		title = p.readString();
		icron = p.readString();
		pre_icon = p.readString();
		night_icron = p.readString();
		night_pre_icon = p.readString();
		bnext = p.readString();
		name = p.readString();
		font_color = p.readString();
		night_font_color = p.readString();
		module_icon = p.readString();
		night_module_icon = p.readString();
		top_icon = p.readString();
		night_top_icon = p.readString();
		num = p.readInt();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(icron);
		dest.writeString(pre_icon);
		dest.writeString(night_icron);
		dest.writeString(night_pre_icon);
		dest.writeString(bnext);
		dest.writeString(name);
		dest.writeString(font_color);
		dest.writeString(night_font_color);
		dest.writeString(module_icon);
		dest.writeString(night_module_icon);
		dest.writeString(top_icon);
		dest.writeString(night_top_icon);
		// num is written last as an int, so it must be read last with readInt.
		dest.writeInt(num);
	}

	public String getTitle() {
		return StringUtils2.nullToEmpty(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcron() {
		return StringUtils2.nullToEmpty(icron);
	}

	public void setIcron(String icron) {
		this.icron = icron;
	}

	public String getPre_icon() {
		return StringUtils2.nullToEmpty(pre_icon);
	}

	public void setPre_icon(String pre_icon) {
		this.pre_icon = pre_icon;
	}

	public String getNight_icron() {
		return StringUtils2.nullToEmpty(night_icron);
	}

	public void setNight_icron(String night_icron) {
		this.night_icron = night_icron;
	}

	public String getNight_pre_icon() {
		return StringUtils2.nullToEmpty(night_pre_icon);
	}

	public void setNight_pre_icon(String night_pre_icon) {
		this.night_pre_icon = night_pre_icon;
	}

	public String getName() {
		// The result of StringUtils2.nullToEmpty is also trimmed here, unlike the other getters;
		// the stored field keeps any surrounding spaces.
		return StringUtils2.nullToEmpty(name).trim();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBnext() {
		return StringUtils2.nullToEmpty(bnext);
	}

	public void setBnext(String bnext) {
		this.bnext = bnext;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getNight_font_color() {
		return night_font_color;
	}

	public void setNight_font_color(String night_font_color) {
		this.night_font_color = night_font_color;
	}

	/**
	 * From here on the icon getters return the raw field, so a null set through a setter or read
	 * from a Parcel reaches the caller.
	 */
	public String getModule_icon() {
		return module_icon;
	}

	public void setModule_icon(String module_icon) {
		this.module_icon = module_icon;
	}

	public String getNight_module_icon() {
		return night_module_icon;
	}

	public void setNight_module_icon(String night_module_icon) {
		this.night_module_icon = night_module_icon;
	}

	public String getTop_icon() {
		return top_icon;
	}

	public void setTop_icon(String top_icon) {
		this.top_icon = top_icon;
	}

	public String getNight_top_icon() {
		return night_top_icon;
	}

	public void setNight_top_icon(String night_top_icon) {
		this.night_top_icon = night_top_icon;
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
