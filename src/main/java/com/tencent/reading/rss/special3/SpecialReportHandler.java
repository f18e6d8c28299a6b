/*
 * Prepares a SpecialReport for display when it arrives through onResult. For each item in the news
 * list, it precomputes the title layout and attaches the report's expression info by item id. For
 * article type "604" items that have PK info, it also rebuilds the wrapped hot comments. The
 * constructor fixes the ItemScorer, using a default based on ChannelItemTypes when none is passed.
 * It wraps that scorer in a MappedOrderProvider for channel "common" and creates the title layout
 * parameters used on the default title path.
 */
package com.tencent.reading.rss.special3;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.comment.layout.PkCommentLayoutHelper;
import com.tencent.reading.module.comment.helper.wrapper.CommentWrapperConverter;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.hotspot.feeds.SpotItemTypeResolver;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.weibostyle.ItemViewUtil;
import com.tencent.reading.rss.channels.weibostyle.TitleLayoutHolder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleClassifier;
import com.tencent.reading.rss.util.ItemTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialReportHandler implements ResultCallback<SpecialReport> {

    private ListTitleTextLayoutParam titleLayoutParam;

    /**
     * Field initializers run before the constructor body, so this value is what the constructor
     * passes to MappedOrderProvider as its channel id.
     */
    private String channelType = "common";

    private ItemMeasurer orderProvider;

    private ItemScorer typeResolver;

    public SpecialReportHandler(ItemScorer itemScorer) {
        this.typeResolver = itemScorer;
        if (this.typeResolver == null) {
            this.typeResolver = createDefaultScorer();
        }
        // This has to come after the null check, so the provider never receives a null scorer.
        this.orderProvider = createOrderProvider(this.channelType, this.typeResolver);
        this.titleLayoutParam = getTitleLayoutParam();
    }

    private void processReport(SpecialReport specialReport) {
        if (specialReport != null && specialReport.getNewslist() != null) {
            for (Item item : specialReport.getNewslist()) {
                // The checks run in order: pic28 first, then spot-pic, then the generic layout. An
                // item that matches both special checks gets the pic28 layout.
                if (WeiboStyleClassifier.getInstance().isPic28Item(item)) {
                    TitleLayoutHolder.getInstance().applyTitleLayout(item, this.orderProvider, TitleLayoutHolder.getInstance().getTitleLayoutParam());
                } else if (SpotItemTypeResolver.getInstance().isSpotPicType(item)) {
                    ItemViewUtil.getInstance().layoutTitle(item, this.orderProvider, ItemViewUtil.getInstance().getTitleLayoutParam());
                } else {
                    com.tencent.reading.rss.channels.util.TitleLayoutHelper.getInstance().generateItemTitleLayout(item, this.orderProvider, this.typeResolver, getTitleLayoutParam(), true);
                }
                // Expression info is replaced only when the report has an entry for this item's
                // id; otherwise the item keeps its current value.
                if (specialReport.getRssExpressioninfoMap().get(item.getId()) != null) {
                    item.setRssExpressionInfo((RssExpressionInfo) specialReport.getRssExpressioninfoMap().get(item.getId()));
                }
                if ("604".equals(item.getArticletype()) && item.pkInfo != null) {
                    TopicPkInfo.TopicPkData topicPkData = ItemTypeUtils.getTopicPkData(item);
                    if (topicPkData.recent_hot_comments != null && topicPkData.recent_hot_comments.length > 0) {
                        List commentByWrapperList = new ArrayList();
                        if (topicPkData.result != null) {
                            for (CommentWrapperImpl commentWrapper : topicPkData.result) {
                                commentByWrapperList.add(commentWrapper.getComment());
                            }
                        } else {
                            for (int i = 0; i < topicPkData.recent_hot_comments.length; i++) {
                                commentByWrapperList.add(topicPkData.recent_hot_comments[i]);
                            }
                        }
                        // The comments are laid out before they are wrapped, and then the wrapped
                        // list replaces result.
                        PkCommentLayoutHelper.getInstance().process(commentByWrapperList, null);
                        topicPkData.result = CommentWrapperConverter.getInstance().wrap(commentByWrapperList);
                    }
                }
            }
        }
    }

    /**
     * Created lazily and cached. The constructor already calls this, so later calls return the
     * same object unless a subclass overrides the method.
     */
    protected ListTitleTextLayoutParam getTitleLayoutParam() {
        if (this.titleLayoutParam == null) {
            this.titleLayoutParam = new ListTitleTextLayoutParam();
            this.titleLayoutParam.titleGetter = new DefaultNameProvider();
        }
        return this.titleLayoutParam;
    }

    private ItemMeasurer createOrderProvider(String channelId, ItemScorer itemScorer) {
        return new MappedOrderProvider(channelId, itemScorer);
    }

    private ItemScorer createDefaultScorer() {
        return new ItemScorer() {
            @Override
            public int get(Item item) {
                // Scores every item via ChannelItemTypes.getItemType with 0 as the first argument.
                return ChannelItemTypes.getItemType(0, item);
            }
        };
    }

    @Override
    public void onResult(SpecialReport specialReport) {
        processReport(specialReport);
    }
}
