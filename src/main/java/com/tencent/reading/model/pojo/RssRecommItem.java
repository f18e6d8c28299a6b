/*
 * Groups a category id, name, icon and count with an array of RssCatListItem channels, and carries
 * them through Android parcels. The parcel constructor and writeToParcel share one field order:
 * catId, catName, icon, count, then channels. String getters return "" for null, and count stays 0
 * until it is set.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public class RssRecommItem implements Parcelable {
   public static final Creator<RssRecommItem> CREATOR = new RssRecommItemCreator();
   private String catId;
   private String catName;
   private RssCatListItem[] channels;
   private int count;
   private String icon;

   public RssRecommItem() {
   }

   /**
    * Must read in the same order writeToParcel writes; channels come back null when a null array
    * was written.
    */
   public RssRecommItem(Parcel parcel) {
      this.catId = parcel.readString();
      this.catName = parcel.readString();
      this.icon = parcel.readString();
      this.count = parcel.readInt();
      this.channels = parcel.createTypedArray(RssCatListItem.CREATOR);
   }

   public int describeContents() {
      return 0;
   }

   public String getCatId() {
      return StringUtils2.nullToEmpty(this.catId);
   }

   public String getCatName() {
      return StringUtils2.nullToEmpty(this.catName);
   }

   /**
    * Stores an empty array in place of null, so callers can index or loop without a null check; a
    * later parcel write then sends an empty array instead of null.
    */
   public RssCatListItem[] getChannels() {
      if(this.channels == null) {
         this.channels = new RssCatListItem[0];
      }

      return this.channels;
   }

   public int getCount() {
      return this.count;
   }

   public String getIcon() {
      return StringUtils2.nullToEmpty(this.icon);
   }

   public void setCatId(String catId) {
      this.catId = catId;
   }

   public void setCatName(String catName) {
      this.catName = catName;
   }

   public void setChannels(RssCatListItem[] channels) {
      this.channels = channels;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setIcon(String icon) {
      this.icon = icon;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.catId);
      parcel.writeString(this.catName);
      parcel.writeString(this.icon);
      parcel.writeInt(this.count);
      // Passes 0, not the incoming flags, to each channel's writeToParcel.
      parcel.writeTypedArray(this.channels, 0);
   }
}
