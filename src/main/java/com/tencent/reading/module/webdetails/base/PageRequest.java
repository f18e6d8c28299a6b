/*
 * Plain holder of a loaded page's item, detail, flags and url; handlePageData reads url on errors.
 */
package com.tencent.reading.module.webdetails.base;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

public class PageRequest {
    public boolean autoRefresh;
    public Item item;
    public SimpleNewsDetail detail;
    public boolean isVideo;
    public String source;
    public String url;
}
