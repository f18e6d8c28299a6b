/*
 * Describes one batch to pre-inflate: a layout resource, how many copies to make, and whether each
 * copy is inflated into a parent.
 */
package com.tencent.reading.rss.channels.holder;

public class ChannelItemSpec {

    public int layoutId;
    public int count;
    public boolean attachToRoot;

    public static ChannelItemSpec create(int layoutId, int count, boolean attachToRoot){
        ChannelItemSpec spec = new ChannelItemSpec();
        spec.layoutId = layoutId;
        spec.count = count;
        spec.attachToRoot = attachToRoot;
        return spec;
    }
}
