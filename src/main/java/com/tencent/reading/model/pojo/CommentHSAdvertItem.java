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
  
  public String getPosition()
  {
    return StringUtils2.nullToEmpty(this.position);
  }
  
  public String getType()
  {
    return StringUtils2.nullToEmpty(this.type);
  }
  
  public void setAdimg(String paramString)
  {
    this.adimg = paramString;
  }
  
  public void setAdurl(String paramString)
  {
    this.adurl = paramString;
  }
  
  public void setPosition(String paramString)
  {
    this.position = paramString;
  }
  
  public void setType(String paramString)
  {
    this.type = paramString;
  }
}
