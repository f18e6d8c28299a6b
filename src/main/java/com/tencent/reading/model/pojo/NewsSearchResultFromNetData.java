/*
 * Describes one channel section of search results. It holds text metadata (id, type, name, count,
 * more flags, provider link), a generic item list and a separate untyped data object. The setter
 * names differ from the field names, for example setId writes secId. String getters wrap their
 * fields with nullToEmpty. getObjectData returns its field unchanged and may return null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据-搜索接口
 * 
 */
public class NewsSearchResultFromNetData implements Serializable {

    private static final long serialVersionUID = -8910780676837996925L;
    private String secId;// 频道ID
    private String secType;// 频道类型
    private String secName;// 频道名称
    /**
     * Untyped items, so callers must cast each element according to the section type.
     */
    private List<Object> objectItemList;
    private String secProviderUrl;// 频道来源
    /**
     * The count and the has-more flag below are strings, so callers parse or compare their text.
     */
    private String secCount;// 频道内容返回条数
    private String secHasMore;// 频道是否还有下一页
    private String secMoreWord;// 频道需要更多的搜索词
    private String secMoreTitle;// 频道需要更多的标题
    /**
     * Kept apart from objectItemList: setObjectData fills this field and setData fills the list.
     */
    private Object secData;// 频道数据

    public void setId(String aId) {
        this.secId = aId;
    }

    public void setType(String aType) {
        this.secType = aType;
    }

    public void setName(String aName) {
        this.secName = aName;
    }

    public void setCount(String aCount) {
        this.secCount = aCount;
    }

    public void setHasMore(String more) {
        this.secHasMore = more;
    }

    public void setMoreWord(String moreWord) {
        this.secMoreWord = moreWord;
    }

    public void setMoreTitle(String moreTitle) {
        this.secMoreTitle = moreTitle;
    }

    /**
     * Stores any object without type checks; readers must know what the section type implies.
     */
    public void setObjectData(Object aObjectData) {
        this.secData = aObjectData;
    }

    public void setData(List<Object> aDataList) {
        this.objectItemList = aDataList;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.secId);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.secType);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.secName);
    }

    public String getCount() {
        return StringUtils2.nullToEmpty(this.secCount);
    }

    public String getHasMore() {
        return StringUtils2.nullToEmpty(this.secHasMore);
    }

    public String getMoreWord() {
        return StringUtils2.nullToEmpty(this.secMoreWord);
    }

    public String getMoreTitle() {
        return StringUtils2.nullToEmpty(this.secMoreTitle);
    }

    /**
     * Unlike the string getters, this applies no null substitution.
     */
    public Object getObjectData() {
        return this.secData;
    }

    /**
     * Returns a new unstored empty list when no list was set, so adding to that result does not
     * change this section.
     */
    public List<Object> getData() {
        if (this.objectItemList == null) {
            return new ArrayList<Object>();
        }
        return objectItemList;
    }

    public String getProviderUrl() {
        return StringUtils2.nullToEmpty(this.secProviderUrl);
    }

}
