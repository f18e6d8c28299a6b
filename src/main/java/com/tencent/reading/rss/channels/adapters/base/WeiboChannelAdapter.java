package com.tencent.reading.rss.channels.adapters.base;

/**
 * Shared list state plus click handling. Clicks are enabled by default.
 */
public class WeiboChannelAdapter extends ChannelListAdapter {

    public boolean enableClick = true;
    /** Whether the list's weibo rows may be deleted; MediaWeiboAdapter hands its own flag on. */
    public boolean deletable = true;
    public com.tencent.reading.mediacenter.manager.weibo.MediaWeiboAdapter.ItemClickListener itemClickListener;

}
