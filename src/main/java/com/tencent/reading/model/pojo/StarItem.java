/*
 * Moves a seven-string record (name, name_china, time, icon, icon_small, desc, commentid) between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two sequences must stay aligned.
 * Getters pass fields through StringUtils2.nullToEmpty, but the parcel carries the raw values,
 * nulls included.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public class StarItem implements Parcelable
{
  /**
   * Android requires a public static CREATOR field on a Parcelable to rebuild instances when
   * unparceling; here it is a StarItemCreator.
   */
  public static final Parcelable.Creator<StarItem> CREATOR = new StarItemCreator();
  private String commentid;
  private String desc;
  private String icon;
  private String icon_small;
  private String name;
  private String name_china;
  private String time;

  public StarItem()
  {
  }

  /**
   * Reads seven strings in the order writeToParcel wrote them. Because every field is a String,
   * swapping two reads would not fail; it would silently put values in the wrong fields.
   */
  public StarItem(Parcel parcel)
  {
    this.name = parcel.readString();
    this.name_china = parcel.readString();
    this.time = parcel.readString();
    this.icon = parcel.readString();
    this.icon_small = parcel.readString();
    this.desc = parcel.readString();
    this.commentid = parcel.readString();
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  public int describeContents()
  {
    return 0;
  }

  public String getCommentid()
  {
    return StringUtils2.nullToEmpty(this.commentid);
  }

  public String getDesc()
  {
    return StringUtils2.nullToEmpty(this.desc);
  }

  public String getIcon()
  {
    return StringUtils2.nullToEmpty(this.icon);
  }

  public String getIcon_small()
  {
    return StringUtils2.nullToEmpty(this.icon_small);
  }

  public String getName()
  {
    return StringUtils2.nullToEmpty(this.name);
  }

  public String getName_china()
  {
    return StringUtils2.nullToEmpty(this.name_china);
  }

  public String getTime()
  {
    return StringUtils2.nullToEmpty(this.time);
  }

  public void setCommentid(String commentid)
  {
    this.commentid = commentid;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }

  public void setIcon_small(String icon_small)
  {
    this.icon_small = icon_small;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setName_china(String name_china)
  {
    this.name_china = name_china;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  /**
   * flags is ignored. Parcel.writeString accepts null, so an unset field is written as null and
   * comes back as null in the Parcel constructor.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.name);
    parcel.writeString(this.name_china);
    parcel.writeString(this.time);
    parcel.writeString(this.icon);
    parcel.writeString(this.icon_small);
    parcel.writeString(this.desc);
    parcel.writeString(this.commentid);
  }
}
