/*
 * Pairs an array of RssId values with an array of Item values and carries them through Android
 * parcels, Java serialization and cloning. The getters swap a null array for an empty one and keep
 * it, but writeToParcel writes the raw fields. The parcel constructor must therefore read the two
 * typed arrays in the same order they are written: ids first, then newsList.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RssIdsAndNewslistInfo implements Parcelable, Serializable, Cloneable {
   public static final Creator<RssIdsAndNewslistInfo> CREATOR = new RssIdsAndNewslistInfoCreator();
   private static final long serialVersionUID = 3954931264777918453L;
   private RssId[] ids;
   private Item[] newsList;

   public RssIdsAndNewslistInfo() {
   }

   /**
    * Reads ids before newsList, as writeToParcel writes them; an array that was null when written
    * reads back as null here.
    */
   public RssIdsAndNewslistInfo(Parcel parcel) {
      this.ids = parcel.createTypedArray(RssId.CREATOR);
      this.newsList = parcel.createTypedArray(Item.CREATOR);
   }

   public int describeContents() {
      return 0;
   }

   public RssId[] getIds() {
      if(this.ids == null) {
         this.ids = new RssId[0];
      }

      return this.ids;
   }

   public Item[] getNewsList() {
      if(this.newsList == null) {
         this.newsList = new Item[0];
      }

      return this.newsList;
   }

   public void setIds(RssId[] ids) {
      this.ids = ids;
   }

   public void setNewsList(Item[] newsList) {
      this.newsList = newsList;
   }

   /**
    * Goes through the getters, so the copy never holds a null array; array clone copies only
    * references, so both objects share the same RssId and Item elements.
    */
   public Object clone() {
      RssIdsAndNewslistInfo info = new RssIdsAndNewslistInfo();
      info.setIds((RssId[])this.getIds().clone());
      info.setNewsList((Item[])this.getNewsList().clone());
      return info;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeTypedArray(this.ids, flags);
      parcel.writeTypedArray(this.newsList, flags);
   }
}
