/*
 * User record with uin, nickname and head fields that can travel through an Android Parcel or
 * through Java serialization. Getters map null to an empty string.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CommentExprUser
  implements Parcelable, Serializable
{
  public static final Parcelable.Creator<CommentExprUser> CREATOR = new CommentExprUserCreator();
  private static final long serialVersionUID = -7839699392605999116L;
  private String head;
  private String nick;
  private String uin;
  
  public CommentExprUser() {}
  
  /**
   * Reads uin, nick and head in exactly the order writeToParcel writes them, so both sides must
   * change together.
   */
  public CommentExprUser(Parcel paramParcel)
  {
    this.uin = paramParcel.readString();
    this.nick = paramParcel.readString();
    this.head = paramParcel.readString();
  }
  
  @Override
  public int describeContents()
  {
    // No file descriptors are written, so the content flags are zero.
    return 0;
  }
  
  public String getHead()
  {
    return StringUtils2.nullToEmpty(this.head);
  }
  
  public String getNick()
  {
    return StringUtils2.nullToEmpty(this.nick);
  }
  
  public String getUin()
  {
    return StringUtils2.nullToEmpty(this.uin);
  }
  
  public void setHead(String head)
  {
    this.head = head;
  }
  
  public void setNick(String nick)
  {
    this.nick = nick;
  }
  
  public void setUin(String uin)
  {
    this.uin = uin;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // This field order is the layout that the Parcel constructor reads back.
    paramParcel.writeString(this.uin);
    paramParcel.writeString(this.nick);
    paramParcel.writeString(this.head);
  }
}
