/*
 * Describes one commodity entry (ids, name, links, images, price, catalog, sale flags and type),
 * all as strings that can be parceled or serialized. All sixteen fields are written and read in a
 * fixed order that differs from their declaration order. The Parcel constructor and writeToParcel
 * must stay in step, because any mismatch shifts every later string into the wrong field.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommodityInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 2328378490100293078L;

    public static final Parcelable.Creator<CommodityInfo> CREATOR = new Parcelable.Creator<CommodityInfo>() {

        @Override
        public CommodityInfo[] newArray(int size) {
            return new CommodityInfo[size];
        }

        @Override
        public CommodityInfo createFromParcel(android.os.Parcel source) {
            return new CommodityInfo(source);
        }
    };
    public String goods_id;
    public String name;
    public String imgSrc;
    public String url;
    public String buyUrl;
    public String intro;
    public String imgUrl;
    public String price;
    public String catalog;
    public String source;

    /**
     * 是否特卖
     */
    public String is_sale;
    /**
     * 特卖样式
     */
    public String icon;
    /**
     * 商品类型
     */
    public String commodity_type;

    public String iconImgSrc;
    public String popuSource;

    public String spread_id;

    public CommodityInfo() {
    }

    /**
     * Reads the sixteen strings in writeToParcel's order. imgSrc, buyUrl and iconImgSrc come last,
     * after spread_id, so a new field is simplest to add at the end of both methods.
     */
    protected CommodityInfo(Parcel in) {
        goods_id = in.readString();
        name = in.readString();
        url = in.readString();
        imgUrl = in.readString();
        catalog = in.readString();
        source = in.readString();
        intro = in.readString();
        price = in.readString();
        is_sale = in.readString();
        icon = in.readString();
        commodity_type = in.readString();
        popuSource = in.readString();
        spread_id = in.readString();
        imgSrc = in.readString();
        buyUrl = in.readString();
        iconImgSrc = in.readString();
    }

    /**
     * Null strings are allowed here, since Parcel's writeString and readString carry null through
     * as null.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(catalog);
        dest.writeString(source);
        dest.writeString(intro);
        dest.writeString(price);
        dest.writeString(is_sale);
        dest.writeString(icon);
        dest.writeString(commodity_type);
        dest.writeString(popuSource);
        dest.writeString(spread_id);
        dest.writeString(imgSrc);
        dest.writeString(buyUrl);
        dest.writeString(iconImgSrc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
