/*
 * Keeps a checked flag per Item in a map, so lookups depend on Item's equals and hashCode. Null
 * items are ignored on write and read as unchecked.
 */
package com.tencent.reading.kkvideo.detail.util;

import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

public class ItemCheckedStore {
    private HashMap<Item, Boolean> checkedMap = new HashMap<>();

    public void setChecked(Item item, boolean isChecked) {
        if (item == null) {
            return;
        }
        this.checkedMap.put(item, Boolean.valueOf(isChecked));
    }

    public void remove(Item item) {
        if (item == null) {
            return;
        }
        if (this.checkedMap.containsKey(item)) {
            this.checkedMap.remove(item);
        }
    }

    public boolean isChecked(Item item) {
        if (item == null || !this.checkedMap.containsKey(item)) {
            return false;
        }
        // This unboxing cannot meet null, because setChecked stores only Boolean.valueOf results
        // and the key was confirmed present above.
        return this.checkedMap.get(item).booleanValue();
    }
}
