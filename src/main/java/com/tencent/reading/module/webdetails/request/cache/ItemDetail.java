/*
 * Base DetailData that keeps the item in a public field; subclasses supply the detail.
 */
package com.tencent.reading.module.webdetails.request.cache;

import com.tencent.reading.model.pojo.Item;

public abstract class ItemDetail implements DetailData {

    public Item item;

    @Override
    public Item getItem() {
        return item;
    }

}
