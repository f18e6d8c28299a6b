/*
 * Channel subtype for local channels that records whether it is hot, located and a province, and
 * reports the first two through Channel's isHot and isLocated overrides.
 */
package com.tencent.reading.rss.channels.channel;

public class LocalChannel extends Channel {

    private static final long serialVersionUID = -253977910756787661L;
    private boolean mIsHot;
    private boolean mIsLocated;
    private boolean mIsProvince;
    private int mRealIndex = -1;

    public LocalChannel() {
        // Always registers itself under ChannelType.LOCAL_CHANNEL.
        super(ChannelType.LOCAL_CHANNEL);
    }

    /**
     * Resets only the located flag; the hot and province flags keep their values.
     */
    public void clearLocation() {
        mIsLocated = false;
    }

    @Override
    public boolean isHot() {
        return mIsHot;
    }

    @Override
    public boolean isLocated() {
        return mIsLocated;
    }

    public boolean isProvince() {
        return mIsProvince;
    }

    public void setIsHot(boolean isHot) {
        mIsHot = isHot;
    }

    public void setIsLocated(boolean isLocated) {
        mIsLocated = isLocated;
    }

    public void setIsProvince(boolean isProvince) {
        mIsProvince = isProvince;
    }
}
