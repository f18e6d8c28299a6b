/*
 * Event that carries an IdsAndItems value in a public, mutable field.
 */
package com.tencent.reading.rss.special3.items;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IdsAndItemsHolder extends BaseEvent2 {

    public IdsAndItems idsAndItems;
}
