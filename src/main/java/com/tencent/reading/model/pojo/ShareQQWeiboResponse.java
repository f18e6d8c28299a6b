/*
 * Holds five strings, id, publish, ret, retmsg and time, for Java serialization. Each getter
 * returns "" for a null field, so callers can compare values with equals without a null check. The
 * setters store values as given, null included.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ShareQQWeiboResponse implements Serializable {
   private static final long serialVersionUID = -4779642914716406796L;
   private String id;
   private String publish;
   private String ret;
   private String retmsg;
   private String time;

   public String getId() {
      return StringUtils2.nullToEmpty(this.id);
   }

   public String getPublish() {
      return StringUtils2.nullToEmpty(this.publish);
   }

   /**
    * An unset ret reads as "", which equals no non-empty code a caller compares it with.
    */
   public String getRet() {
      return StringUtils2.nullToEmpty(this.ret);
   }

   public String getRetmsg() {
      return StringUtils2.nullToEmpty(this.retmsg);
   }

   public String getTime() {
      return StringUtils2.nullToEmpty(this.time);
   }

   public void setId(String id) {
      this.id = id;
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

   public void setTime(String time) {
      this.time = time;
   }
}
