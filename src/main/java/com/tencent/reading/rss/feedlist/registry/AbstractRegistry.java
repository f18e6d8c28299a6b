/*
 * Common base that fixes the data type to Item for these registries.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;

public abstract class AbstractRegistry implements BinderRegistry<Item> {

    protected AbstractRegistry() {
    }
}
