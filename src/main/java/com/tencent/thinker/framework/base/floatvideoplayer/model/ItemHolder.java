/*
 * Pairs an Item with a string key, both public and mutable.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.model;

import com.tencent.reading.model.pojo.Item;

/**
 * Item包装类，内含Item数据
 */
public class ItemHolder {
    public Item item;
    public String key;
}
