/*
 * Stores the card's data object, set once in the constructor, and hands it back from getData.
 */
package com.tencent.reading.rss.feedlist.binding;

public abstract class BaseDataHolder<Data> implements CardData<Data> {
   private Data data;

   public BaseDataHolder(Data data) {
      this.data = data;
   }

   @Override
   public Data getData() {
      return this.data;
   }
}
