/*
 * Adds no methods to CardData; CompositeCard builds on it.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface CardDataBase<Data> extends CardData<Data>{

}
