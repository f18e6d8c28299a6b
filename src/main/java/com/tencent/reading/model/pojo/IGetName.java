/*
 * Lets callers get an item's display text, with an overload that also takes an int type.
 */
package com.tencent.reading.model.pojo;

/**
 * 取条目显示名的格式化器
 */
public interface IGetName {
    String getName(Item item);

    String getName(Item item, int type);
}
