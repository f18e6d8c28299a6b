/*
 * Opens the detail page for one item of a special report, chosen by group and item position, and
 * records the click. openDetail checks the report and both indexes, then derives a flat list
 * position with computeOffset. It tells GlobalPageManager about the page, routes to the item with
 * a Bundle of extras, and finally reports the click through BossReporter and reportOpen.
 * NavParams, filled through its builder, carries the report, channel and source strings these
 * steps share. The navigator keeps no state of its own, so every call stands alone.
 */
package com.tencent.reading.rss.special2;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

/**
 * Navigates from a special list to the detail page of an item.
 */
public class SpecialDetailNavigator {


    /**
     * A wraper to reuse function params
     */
    public static class NavParams {
        /**
         * Any field the builder never set stays null. openDetail returns early without a report,
         * and a null jumpFrom becomes an empty string before it goes into the extras.
         */
        public SpecialReport report;
        public String channelId;
        public String openFrom;
        public String jumpFrom;
        public Item item;
        public String detailKey;

        private NavParams(NavParamsBuilder builder) {
            this.report = builder.report;
            this.channelId = builder.channelId;
            this.openFrom = builder.openFrom;
            this.jumpFrom = builder.jumpFrom;
            this.item = builder.item;
            this.detailKey = builder.detailKey;
        }

        public static NavParamsBuilder builder() {
            return new NavParamsBuilder();
        }

        /**
         * Setters return the builder so calls chain. build copies the current field values into a
         * new NavParams, so later setter calls don't change one already built.
         */
        public static final class NavParamsBuilder {
            public SpecialReport report;
            public String channelId;
            public String openFrom;
            public String jumpFrom;
            public Item item;
            public String detailKey;

            public NavParamsBuilder setItem(Item val) {
                item = val;
                return this;
            }

            public NavParamsBuilder setReport(SpecialReport val) {
                report = val;
                return this;
            }

            public NavParamsBuilder setChannelId(String val) {
                channelId = val;
                return this;
            }


            public NavParams build() {
                return new NavParams(this);
            }

            public NavParamsBuilder setOpenFrom(String val) {
                openFrom = val;
                return this;
            }

            public NavParamsBuilder setJumpFrom(String val) {
                jumpFrom = val;
                return this;
            }

            public NavParamsBuilder setDetailKey(String val) {
                detailKey = val;
                return this;
            }
        }
    }


    /**
     * Turns a group and item position into one flat position across all groups, then adds 2. In
     * the first group the item index is used as it is; for later groups, the newslist lengths of
     * all earlier groups are summed first. Example: groupIndex 2, earlier groups of 3 and 4 items
     * and itemIndex 1 give 3 + 4 + 1 + 2 = 10, while groupIndex 0 and itemIndex 5 give 7. With no
     * params or report it returns 0. An exception while summing keeps the sum reached so far,
     * without itemIndex, plus 2.
     */
    private static int computeOffset(NavParams params, int groupIndex, int itemIndex) {

        if (params == null || params.report == null) {
            return 0;
        }

        SpecialReport report = params.report;
        int offset = groupIndex > 0 ? 0 : itemIndex;
        try {
            if (groupIndex > 0 && report.getIdlist() != null && report.getIdlist().length > 0) {
                for (int i = 0; i < groupIndex; i++) {
                    offset += report.getIdlist()[i].getNewslist().length;
                }
                offset += itemIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offset + 2;
    }

    /**
     * Does nothing unless the activity, params, report, a non-empty idlist, the group and the item
     * all exist and both indexes are in range. The same position string goes to GlobalPageManager
     * and into the list-item extra, so the two always agree.
     */
    public static void openDetail(Activity activity
            , NavParams params, int groupIndex, int itemIndex, boolean isZtWeiboStyle) {
        if (activity == null || params == null) {
            return;
        }

        SpecialReport report = params.report;
        if (report == null || report.getIdlist() == null || report.getIdlist().length <= 0) {
            return;
        }

        IdsAndItems[] idlist = report.getIdlist();

        if (groupIndex < 0 || groupIndex >= idlist.length) {
            return;
        }

        IdsAndItems group = idlist[groupIndex];

        if (group == null) {
            return;
        }

        Item[] newslist = group.getNewslist();

        if (itemIndex < 0 || itemIndex >= newslist.length) {
            return;
        }

        Item item = newslist[itemIndex];

        if (item == null) {
            return;
        }

        // On weibo-style special pages a recommend report for the clicked item is sent before
        // navigating.
        if (isZtWeiboStyle) {
            recordWeiboStyleClick(item);
        }

        String itemIndexStr = "" + computeOffset(params, groupIndex, itemIndex);

        GlobalPageManager.getInstance().openPage(
                params.channelId, item, itemIndexStr, params.openFrom, "zhuan",
                true, false, null, "jump_from_special_list", params.item);

        // jump to detail
        Bundle b = new Bundle();
        b.putString("com.tencent.reading.detail.id", item.getId());
        // Set on the list's own item object before it goes into the extras, so the detail page
        // receives it and the item keeps it afterwards.
        item.boss_ref_area = "list_article";
        b.putParcelable("com.tencent.reading.detail", item);
        b.putString("com.tencent_news_detail_chlid", params.channelId);
        b.putString("click_from_pos", "zhuan");
        b.putString("com.tencent.reading.newsdetail", params.detailKey);
        b.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        b.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
        b.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
        b.putString("com.tencent_news_list_item", itemIndexStr);
        b.putBoolean("is_special", true);
        b.putString("jump_from_activity", StringUtils2.nullToEmpty(params.jumpFrom));
        b.putString("activity_open_from", params.openFrom);
        // ItemConverter turns the old Item into the form the router resolves, and the Bundle
        // travels with it as extras.
        Router.route(activity,
                ItemConverter.fromOldItem(item)).withExtras(b).start();

        // Click statistics are sent after routing starts, with the channel id prefixed by
        // special_.
        PropertiesSafeWrapper pp = new PropertiesSafeWrapper();
        pp.put("chlid", "special_" + params.channelId);
        pp.put("articleType", item.getArticletype());
        pp.put("newsId", item.getId());
        pp.put("seq_no", item.getSeq_no());
        BossReporter.trackEventWithProperties(activity, "boss_channel_list_item_click", pp);
        reportOpen(activity, params, item);


    }

    /**
     * Broadcasts the item as read using the activity's current intent. It then posts a
     * StringPairEvent on EventBus pairing the channel id with the read-history id that
     * ArticleUtils derives for the item. Nothing happens if any argument is null.
     */
    private static void reportOpen(Activity activity, NavParams params, Item item) {

        if (activity == null || params == null || item == null) {
            return;
        }

        BroadcastHelper.sendReadBroadcastForItem(activity.getIntent(), params.channelId, item);
        String id = ArticleUtils.getReadHistoryId(item, params.channelId);
        EventBus.getInstance().post(new StringPairEvent(params.channelId, id));
    }

    private static void recordWeiboStyleClick(Item item) {
        WeiboReportHelper.getInstance().reportItemRecommend(item);
    }

}
