/*
 * Serializable ad entry made of image, link URL, position and type strings. All are stored as
 * given and returned with null mapped to an empty string.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CommentHSAdvertItem
  implements Serializable
{
  private static final long serialVersionUID = -3747658786896271959L;
  private String adimg;
  private String adurl;
  private String position;
  private String type;
  
  public String getAdimg()
  {
    return StringUtils2.nullToEmpty(this.adimg);
  }
  
  public String getAdurl()
  {
    return StringUtils2.nullToEmpty(this.adurl);
  }
  
  /**
   * Position is kept as a string, so callers that need a number must parse it themselves.
   */
  public String getPosition()
  {
    return StringUtils2.nullToEmpty(this.position);
  }
  
  public String getType()
  {
    return StringUtils2.nullToEmpty(this.type);
  }
  
  public void setAdimg(String adimg)
  {
    this.adimg = adimg;
  }
  
  public void setAdurl(String adurl)
  {
    this.adurl = adurl;
  }
  
  public void setPosition(String position)
  {
    this.position = position;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
}
