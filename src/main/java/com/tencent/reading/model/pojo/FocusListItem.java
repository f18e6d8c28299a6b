package com.tencent.reading.model.pojo;

/**
 * 关注列表里的一行
 */
public interface FocusListItem {
}
