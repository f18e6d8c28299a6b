/*
 * Holds one entry's eight string fields and exposes them through camel-case getters that each pass
 * the field through StringUtils2.nullToEmpty. There are no setters; the protected fields are
 * filled by subclasses, same-package code or reflection.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class StarSignInfo
  implements Serializable
{
  private static final long serialVersionUID = 3324201443630171919L;
  protected String commentid;
  protected String comments;
  protected String desc;
  protected String icon;
  protected String icon_small;
  protected String name;
  protected String name_china;
  protected String time;

  /**
   * Getter names are camel case (getCommentId, getIconSmall, getNameChina) while the fields are
   * underscored, so accessor and field names do not match.
   */
  public String getCommentId()
  {
    return StringUtils2.nullToEmpty(this.commentid);
  }

  public String getComments()
  {
    return StringUtils2.nullToEmpty(this.comments);
  }

  public String getDesc()
  {
    return StringUtils2.nullToEmpty(this.desc);
  }

  public String getIcon()
  {
    return StringUtils2.nullToEmpty(this.icon);
  }

  public String getIconSmall()
  {
    return StringUtils2.nullToEmpty(this.icon_small);
  }

  public String getName()
  {
    return StringUtils2.nullToEmpty(this.name);
  }

  public String getNameChina()
  {
    return StringUtils2.nullToEmpty(this.name_china);
  }

  public String getTime()
  {
    return StringUtils2.nullToEmpty(this.time);
  }
}
