/*
 * Builds and sends list and article analytics events for columns and column entries. Each public
 * method chains a report builder (ElementActionReport for exposures and status changes,
 * AreaElementReport for clicks), fills in area, element info and params from the Item, and ends
 * with sendDefault. The methods share no state. columnStatusCode turns a caller's status int into
 * the string code that both putColumnExtraInfo and reportColumnStatus send.
 */
package com.tencent.reading.kdcolumn;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ItemTypeUtils;

public class ColumnReport {

    /**
     * Writes the topic id, status code and card type into the item's extra info; item.topic_info
     * must be non-null because its topicid is read directly.
     */
    public static void putColumnExtraInfo(Item item, String cardType, int status) {
        item.putExtraInfo("topicid", item.topic_info.topicid);
        item.putExtraInfo("column_status", columnStatusCode(status));
        item.putExtraInfo("card_type", cardType);
    }

    /**
     * Reports only items that pass isTopicType207. With no parent, the item itself supplies the
     * element info and click_area is 1; with a parent card, the parent supplies the element info
     * and click_area is 2.
     */
    public static void reportListArticleClick(Item parentItem, Item item) {
        if (ItemTypeUtils.isTopicType207(item)) {
            ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoHelper.buildElementInfo(parentItem == null ? item : parentItem)).addParams(item.boss_extra_info).addParam("click_area", parentItem == null ? 1 : 2).sendDefault();
        }
    }

    public static void reportColumnExpose(Item item) {
        ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("list_article").setElementInfo(ElementInfoFactory.specialLinkInfo("discover_column", item.getId())).addParams(item.boss_extra_info).sendDefault();
    }

    public static void reportColumnClick(Item item) {
        AreaElementReport.create().setArea("list_article").setElementInfo(ElementInfoFactory.specialLinkInfo("discover_column", item.getId())).addParams(item.boss_extra_info).sendDefault();
    }

    /**
     * Uses action 101805 rather than create100202, with element info built from the column's topic
     * id and the converted status as a param.
     */
    public static void reportColumnStatus(Item item, int status) {
        ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create101805()).setElementInfo(ElementInfoFactory.columnInfo(item.topic_info.topicid)).addParam("column_status", columnStatusCode(status)).sendDefault();
    }

    /**
     * Null items are ignored. The topic param joins id and title with a pipe, so id 12 and title
     * Tech give "12|Tech".
     */
    public static void reportFeedsColumnEntryExpose(Item item) {
        if (item != null) {
            ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("article").setElementInfo(ElementInfoFactory.specialLinkInfo("feeds_column_entry", item.getId())).addParam("topic", ItemTypeUtils.getTopicId(item) + "|" + ItemTypeUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).sendDefault();
        }
    }

    public static void reportFeedsColumnEntryClick(Item item) {
        if (item != null) {
            AreaElementReport.create().setArea("article").setElementInfo(ElementInfoFactory.specialLinkInfo("feeds_column_entry", item.getId())).addParam("topic", ItemTypeUtils.getTopicId(item) + "|" + ItemTypeUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).sendDefault();
        }
    }

    /**
     * Unlike the feeds entry, immerse entries pass an empty id to specialLinkInfo, so only the
     * topic and article params identify the item.
     */
    public static void reportImmerseColumnEntryClick(Item item) {
        if (item != null) {
            AreaElementReport.create().setArea("article").setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_column_entry", "")).addParam("topic", ItemTypeUtils.getTopicId(item) + "|" + ItemTypeUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).sendDefault();
        }
    }

    public static void reportImmerseColumnEntryExpose(Item item) {
        if (item != null) {
            ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_column_entry", "")).addParam("topic", ItemTypeUtils.getTopicId(item) + "|" + ItemTypeUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).sendDefault();
        }
    }

    // Status 1 is reported as "2", anything else as "1".
    private static String columnStatusCode(int status) {
        return status == 1 ? "2" : "1";
    }
}
