/*
 * Keeps one boolean flag per Item in a HashMap, matched by the Item's equals and hashCode; null
 * items are ignored on write, and null or never-set items read as false.
 */
package com.tencent.reading.kkvideo.detail.card;

import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

public class ItemStateStore {

    private HashMap<Item, Boolean> itemStates = new HashMap<>();

    public void removeItem(Item item) {
        if (item == null) {
            return;
        }
        if (itemStates.containsKey(item)) {
            itemStates.remove(item);
        }
    }

    public void setItemState(Item item, boolean state) {
        if (item == null) {
            return;
        }
        itemStates.put(item, state);
    }

    public boolean isItemSelected(Item item) {
        if (item == null) {
            return false;
        }
        if (itemStates.containsKey(item)) {
            return itemStates.get(item);
        }
        return false;
    }
}
