/*
 * Holds one tag keyword: an id, a display name and a site string, plus three fields used only for
 * tags parsed on the client side. Parcel and Java serialization carry it, the getters turn null
 * into an empty string through StringUtils2, and equality depends on tagid alone.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Description: 标签关键词
 */
public class Keywords implements Parcelable, Serializable {
    public static final Parcelable.Creator<Keywords> CREATOR = new Parcelable.Creator<Keywords>() {
        @Override
        public Keywords createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Keywords[] newArray(int i) {
            return createArray(i);
        }

        public Keywords parseParcel(Parcel parcel) {
            return new Keywords(parcel);
        }

        public Keywords[] createArray(int i) {
            return new Keywords[i];
        }
    };
    private static final long serialVersionUID = -4397767983100033572L;

    /**
     * tagid                tagid
     * tagname                tag名称
     * site                站点，用于webview加载地址
     */
    public String tagid;
    public String tagname;
    public String site;
    // 是否需要解析，用于前端解析出来的标签
    public boolean needParse;
    // 显示的最大长度，用于前端解析出来的标签
    public int maxShowWidth;
    // 解析后的标签的内部跳转URL，用于前端解析出来的标签
    public String tagInternalUrl;

    public Keywords() {
    }

    /**
     * Only tagid, tagname and site travel through a Parcel; needParse, maxShowWidth and
     * tagInternalUrl come back as false, 0 and null.
     */
    public Keywords(Parcel parcel) {
        tagid = parcel.readString();
        tagname = parcel.readString();
        site = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Keywords)) {
            return false;
        }
        String otherTagid = ((Keywords) obj).tagid;
        if (tagid == null ? otherTagid == null : tagid.equals(otherTagid)) {
            return true;
        }
        return false;
    }

    public String getSite() {
        return StringUtils2.nullToEmpty(site);
    }

    public String getTagid() {
        return StringUtils2.nullToEmpty(tagid);
    }

    public String getTagname() {
        return StringUtils2.nullToEmpty(tagname);
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tagid);
        parcel.writeString(tagname);
        parcel.writeString(site);
    }
}
