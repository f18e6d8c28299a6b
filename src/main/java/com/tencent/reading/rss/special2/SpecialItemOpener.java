/*
 * Opens the detail page for an article tapped inside a grouped special-report list and records the
 * click. openItemDetail checks the group and position against the report's id list and, when
 * asked, reports topic PK state. It then derives a position string with countPrecedingItems, opens
 * the page through GlobalPageManager and routes with a Bundle. Finally it sends a BOSS click
 * event, and notifyItemOpened broadcasts the opened item. SpecialClickParams, built through its
 * Builder, carries the report, channel and origin strings that all of these steps read.
 */
package com.tencent.reading.rss.special2;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.system.BroadcastUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class SpecialItemOpener {

    /**
     * groupIndex picks an IdsAndItems from report.getIdlist() and position picks an Item from that
     * group's newslist. Any null input or out-of-range index makes the method return silently,
     * before any reporting or navigation.
     */
    public static void openItemDetail(Activity from, SpecialClickParams params, int groupIndex, int position, boolean isViewPk) {
        if (from == null || params == null) {
            return;
        }

        SpecialReport specialReport = params.report;
        if (specialReport == null || specialReport.getIdlist() == null || specialReport.getIdlist().length <= 0) {
            return;
        }

        IdsAndItems[] idsAndItems = specialReport.getIdlist();
        // 判断点击组
        if (groupIndex < 0 || groupIndex >= idsAndItems.length) {
            return;
        }
        IdsAndItems idsAndItemse = idsAndItems[groupIndex]; // 被点击的item
        if (idsAndItemse == null) {
            return;
        }

        Item[] newslist = idsAndItemse.getNewslist();

        if (position < 0 || position >= newslist.length) { // 判断列表越界
            return;
        }

        Item item = newslist[position];
        if (item == null) {
            return;
        }

        // This runs before the bundle is filled because reportTopicPk writes boss_ref fields and
        // extra info onto the same item, and the page being opened receives that item.
        if (isViewPk) {
            reportTopicPk(item);
        }

        // The same string goes to openPage and to the bundle's list-item key. For example, with
        // groups of 3 and 4 items, groupIndex 1 and position 2, the value is 3 + 2 + 2 = "7".
        String cnt = "" + countPrecedingItems(params, groupIndex, position);
        // 打开新闻详情页
        GlobalPageManager.getInstance().openPage(params.channelId, item, cnt,
                params.openFrom, "zhuan", true, false, null, "jump_from_special_list", params.item);

        // 跳转详情页的参数
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", item.getId());
        // This is set on the item before it is put into the bundle, so the detail page sees the
        // list_article area.
        item.boss_ref_area = "list_article";
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", params.channelId);
        bundle.putString("click_from_pos", "zhuan");
        bundle.putString("com.tencent.reading.newsdetail", params.newsDetail);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
        bundle.putString("com.tencent_news_list_item", cnt);
        bundle.putBoolean("is_special", true);
        // A null jumpFrom becomes an empty string here, while openFrom is passed through as given.
        bundle.putString("jump_from_activity", StringFormatUtils.nullToEmpty(params.jumpFrom));
        bundle.putString("activity_open_from", params.openFrom);
        // The route is chosen from the item's own render key, and the bundle built above is
        // attached as extras.
        Router.routeUrl(from, ItemConverter.renderKey(item)).putExtras(bundle).navigate();

        PropertiesSafeWrapper pList = new PropertiesSafeWrapper();
        // Prefixing the channel id with "special_" keeps these clicks apart from clicks in the
        // plain channel list.
        pList.put("chlid", "special_" + params.channelId);
        pList.put("articleType", item.getArticletype());
        pList.put("newsId", item.getId());
        pList.put("seq_no", item.getSeq_no());
        BossReporter.trackCustomEventWithProps(from, "boss_channel_list_item_click", pList);

        notifyItemOpened(from, params, item);

    }

    /**
     * The share report is always sent. The PK element report and the extra info are added only for
     * articletype "604" with pkInfo and resolvable PK data. pk_state is "0" when my_opinion is 0
     * and "1" otherwise, comment is "1" only for a non-empty result, and the same three values are
     * copied onto the item.
     */
    private static void reportTopicPk(Item item) {
        //小倩表态点击上报
        WeiboStyleReporter.getInstance().reportShare(item);
        if ("604".equals(item.getArticletype()) && item.pkInfo != null) {
            TopicPkInfo.TopicPkData topicPkData = ItemTypeUtils.getTopicPkData(item);
            if (topicPkData != null) {
                ElementActionReport.create()
                        .setArea("topic_pk")
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.blankInfo())
                        .addParam("pk_state", topicPkData.my_opinion == 0 ? "0" : "1")
                        .addParam("comment", topicPkData.result != null && topicPkData.result.size() > 0 ? "1" : "0")
                        .addParam("voted_num", topicPkData.number_participants + "")
                        .sendDefault();
                item.boss_ref_area = "list_article";
                item.boss_ref_element = ElementInfoHelper.buildElementInfo(item);
                item.putExtraInfo("pk_state", topicPkData.my_opinion == 0 ? "0" : "1");
                item.putExtraInfo("comment", topicPkData.result != null && topicPkData.result.size() > 0 ? "1" : "0");
                item.putExtraInfo("voted_num", topicPkData.number_participants + "");
            }
        }
    }

    /**
     * 计算点击位置：选中分组之前的文章数 + 选中位置 + 2
     *
     * @param params     参数
     * @param groupIndex 选中分组
     * @param itemIndex  选中item
     * @return 点击位置
     */
    private static int countPrecedingItems(SpecialClickParams params, int groupIndex, int itemIndex) {
        if (params == null || params.report == null) {
            return 0;
        }
        SpecialReport report = params.report;
        // For groupIndex 0 no earlier groups are counted, so the first item of the first group
        // yields 0 + 2 = 2.
        int result = itemIndex;
        if (groupIndex > 0) {
            int count = 0;
            try {
                if (report.getIdlist() != null && report.getIdlist().length > 0) {
                    for (int i = 0; i < groupIndex; ++i) {
                        // This sums the sizes of every group before the chosen one. A null group
                        // or a null newslist throws, and the exception is caught below.
                        count += report.getIdlist()[i].getNewslist().length;
                    }
                    result = itemIndex + count;
                } else {
                    // An empty id list resets the position to 0, so the method returns 2.
                    result = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the partial count gathered so far is kept and itemIndex is dropped.
                result = count;
            }
        }
        // Every path except null params or a null report adds this fixed offset of 2.
        return result + 2;
    }

    private static void notifyItemOpened(Activity from, SpecialClickParams params, Item item) {
        if (from == null || params == null || item == null) {
            return;
        }
        // Channel and item details are attached to the caller's own intent. A StringPairEvent of
        // the channel id and the item key then tells subscribers which item was opened.
        BroadcastUtils.attachIntentInfo(from.getIntent(), params.channelId, item);
        final String itemkey = ItemTypeUtils.getItemKey(item, params.channelId);
        EventBus.getInstance().post(new StringPairEvent(params.channelId, itemkey));
    }


    /**
     * All fields are copied from the Builder at construction and have no setters. Any field not
     * set on the Builder stays null.
     */
    public static class SpecialClickParams {
        private SpecialReport report;
        private String channelId;
        private String openFrom;
        private String jumpFrom;
        private Item item;
        private String newsDetail;

        public static Builder builder() {
            return new Builder();
        }

        private SpecialClickParams(Builder builder) {
            report = builder.report;
            channelId = builder.channelId;
            openFrom = builder.openFrom;
            jumpFrom = builder.jumpFrom;
            item = builder.item;
            newsDetail = builder.newsDetail;
        }


        public static final class Builder {

            private SpecialReport report;
            private String channelId;
            private String openFrom;
            private String jumpFrom;
            private Item item;
            private String newsDetail;

            public Builder setReport(SpecialReport report) {
                this.report = report;
                return this;
            }

            public Builder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public Builder setOpenFrom(String openFrom) {
                this.openFrom = openFrom;
                return this;
            }

            public Builder setJumpFrom(String jumpFrom) {
                this.jumpFrom = jumpFrom;
                return this;
            }

            public Builder setItem(Item item) {
                this.item = item;
                return this;
            }

            public Builder setNewsDetail(String newsDetail) {
                this.newsDetail = newsDetail;
                return this;
            }

            /**
             * Each call snapshots the builder's current values, so one builder can produce several
             * params objects.
             */
            public SpecialClickParams build() {
                return new SpecialClickParams(this);
            }
        }


    }

}
