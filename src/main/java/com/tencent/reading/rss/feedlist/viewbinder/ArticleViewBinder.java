/*
 * Binds a feed card that pairs a precomputed title text layout with one small image and a bottom
 * function bar holding tags, channel name, comment count, time and a dislike button. findViews
 * locates the views and sizes the image. bindData pushes the item's layout, tips, image and bar
 * contents, then alignFunctionBar places the bar from the title's line count and the screen
 * orientation. swapViews and the skin handler share the image sizing, and the skin handler clears
 * the binder cache that the image size listener fills. Layout work is repeated only when the
 * cached line state or the saved gravity changes.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.BackgroundAttr;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.PaddingRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.rss.channels.view.SmallSingleImageView;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedItem;
import com.tencent.reading.rss.feedlist.event.RefreshEvent;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleViewBinder<ItemData extends FullFeedItem<?>> extends AbsViewBinder<ItemData> {

    /**
     * 单图
     */
    public SmallSingleImageView singleImageView;

    /**
     * Bottom bar; bindData uses it without a null check, so the layout must contain it. Only
     * checkFunctionBar guards against null.
     */
    private CommonListFunctionBar functionBar;
    private TextLayoutView textLayoutView;
    private View divider;

    // 上次布局时的行数和方向，只有变化时才重新布局
    private int lastLineCount;
    /**
     * Both start at 0 and false, so a first item whose layout has zero lines, shown while not in
     * portrait, skips alignment entirely.
     */
    private boolean lastDenseLayout;

    public ArticleViewBinder(Context context) {
        super(context);
    }

    /**
     * Vertical offset passed with every tip on the image, read from the tip-arrow height dimension
     * on each call.
     */
    private int getTipsOffset() {
        return context.getResources().getDimensionPixelOffset(R.dimen.allcell_image_tip_arrow_height);
    }

    /**
     * Places the bar from the title's line count, but only when the count or orientation differs
     * from the previous call on this binder, so recycled binds with the same shape do no work. One
     * or two lines put the bar beside the image. Three lines in portrait put it below the text
     * only when the text block is too tall, and beside the image otherwise. Three lines in
     * landscape always put it below, aligned to the start. Four or more lines update the cache but
     * move nothing.
     */
    private void alignFunctionBar(ItemData data) {
        Layout layout2 = data.getLayout();
        int lineCount = layout2.getLineCount();

        boolean denseLayout = ChannelDimens.isPortrait();
        if (lastLineCount != lineCount || lastDenseLayout != denseLayout) {
            lastLineCount = lineCount;
            lastDenseLayout = denseLayout;
            if (lineCount <= 2) {
                //为了避免每次上拉下拉进行requestLayout和applySkin所以需要把变量保存
                notifyViewAttached(functionBar);
                FeedViewBinder.alignHorizontally(layout, functionBar, singleImageView);
            } else if (lineCount == 3) {
                notifyViewAttached(functionBar);
                if (denseLayout) {
                    int topMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.card_long_image_vertical_gap);
                    int defaultHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.allcell_small_image_bottom_height_new);
                    // Worked case: a 150 px text layout plus a 12 px gap plus a 40 px bar gives
                    // 202. If itemWidthSmall is 190, the bar goes below the text with that gap; if
                    // it is 220, the bar stays beside the image.
                    int textLimit = layout2.getHeight() + topMargin + defaultHeight;
                    if (textLimit > ChannelDimens.itemWidthSmall) {
                        FeedViewBinder.alignBelowWithMargin(layout, functionBar, singleImageView, textLayoutView, topMargin);
                    } else {
                        FeedViewBinder.alignHorizontally(layout, functionBar, singleImageView);
                    }
                    // Right padding goes through a skin attribute bound to a dimension resource.
                    // The landscape branch below uses a different dimension before aligning.
                    SkinView skinView = new SkinView(functionBar);
                    List<SkinAttr> attrs = new ArrayList<SkinAttr>();
                    PaddingRightAttr attr = new PaddingRightAttr();
                    attr.attrValueRefId = R.dimen.chn_item_horizontal_padding;
                    attrs.add(attr);
                    skinView.attrs = attrs;
                    applySkin(skinView);
                } else {
                    SkinView skinView = new SkinView(functionBar);
                    List<SkinAttr> attrs = new ArrayList<SkinAttr>();
                    PaddingRightAttr attr = new PaddingRightAttr();
                    attr.attrValueRefId = R.dimen.dimen211;
                    attrs.add(attr);
                    skinView.attrs = attrs;
                    applySkin(skinView);
                    FeedViewBinder.alignBelowToStart(layout, functionBar, singleImageView);
                }
            }
        }

    }

    /**
     * Lets the bar bind the media tag for this position and item count. Its result decides in
     * bindData whether the channel name is hidden, and it is false when the bar is missing.
     */
    private boolean checkFunctionBar(ItemData data) {
        if (functionBar != null) {
            return functionBar.bindMediaTag(data.getCatListItem(), position, data.getCount());
        }
        return false;
    }

    /**
     * A tag with empty text clears the right tip with an empty string and -1 as the number, so a
     * recycled view does not keep the previous item's tip.
     */
    private void updateTips(ItemData data) {
        TextWithNumber tipText = data.getTagView();
        if (tipText != null && !TextUtils.isEmpty(tipText.text)) {
            singleImageView.setTips(tipText.text, tipText.number, getTipsOffset());
        } else {
            singleImageView.setTips("", -1, getTipsOffset());
        }
    }

    /**
     * The video hint appears only for video items while the network is available. For data that is
     * not an Item, the left tip is left as the previous bind set it.
     */
    private void updateLeftTips(ItemData data) {
        if (data.getData() instanceof Item) {
            if (ChannelItemUtils.isVideoItem(((Item) data.getData())) && NetTipHelper.isNetworkAvailable()) {
                singleImageView.setLeftTips(AppGlobals.getApplication().getResources().getString(R.string.video_hint_text), -1, getTipsOffset());
            } else {
                singleImageView.setLeftTips("", -1, getTipsOffset());
            }
        }
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        singleImageView = (SmallSingleImageView) layout.findViewById(R.id.single_image);
        // Each time the image reports its size, the adapter caches this binder under the current
        // position. The skin handler in setupSkinAttrs clears that cache.
        singleImageView.setSizeListener(new ChannelViewCallback() {
            @Override
            public void onSizeReady(ImageSizeInfo sizeInfo) {
                if (adapter != null) {
                    adapter.cacheViewBinder(sizeInfo, position);
                }
            }
        });
        // Must follow the assignment of singleImageView, because swapViews does nothing while it
        // is null.
        swapViews();
        functionBar = (CommonListFunctionBar) layout.findViewById(R.id.layout_chlid_item_bar);
        textLayoutView = (TextLayoutView) layout.findViewById(R.id.layout_text_large);
        divider = layout.findViewById(R.id.divider_feed);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chlid_item;
    }

    @Override
    public void onFeedEvent(KeyedValue event) {
        super.onFeedEvent(event);
        // TextUtils.equals treats two nulls as equal, so a refresh event with a null key matches
        // an item with a null id. The KeyedItem branch below instead requires a non-empty id.
        if (event instanceof RefreshEvent && TextUtils.equals(event.key, getItemId())) {
            ChannelItemUtils.applyDefaultTextColor(textLayoutView);
        }
        if (event instanceof KeyedItem) {
            if (!TextUtils.isEmpty(getItemId()) && getItemId().equals(event.key)) {
                KeyedItem keyedItem = (KeyedItem) event;
                functionBar.setCommentOrLiveCount(keyedItem.item.getNotecount(), "评论");
            }
        }
    }

    @Override
    protected void bindData(final ItemData data) {
        // needsRelayout later reads this layout's line count back from textLayoutView.
        textLayoutView.setLayout(data.getLayout());
        updateTips(data);
        updateLeftTips(data);
        alignFunctionBar(data);

        singleImageView.setImage(data);

        functionBar.setAvailableWidth(data.getBottomMargin());

        boolean isShowOnMainPage = checkFunctionBar(data);

        ExpressionView tag1 = data.getFooterView();
        RssExpressionInfo info1 = data.getExpressionInfo();
        if (tag1 != null) {
            functionBar.setTag1(tag1);
        } else {
            functionBar.setTag1(null);
        }
        // When info1 exists, the title becomes its type if tag1 has text, or empty otherwise. When
        // tag2 has text and info2 exists, info2's type then overwrites it. Example: tag1 and tag2
        // both shown gives info2's type. Neither shown with info1 present gives an empty title.
        // With no info at all, the title is left unchanged.
        boolean show1 = tag1 != null && !TextUtils.isEmpty(tag1.getText());
        if (info1 != null) {
            String type = info1.getType();
            data.setTitleText(show1 ? type : "");
        }
        ExpressionView tag2 = data.getHeaderView();
        RssExpressionInfo info2 = data.getExtraExpressionInfo();
        if (tag2 != null) {
            functionBar.setTag2(tag2);
        } else {
            functionBar.setTag2(null);
        }
        boolean show2 = tag2 != null && !TextUtils.isEmpty(tag2.getText());
        if (info2 != null) {
            String type = info2.getType();
            if (show2) {
                data.setTitleText(type);
            }
        }

        // 底部栏
        if (!isShowOnMainPage) {
            functionBar.setChannelName(data.getSubTitle());
        } else {
            functionBar.hideChannelName();
        }
        functionBar.setCommentOrLiveCount(data.getDescription(), "评论");
        // adapter is dereferenced here without a null check, so it must be set before binding.
        functionBar.setTime(data.formatText(adapter.channelKey));

        if (functionBar.getDislikeView() != null) {
            // Dislike is offered only for loaded items in an auto-loading adapter. Otherwise the
            // listener is removed, so a recycled view cannot open the previous item's dialog.
            if (data.isLoaded() && adapter.autoLoad) {
                functionBar.showDislike();
                functionBar.getDislikeView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hidden views, rapid repeat clicks and non-Item data skip the dialog and
                        // report. The click still reaches the event collector below in every case.
                        if (view.getVisibility() == View.VISIBLE && !DeviceUtils2.isRapidClick() && (data.getData() instanceof Item)) {
                            Item item = ((Item) data.getData());

                            ChannelItemUtils.showDislikeDialog(context, view, layout, item, position, adapter.channelKey);

                            // BOSS上报
                            UserActionReporter.create()
                                    .setArea("list_article")
                                    .setRef(ParamsFactory.createParams100201())
                                    .setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId()))
                                    .addParams(item.boss_extra_info)
                                    .addParam("article_type", item.getArticletype())
                                    .send();
                        }
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            } else {
                functionBar.hideDislike();
                functionBar.getDislikeView().setOnClickListener(null);
            }
        }
    }

    /**
     * Picks the secondary style from the current text: fewer than three lines uses the previous
     * style, while three or more, or no layout yet, uses the next one. Only a change from the
     * saved gravity resets the secondary margin and returns true.
     */
    @Override
    protected boolean needsRelayout(ItemData data) {
        int gravity;
        Layout layout = textLayoutView.getLayout();
        if (layout != null && layout.getLineCount() < 3) {
            gravity = getPrevStyle(data, true);
        } else {
            gravity = getNextStyle(data, true);
        }

        if (savedSecondaryGravity != gravity) {
            setSecondaryMargin(gravity);
            return true;
        }
        return false;
    }

    @Override
    protected void setupViews() {
        // The image is the primary fallback view and the divider the secondary one.
        setPrimaryFallbackView(singleImageView);
        setSecondaryFallbackView(divider);
    }

    /**
     * Registers a background attribute on the text view and a custom "singleImage" handler. When
     * that handler is applied, it re-sizes the image from ChannelDimens, resets its image options
     * and clears the adapter's cached binders, dropping sizes recorded before the change.
     */
    @Override
    public void setupSkinAttrs() {
        // 皮肤
        SkinView skinView = new SkinView(textLayoutView);
        List<SkinAttr> attrs = new ArrayList<SkinAttr>();
        BackgroundAttr attr = new BackgroundAttr();
        attr.attrValueRefId = R.dimen.dimen211;
        attrs.add(attr);
        skinView.attrs = attrs;
        applySkin(skinView);

        SkinView singleSkinView = new SkinView(singleImageView);
        List<SkinAttr> singleAttrs = new ArrayList<SkinAttr>();
        CustomAttrRef refSingle = new CustomAttrRef("singleImage", new CustomAttr.CustomAttrHandler("singleImage") {
            @Override
            protected void apply(View view) {
                swapViews();
                if (singleImageView != null) {
                    singleImageView.resetImageOption();
                }
                if (adapter != null) {
                    adapter.clearViewBinders();
                }
            }
        });
        CustomAttr singleAttr = new CustomAttr(refSingle);
        singleAttrs.add(singleAttr);
        singleSkinView.attrs = singleAttrs;
        applySkin(singleSkinView);
    }

    /**
     * The first and last radius come from the fixed cornerRadius and the middle two from
     * getCornerRadius(). The right margin is set to the gutter offset only when the layout params
     * carry margins. Nothing happens while the image is null.
     */
    protected void swapViews() {
        if (singleImageView != null) {
            float bottomRadius = ChannelDimens.getCornerRadius();
            singleImageView.setSizeAndRadius(ChannelDimens.itemHeightSmall, ChannelDimens.itemWidthSmall,
                    ChannelDimens.cornerRadius, bottomRadius, bottomRadius, ChannelDimens.cornerRadius);
            singleImageView.setContainerView(layout);
            ViewGroup.LayoutParams lp = singleImageView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ChannelDimens.gutterOffset;
                singleImageView.setLayoutParams(lp);
            }
        }
    }

}
