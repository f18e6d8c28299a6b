/*
 * Holds a related-news response: a title, a list of RelateNewsItem, finish and refresh settings,
 * an optional search-suggestion block and a map of native cards. Getters fill in defaults for
 * missing data, addRelateNewsList appends further batches to one growing list, and validSearchInfo
 * exposes search_info only when it holds at least one query.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 获取相关推荐接口
 */
public class RssRelateNewsList implements Serializable {
    private static final long serialVersionUID = 7376661038843433411L;
    public String relate_title;         // 相关新闻大标题
    public List<RelateNewsItem> relateNewslist;      // 相关新闻列表
    public String ret;
    public int finish;       // 结束
    public int flushCount;   //自动刷新的次数
    public int delayTime;   //延迟加载时间
    public String topTitle; //相关推荐顶部title

    public SearchInfo search_info;  // 搜索推荐
    public HashMap<String, Item> nativeCard;

    /**
     * An empty or null topTitle falls back to "推荐阅读".
     */
    public String getTopTitle() {
        return StringUtils.isEmpty((CharSequence) topTitle) ? "推荐阅读" : topTitle;
    }

    public int getDelayTime() {
        return delayTime;
    }
    /**
     * Any positive finish counts as finished.
     */
    public boolean isHasFinish() {
        return finish > 0;
    }
    /**
     * Zero, the default for an absent field, becomes 2; other values pass through.
     */
    public int getFlushCount() {
        return flushCount == 0 ? 2 : flushCount;
    }

    public String getRelate_title() {
        return StringUtils.nullToEmpty(relate_title);
    }

    /**
     * A null list is replaced by a stored ArrayList, so items added to the returned list stay in
     * this object.
     */
    public List<RelateNewsItem> getRelateNewslist() {
        if (relateNewslist == null) {
            relateNewslist = new ArrayList<>();
        }
        return relateNewslist;
    }


    public String getRet() {
        return StringUtils.nullToEmpty(ret);
    }


    public void setRelate_title(String relate_title) {
        this.relate_title = relate_title;
    }

    public void setRelateNewslist(List<RelateNewsItem> relateNewslist) {
        this.relateNewslist = relateNewslist;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setHasFinish(int finish) {
        this.finish = finish;
    }

    /**
     * 添加一批相关推荐
     */
    public void addRelateNewsList(List<RelateNewsItem> relateNewslist) {
        if (this.relateNewslist == null) {
            this.relateNewslist = new ArrayList<>();
        }
        this.relateNewslist.addAll(relateNewslist);
    }

    public static class SearchInfo implements Serializable {
        private static final long serialVersionUID = 1646060773358376368L;

        public String sessionId;
        public List<QueryInfo> queryInfo;

        public static class QueryInfo implements Serializable {
            private static final long serialVersionUID = -422492421429111123L;

            public String query;
            public String jmpUrl;

            /**
             * Objects.equals lets a null query or jmpUrl match another null; requiring the exact
             * same class keeps subclass instances unequal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                QueryInfo queryInfo = (QueryInfo) o;
                return Objects.equals(query, queryInfo.query) &&
                        Objects.equals(jmpUrl, queryInfo.jmpUrl);
            }

            @Override
            public int hashCode() {
                return Objects.hash(query, jmpUrl);
            }
        }
    }

    /**
     * Returns null when search_info or its queryInfo is missing or queryInfo is empty, so a
     * non-null result always has at least one entry.
     */
    public SearchInfo validSearchInfo() {
        if (search_info == null || search_info.queryInfo == null || search_info.queryInfo.size() <= 0)
            return null;
        return search_info;
    }
}
