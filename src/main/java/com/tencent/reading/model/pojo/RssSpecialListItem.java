/*
 * Holds five strings and an array of thumbnail strings, and carries them through Android parcels
 * and Java serialization. Both parcel methods share one order: id, uinnick, uinname, title,
 * articletype, then the string array. String getters return "" for null, and getThumbnails_qqnews
 * stores an empty array in place of null.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssSpecialListItem implements Parcelable, Serializable {
   public static final Creator<RssSpecialListItem> CREATOR = new RssSpecialListItemCreator();
   private static final long serialVersionUID = -3630515652956337095L;
   private String articletype;
   private String id;
   private String title;
   private String[] thumbnails_qqnews;
   private String uinname;
   private String uinnick;

   public RssSpecialListItem() {
   }

   public RssSpecialListItem(Parcel parcel) {
      this.id = parcel.readString();
      this.uinnick = parcel.readString();
      this.uinname = parcel.readString();
      this.title = parcel.readString();
      this.articletype = parcel.readString();
      // createStringArray returns null when writeStringArray was given null, so thumbnails_qqnews
      // can be null after unparceling until its getter runs.
      this.thumbnails_qqnews = parcel.createStringArray();
   }

   public int describeContents() {
      return 0;
   }

   public String getArticletype() {
      return StringUtils2.nullToEmpty(this.articletype);
   }

   public String getId() {
      return StringUtils2.nullToEmpty(this.id);
   }

   public String getTitle() {
      return StringUtils2.nullToEmpty(this.title);
   }

   /**
    * Keeps the empty array it creates, so later calls return the same object and a later
    * writeToParcel writes a zero-length array instead of null.
    */
   public String[] getThumbnails_qqnews() {
      if(this.thumbnails_qqnews == null) {
         this.thumbnails_qqnews = new String[0];
      }

      return this.thumbnails_qqnews;
   }

   public String getUinname() {
      return StringUtils2.nullToEmpty(this.uinname);
   }

   public String getUinnick() {
      return StringUtils2.nullToEmpty(this.uinnick);
   }

   public void setArticletype(String articletype) {
      this.articletype = articletype;
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setThumbnails_qqnews(String[] thumbnails_qqnews) {
      this.thumbnails_qqnews = thumbnails_qqnews;
   }

   public void setUinname(String uinname) {
      this.uinname = uinname;
   }

   public void setUinnick(String uinnick) {
      this.uinnick = uinnick;
   }

   /**
    * Must write in the same order the Parcel constructor reads; the string array comes last.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.id);
      parcel.writeString(this.uinnick);
      parcel.writeString(this.uinname);
      parcel.writeString(this.title);
      parcel.writeString(this.articletype);
      parcel.writeStringArray(this.thumbnails_qqnews);
   }
}
