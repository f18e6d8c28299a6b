/*
 * Carries one Olympic channel snapshot between components as a Parcel or through Java
 * serialization: date_num, date_info and update_time strings, an array of OlympicGoldRank rows and
 * an OlympicGoldPage. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so the two methods must always change together. The rank rows and the gold page
 * write and read their own fields through their own parcel methods.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class OlympicChannelMatch implements Parcelable, Serializable {
	/**
	 * Android finds this creator through the public static field named CREATOR when it unparcels
	 * the object, so the field name and its modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<OlympicChannelMatch> CREATOR = new OlympicChannelMatchCreator();

	private static final long serialVersionUID = 568178284182606284L;

	public String getDate_num() {
		return StringUtils.nullToEmpty(this.date_num);
	}

	public String getDate_info() {
		return StringUtils.nullToEmpty(this.date_info);
	}

	public String getUpdate_time() {
		return StringUtils.nullToEmpty(this.update_time);
	}

	public OlympicGoldRank[] getRank_list() {
		return rank_list;
	}

	public OlympicGoldPage getGold_page() {
		return gold_page;
	}

	public String date_num;
	public String date_info;
	public String update_time;
	public OlympicGoldRank[] rank_list;
	public OlympicGoldPage gold_page;

	public OlympicChannelMatch(Parcel parcel) {
		date_num = parcel.readString();
		date_info = parcel.readString();
		update_time = parcel.readString();
		// createTypedArray pairs with writeTypedArray in writeToParcel, so a null rank_list
		// written there comes back as null here, not as an empty array.
		rank_list = parcel.createTypedArray(OlympicGoldRank.CREATOR);
		gold_page = parcel.readParcelable(OlympicGoldPage.class.getClassLoader());
	}

	public OlympicChannelMatch() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int parcelableFlags) {
		parcel.writeString(date_num);
		parcel.writeString(date_info);
		parcel.writeString(update_time);
		parcel.writeTypedArray(rank_list, parcelableFlags);
		parcel.writeParcelable(gold_page, parcelableFlags);
	}

}
