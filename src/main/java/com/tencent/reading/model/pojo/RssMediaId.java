/*
 * Identifies a media entry by cid and vid strings plus a playcount string, and carries it through
 * Android parcels, Java serialization and a Gson-based toString. Equality rests on a match of cid
 * alone or vid alone, and hashCode is the same for every instance, so hash-based collections fall
 * back on equals for each lookup.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssMediaId implements Parcelable, Serializable {
   public static final Creator<RssMediaId> CREATOR = new RssMediaIdCreator();
   private static final long serialVersionUID = -8475196504981880574L;
   private String cid;
   private String playcount;
   private String vid;

   public RssMediaId() {
   }

   /**
    * Reads cid, vid, playcount in the order writeToParcel writes them; changing one side alone
    * shifts every later field.
    */
   public RssMediaId(Parcel parcel) {
      this.cid = parcel.readString();
      this.vid = parcel.readString();
      this.playcount = parcel.readString();
   }

   public RssMediaId(String cid) {
      this.cid = cid;
   }

   public int describeContents() {
      return 0;
   }

   // Equal when either the cid or the vid matches.
   public boolean equals(Object o) {
      boolean same = true;
      boolean result;
      if(o == this) {
         result = same;
      } else {
         result = false;
         if(o instanceof RssMediaId) {
            // A null field on either side never matches, so two ids with both cid and vid null are
            // equal only when they are the same object.
            if(this.cid != null && ((RssMediaId)o).cid != null && this.cid.equals(((RssMediaId)o).cid)) {
               result = same;
            } else if(this.vid != null && ((RssMediaId)o).vid != null && this.vid.equals(((RssMediaId)o).vid)) {
               result = same;
            } else {
               result = false;
            }

            return result;
         }
      }

      return result;
   }

   // Constant, because two ids may be equal through cid alone or vid alone.
   public int hashCode() {
      return 0;
   }

   /**
    * Getters return "" for a null field, but equals compares the raw fields, so two ids whose
    * getters both return "" can still be unequal.
    */
   public String getCid() {
      return StringUtils2.nullToEmpty(this.cid);
   }

   public String getPlaycount() {
      return this.playcount;
   }

   public String getVid() {
      return StringUtils2.nullToEmpty(this.vid);
   }

   public void setCid(String cid) {
      this.cid = cid;
   }

   public void setPlaycount(String playcount) {
      this.playcount = playcount;
   }

   public void setVid(String vid) {
      this.vid = vid;
   }

   /**
    * Builds a new Gson instance on each call; with Gson's default settings, null fields are left
    * out of the JSON.
    */
   public String toString() {
      return (new Gson()).toJson(this);
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.cid);
      parcel.writeString(this.vid);
      parcel.writeString(this.playcount);
   }
}
