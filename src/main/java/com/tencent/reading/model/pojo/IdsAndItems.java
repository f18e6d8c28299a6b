/*
 * Models a section with two parallel arrays, Id entries and Item articles. The lazy getters
 * replace null arrays with empty ones and keep them. putCommentNumIntoItem joins the two arrays by
 * id to copy comment counts onto the articles.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 专题的一个分区：分区标题与样式、文章 id 列表和文章列表
 */
public class IdsAndItems implements Serializable {
    private static final long serialVersionUID = 2675437208441730925L;

    public String section;
    public Id[] ids;
    public SectionIconInfo sectionIcon;
    public String type;
    public String sectionLogo;
    public String title_color;
    /** 分区日期，单位秒 */
    public long date;
    public IdsAndItemsFooter footer;
    public int sectionShowType;
    public int localGroupType;
    public int hideTime;
    public int collapseNumnber;
    public int detailShowType;
    public Item[] newslist;
    /**
     * Transient, so this map is null after deserialization. putExtraValue creates it again on
     * demand.
     */
    public transient HashMap<String, Object> mExtraValues;
    /** 展开出来的分区指向原来的分区 */
    public transient IdsAndItems preGroup;

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    /**
     * 分区的标识：分区名。专题里展开、已读等状态按它记；没有分区名的分区得不到这些状态。
     */
    public String getKey() {
        return section;
    }

    public void putExtraValue(String key, Object value) {
        if (mExtraValues == null) {
            mExtraValues = new HashMap<>();
        }
        mExtraValues.put(key, value);
    }

    /** 分区里有文章 */
    public boolean isGroupAvailable() {
        return getNewslist().length > 0;
    }

    /**
     * 文章在分区里的位置，不在时为 -1
     */
    public int indexOfItem(String id) {
        // Skips null entries and returns the first match, so a duplicate of the same id later in
        // the array is never reported.
        Item[] items = getNewslist();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public Item[] getNewslist() {
        if (this.newslist == null) {
            this.newslist = new Item[0];
        }
        return this.newslist;
    }

    public Id[] getIds() {
        if (this.ids == null) {
            this.ids = new Id[0];
        }
        return this.ids;
    }

    /**
     * 把 id 列表里的评论数写进同 id 的文章
     */
    public void putCommentNumIntoItem() {
        // Loops over every id for every article. Each article with a matching id is updated, and
        // when two Id entries share an id the later one's count wins. Null Id entries are skipped.
        for (Id id : getIds()) {
            if (id == null) {
                continue;
            }
            for (Item item : getNewslist()) {
                if (item != null && id.getId().equals(item.getId())) {
                    item.setCommentNum(id.getComments());
                }
            }
        }
    }
}
