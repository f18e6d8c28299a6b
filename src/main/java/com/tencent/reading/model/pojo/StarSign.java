/*
 * Read-only bean for a reply: a StarSignInfo record, msg and ret strings, today and week share
 * titles and descriptions, a share image, a share URL and a url. There are no setters, so the
 * protected fields are filled by subclasses, same-package code or reflection-based
 * deserialization. Every string getter goes through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class StarSign
  implements Serializable
{
  private static final long serialVersionUID = 2026170010580453332L;
  protected StarSignInfo info;
  protected String msg;
  protected String ret;
  protected String share_desc_today;
  protected String share_desc_week;
  protected String share_img;
  protected String share_title_today;
  protected String share_title_week;
  protected String share_url;
  protected String url;

  /**
   * Unlike the string getters, this returns info as stored with no substitute, so it is null until
   * something assigns the field.
   */
  public StarSignInfo getStarSingInfo()
  {
    return this.info;
  }

  public String getMsg()
  {
    return StringUtils2.nullToEmpty(this.msg);
  }

  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }

  public String getShareDescToday()
  {
    return StringUtils2.nullToEmpty(this.share_desc_today);
  }

  public String getShareDescWeek()
  {
    return StringUtils2.nullToEmpty(this.share_desc_week);
  }

  public String getShareImg()
  {
    return StringUtils2.nullToEmpty(this.share_img);
  }

  public String getShareTitleToday()
  {
    return StringUtils2.nullToEmpty(this.share_title_today);
  }

  public String getShareTitleWeek()
  {
    return StringUtils2.nullToEmpty(this.share_title_week);
  }

  public String getShareUrl()
  {
    return StringUtils2.nullToEmpty(this.share_url);
  }

  public String getUrl()
  {
    return StringUtils2.nullToEmpty(this.url);
  }
}
