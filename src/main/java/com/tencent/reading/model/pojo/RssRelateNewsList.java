/*
 * Holds a title, a ret string and a list of Item values for Java serialization. The title and ret
 * getters return "" for null, and getRelateNewslist creates and keeps an empty ArrayList when the
 * list is null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssRelateNewsList implements Serializable {
   private static final long serialVersionUID = 7376661038843433411L;
   private String relate_title;
   private List<Item> relateNewslist;
   private String ret;

   public String getRelate_title() {
      return StringUtils2.nullToEmpty(this.relate_title);
   }

   /**
    * Because the new list is stored in the field, items a caller adds to the returned list stay in
    * this object.
    */
   public List<Item> getRelateNewslist() {
      if(this.relateNewslist == null) {
         this.relateNewslist = new ArrayList<>();
      }

      return this.relateNewslist;
   }

   public String getRet() {
      return StringUtils2.nullToEmpty(this.ret);
   }

   public void setRelate_title(String relate_title) {
      this.relate_title = relate_title;
   }

   public void setRelateNewslist(List<Item> relateNewslist) {
      this.relateNewslist = relateNewslist;
   }

   public void setRet(String ret) {
      this.ret = ret;
   }
}
