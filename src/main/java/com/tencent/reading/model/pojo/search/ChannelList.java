/*
 * One group of media accounts in the search results, tagged with the search keyword for that
 * group. The isHead and isBottom flags and HasMore are plain values that callers set or read.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class ChannelList implements SearchResultItemBase, Serializable {

    public boolean isHead;

    public int HasMore;

    public List<RssCatListItem> media;

    public boolean isBottom;

    public String mediaKeyword;//对应这组公众号的搜索关键字

    @Override
    public int getSearchResultItemType() {
        return 156;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setIsHead(boolean head) {
        isHead = head;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public int getHasMore() {
        return HasMore;
    }

    public List<RssCatListItem> getMedia() {
        // Returns the field as it is, so the result is null until media has been assigned.
        return media;
    }

    public String getMediaKeyword() {
        // The keyword is read through StringUtils2.nullToEmpty; the setter stores the argument
        // unchanged.
        return StringUtils2.nullToEmpty(mediaKeyword);
    }

    public void setMediaKeyword(String keyword) {
        mediaKeyword = keyword;
    }
}
