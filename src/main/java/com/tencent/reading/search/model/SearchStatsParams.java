/*
 * Holds the values that tag one search hit: position, query, query id, document id and sid. It
 * crosses Android components as a Parcelable and can also be Java-serialized. The Parcel
 * constructor and writeToParcel handle the five strings in one fixed order, and CREATOR ends in
 * that constructor.
 */
package com.tencent.reading.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 统计数据模型
 */
public class SearchStatsParams implements Parcelable, Serializable {
    private static final long serialVersionUID = -4141839009969895216L;
    /**
     * Both Creator methods forward to the helper methods above.
     */
    public static final Parcelable.Creator<SearchStatsParams> CREATOR = new Parcelable.Creator<SearchStatsParams>() {

        public SearchStatsParams[] newStatsParamsArray(int i) {
            return new SearchStatsParams[i];
        }

        public SearchStatsParams parseStatsParamsFromParcel(Parcel parcel) {
            return new SearchStatsParams(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SearchStatsParams[] newArray(int i) {
            return newStatsParamsArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public SearchStatsParams createFromParcel(Parcel parcel) {
            return parseStatsParamsFromParcel(parcel);
        }
    };
    private String docId;
    /**
     * Kept as text though setPosition takes an int.
     */
    private String position;
    private String query;
    private String queryId;
    private String sid;

    public SearchStatsParams() {
    }

    /**
     * Reads position, query, queryId, docId, sid, the same order writeToParcel uses; reordering
     * either side shifts every value into the wrong field.
     */
    public SearchStatsParams(Parcel parcel) {
        this.position = parcel.readString();
        this.query = parcel.readString();
        this.queryId = parcel.readString();
        this.docId = parcel.readString();
        this.sid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only getter that returns its field raw, so it can be null while the others pass through
     * nullToEmpty.
     */
    public String getDocId() {
        return this.docId;
    }

    public String getPosition() {
        return StringUtils2.nullToEmpty(this.position);
    }

    public String getQuery() {
        return StringUtils2.nullToEmpty(this.query);
    }

    public String getQueryId() {
        return StringUtils2.nullToEmpty(this.queryId);
    }

    public String getSid() {
        return StringUtils2.nullToEmpty(this.sid);
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Stores the int as decimal text, e.g. 3 becomes "3" and -1 becomes "-1"; there is no String
     * setter.
     */
    public void setPosition(int i) {
        this.position = Integer.toString(i);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must match the read order in the Parcel constructor.
        parcel.writeString(this.position);
        parcel.writeString(this.query);
        parcel.writeString(this.queryId);
        parcel.writeString(this.docId);
        parcel.writeString(this.sid);
    }
}
