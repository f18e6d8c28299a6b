/*
 * Keeps an item and its host for the ad item presenter contract; refresh has an empty body, so
 * calling it has no effect.
 */
package com.tencent.reading.module.rad.b;

import com.tencent.reading.model.pojo.Item;

public class AdItemBinder implements AdItemContract.Presenter {

    private Item item;

    private  AdItemContract.Host listener;

    public AdItemBinder(Item item, AdItemContract.Host listener) {
        this.item = item;
        this.listener = listener;
    }



    @Override
    public void refresh() {

    }
}
