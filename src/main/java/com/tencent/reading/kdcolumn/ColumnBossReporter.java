/*
 * Sends analytics events for column links, column entries and topic-article clicks. Each report
 * method chains a builder and finishes with send(): UserActionReporter for clicks,
 * ElementExposureReporter for exposures. The builder is given an area, an element built from a
 * fixed element name plus an id, and params taken from the item. Every method is static and keeps
 * no state, so callers send the Show variant when a view is bound and the Click variant on tap.
 * fillExtraInfo instead writes the same status fields into the item, and it shares the statusCode
 * mapping with reportColumnStatus.
 */
package com.tencent.reading.kdcolumn;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ArticleUtils;

public class ColumnBossReporter {
    /**
     * There is no null check here, so item must be non-null. Its id names the element, and its
     * boss_extra_info map is copied into the event params.
     */
    public static void reportDiscoverColumnClick(Item item) {
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("list_article").setElementInfo(ElementInfoFactory.specialLinkElement("discover_column", item.getId())).addParams(item.boss_extra_info).send();
    }

    public static void reportDiscoverColumnShow(Item item) {
        ElementExposureReporter.create().setArea("list_article").setElementInfo(ElementInfoFactory.specialLinkElement("discover_column", item.getId())).addParams(item.boss_extra_info).send();
    }

    /**
     * A null item is dropped without sending. The topic param joins id and title with a bar, for
     * example id "t1" and title "News" give "t1|News".
     */
    public static void reportFeedsColumnEntryClick(Item item) {
        if (item != null) {
            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("article").setElementInfo(ElementInfoFactory.specialLinkElement("feeds_column_entry", item.getId())).addParam("topic", ArticleUtils.getTopicId(item) + "|" + ArticleUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).send();
        }
    }

    public static void reportFeedsColumnEntryShow(Item item) {
        if (item != null) {
            ElementExposureReporter.create().setArea("article").setElementInfo(ElementInfoFactory.specialLinkElement("feeds_column_entry", item.getId())).addParam("topic", ArticleUtils.getTopicId(item) + "|" + ArticleUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).send();
        }
    }

    /**
     * Unlike the feeds entry, the element gets an empty id rather than the item id. The article is
     * identified only by the article_id param.
     */
    public static void reportImmerseColumnEntryClick(Item item) {
        if (item != null) {
            UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("immerse_column_entry", "")).addParam("topic", ArticleUtils.getTopicId(item) + "|" + ArticleUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).send();
        }
    }

    public static void reportImmerseColumnEntryShow(Item item) {
        if (item != null) {
            ElementExposureReporter.create().setArea("article").setElementInfo(ElementInfoFactory.specialLinkElement("immerse_column_entry", "")).addParam("topic", ArticleUtils.getTopicId(item) + "|" + ArticleUtils.getTopicTitle(item)).addParam("article_id", item.getId()).addParam("article_type", item.getArticletype()).send();
        }
    }

    /**
     * item.topic_info must be non-null, because its topicid names the column element.
     */
    public static void reportColumnStatus(Item item, int i) {
        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101805()).setElementInfo(ElementInfoFactory.columnElement(item.topic_info.topicid)).addParam("column_status", statusCode(i)).send();
    }

    /**
     * Sends only when item2 is a topic item. When item is null, the element describes item2 and
     * click_area is 1. When item is given, the element describes item and click_area is 2. Extra
     * params always come from item2.
     */
    public static void reportArticleClick(Item item, Item item2) {
        if (ArticleUtils.isTopicItem(item2)) {
            UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100202()).setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item == null ? item2 : item)).addParams(item2.boss_extra_info).addParam("click_area", item == null ? 1 : 2).send();
        }
    }

    /**
     * Writes into the item instead of sending, so a later report that copies the item's extras
     * carries these fields. topic_info must be non-null.
     */
    public static void fillExtraInfo(Item item, String str, int i) {
        item.putExtraInfo("topicid", item.topic_info.topicid);
        item.putExtraInfo("column_status", statusCode(i));
        item.putExtraInfo("card_type", str);
    }

    /**
     * Maps 1 to "2" and every other value, including 0 and negatives, to "1".
     */
    private static String statusCode(int i) {
        return i == 1 ? "2" : "1";
    }
}
