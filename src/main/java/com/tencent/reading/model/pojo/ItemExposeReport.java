/*
 * Builds the exposure report for the items visible on one screen. getReportStr turns each non-null
 * Item into a ReportHolder, which is a flat copy of its reporting fields plus the current tab. The
 * holders are collected in a HashSet, deduplicated by id, and serialized with fastjson into a JSON
 * array string. getTemplateId supplies the holder's tpl_id from the item's first card material
 * entry. When nothing is left to report, the result is "" rather than an empty array.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.model.CardMaterialInfo;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一屏中可见的item. className: ItemExposeReport.java
 */
public class ItemExposeReport implements Serializable {

    private static final long serialVersionUID = -7245025660034174356L;

    /** 外露item */
    public Set<Item> items;

    /**
     * @return 上报字符串的json数组
     */
    public String getReportStr() {

        // Passes "" as the tab, so every holder gets an empty currentTab. The one-argument
        // ReportHolder.of asks the navigate manager instead.
        return getReportStr("");
    }

    public String getReportStr(String currentTab) {

        // ReportHolder's equals and hashCode use only id. Two items with the same id therefore
        // produce one entry: HashSet.add keeps the first holder and ignores the later one.
        Set<ReportHolder> reports = new HashSet<ReportHolder>();
        if (items != null) {
            for (Item item : items) {
                // Null entries are skipped because ReportHolder.of dereferences the item without
                // checking it.
                if (item != null) {
                    ReportHolder cloneItem = ReportHolder.of(item, currentTab);
                    reports.add(cloneItem);
                }
            }
        }
        // A null items set, an empty one, or one with only null entries all end here with "".
        if (reports.size() > 0) {
            // fastjson writes the public fields of each holder. Entries follow HashSet iteration
            // order, not the order of items.
            return JSON.toJSONString(reports);
        }
        return "";
    }

    /**
     * A snapshot of one item's report fields. It is built by of() and identified by id alone.
     */
    public static class ReportHolder implements Serializable {

        private static final long serialVersionUID = -8245025660034174356L;

        public String id = "";

        public String alg_version = "";

        public String seq_no = "";

        public String reasonInfo = "";

        public String picShowType = "";

        public String articletype = "";

        /**
         * The constructor and of() never set this field or the next two, so they stay null unless
         * assigned directly. fastjson leaves null fields out by default.
         */
        public String searchWord;

        public String searchData;

        public String searchHotVal;

        public String commentCount = "";

        public String specialID = "";

        public String flagType = "";

        public String videoCommon = "";

        /**
         * Not set by the constructor, so it stays 0 unless assigned.
         */
        public int isRepeat;

        /**
         * Stays -1 when the item has no live info (see of).
         */
        public int status = -1;

        public String tpl_id;

        public String style_id;

        public String render_type;

        public String currentTab;

        public ReportHolder() {

        }

        public ReportHolder(String id, String alg_version, String seq_no, String reasonInfo, String picShowType,
                String articleType, String commentCount, String flagType, String specialID, String videoCommon,
                int status, String tpl_id, String style_id, String render_type, String currentTab) {

            this.id = id;
            this.alg_version = alg_version;
            this.seq_no = seq_no;
            this.reasonInfo = reasonInfo;
            this.picShowType = picShowType;
            this.articletype = articleType;
            this.commentCount = commentCount;
            this.flagType = flagType;
            this.specialID = specialID;
            this.videoCommon = videoCommon;
            this.status = status;
            this.tpl_id = tpl_id;
            this.style_id = style_id;
            this.render_type = render_type;
            this.currentTab = currentTab;
        }

        /**
         * Reads the current tab from INavigateManager.PROXY at call time.
         */
        public static ReportHolder of(Item item) {

            return of(item, INavigateManager.PROXY.get().getCurrentTab());
        }

        public static ReportHolder of(Item item, String currentTab) {

            // item must be non-null. A null or empty specialIDBelongto becomes "". status is the
            // live status, or -1 without live info. tpl_id comes from getTemplateId, style_id from
            // ArticleUtils.getPtsId, and render_type is renderType as text, for example 3 becomes
            // "3".
            ReportHolder reportHolder = new ReportHolder(item.getId(), item.getAlg_version(), item.getSeq_no(), item
                    .getReasonInfo(), item.getPicShowType(), item.getArticletype(), item.getNotecount(), item
                    .getFlagType(), !TextUtils.isEmpty(item.specialIDBelongto) ? item.specialIDBelongto : "", item
                    .getVideoCommon(), item.getLive_info() != null ? item.getLive_info().getLive_status() : -1, getTemplateId(item),
                    ArticleUtils.getPtsId(item), String.valueOf(item.renderType), currentTab);
            return reportHolder;
        }

        @Override
        public boolean equals(Object object) {

            if (object == null || !(object instanceof ReportHolder)) {
                return false;
            }
            // Only ids are compared. A null id on this side is read as "".
            return StringUtils2.nullToEmpty(id).equals(((ReportHolder) object).id);
        }

        @Override
        public int hashCode() {

            // Hashes the same null-mapped id that equals compares, so a null id hashes like "".
            return StringUtils2.nullToEmpty(id).hashCode();
        }
    }

    /**
     * Returns the cardId of the first card material entry only. It returns "" when the item, its
     * extraInfo, the list or that first entry is missing; later entries are never read.
     */
    public static String getTemplateId(Item item) {

        if (item != null && item.extraInfo != null) {
            List<CardMaterialInfo> cards = item.extraInfo.cardMaterialInfo;
            if (ListUtils.isEmpty(cards)) {
                return "";
            }
            CardMaterialInfo cardMaterialInfo = cards.get(0);
            if (cardMaterialInfo == null) {
                return "";
            }
            return StringUtils2.nullToEmpty(cardMaterialInfo.cardId);
        }
        return "";
    }
}
