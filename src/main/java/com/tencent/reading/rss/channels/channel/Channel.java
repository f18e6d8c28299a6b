/*
 * Models one channel entry for the channel bar: its server id, name, group, keywords, colors,
 * icons, render and interface types, plus selection, new, default and source flags. fastjson fills
 * the annotated fields from the keys "chlid", "chlname" and "rendtype". The class is Serializable,
 * and Java serialization skips its two transient fields, mShowNew and mOldServerId. Most string
 * getters pass their field through StringUtils2.nullToEmpty, while getRealServerId returns the
 * stored id as is. equals and hashCode look only at the server id, so collections treat channels
 * with one id as one entry, whereas equalsStrictly compares content field by field.
 */
package com.tencent.reading.rss.channels.channel;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.pager.TabData;

import java.io.Serializable;
import java.util.Objects;

/**
 * <p>
 * 一个频道包含了 服务器id、频道名称、接口类型、渲染类型
 **/
public class Channel implements ChannelItem2, TabData, Serializable {

    /**
     * This field is used in the de-serialization process.
     *
     * @see Serializable
     */
    private static final long serialVersionUID = 1612956435234938087L;

    /**
     * The server-generated id for the channel, used by the equals method.
     */
    @JSONField(name = "chlid")
    private String mServerId;

    /**
     * The channel name
     */
    @JSONField(name = "chlname")
    private String mChannelName;

    /**
     * The channel's group.
     */
    private String mGroup;

    /**
     * Usually, this value represents the channel data key word.
     */
    private String mWords;

    /**
     * Group returned by getGroup() in place of mGroup when not empty.
     */
    private String mShowGroup;

    /**
     * Icon address; getIconUrl passes it through StringUtils2.nullToEmpty rather than returning it
     * directly.
     */
    private String mIconUrl;

    /**
     * The render type; getRender() falls back to EXTERNAL when it is null.
     */
    @JSONField(name = "rendtype")
    private ChannelRenderType mRender = ChannelRenderType.EXTERNAL;

    /**
     * The interface type; getInterface() falls back to EXTERNAL when it is null.
     */
    private ChannelInterfaceType mInterface = ChannelInterfaceType.EXTERNAL;

    /**
     * This channel was added from user.
     */
    private boolean mFromUser;

    /**
     * Whether this channel is a default one.
     */
    private boolean mIsDefault;

    /**
     * Plain int flags, read and written directly. Only cgitype and from take part in
     * equalsStrictly. isImmersed is read through isImmersed(), which treats exactly 1 as true.
     */
    public int cgitype;
    public int from;
    public int isImmersed;
    /**
     * Left out of equalsStrictly; getCityCode hands it out through StringUtils2.nullToEmpty.
     */
    private String cityCode;


    public String getCityCode() {
        return StringUtils2.nullToEmpty(cityCode);
    }

    /**
     * Returns a constant false; no field of the channel affects it.
     */
    public boolean isLocated() {
        return false;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "mServerId='" + mServerId + '\'' +
                ", mChannelName='" + mChannelName + '\'' +
                ", mType=" + mType +
                ", mIsSelected=" + mIsSelected +
                ", mIsNew=" + mIsNew +
                ", mRender=" + mRender +
                ", mIsDefault=" + mIsDefault +
                ", mInterface=" + mInterface +
                ", mIsAddFromDetail=" + mIsAddFromDetail +
                ", mHasDeselected=" + mHasDeselected +
                ", mGroup='" + mGroup + '\'' +
                ", mWords='" + mWords + '\'' +
                ", mShowGroup='" + mShowGroup + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mFromUser=" + mFromUser +
                ", font_color='" + font_color + '\'' +
                ", selected_color='" + selected_color + '\'' +
                ", mSuggest=" + mSuggest +
                ", mShowNew=" + mShowNew +
                ", showHot=" + showHot +
                ", channelBarIcon='" + channelBarIcon + '\'' +
                ", channelBarIconWidth=" + channelBarIconWidth +
                ", channelBarIconHeight=" + channelBarIconHeight +
                ", unSelectedChannelBarIcon='" + unSelectedChannelBarIcon + '\'' +
                ", unSelectedChannelBarIconWidth=" + unSelectedChannelBarIconWidth +
                ", unSelectedChannelBarIconHeight=" + unSelectedChannelBarIconHeight +
                ", mOldServerId='" + mOldServerId + '\'' +
                ", h5='" + h5 + '\'' +
                ", cgitype=" + cgitype +
                ", from=" + from +
                ", unSelectedIconLeft=" + unSelectedIconLeft +
                '}';
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    /**
     * Carried with the channel and compared in equalsStrictly and printed in toString; getH5
     * returns it without any null substitution.
     */
    private String h5;

    /**
     * Usually, this value represents the channel data font color.
     */
    public String font_color;


    /**
     * Usually, this value represents the channel data selected font color.
     */
    public String selected_color;

    /**
     * indicate whether this channel id selected by the user on the channel bar.
     */
    private boolean mIsSelected;

    /**
     * indicate whether this channel is a new one.
     */
    private boolean mIsNew;

    /**
     * indicate whether this channel is suggested.
     */
    private boolean mSuggest;

    // whether the "new" marker may be shown
    private transient boolean mShowNew;

    /**
     * Selected-state bar icon and its size; only the icon string is compared by equalsStrictly,
     * not the width or height.
     */
    public String channelBarIcon;
    public int channelBarIconWidth;
    public int channelBarIconHeight;

    /**
     * Unselected-state counterpart of the icon fields above, with the same rule: only the string
     * enters equalsStrictly.
     */
    public String unSelectedChannelBarIcon;
    public int unSelectedChannelBarIconWidth;
    public int unSelectedChannelBarIconHeight;

    /**
     * Compared in equalsStrictly, but isHot() does not read it and returns true whatever its
     * value.
     */
    public boolean showHot;
    public String unSelectedIconLeft;

    /**
     * The channel's old server id.
     */
    private transient String mOldServerId;

    /**
     * Public, and also changed by addFromDetail and cleanFromDetailFlag; deselected clears it as
     * well.
     */
    public boolean mIsAddFromDetail = false;

    /**
     * Set by deselected and markDeselected and cleared by select, so it records a deselection that
     * no later select has undone.
     */
    private boolean mHasDeselected = false;


    /**
     * Fixed at construction: the public constructor passes ChannelType.CHANNEL and subclasses pick
     * their own through the protected one. It takes no part in equals or equalsStrictly.
     */
    private final ChannelType mType;

    public Channel() {
        this(ChannelType.CHANNEL);
    }

    protected Channel(ChannelType type) {
        mType = type;
    }

    /**
     * Whether this channel is a default one.
     *
     * @return result
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    /**
     * Constant 0 regardless of mType.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getServerId() {
        return StringUtils2.nullToEmpty(mServerId);
    }

    /**
     * Unlike getServerId, returns the field as stored, so it can be null.
     */
    public String getRealServerId() {
        return mServerId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setServerId(String serverId) {
        mServerId = serverId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getChannelName() {
        return StringUtils2.nullToEmpty(mChannelName);
    }

    /**
     * Constant true; showHot is not consulted.
     */
    public boolean isHot() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setChannelName(String name) {
        mChannelName = name;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or -1 all give false.
     */
    public boolean isImmersed() {
        return isImmersed == 1;
    }

    public void setIsImmersed(int isImmersed) {
        this.isImmersed = isImmersed;
    }


    /**
     * Prefers the display group. With mShowGroup "Hot" and mGroup "News" it returns "Hot". With
     * mShowGroup null or empty it falls back to mGroup, passed through StringUtils2.nullToEmpty.
     */
    public String getGroup() {
        if (!TextUtils.isEmpty(mShowGroup)) {
            return mShowGroup;
        }
        return StringUtils2.nullToEmpty(mGroup);
    }

    /**
     * Ignores mShowGroup and reads only mGroup.
     */
    public String getRealGroup() {
        return StringUtils2.nullToEmpty(mGroup);
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    @Override
    public String getWords() {
        return StringUtils2.nullToEmpty(mWords);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setWords(String words) {
        mWords = words;
    }

    /**
     * Parses font_color with Android's Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and
     * some color names, so "#FF0000" gives 0xFFFF0000. An empty or null value, or one that makes
     * parseColor throw, yields opaque white 0xffffffff, and the exception is only printed.
     */
    public int getFontColor() {
        if (!TextUtils.isEmpty(font_color)) {
            try {
                return Color.parseColor(font_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0xffffffff;
    }

    /**
     * Same parsing and fallback as getFontColor, applied to selected_color, so a malformed
     * selected color also comes back as opaque white.
     */
    public int getSelectedColor() {
        if (!TextUtils.isEmpty(selected_color)) {
            try {
                return Color.parseColor(selected_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0xffffffff;
    }

    public final boolean isSuggest() {
        return mSuggest;
    }

    public final void setSuggest(boolean s) {
        mSuggest = s;
    }


    /**
     * mShowNew is transient, so a channel restored by Java deserialization reads false here until
     * this is called again.
     */
    public void setShowNew(boolean isNew) {
        mShowNew = isNew;
    }

    public boolean canShowNew() {
        return mShowNew;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getIconUrl() {
        return StringUtils2.nullToEmpty(mIconUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     * Get the channel type.
     *
     * @return Return the channel type.
     */
    public final ChannelType getType() {
        return mType;
    }

    /**
     * The flag set here is cleared again by cleanFromDetailFlag or by deselected.
     */
    public void addFromDetail() {
        mIsAddFromDetail = true;
    }

    public boolean isAddFromDetail() {
        return mIsAddFromDetail;
    }

    public void cleanFromDetailFlag() {
        mIsAddFromDetail = false;
    }

    public final boolean isNew() {
        return mIsNew;
    }

    public final void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    public final boolean isSelected() {
        return mIsSelected;
    }

    public final void setIsSelected(boolean selected) {
        mIsSelected = selected;
    }

    /**
     * A null passed to setRender reads back as EXTERNAL, so callers of this getter never receive
     * null.
     */
    public ChannelRenderType getRender() {
        return mRender == null ? ChannelRenderType.EXTERNAL : mRender;
    }

    public void setRender(ChannelRenderType r) {
        mRender = r;
    }

    /**
     * Same substitution as getRender: a null mInterface is reported as
     * ChannelInterfaceType.EXTERNAL.
     */
    public ChannelInterfaceType getInterface() {
        return mInterface == null ? ChannelInterfaceType.EXTERNAL : mInterface;
    }

    public void setInterface(ChannelInterfaceType i) {
        mInterface = i;
    }

    /**
     * Content comparison for when matching ids are not enough. It returns true for the same
     * reference and false for null. Otherwise every listed boolean and int flag must match, and so
     * must every listed string and enum field, using Objects.equals so that two nulls match.
     * mIsSelected, mType, isImmersed, cityCode and the icon sizes are left out, so channels that
     * differ only in those compare as strictly equal.
     */
    public boolean equalsStrictly(final Channel another) {
        if (this == another) {
            return true;
        }

        if (another == null) {
            return false;
        }

        // Basic equals check.
        return !(mIsNew != another.mIsNew || mIsDefault != another.mIsDefault
                || mIsAddFromDetail != another.mIsAddFromDetail
                || mHasDeselected != another.mHasDeselected
                || mFromUser != another.mFromUser
                || mSuggest != another.mSuggest
                || mShowNew != another.mShowNew
                || showHot != another.showHot
                || cgitype != another.cgitype
                || from != another.from)
                && Objects.equals(mServerId, another.mServerId)
                && Objects.equals(mChannelName, another.mChannelName)
                && mRender == another.mRender
                && mInterface == another.mInterface
                && Objects.equals(mGroup, another.mGroup)
                && Objects.equals(mWords, another.mWords)
                && Objects.equals(mShowGroup, another.mShowGroup)
                && Objects.equals(mIconUrl, another.mIconUrl)
                && Objects.equals(font_color, another.font_color)
                && Objects.equals(selected_color, another.selected_color)
                && Objects.equals(channelBarIcon, another.channelBarIcon)
                && Objects.equals(unSelectedChannelBarIcon, another.unSelectedChannelBarIcon)
                && Objects.equals(mOldServerId, another.mOldServerId)
                && Objects.equals(unSelectedIconLeft, another.unSelectedIconLeft)
                && Objects.equals(h5, another.h5);
    }

    /**
     * Identity is checked first through Object.equals. After that, any Channel whose raw mServerId
     * equals this channel's getServerId() is equal. This side's id goes through
     * StringUtils2.nullToEmpty first, while the other side's field is used as stored.
     */
    @Override
    public boolean equals(final Object o) {
        if (super.equals(o)) {
            return true;
        }

        if (!(o instanceof Channel)) {
            return false;
        }

        return getServerId().equals(((Channel) o).mServerId);
    }

    /**
     * Hashes the same getServerId() value that equals compares, so channels with one id share a
     * hash, and the name and flags never change it.
     */
    @Override
    public int hashCode() {
        return getServerId().hashCode();
    }

    /**
     * Selecting clears the deselected memory but leaves mIsAddFromDetail unchanged.
     */
    public void select() {
        mIsSelected = true;
        mHasDeselected = false;
    }

    /**
     * Besides unselecting, this records the deselection and drops the from-detail flag; a later
     * select does not restore that flag.
     */
    public void deselected() {
        mIsSelected = false;

        // remember
        mHasDeselected = true;

        mIsAddFromDetail = false;
    }

    /**
     * Records a deselection without touching mIsSelected or mIsAddFromDetail.
     */
    public void markDeselected() {
        mHasDeselected = true;
    }

    public boolean hasDeselected() {
        return mHasDeselected;
    }

    /**
     * One log line with the name, both bar icons and both colors, each appended raw, so unset
     * values print as "null".
     */
    public String toLogString() {
        return new StringBuffer()
                .append("name")
                .append(" : ")
                .append(mChannelName)
                .append(" ")
                .append(",")
                .append(" ")
                .append("channelBarIcon")
                .append(" : ")
                .append(channelBarIcon)
                .append(" ")
                .append(",")
                .append(" ")
                .append("unSelectedChannelBarIcon")
                .append(" : ")
                .append(unSelectedChannelBarIcon)
                .append(" ")
                .append(",")
                .append(" ")
                .append("selected_color")
                .append(" : ")
                .append(selected_color)
                .append(" ")
                .append(",")
                .append(" ")
                .append("font_color")
                .append(" : ")
                .append(font_color)
                .toString();
    }

    public void setFromUser(boolean r) {
        mFromUser = r;
    }

    public boolean isFromUser() {
        return mFromUser;
    }

    public void setShowGroup(String g) {
        mShowGroup = g;
    }

    public void setOldServerId(String pID) {
        mOldServerId = pID;
    }

    public String getOldServerId() {
        return StringUtils2.nullToEmpty(mOldServerId);
    }

    /**
     * Uses getServerId and getChannelName; for example, id "a1" and name "Sports" give "{a1,
     * Sports}".
     */
    public String toShortString() {
        return String.format("{%s, %s}", getServerId(), getChannelName());
    }

    /**
     * TabData view of the channel: the tab id and tab name are the same values getServerId and
     * getChannelName return.
     */
    @Override
    public String getTabid() {
        return getServerId();
    }

    @Override
    public String getTabName() {
        return getChannelName();
    }
}
