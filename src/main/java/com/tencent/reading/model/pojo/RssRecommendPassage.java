/*
 * Holds a ret string and two arrays of RssRecommendPassageItem, add and del, for Java
 * serialization. No getter supplies a default, so each can return null when its field was never
 * set.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rss.RssRecommendPassageItem;
import java.io.Serializable;

public class RssRecommendPassage implements Serializable {
   private static final long serialVersionUID = -8837234352413744378L;
   private RssRecommendPassageItem[] add;
   private RssRecommendPassageItem[] del;
   private String ret;

   /**
    * Returns the stored array itself, so changes a caller makes to its elements show up in this
    * object.
    */
   public RssRecommendPassageItem[] getAdd() {
      return this.add;
   }

   public RssRecommendPassageItem[] getDel() {
      return this.del;
   }

   public String getRet() {
      return this.ret;
   }

   public void setAdd(RssRecommendPassageItem[] add) {
      this.add = add;
   }

   public void setDel(RssRecommendPassageItem[] del) {
      this.del = del;
   }

   public void setRet(String ret) {
      this.ret = ret;
   }
}
