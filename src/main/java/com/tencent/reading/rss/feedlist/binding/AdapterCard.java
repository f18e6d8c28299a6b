/*
 * A card that supplies its own RowPresenter for the list adapter to render.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.rss.channels.adapters.RowPresenter;

public interface AdapterCard<Data> extends CardData<Data> {


    RowPresenter getAdapterItem();

}
