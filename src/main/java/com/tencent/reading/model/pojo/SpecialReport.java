/*
 * Holds one special-topic (专题) report as parsed from JSON, and supports both Java serialization
 * and fastjson. Lazy getters replace null collections with empty ones stored on the object, so
 * callers can add to them, and string getters turn null into empty text. cloneSpecialReport builds
 * a copy that shares most referenced objects with the source. The copy gets its own section array,
 * a fresh object for each section and its own news list, so changes to those in the copy leave the
 * source intact. getZtStartTime and shouldHaveExpandGroup derive values from raw server fields.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssRecommend;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.special3.audio.ZtAudioInfo;
import com.tencent.reading.rss.star.media.model.StarMediaInfo;
import com.tencent.reading.rss.special3.audio.ZtAudioItem;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题POJO
 **/
public class SpecialReport implements Serializable {
    private static final long serialVersionUID = -3630515651956337095L;
    public RssChangeInfo changeInfo; // 变化信息
    public int detailShowType; // 专题展示类型
    public int focusZhuanti; // 是否是关注专题，1是
    /**
     * Sections of the report; cloneSpecialReport rebuilds each entry instead of sharing it.
     */
    public IdsAndItems[] idlist;
    public StarMediaInfo channelinfo; // 明星专题的频道信息
    public String intro;
    public String intro_name;
    public List<Keywords> keywords;
    public String mainTitle; // 主标题
    public List<Item> newslist;
    public String origtitle;
    public String remarks_name;
    public int removeCoverMask;
    public List<String> requestIdList;
    public String ret;
    public HashMap<String, RssExpressionInfo> rssExpressioninfoMap;
    public HashMap<String, RssRecommend> rssRecommendMap;
    public SpecialReportImage thumbnails;
    public List<ZtAudioItem> voiceInfo;
    public SpecialReportImage zhuanTiBarIcon;
    /**
     * transient keeps Java serialization from writing this field, and the annotation stops
     * fastjson from filling it while parsing; cloneSpecialReport still copies the reference.
     */
    @JSONField(deserialize = false)
    public transient ZtAudioInfo zhuantiAudioInfo; // 专题语音信息
    public SpecialBottomTip zhuanTiJumpScheme; // 专题跳转目标
    public long zhuantiViewNums;
    public int zhuanti_page_type;
    /**
     * Expected to hold a whole decimal number; getZtStartTime multiplies it by 1000.
     */
    public String ztStartTime;

    /**
     * Copies each field of a section from idsAndItems into idsAndItems2 as plain references, so
     * ids, footer, mExtraValues and the rest are shared. Does nothing if either is null, so a null
     * slot in idlist yields an empty IdsAndItems in the clone.
     */
    private void cloneIdAndItems(IdsAndItems idsAndItems, IdsAndItems idsAndItems2) {
        if (idsAndItems != null && idsAndItems2 != null) {
            idsAndItems2.section = idsAndItems.section;
            idsAndItems2.ids = idsAndItems.ids;
            idsAndItems2.sectionIcon = idsAndItems.sectionIcon;
            idsAndItems2.type = idsAndItems.type;
            idsAndItems2.sectionLogo = idsAndItems.sectionLogo;
            idsAndItems2.title_color = idsAndItems.title_color;
            idsAndItems2.date = idsAndItems.date;
            idsAndItems2.footer = idsAndItems.footer;
            idsAndItems2.sectionShowType = idsAndItems.sectionShowType;
            idsAndItems2.localGroupType = idsAndItems.localGroupType;
            idsAndItems2.mExtraValues = idsAndItems.mExtraValues;
            idsAndItems2.hideTime = idsAndItems.hideTime;
            idsAndItems2.collapseNumnber = idsAndItems.collapseNumnber;
            idsAndItems2.detailShowType = idsAndItems.detailShowType;
            Item[] newslist = idsAndItems.newslist;
            // The news array is only replaced when the source has entries; the copy goes through
            // ArrayUtils.removeNulls, and an empty or null source leaves the copy's newslist as
            // new IdsAndItems sets it.
            if (!ArrayUtils.isArrayEmpty(newslist)) {
                idsAndItems2.newslist = ArrayUtils.removeNulls(newslist, Item.class);
            }
        }
    }

    /**
     * A null report counts as not focused; only focusZhuanti == 1 counts as focused.
     */
    public static boolean isFocusType(SpecialReport specialReport) {
        return specialReport != null && specialReport.focusZhuanti == 1;
    }

    /**
     * keywords, requestIdList and voiceInfo are not copied and stay null in the clone; the maps,
     * images, changeInfo and channelinfo are shared by reference.
     */
    public SpecialReport cloneSpecialReport() {
        SpecialReport specialReport = new SpecialReport();
        System.currentTimeMillis();
        specialReport.ret = this.ret;
        specialReport.intro = this.intro;
        specialReport.intro_name = this.intro_name;
        specialReport.remarks_name = this.remarks_name;
        specialReport.origtitle = this.origtitle;
        specialReport.ztStartTime = this.ztStartTime;
        specialReport.zhuantiViewNums = this.zhuantiViewNums;
        specialReport.focusZhuanti = this.focusZhuanti;
        specialReport.thumbnails = this.thumbnails;
        specialReport.zhuanTiBarIcon = this.zhuanTiBarIcon;
        specialReport.zhuanTiJumpScheme = this.zhuanTiJumpScheme;
        specialReport.mainTitle = this.mainTitle;
        specialReport.channelinfo = this.channelinfo;
        // An empty or null idlist leaves the clone's idlist null; getIdlist on the clone would
        // then store and return a new empty array.
        if (!ArrayUtils.isArrayEmpty(this.idlist)) {
            specialReport.idlist = new IdsAndItems[this.idlist.length];
            int i = 0;
            while (true) {
                IdsAndItems[] idsAndItemsArr = this.idlist;
                if (i >= idsAndItemsArr.length) {
                    break;
                }
                IdsAndItems idsAndItems = idsAndItemsArr[i];
                // A new section is created for every slot, even when the source slot is null, so
                // the clone's array holds no null entries.
                IdsAndItems idsAndItems2 = new IdsAndItems();
                cloneIdAndItems(idsAndItems, idsAndItems2);
                specialReport.idlist[i] = idsAndItems2;
                i++;
            }
        }
        specialReport.changeInfo = this.changeInfo;
        specialReport.rssExpressioninfoMap = this.rssExpressioninfoMap;
        specialReport.rssRecommendMap = this.rssRecommendMap;
        specialReport.detailShowType = this.detailShowType;
        specialReport.zhuanti_page_type = this.zhuanti_page_type;
        specialReport.removeCoverMask = this.removeCoverMask;
        specialReport.zhuantiAudioInfo = this.zhuantiAudioInfo;
        // getNewslist creates the clone's list and addAll fills it with the same Item objects, so
        // later adds or removes on either list do not affect the other; a null source list becomes
        // an empty list on both objects.
        specialReport.getNewslist().addAll(getNewslist());
        return specialReport;
    }

    public RssChangeInfo getChangeInfo() {
        return this.changeInfo;
    }

    /**
     * Stores the empty array, so later calls return that same instance.
     */
    public IdsAndItems[] getIdlist() {
        if (this.idlist == null) {
            this.idlist = new IdsAndItems[0];
        }
        return this.idlist;
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(this.intro);
    }

    public String getIntro_name() {
        return this.intro_name;
    }

    public List<Keywords> getKeywords() {
        if (this.keywords == null) {
            this.keywords = new ArrayList();
        }
        return this.keywords;
    }

    public List<Item> getNewslist() {
        if (this.newslist == null) {
            this.newslist = new ArrayList();
        }
        return this.newslist;
    }

    public String getOrigtitle() {
        return StringUtils2.nullToEmpty(this.origtitle);
    }

    public HashMap<String, RssExpressionInfo> getRssExpressioninfoMap() {
        if (this.rssExpressioninfoMap == null) {
            this.rssExpressioninfoMap = new HashMap<>();
        }
        return this.rssExpressioninfoMap;
    }

    public HashMap<String, RssRecommend> getRssRecommendMap() {
        if (this.rssRecommendMap == null) {
            this.rssRecommendMap = new HashMap<>();
        }
        return this.rssRecommendMap;
    }

    public SpecialReportImage getThumbnails() {
        return this.thumbnails;
    }

    /**
     * Returns milliseconds from ztStartTime, e.g. "1500" gives 1500000; null, empty or non-numeric
     * text makes parseLong throw and the method returns 0.
     */
    public long getZtStartTime() {
        try {
            return 1000 * Long.parseLong(this.ztStartTime);
        } catch (Throwable e) {
            return 0;
        }
    }

    public void setNewslist(ArrayList<Item> newslist) {
        this.newslist = newslist;
    }

    public void setRssExpressionInfos(HashMap<String, RssExpressionInfo> rssExpressioninfoMap) {
        this.rssExpressioninfoMap = rssExpressioninfoMap;
    }

    public void setRssRecommendMap(HashMap<String, RssRecommend> rssRecommendMap) {
        this.rssRecommendMap = rssRecommendMap;
    }

    /**
     * False only for show types 1 and 100; any other value, including the default 0, asks for an
     * expand group.
     */
    public boolean shouldHaveExpandGroup() {
        int showType = this.detailShowType;
        return (showType == 1 || showType == 100) ? false : true;
    }

    @Override
    public String toString() {
        // Renders the report as fastjson JSON text.
        return JSON.toJSONString(this);
    }
}
