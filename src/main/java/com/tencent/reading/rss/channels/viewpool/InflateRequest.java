package com.tencent.reading.rss.channels.viewpool;

/**
 * 这个类的实例不用new
 * 使用of创建实例
 */
public class InflateRequest {

    //layout resource id
    public int layoutId;

    //number of pre-inflate view count
    public int count;

    //attachToRoot, default false
    public boolean attachToRoot = false;


    /**
     * A count of 0 or less inflates nothing. Views beyond the recycler's per-type limit of 5 are
     * inflated and then discarded.
     */
    public static InflateRequest of(int layoutId, int count, boolean attachToRoot) {
        InflateRequest request = new InflateRequest();
        request.layoutId = layoutId;
        request.count = count;
        request.attachToRoot = attachToRoot;
        return request;
    }
}
