/*
 * Holds a hit keyword, a list of hit keywords, two id strings and an int style value, and writes
 * them to a Parcel in that order.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class StAdsSearchInfo implements Parcelable, Serializable {


    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = 948665725011211723L;

    private String sHitKeyWord;

    /**
     * May be null; the setter stores the caller's list itself rather than a copy.
     */
    private List<String> vHitKeyWords;

    private String sSpaTraceId;

    private String sViewId;

    private int eAdsStyleType;


    /**
     * Both creator methods delegate to readFromParcel and createArray.
     */
    public static final Creator<StAdsSearchInfo> CREATOR = new Creator<StAdsSearchInfo>() {
        public StAdsSearchInfo readFromParcel(Parcel source) {
            return new StAdsSearchInfo(source);
        }

        public StAdsSearchInfo[] createArray(int size) {
            return new StAdsSearchInfo[size];
        }

        @Override
        public StAdsSearchInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsSearchInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsSearchInfo() {
    }

    /**
     * Reads a string, a list, two strings and an int, matching writeToParcel; a mismatch would
     * hand the wrong values to later fields.
     */
    protected StAdsSearchInfo(Parcel in) {
        this.sHitKeyWord = in.readString();
        // Rebuilds a new ArrayList from the written size and strings; a null list comes back as
        // null.
        this.vHitKeyWords = in.createStringArrayList();
        this.sSpaTraceId = in.readString();
        this.sViewId = in.readString();
        this.eAdsStyleType = in.readInt();
    }

    public void setSHitKeyWord(String sHitKeyWord) {
        this.sHitKeyWord = sHitKeyWord;
    }

    public String getSHitKeyWord() {
        return this.sHitKeyWord;
    }

    public void setVHitKeyWords(List<String> vHitKeyWords) {
        this.vHitKeyWords = vHitKeyWords;
    }

    public List<String> getVHitKeyWords() {
        return this.vHitKeyWords;
    }

    public void setSSpaTraceId(String sSpaTraceId) {
        this.sSpaTraceId = sSpaTraceId;
    }

    public String getSSpaTraceId() {
        return this.sSpaTraceId;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    public String getSViewId() {
        return this.sViewId;
    }

    public void setEAdsStyleType(int eAdsStyleType) {
        this.eAdsStyleType = eAdsStyleType;
    }

    public int getEAdsStyleType() {
        return this.eAdsStyleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sHitKeyWord);
        // The list is written as its size followed by each string, between the single keyword and
        // the trace id.
        dest.writeStringList(this.vHitKeyWords);
        dest.writeString(this.sSpaTraceId);
        dest.writeString(this.sViewId);
        // The style type defaults to 0 when never set, and it is the last value written.
        dest.writeInt(this.eAdsStyleType);
    }
}
