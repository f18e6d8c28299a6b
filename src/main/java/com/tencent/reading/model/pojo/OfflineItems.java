/*
 * Holds a fetched offline batch as an ordered array of Id entries and an unordered array of
 * OfflineNewslist entries, and turns them into a display list. The ordering method indexes
 * newslist by each entry's item id, then walks ids in order to build the item list. It copies
 * comment and video counts from each Id onto its Item. It starts background threads that cache
 * special reports and the full list to files. The returned list is cut to five items plus a
 * read-more marker.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.utils.CacheUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineItems implements Serializable {

    private static final long serialVersionUID = -1596514872740655467L;

    Id[] ids;
    OfflineNewslist[] newslist;

    public OfflineItems() {
    }

    public Id[] getIds() {
        if (ids == null) {
            ids = new Id[0];
        }
        return ids;
    }

    public OfflineNewslist[] getNewslist() {
        if (newslist == null) {
            newslist = new OfflineNewslist[0];
        }
        return newslist;
    }

    /**
     * 按照ids中的顺序,排列newslist中的Item和SpecialReport。
     * 超过5条时只返回前5条及一个"阅读更多"条目。
     */
    public List<Item> orderByIdsAndSeparateItemSpecialReportAndBack5Items(final String channelName) {
        final long t0 = System.currentTimeMillis();
        // Returns null, not an empty list, when either array is missing or empty.
        if (ids == null || newslist == null || ids.length <= 0 || newslist.length <= 0) {
            return null;
        }

        List<Item> arr = new ArrayList<Item>();
        Map<String, OfflineNewslist> map = new HashMap<String, OfflineNewslist>();
        for (OfflineNewslist offlineNewslist : newslist) {
            if (offlineNewslist != null && offlineNewslist.getListitems() != null) {
                // Later entries with the same item id overwrite earlier ones. Entries without
                // listitems never enter the map, so any Item read back from it is non-null.
                map.put(offlineNewslist.getListitems().getId(), offlineNewslist);
            }
        }
        for (Id id : ids) {
            if (id == null) {
                continue;
            }
            OfflineNewslist offlineNewslist = map.get(id.getId());

            if (offlineNewslist != null) {
                final Item item = offlineNewslist.getListitems();
                final SpecialReport content = offlineNewslist.getContent();
                if (item != null) {
                    item.setCommentNum(id.getComments());
                    item.setVideo_hits(id.getVideo_hits());
                    // An id that appears twice in ids adds the same Item object twice.
                    arr.add(item);
                }
                if (content != null) {
                    for (int i = 0; i < content.getIdlist().length; i++) {
                        content.getIdlist()[i].putCommentNumIntoItem();
                    }
                    // Each special report is written on its own thread, named by the Item's id
                    // under specialReportDir. The method does not wait for the write to finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheUtils.saveObject(content, AppConfig.specialReportDir + item.getId());
                        }
                    }).start();
                }
            }
        }
        final List<Item> items = arr;
        // 将datalist存入到本地
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheUtils.saveListToFile(new File(AppConfig.offlineListDir + channelName + ".ls"), items);
            }
        }).start();

        List<Item> temp = new ArrayList<Item>();
        if (items.size() > 5) {
            for (int i = 0; i < 5; i++) {
                temp.add(items.get(i));
            }
            // Example: eight matched items give the first five plus this marker, six entries in
            // all, while the saved file receives all eight.
            temp.add(new Item("READ_MORE_OFF_LINE"));
        } else {
            // With five or fewer items the caller gets the same list instance that the list-saving
            // thread is writing.
            temp = items;
        }
        return temp;
    }

    public void setIds(Id[] ids) {
        this.ids = ids;
    }

    public void setNewslist(OfflineNewslist[] newslist) {
        this.newslist = newslist;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
