/*
 * An event extending BaseEvent2 that carries an IdsAndItems value in a public field.
 */
package com.tencent.reading.rss.special3.event;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IdsAndItemsEvent extends BaseEvent2 {
    public IdsAndItems idsAndItems;
}
