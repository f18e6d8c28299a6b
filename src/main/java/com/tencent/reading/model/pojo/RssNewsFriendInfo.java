/*
 * Holds a record of text content, user identity strings, pictures and an optional parent record of
 * the same type, and carries it through Android parcels and Java serialization. The parcel
 * constructor reads fields in the exact order writeToParcel writes them: thirteen strings, then
 * the picture array, then the parent. String getters turn null into "" and getPic turns null into
 * an empty array. The parcel methods use the raw fields, so nulls survive a round trip.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssNewsFriendInfo implements Parcelable, Serializable {
   public static final Creator<RssNewsFriendInfo> CREATOR = new RssNewsFriendInfoCreator();
   private static final long serialVersionUID = 7068319991898881804L;
   private String char_name;
   private String commentid;
   private String content;
   private String coral_uid;
   private String head_url;
   private String isOpenMb;
   private String mb_nick_name;
   private String nick;
   private String openid;
   private Image[] pic;
   /**
    * Another record of this class; writeToParcel nests it through writeParcelable, so a chain of
    * parents is written recursively and ends at the first null parentInfo.
    */
   private RssNewsFriendInfo parentInfo;
   private String reply_id;
   private String sex;
   private String type;
   private String uin;

   public RssNewsFriendInfo() {
   }

   public RssNewsFriendInfo(Parcel parcel) {
      this.type = parcel.readString();
      this.content = parcel.readString();
      this.uin = parcel.readString();
      this.nick = parcel.readString();
      this.sex = parcel.readString();
      this.head_url = parcel.readString();
      this.coral_uid = parcel.readString();
      this.mb_nick_name = parcel.readString();
      this.openid = parcel.readString();
      this.char_name = parcel.readString();
      this.isOpenMb = parcel.readString();
      this.commentid = parcel.readString();
      this.reply_id = parcel.readString();
      // readArray returns Object[], which cannot be cast to Image[], so the elements are copied
      // into a new Image array; arraycopy throws ArrayStoreException if any element is not an
      // Image. When the written array was null, pic stays null.
      Object[] pics = parcel.readArray(Image.class.getClassLoader());
      if(pics != null) {
         this.pic = new Image[pics.length];
         System.arraycopy(pics, 0, this.pic, 0, pics.length);
      }
      // Rebuilds the parent with this class's loader, which in turn runs this constructor for each
      // level of the chain; a null parent written by writeParcelable reads back as null.
      this.parentInfo = (RssNewsFriendInfo)parcel.readParcelable(RssNewsFriendInfo.class.getClassLoader());
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Like every string getter here, returns "" for a null field and never null; the setters store
    * whatever they get, null included.
    */
   public String getChar_name() {
      return StringUtils2.nullToEmpty(this.char_name);
   }

   public String getCommentid() {
      return StringUtils2.nullToEmpty(this.commentid);
   }

   public String getContent() {
      return StringUtils2.nullToEmpty(this.content);
   }

   public String getCoral_uid() {
      return StringUtils2.nullToEmpty(this.coral_uid);
   }

   public String getHead_url() {
      return StringUtils2.nullToEmpty(this.head_url);
   }

   public String getIsOpenMb() {
      return StringUtils2.nullToEmpty(this.isOpenMb);
   }

   public String getMb_nick_name() {
      return StringUtils2.nullToEmpty(this.mb_nick_name);
   }

   public String getNick() {
      return StringUtils2.nullToEmpty(this.nick);
   }

   public String getOpenid() {
      return StringUtils2.nullToEmpty(this.openid);
   }

   /**
    * Stores an empty array in place of null and keeps it, so callers can loop without a null
    * check; a later writeToParcel then sends an empty array rather than null.
    */
   public Image[] getPic() {
      if(this.pic == null) {
         this.pic = new Image[0];
      }

      return this.pic;
   }

   public RssNewsFriendInfo getParentInfo() {
      return this.parentInfo;
   }

   public String getReply_id() {
      return StringUtils2.nullToEmpty(this.reply_id);
   }

   public String getSex() {
      return StringUtils2.nullToEmpty(this.sex);
   }

   public String getType() {
      return StringUtils2.nullToEmpty(this.type);
   }

   public String getUin() {
      return StringUtils2.nullToEmpty(this.uin);
   }

   public void setChar_name(String char_name) {
      this.char_name = char_name;
   }

   public void setCommentid(String commentid) {
      this.commentid = commentid;
   }

   public void setContent(String content) {
      this.content = content;
   }

   public void setCoral_uid(String coral_uid) {
      this.coral_uid = coral_uid;
   }

   public void setHead_url(String head_url) {
      this.head_url = head_url;
   }

   public void setIsOpenMb(String isOpenMb) {
      this.isOpenMb = isOpenMb;
   }

   public void setMb_nick_name(String mb_nick_name) {
      this.mb_nick_name = mb_nick_name;
   }

   public void setNick(String nick) {
      this.nick = nick;
   }

   public void setOpenid(String openid) {
      this.openid = openid;
   }

   public void setPic(Image[] pic) {
      this.pic = pic;
   }

   public void setParentInfo(RssNewsFriendInfo parentInfo) {
      this.parentInfo = parentInfo;
   }

   public void setReply_id(String reply_id) {
      this.reply_id = reply_id;
   }

   public void setSex(String sex) {
      this.sex = sex;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setUin(String uin) {
      this.uin = uin;
   }

   /**
    * This order is the parcel format; adding or moving a field needs the same change in the Parcel
    * constructor.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.type);
      parcel.writeString(this.content);
      parcel.writeString(this.uin);
      parcel.writeString(this.nick);
      parcel.writeString(this.sex);
      parcel.writeString(this.head_url);
      parcel.writeString(this.coral_uid);
      parcel.writeString(this.mb_nick_name);
      parcel.writeString(this.openid);
      parcel.writeString(this.char_name);
      parcel.writeString(this.isOpenMb);
      parcel.writeString(this.commentid);
      parcel.writeString(this.reply_id);
      // Written with writeArray to match readArray in the constructor, not as a typed array.
      parcel.writeArray(this.pic);
      parcel.writeParcelable(this.parentInfo, flags);
   }
}
