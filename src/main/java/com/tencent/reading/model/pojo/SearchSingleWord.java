/*
 * Holds three strings, col, colDark and word, for Java serialization. Every getter returns ""
 * instead of null. The word field is read through getWrod and written through setWord.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchSingleWord implements Serializable {
   private static final long serialVersionUID = -8679680493421662924L;
   private String col;
   private String colDark;
   private String word;

   public String getCol() {
      return StringUtils2.nullToEmpty(this.col);
   }

   public String getColDark() {
      return StringUtils2.nullToEmpty(this.colDark);
   }

   /**
    * Returns "" when word is null, so callers can compare it or check its length without a null
    * check.
    */
   public String getWrod() {
      return StringUtils2.nullToEmpty(this.word);
   }

   public void setCol(String col) {
      this.col = col;
   }

   public void setColDark(String colDark) {
      this.colDark = colDark;
   }

   public void setWord(String word) {
      this.word = word;
   }
}
