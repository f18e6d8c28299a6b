/*
 * Contract for filling a card's ordered binder map: implementations add entries keyed by the card
 * interface each one serves.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.binding.CardData;

import java.util.LinkedHashMap;
import java.util.Map;

public interface BinderRegistry<Data> {

    Map<Class<? extends CardData>, CardData<Data>> registerBinders(
            CardData<Data> binder,
            LinkedHashMap<Class<? extends CardData>, CardData<Data>> binders);

}
