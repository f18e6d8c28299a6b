package com.tencent.reading.bixin.tab;

/**
 * One page of a channel pager: the channel D that its bar shows and the page V (a fragment) that
 * the pager holds, as ChannelManager and the media center's MediaTabManager/MediaPagerAdapter use
 * it. The page is created once, on the first getFragment().
 */
public abstract class ChannelPage<D, V> {
    protected D channel;
    private V fragment;

    public abstract String getTitle();

    public abstract V createPage();

    /**
     * The channel a subclass set; null when it set none.
     */
    public D getChannel() {
        return channel;
    }

    public V getFragment() {
        if (fragment == null) {
            fragment = createPage();
        }
        return fragment;
    }
}
