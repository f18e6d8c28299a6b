/*
 * Holds three strings, publish, ret and retmsg, for Java serialization. Each getter returns "" for
 * a null field, so callers can call equals on the result without a null check.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ShareQzoneResponse implements Serializable {
   private static final long serialVersionUID = 8212256136071339440L;
   private String publish;
   private String ret;
   private String retmsg;

   public String getPublish() {
      return StringUtils2.nullToEmpty(this.publish);
   }

   /**
    * An unset ret reads as "", never as null.
    */
   public String getRet() {
      return StringUtils2.nullToEmpty(this.ret);
   }

   public String getRetmsg() {
      return StringUtils2.nullToEmpty(this.retmsg);
   }

   public void setPublish(String publish) {
      this.publish = publish;
   }

   public void setRet(String ret) {
      this.ret = ret;
   }

   public void setRetmsg(String retmsg) {
      this.retmsg = retmsg;
   }
}
