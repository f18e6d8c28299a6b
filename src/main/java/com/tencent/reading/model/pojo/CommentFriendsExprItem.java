/*
 * Expression item with a timestamp, type, id, name, URL and an array of CommentExprUser entries,
 * usable as both Parcelable and Serializable. The five strings and then the user array are written
 * to and read from a Parcel in one fixed order. Getters replace null strings with empty ones and a
 * null user array with an empty array.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.Arrays;

public class CommentFriendsExprItem
  implements Parcelable, Serializable
{
  public static final Parcelable.Creator<CommentFriendsExprItem> CREATOR = new CommentFriendsExprItemCreator();
  private static final long serialVersionUID = -4816372592194547636L;
  private String expId;
  private String expr_name;
  private String timestamp;
  private String type;
  private String url;
  private CommentExprUser[] users;
  
  public CommentFriendsExprItem() {}
  
  public CommentFriendsExprItem(Parcel paramParcel)
  {
    this.timestamp = paramParcel.readString();
    this.type = paramParcel.readString();
    this.expId = paramParcel.readString();
    this.expr_name = paramParcel.readString();
    this.url = paramParcel.readString();
    // The array comes back typed as Parcelable[]. CommentExprUser's class loader is used so the
    // elements can be created.
    Parcelable[] arrayOfParcelable = paramParcel.readParcelableArray(CommentExprUser.class.getClassLoader());
    // Copies into a CommentExprUser[] because a Parcelable[] cannot simply be cast to that type,
    // while a null read stays null. Example: two users read back give a two-element
    // CommentExprUser[].
    this.users = arrayOfParcelable == null ? null : Arrays.copyOf(arrayOfParcelable, arrayOfParcelable.length, CommentExprUser[].class);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public String getExpId()
  {
    return StringUtils2.nullToEmpty(this.expId);
  }
  
  public String getExpr_name()
  {
    return StringUtils2.nullToEmpty(this.expr_name);
  }
  
  public CommentExprUser[] getExprFriends()
  {
    // Stores a zero-length array on the first call that finds null, so later calls return that
    // same array.
    if (this.users == null) {
      this.users = new CommentExprUser[0];
    }
    return this.users;
  }
  
  public String getTimestamp()
  {
    return StringUtils2.nullToEmpty(this.timestamp);
  }
  
  public String getType()
  {
    return StringUtils2.nullToEmpty(this.type);
  }
  
  public String getUrl()
  {
    return StringUtils2.nullToEmpty(this.url);
  }
  
  public void setExpId(String expId)
  {
    this.expId = expId;
  }
  
  public void setExpr_name(String expr_name)
  {
    this.expr_name = expr_name;
  }
  
  /**
   * Accepts null, which getExprFriends later turns into an empty array.
   */
  public void setExprFriends(CommentExprUser[] users)
  {
    this.users = users;
  }
  
  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.timestamp);
    paramParcel.writeString(this.type);
    paramParcel.writeString(this.expId);
    paramParcel.writeString(this.expr_name);
    paramParcel.writeString(this.url);
    // Writes the users after the five strings, matching the read order. Each element is written
    // with the given flags.
    paramParcel.writeParcelableArray(this.users, paramInt);
  }
}
