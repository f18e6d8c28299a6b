/*
 * Holds one channel-list response keyed by ChannelType, with each key mapped to an ordered list of
 * Channel. Alongside the map it keeps the response's return code, version, location,
 * local-recommend flag, switch value and default selection. addChannel creates a type's list on
 * first use. clear resets everything, and copy overwrites this instance from another one.
 * equalsStrictly compares two instances through mapEquals, perTypeEquals and listEquals.
 */
package com.tencent.reading.rss.channels.channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * 描述一个逻辑上的频道列表。
 */
public class ChannelList extends HashMap<ChannelType, List<Channel>> implements Serializable {

    private static final long serialVersionUID = 3769471844260679036L;

    /**
     * 返回码
     */
    private int mRet;
    /**
     * 接口返回的版本号
     */
    private String mVersion;
    /**
     * 接口返回的本地频道编号
     */
    private String mLocation;
    /**
     * 接口返回的本地频道置顶推荐标志位
     */
    private boolean mHasRecommendLocalChannel;
    /**
     * 频道栏目开关
     */
    public int useChannelSwitch;

    /**
     * list1 is non-null here because perTypeEquals handles a null left list itself. Lists match
     * only if they have the same size and each same-position pair is either both null or passes
     * Channel.equalsStrictly. The same channels in a different order do not match.
     */
    private boolean listEquals(List<Channel> list1, List<Channel> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list2 == null || list1.size() != list2.size()) {
            return false;
        }
        ListIterator<Channel> it1 = list1.listIterator();
        ListIterator<Channel> it2 = list2.listIterator();
        while (it1.hasNext() && it2.hasNext()) {
            Channel e1 = it1.next();
            Channel e2 = it2.next();
            if (!(e1 == null ? e2 == null : e1.equalsStrictly(e2))) {
                return false;
            }
        }
        // Sizes were already checked equal, so both iterators end together and this yields true
        // once the loop finds no mismatch.
        return !(it1.hasNext() || it2.hasNext());
    }

    /**
     * The map sizes must agree, but only the CHANNEL and CHANNELS_BOTTOM lists are compared by
     * content. Lists under any other key count only toward the size.
     */
    private boolean mapEquals(ChannelList that) {
        if (that.size() != size()) {
            return false;
        }

        return perTypeEquals(ChannelType.CHANNEL, that)
               && perTypeEquals(ChannelType.CHANNELS_BOTTOM, that);
    }

    private boolean perTypeEquals(ChannelType type, ChannelList that) {
        List<Channel> lhs = get(type);
        if (lhs == null) {
            // A missing or null list here matches only a missing or null list there, and the key
            // must be present in both maps or missing from both.
            return that.get(type) == null && containsKey(type) == that.containsKey(type);
        }
        return listEquals(lhs, that.get(type));
    }

    /**
     * 向指定位置添加频道
     *
     * @param index 被插入的位置
     */
    public void addChannel(ChannelType type, int index, Channel channel) {
        List<Channel> list = get(type);
        if (null == list) {
            list = new ArrayList<>();
            put(type, list);
        }
        // index must lie between 0 and the list's size, or ArrayList throws
        // IndexOutOfBoundsException. On a list just created above, only 0 is valid.
        list.add(index, channel);
    }

    /**
     * 默认添加到最后
     */
    public void addChannel(ChannelType type, Channel channel) {
        List<Channel> list = get(type);
        if (null == list) {
            list = new ArrayList<>();
            put(type, list);
        }
        list.add(channel);
    }

    @Override
    public void clear() {
        // A newly constructed instance has null version and location until clear runs; after clear
        // they read "0.0" and "".
        mRet = 0;
        mLocation = "";
        mVersion = "0.0";
        // mDefaultSelected is transient, so it is not serialized and reads back as null after
        // deserialization.
        mDefaultSelected = null;
        useChannelSwitch = 0;
        mHasRecommendLocalChannel = false;
        super.clear();
    }

    public ChannelList copy(ChannelList origin) {
        clear();
        mRet = origin.mRet;
        mVersion = origin.mVersion;
        mDefaultSelected = origin.mDefaultSelected;
        useChannelSwitch = origin.useChannelSwitch;
        mLocation = origin.mLocation;
        mHasRecommendLocalChannel = origin.mHasRecommendLocalChannel;
        // putAll copies entries, not lists, so this instance and origin share each List
        // afterwards. Adding channels through either one changes both.
        putAll(origin);
        return this;
    }

    /**
     * mLocation and mHasRecommendLocalChannel are left out, so two instances that differ only in
     * those fields compare equal.
     */
    boolean equalsStrictly(ChannelList that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        return mapEquals(that)
               && mRet == that.mRet
               && Objects.equals(mVersion, that.mVersion)
               && Objects.equals(mDefaultSelected, that.mDefaultSelected)
               && useChannelSwitch == that.useChannelSwitch;
    }

    public String getLocation() {
        return mLocation;
    }

    public int getRet() {
        return mRet;
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean hasRecommendLocalChannel() {
        return mHasRecommendLocalChannel;
    }

    public void setHasRecommendLocalChannel(boolean hasRecommendLocalChannel) {
        this.mHasRecommendLocalChannel = hasRecommendLocalChannel;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setRet(int ret) {
        this.mRet = ret;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }


    @Override
    public String toString() {
        return "<ret: " + mRet
               + ", version: " + mVersion
               + ", mDefaultSelected: " + mDefaultSelected
               + ", useChannelSwitch: " + useChannelSwitch
               + ", location: " + mLocation
               + ", hasLoc: " + mHasRecommendLocalChannel
               + ">";
    }

    /**
     * 默认选中的频道
     */
    public transient String mDefaultSelected;
}
