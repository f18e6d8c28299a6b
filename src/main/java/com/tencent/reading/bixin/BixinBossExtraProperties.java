/*
 * A properties wrapper subclass whose item accessors keep no state.
 */
package com.tencent.reading.bixin;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class BixinBossExtraProperties extends PropertiesSafeWrapper {
    public BixinBossExtraProperties() {
    }

    public Item getItem() {
        // Always null, even after putItem, since putItem stores nothing.
        return null;
    }

    public void putItem(Item item) {
    }
}
