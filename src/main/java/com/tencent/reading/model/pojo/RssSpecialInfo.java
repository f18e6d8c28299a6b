/*
 * Holds five strings with getters that return "" for null, and carries them through Android
 * parcels and Java serialization. The parcel constructor reads words, type, tagname and tagid in
 * the same order writeToParcel writes them. The setters store values unchanged, nulls included.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssSpecialInfo implements Parcelable, Serializable {
   public static final Creator<RssSpecialInfo> CREATOR = new RssSpecialInfoCreator();
   private static final long serialVersionUID = 1310501042379356636L;
   private String stockCode;
   private String tagid;
   private String tagname;
   private String type;
   private String words;

   public RssSpecialInfo() {
   }

   /**
    * Reads words, type, tagname, tagid in the order writeToParcel writes them; inserting a field
    * on one side alone shifts every later read.
    */
   public RssSpecialInfo(Parcel parcel) {
      this.words = parcel.readString();
      this.type = parcel.readString();
      this.tagname = parcel.readString();
      this.tagid = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Returns "" when stockCode is null, so callers can test it with isEmpty or equals without a
    * null check.
    */
   public String getStockCode() {
      return StringUtils2.nullToEmpty(this.stockCode);
   }

   public String getTagid() {
      return StringUtils2.nullToEmpty(this.tagid);
   }

   public String getTagname() {
      return StringUtils2.nullToEmpty(this.tagname);
   }

   public String getType() {
      return StringUtils2.nullToEmpty(this.type);
   }

   public String getWords() {
      return StringUtils2.nullToEmpty(this.words);
   }

   public void setStockCode(String stockCode) {
      this.stockCode = stockCode;
   }

   public void setTagid(String tagid) {
      this.tagid = tagid;
   }

   public void setTagname(String tagname) {
      this.tagname = tagname;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setWords(String words) {
      this.words = words;
   }

   /**
    * This order is the parcel format and must stay in step with the Parcel constructor.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.words);
      parcel.writeString(this.type);
      parcel.writeString(this.tagname);
      parcel.writeString(this.tagid);
   }
}
