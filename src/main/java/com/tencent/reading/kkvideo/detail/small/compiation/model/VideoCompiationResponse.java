/*
 * Wraps a compilation response in the RSS refresh model. Its own list of ListItem entries is
 * turned lazily into the base class's Item array, taking each entry's xsp_info. insertRefreshFrom
 * and setDataIsRss first build that array when it is still null, so the base logic always works on
 * converted items.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.model;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoCompiationResponse extends RssItemsByRefresh {
    private static final long serialVersionUID = -4043592822348005284L;
    public int ret;
    public String subject_desc;
    public String nextTimestamp;
    public ArrayList<ListItem> list;
    public String err_msg;
    public String subjectId;
    public HashMap<Integer, Integer> subjectNum;
    public String mediaId;
    public boolean hasMore;

    public String getErrorMsg() {
        // Never returns null; a missing err_msg becomes an empty string.
        return StringUtils2.nullToEmpty(err_msg);
    }

    public ArrayList<ListItem> getList() {
        return list;
    }


    @Override
    public Item[] getNewslist() {
        // Rebuilds only when list exists and the cached array is missing or a different size. For
        // example, 3 list entries against a cached array of length 2 trigger a rebuild, but an
        // equal length keeps the old array even if the entries changed.
        if (null != list && (null == newslist || newslist.length != list.size())) {
            newslist = new Item[list.size()];
            for (int i = 0; i < list.size(); i++) {
                final ListItem listItem = list.get(i);
                newslist[i] = listItem.xsp_info;
            }
        }
        return super.getNewslist();
    }

    @Override
    public void insertRefreshFrom(String refreshFrom) {
        if (newslist == null) {
            getNewslist();
        }
        super.insertRefreshFrom(refreshFrom);
    }

    public boolean isSuccess() {
        // A ret of 0 is the only value treated as success.
        return ret == 0;
    }

    @Override
    public void setDataIsRss() {
        if (newslist == null) {
            getNewslist();
        }
        super.setDataIsRss();
    }

    public void setList(final ArrayList<ListItem> list) {
        this.list = list;
    }

    @Override
    public void setNewslist(final Item[] newslist) {
        super.setNewslist(newslist);
    }
}
