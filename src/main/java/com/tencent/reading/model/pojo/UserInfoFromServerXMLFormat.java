/*
 * Serializable bean of twelve string fields and three boolean flags. Every string getter passes
 * its field through StringUtils2.nullToEmpty, and the flags are returned as stored. Each setter
 * stores its argument unchanged.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class UserInfoFromServerXMLFormat
  implements Serializable
{
  private static final long serialVersionUID = 3047259347808508713L;
  /**
   * The fields are package-private, so same-package code can read them directly and bypass the
   * getters' null handling.
   */
  String encodeduin;
  String follower;
  String following;
  String headurl;
  /**
   * The flags stay false until a setter or a deserializer assigns them.
   */
  boolean isOpenMBlog;
  boolean isOpenQZone;
  boolean isOpenWeiXin;
  String mediaId;
  String msgToal;
  String name;
  String nick;
  String qqhead;
  String qqnick;
  String retcode;
  String star_sign;

  /**
   * Several accessor names differ from their fields: encodeduin uses getEnUin and setEnUin,
   * mediaId uses getMediaID, qqhead uses getQQHead and star_sign uses getStarSign. A search by
   * field name will not find these accessors.
   */
  public String getEnUin()
  {
    return StringUtils2.nullToEmpty(this.encodeduin);
  }

  public String getFollower()
  {
    return StringUtils2.nullToEmpty(this.follower);
  }

  public String getFollowing()
  {
    return StringUtils2.nullToEmpty(this.following);
  }

  public String getHeadurl()
  {
    return StringUtils2.nullToEmpty(this.headurl);
  }

  public String getMediaID()
  {
    return StringUtils2.nullToEmpty(this.mediaId);
  }

  public String getMsgToal()
  {
    return StringUtils2.nullToEmpty(this.msgToal);
  }

  public String getName()
  {
    return StringUtils2.nullToEmpty(this.name);
  }

  public String getNick()
  {
    return StringUtils2.nullToEmpty(this.nick);
  }

  public String getQQHead()
  {
    return StringUtils2.nullToEmpty(this.qqhead);
  }

  public String getQqnick()
  {
    return StringUtils2.nullToEmpty(this.qqnick);
  }

  public String getRetcode()
  {
    return StringUtils2.nullToEmpty(this.retcode);
  }

  public String getStarSign()
  {
    return StringUtils2.nullToEmpty(this.star_sign);
  }

  /**
   * The flag getters keep the is prefix, while the setters drop it: isOpenMBlog pairs with
   * setOpenMBlog.
   */
  public boolean isOpenMBlog()
  {
    return this.isOpenMBlog;
  }

  public boolean isOpenQZone()
  {
    return this.isOpenQZone;
  }

  public boolean isOpenWeiXin()
  {
    return this.isOpenWeiXin;
  }

  /**
   * Stores the argument as given, null included; getEnUin then returns whatever nullToEmpty gives
   * for that value.
   */
  public void setEnUin(String encodeduin)
  {
    this.encodeduin = encodeduin;
  }

  public void setFollower(String follower)
  {
    this.follower = follower;
  }

  public void setFollowing(String following)
  {
    this.following = following;
  }

  public void setHeadurl(String headurl)
  {
    this.headurl = headurl;
  }

  public void setMediaID(String mediaId)
  {
    this.mediaId = mediaId;
  }

  public void setMsgToal(String msgToal)
  {
    this.msgToal = msgToal;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setNick(String nick)
  {
    this.nick = nick;
  }

  public void setOpenMBlog(boolean isOpenMBlog)
  {
    this.isOpenMBlog = isOpenMBlog;
  }

  public void setOpenQZone(boolean isOpenQZone)
  {
    this.isOpenQZone = isOpenQZone;
  }

  public void setOpenWeiXin(boolean isOpenWeiXin)
  {
    this.isOpenWeiXin = isOpenWeiXin;
  }

  public void setQQHead(String qqhead)
  {
    this.qqhead = qqhead;
  }

  public void setQqnick(String qqnick)
  {
    this.qqnick = qqnick;
  }

  public void setRetcode(String retcode)
  {
    this.retcode = retcode;
  }

  public void setStarSign(String star_sign)
  {
    this.star_sign = star_sign;
  }
}
