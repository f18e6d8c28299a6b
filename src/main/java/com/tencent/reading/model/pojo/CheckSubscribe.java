/*
 * Serializable reply holding a return code, an update flag and a nested CheckSubscribeAt counter
 * object. The count getters and setters delegate to that nested object.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.user.CheckSubscribeAt;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CheckSubscribe
  implements Serializable
{
  private static final long serialVersionUID = -3397840399787347749L;
  private CheckSubscribeAt num;
  private String ret;
  private String updateFlag;
  
  public String getAt()
  {
    // Without the nested object, each count getter falls back to the string "0".
    if (this.num != null) {
      return this.num.getAt();
    }
    return "0";
  }
  
  public String getMail()
  {
    if (this.num != null) {
      return this.num.getMail();
    }
    return "0";
  }
  
  public String getPoint()
  {
    if (this.num != null) {
      return this.num.getPoint();
    }
    return "0";
  }
  
  public String getRet()
  {
    return StringUtils2.nullToEmpty(this.ret);
  }
  
  public String getUpdateFlag()
  {
    return StringUtils2.nullToEmpty(this.updateFlag);
  }
  
  /**
   * With no nested object the value is silently dropped, because there is nothing to store it in.
   */
  public void setAt(String paramString)
  {
    if (this.num != null) {
      this.num.setAt(paramString);
    }
  }
  
  public void setMail(String paramString)
  {
    if (this.num != null) {
      this.num.setMail(paramString);
    }
  }
  
  public void setRet(String ret)
  {
    this.ret = ret;
  }
  
  public void setUpdateFlag(String updateFlag)
  {
    this.updateFlag = updateFlag;
  }
}
