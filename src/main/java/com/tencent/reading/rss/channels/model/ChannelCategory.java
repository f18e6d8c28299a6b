/*
 * Base for a named channel-picker category that holds its items with selected and red-dot flags,
 * which are read back through CategoryEntry; subclasses supply getKeys.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.CategoryEntry;
import com.tencent.reading.rss.channels.KeySetProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelCategory<T> implements CategoryEntry, KeySetProvider {

    /**
     * 分类栏目名称
     */
    private String categoryName;

    /**
     * 栏目内容
     */
    public List<T> items;

    /**
     * 是否是选中状态
     */
    public boolean selected;

    /**
     * 是否显示红点
     */
    public boolean showRedDot;

    public ChannelCategory(String name) {
        this.categoryName = name;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean shouldShowRedDot() {
        return showRedDot;
    }

    /**
     * items stays null until the first addItem or a direct assignment, so readers must handle
     * null; duplicates are kept.
     */
    public void addItem(T t) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(t);
    }

}
