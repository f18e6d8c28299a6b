/*
 * An event that carries a single integer index for a card item.
 */
package com.tencent.reading.mrcard.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CardItemModel extends BaseEvent2 {
    public int index;
}
