/*
 * Holds the special info attached to an item (words, type, tag name, tag id and a stock code) and
 * carries it through JSON, Java serialization and Parcel. String getters pass through
 * StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 条目关联的专辑信息
 */
public class RssSpecialInfo implements Parcelable, Serializable{

    private static final long serialVersionUID = 1310501042379356636L;

    public String words;

    public String type;

    public String tagname;

    public String tagid;

    public String stockCode;

    public RssSpecialInfo() {
    }

    public String getWords() {
        return StringUtils.nullToEmpty(words);
    }

    public String getType() {
        return StringUtils.nullToEmpty(type);
    }

    public String getTagname() {
        return StringUtils.nullToEmpty(tagname);
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagid() {
        return StringUtils.nullToEmpty(tagid);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getStockCode() {
        return StringUtils.nullToEmpty(stockCode);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // stockCode 不参与序列化到 Parcel
    public RssSpecialInfo(Parcel in) {
        // Reads words, type, tagname, tagid in the order writeToParcel writes them; after a Parcel
        // round trip stockCode is null, so getStockCode passes null to nullToEmpty.
        words = in.readString();
        type = in.readString();
        tagname = in.readString();
        tagid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding stockCode here needs a matching read at the same position in the Parcel
        // constructor, or every later field reads the wrong value.
        dest.writeString(words);
        dest.writeString(type);
        dest.writeString(tagname);
        dest.writeString(tagid);
    }

    /**
     * Both creator methods only wrap the Parcel constructor and the array allocation.
     */
    public static final Creator<RssSpecialInfo> CREATOR = new Creator<RssSpecialInfo>() {
        @Override
        public RssSpecialInfo createFromParcel(Parcel in) {
            return new RssSpecialInfo(in);
        }

        @Override
        public RssSpecialInfo[] newArray(int size) {
            return new RssSpecialInfo[size];
        }
    };
}
