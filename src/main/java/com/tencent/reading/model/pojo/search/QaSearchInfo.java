/*
 * Holds one block of Q&A search results, which the search list treats as a SearchResultItemBase of
 * type 159. Only position, qalist, secHasMore, versionid and qanum travel through the Parcel. The
 * query key and ID, together with the head and bottom flags, are set afterward through setters and
 * are not parceled. A copy made from a Parcel therefore has those four fields at their defaults:
 * null, null, false, false. The accessors read and set the public fields directly, except
 * getVersionid, which passes its value through StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 问答搜索结果
 */
public class QaSearchInfo implements Parcelable, SearchResultItemBase, Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7251988197285974012L;

    public int position;// 如果大于0,表示可以显示在搜索结果的第几位
    public List<QaSearchItem> qalist;// 问答条目列表
    public int secHasMore;//点击可进入问答搜索list
    public String versionid;
    public QaIds[] qanum; //问答总数

    public String queryKey;//问答搜索快，问答ID
    public String queryId;//问答搜索快，问答ID
    public boolean isHead;//裂变问题特有
    public boolean isBottom = false;//是否在组底

    public static final Creator<QaSearchInfo> CREATOR = new Creator<QaSearchInfo>() {
        @Override
        public QaSearchInfo createFromParcel(Parcel in) {

            return new QaSearchInfo(in);
        }

        @Override
        public QaSearchInfo[] newArray(int size) {
            return new QaSearchInfo[size];
        }
    };

    public QaSearchInfo() {
    }

    /**
     * The read order must match writeToParcel exactly: position, qalist, secHasMore, versionid,
     * qanum.
     */
    public QaSearchInfo(Parcel in) {

        this.position = in.readInt();
        // This is paired with writeTypedList; each item is rebuilt through QaSearchItem.CREATOR.
        this.qalist = in.createTypedArrayList(QaSearchItem.CREATOR);
        this.secHasMore = in.readInt();
        this.versionid = in.readString();
        // This is paired with writeTypedArray below; elements are rebuilt through QaIds.CREATOR.
        this.qanum = in.createTypedArray(QaIds.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // queryKey, queryId, isHead and isBottom are not written here, so any values assigned
        // through their setters are lost across a Parcel.
        dest.writeInt(this.position);
        dest.writeTypedList(this.qalist);
        dest.writeInt(this.secHasMore);
        dest.writeString(this.versionid);
        dest.writeTypedArray(this.qanum, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getSearchResultItemType() {
        // This constant is the type code returned to SearchResultItemBase for every instance of
        // this class.
        return 159;

    }

    public boolean isHead() {
        return isHead;
    }

    public void setIsHead(boolean isHead) {
        this.isHead = isHead;
    }

    public QaIds[] getQanum() {

        return this.qanum;
    }

    public List<QaSearchItem> getQalist() {

        return this.qalist;
    }

    public int getPosition() {
        return position;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryIdtmp) {
        this.queryId = queryIdtmp;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKeytmp) {
        this.queryKey = queryKeytmp;
    }

    public int getSecHasMore() {

        return this.secHasMore;
    }

    public void setSecHasMore(int hasmore) {

        this.secHasMore = hasmore;
    }

    public String getVersionid() {

        return StringUtils.nullToEmpty(this.versionid);
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

}
