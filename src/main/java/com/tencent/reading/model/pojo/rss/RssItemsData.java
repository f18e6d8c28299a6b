/*
 * Shared base for subscription list responses, holding paging state, operator wording,
 * sub-channels, fixed-position items and popup data parsed from JSON. Array getters replace null
 * with a stored empty array, and getRecommWording rewrites the wording on every call according to
 * a stored personal-recommendation switch. StorySubChannel is a Parcelable and Serializable pair
 * of channel id and name.
 */
package com.tencent.reading.model.pojo.rss;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.model.pojo.FixedPosItem;
import com.tencent.reading.model.pojo.FixedPosItemInterface;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * rss下面的数据项
 */
public abstract class RssItemsData extends ListItemData implements FixedPosItemInterface {

    public int isOver;               // 是否已没有更多内容
    public String pageContext;       // 分页上下文

    public String recommWording;     //本次推荐返回的运营话术

    public StorySubChannel[] story_sub_channels;  //专栏的子频道

    private FixedPosItem[] fixed_pos_list;     //固定位置的条目
    public FeedsFeedBack feedback;
    public int top_unread_num;          // 列表里面第一个元素前未读的数目
    public String[] allchlid;     //所有频道列表

    public FullScreenNewUserRedEnvelopeInfo envelop;

    /**
     * Binds the JSON key welfare_popup to this camel-case field.
     */
    @JSONField(name = "welfare_popup")
    public WelfareInfo welfarePopup;

    public String[] getAllchlid() {
        if (allchlid == null) {
            allchlid = new String[0];
        }
        return allchlid;
    }

    /**
     * A null array is replaced by a zero-length array from the Parcelable creator and kept, so the
     * default is built only once.
     */
    public StorySubChannel[] getStorySubChannels() {
        if (story_sub_channels == null)
            story_sub_channels = StorySubChannel.CREATOR.newArray(0);
        return story_sub_channels;
    }

    /**
     * Reads the preference on every call, so a changed switch affects the next result without
     * parsing the response again.
     */
    public String getRecommWording() {
        return handleRecommend(StringUtils.nullToEmpty(recommWording));
    }

    // 根据个性化推荐开关，在“更新”与“推荐”之间替换文案
    private String handleRecommend(String recommWording) {
        // The switch counts as true when it was never stored. When true, each "更新" becomes "推荐";
        // when false, each "推荐" becomes "更新". For example "为你更新5条" with the switch on becomes
        // "为你推荐5条".
        boolean canChange = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE)
                .getBoolean("KEY_FOR_PERSONAL_RECOMMEND_SWITCH", true);
        String target = canChange ? "更新" : "推荐";
        String source = canChange ? "推荐" : "更新";

        // 如果文案中包含要替换的词，则进行替换
        if (recommWording.contains(target)) {
            recommWording = recommWording.replace(target, source);
        }
        return recommWording;
    }

    public String getPageContext() {
        return pageContext;
    }

    public int getTopUnReadNum() {
        return top_unread_num;
    }

    public int getIsOver() {
        return this.isOver;
    }

    @Override
    public FixedPosItem[] getFixed_pos_list() {
        // setFixed_pos_list may store null again, and the next call here then replaces it with a
        // new empty array.
        if (null == fixed_pos_list) {
            fixed_pos_list = new FixedPosItem[0];
        }
        return fixed_pos_list;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public void setFixed_pos_list(FixedPosItem[] fixedPosList) {
        this.fixed_pos_list = fixedPosList;
    }

    public static class StorySubChannel implements Parcelable, Serializable {
        public String chlid;
        public String chlname;

        /**
         * Reads chlid then chlname, the same order writeToParcel writes them; changing one side
         * alone swaps the two values.
         */
        public StorySubChannel(Parcel in) {
            chlid = in.readString();
            chlname = in.readString();
        }

        public static final Creator<StorySubChannel> CREATOR = new Creator<StorySubChannel>() {
            @Override
            public StorySubChannel createFromParcel(Parcel in) {
                return new StorySubChannel(in);
            }

            @Override
            public StorySubChannel[] newArray(int size) {
                return new StorySubChannel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves both fields null, in which case getName returns null.
         */
        public StorySubChannel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chlid);
            dest.writeString(chlname);
        }

        public String getName() {
            return this.chlname;
        }
    }
}
