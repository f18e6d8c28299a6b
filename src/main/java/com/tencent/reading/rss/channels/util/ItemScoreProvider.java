/*
 * Gives each Item a primary and a secondary integer score.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.model.pojo.Item;

/**
 * 提供两种算分方式
 */
public interface ItemScoreProvider {
    int getPrimaryScore(Item item);

    int getSecondaryScore(Item item);
}
