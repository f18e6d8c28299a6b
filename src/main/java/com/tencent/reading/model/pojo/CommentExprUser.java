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
   * Reads uin, nick, head in the same order writeToParcel writes them; change both together.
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
    return 0;
  }
  
  /**
   * Getters return an empty string for null; setters store null as given.
   */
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
  
  public void setHead(String paramString)
  {
    this.head = paramString;
  }
  
  public void setNick(String paramString)
  {
    this.nick = paramString;
  }
  
  public void setUin(String paramString)
  {
    this.uin = paramString;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.uin);
    paramParcel.writeString(this.nick);
    paramParcel.writeString(this.head);
  }
}
