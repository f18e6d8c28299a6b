/*
 * Holds one row of a gold ranking, with rank, name and info all kept as strings, and is carried
 * inside the rank_list array of OlympicChannelMatch. writeToParcel and the Parcel constructor both
 * use the order rank, name, info, and OlympicChannelMatch depends on that order through
 * writeTypedArray and createTypedArray.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class OlympicGoldRank implements Parcelable,Serializable{

	public static final Parcelable.Creator<OlympicGoldRank> CREATOR = new OlympicGoldRankCreator();
	
	/**
	 * If this ID changes, rows serialized under the old ID fail to deserialize and throw
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5369736269575767274L;
	public String rank;
	public String name;
	public String info;

	public String getRank() {
		return StringUtils.nullToEmpty(this.rank);
	}

	public String getName() {
		return StringUtils.nullToEmpty(this.name);
	}

	public String getInfo() {
		return StringUtils.nullToEmpty(this.info);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public OlympicGoldRank(){
		
	}
	public OlympicGoldRank(Parcel parcel) {
		rank = parcel.readString();
		name = parcel.readString();
		info = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int parcelableFlags) {
		parcel.writeString(rank);
		parcel.writeString(name);
		parcel.writeString(info);
	}

}
