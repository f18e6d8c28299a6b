/*
 * House record that can be passed both through an Android Parcel and through Java serialization.
 * It holds string fields for names, cover, address, prices and coordinates, int counters and
 * flags, and an array of Bookmark items. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order. has_agent, hui and murl are not part of that parcel
 * layout, so after a parcel round trip they come back as 0, 0 and null. Getters pass strings
 * through StringUtils2.nullToEmpty and ints through a text round trip, except getHas_agent, getHui
 * and getMurl, which return their raw fields.
 */
package com.tencent.reading.house.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class House implements Parcelable, Serializable {
    /**
     * Android finds this static CREATOR field by name when it rebuilds a House from a Parcel.
     */
    public static final Creator<House> CREATOR = new HouseCreator();
    private static final long serialVersionUID = -5989799052629121652L;
    /**
     * Null until it is set or read from a parcel that carried an array; getBookmark replaces null
     * with an empty array.
     */
    private Bookmark[] bookmark;
    private int has_agent;
    private String faddress;
    private String faroundhighprice;
    private String faroundlowprice;
    private String fcover;
    private String fid;
    private String fname;
    private String fpricedisplaystr;
    private String fsellstatus;
    private int groupbuynum;
    private int hui;
    private int istencentdiscount;
    private String lat;
    private String lng;
    private String murl;
    private String price_pre;
    private String price_unit;
    private String price_value;

    /**
     * Leaves every field at its default, so strings are null and ints are 0 until they are set.
     */
    public House() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so adding a field to one method without the same slot in the other shifts every later
     * read.
     */
    public House(Parcel parcel) {
        this.fid = parcel.readString();
        this.fcover = parcel.readString();
        this.fname = parcel.readString();
        this.faddress = parcel.readString();
        this.fpricedisplaystr = parcel.readString();
        this.faroundhighprice = parcel.readString();
        this.faroundlowprice = parcel.readString();
        this.groupbuynum = parcel.readInt();
        this.lng = parcel.readString();
        this.lat = parcel.readString();
        this.fsellstatus = parcel.readString();
        this.istencentdiscount = parcel.readInt();
        // The parcel yields a Parcelable[], which cannot be cast to Bookmark[] directly
        Parcelable[] bookmarks = parcel.readParcelableArray(Bookmark.class.getClassLoader());
        // When readParcelableArray returns null, bookmark stays null here, and getBookmark later
        // turns it into an empty array.
        if (bookmarks != null) {
            this.bookmark = new Bookmark[bookmarks.length];
            // System.arraycopy checks each element's runtime type when copying into Bookmark[], so
            // an element that is not a Bookmark raises ArrayStoreException.
            System.arraycopy(bookmarks, 0, this.bookmark, 0, bookmarks.length);
        }
        // These three strings follow the bookmark array in the parcel, matching the end of
        // writeToParcel.
        this.price_pre = parcel.readString();
        this.price_value = parcel.readString();
        this.price_unit = parcel.readString();
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFcover(String fcover) {
        this.fcover = fcover;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFpricedisplaystr(String fpricedisplaystr) {
        this.fpricedisplaystr = fpricedisplaystr;
    }

    public void setFaroundhighprice(String faroundhighprice) {
        this.faroundhighprice = faroundhighprice;
    }

    public void setFaroundlowprice(String faroundlowprice) {
        this.faroundlowprice = faroundlowprice;
    }

    public void setGroupbuynum(int groupbuynum) {
        this.groupbuynum = groupbuynum;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setFsellstatus(String fsellstatus) {
        this.fsellstatus = fsellstatus;
    }

    public void setIstencentdiscount(int istencentdiscount) {
        this.istencentdiscount = istencentdiscount;
    }

    public void setPrice_pre(String price_pre) {
        this.price_pre = price_pre;
    }

    public void setPrice_value(String price_value) {
        this.price_value = price_value;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getFid() {
        return StringUtils2.nullToEmpty(this.fid);
    }

    public String getFcover() {
        return StringUtils2.nullToEmpty(this.fcover);
    }

    public String getFname() {
        return StringUtils2.nullToEmpty(this.fname);
    }

    public String getFaddress() {
        return StringUtils2.nullToEmpty(this.faddress);
    }

    public String getFpricedisplaystr() {
        return StringUtils2.nullToEmpty(this.fpricedisplaystr);
    }

    public String getFaroundhighprice() {
        return StringUtils2.nullToEmpty(this.faroundhighprice);
    }

    public String getFaroundlowprice() {
        return StringUtils2.nullToEmpty(this.faroundlowprice);
    }

    public int getGroupbuynum() {
        // Formats the int as decimal text, e.g. 12 becomes "12", passes it through safeIntString
        // and parses it back; Integer.parseInt throws if the returned text is not a decimal int.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.groupbuynum));
    }

    public String getLng() {
        return StringUtils2.nullToEmpty(this.lng);
    }

    public String getLat() {
        return StringUtils2.nullToEmpty(this.lat);
    }

    public String getFsellstatus() {
        return StringUtils2.nullToEmpty(this.fsellstatus);
    }

    public int getIstencentdiscount() {
        // Same text round trip as getGroupbuynum.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.istencentdiscount));
    }

    public String getPrice_pre() {
        return StringUtils2.nullToEmpty(this.price_pre);
    }

    public String getPrice_value() {
        return StringUtils2.nullToEmpty(this.price_value);
    }

    public String getPrice_unit() {
        return StringUtils2.nullToEmpty(this.price_unit);
    }

    public Bookmark[] getBookmark() {
        // The empty array is stored, so repeated calls return the same instance and never null.
        if (this.bookmark == null) {
            this.bookmark = new Bookmark[0];
        }
        return this.bookmark;
    }

    public void setBookmark(Bookmark[] bookmark) {
        this.bookmark = bookmark;
    }

    public int getHas_agent() {
        // Returned raw; this field is not written to the parcel, so it reads 0 on an unparcelled
        // copy.
        return this.has_agent;
    }

    public void setHas_agent(int has_agent) {
        this.has_agent = has_agent;
    }

    public int getHui() {
        // Returned raw and not parcelled, like has_agent.
        return this.hui;
    }

    public void setHui(int hui) {
        this.hui = hui;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fid);
        dest.writeString(this.fcover);
        dest.writeString(this.fname);
        dest.writeString(this.faddress);
        dest.writeString(this.fpricedisplaystr);
        dest.writeString(this.faroundhighprice);
        dest.writeString(this.faroundlowprice);
        dest.writeInt(this.groupbuynum);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.fsellstatus);
        dest.writeInt(this.istencentdiscount);
        // Written directly after the int field before it and ahead of the price strings; the
        // constructor reads it back at the same position using Bookmark's class loader.
        dest.writeParcelableArray(this.bookmark, flags);
        dest.writeString(this.price_pre);
        dest.writeString(this.price_value);
        dest.writeString(this.price_unit);
    }

    public String getMurl() {
        // Raw field, not filtered and not parcelled, so it is null after unparcelling or when
        // never set.
        return this.murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }
}
