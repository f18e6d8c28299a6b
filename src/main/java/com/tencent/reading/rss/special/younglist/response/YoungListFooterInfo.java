/*
 * Holds the content of a foldable section: a title, a subtitle, a description, the text of an
 * expand button and one Item. It can pass through an Android Parcel or through Java serialization.
 * The Parcel constructor reads the five fields in exactly the order writeToParcel writes them. The
 * string getters pass each field through StringUtils.ensureNotNull rather than returning it raw.
 */
package com.tencent.reading.rss.special.younglist.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 来源折叠区数据，对应字段 `moreNews`
 */
public class YoungListFooterInfo implements Parcelable, Serializable
{
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 935113640213327085L;

    /**
     * 来源折叠区大标题
     */
    public String title;

    /**
     * 标题小标题
     */
    public String title_comment;


    /**
     * 来源折叠区介绍文案
     */
    public String desc;

    /**
     * 点击展开按钮文案
     */
    public String btnWording;


    /**
     * Item模版
     */
    public Item newslist;

    public YoungListFooterInfo()
    {
    }

    /**
     * The read order here must match writeToParcel, so a new field has to be added at the same
     * position in both methods.
     */
    protected YoungListFooterInfo(Parcel in)
    {
        title = in.readString();
        title_comment = in.readString();
        desc = in.readString();
        btnWording = in.readString();
        newslist = in.readParcelable(Item.class.getClassLoader());
    }

    public static final Creator<YoungListFooterInfo> CREATOR = new Creator<YoungListFooterInfo>()
    {
        @Override
        public YoungListFooterInfo createFromParcel(Parcel in)
        {
            return new YoungListFooterInfo(in);
        }

        @Override
        public YoungListFooterInfo[] newArray(int size)
        {
            return new YoungListFooterInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(title);
        dest.writeString(title_comment);
        dest.writeString(desc);
        dest.writeString(btnWording);
        dest.writeParcelable(newslist, flags);
    }

    public String getTitle()
    {
        return StringUtils.ensureNotNull(title);
    }

    public String getTitleComment()
    {
        return StringUtils.ensureNotNull(title_comment);
    }

    public String getDesc()
    {
        return StringUtils.ensureNotNull(desc);
    }

    public String getBtnWording()
    {
        return StringUtils.ensureNotNull(btnWording);
    }

    /**
     * Unlike the string getters, this returns the field as it is, which may be null because it has
     * no default instance.
     */
    public Item getNewslist()
    {
        return newslist;
    }
}
