/*
 * Binds a feed card with a multi-line title on the left and a single image on the right, plus a
 * bottom function bar of tags, source, comment count, time and a dislike button. findViews
 * resolves the views once and applies the image size. bindData sets the title layout first, so
 * adjustLayoutByLines can place the function bar by the title's line count. It then fills the
 * image and the bar. applySkin registers margin and image attributes that are reapplied when the
 * skin changes. onEvent updates the read-state colour and the comment count for the bound key
 * without a full rebind.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.MarginLeftAttr;
import com.tencent.lib.skin.attr.MarginRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.view.SmallSingleImageView;
import com.tencent.reading.rss.feedlist.binding.ItemCardComposite;
import com.tencent.reading.rss.feedlist.payload.ItemPayload;
import com.tencent.reading.rss.feedlist.payload.KeyedPayload;
import com.tencent.reading.rss.feedlist.payload.SimplePayload;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 左标题右图的卡片，逐层绑定
 */
public class LeftTitleRightImageViewBinder<ItemData extends ItemCardComposite<?>> extends BaseViewBinder<ItemData> {

    private SmallSingleImageView imageView;

    private TextLayoutView titleView;

    private CommonListFunctionBar functionBar;

    private View bottomHelper;

    /**
     * Line count and bar-style flag from the last alignment. Together they let adjustLayoutByLines
     * skip re-aligning when neither has changed. Both start at 0/false, so a first bind with zero
     * lines and a non-simple bar does no alignment.
     */
    private int lastLineCount;

    private boolean lastLayoutFlag = false;

    public LeftTitleRightImageViewBinder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        imageView = (SmallSingleImageView) getRootView().findViewById(MainBaseResources.Ids.image_common_left_title_right_image_view_binder);
        // Hands each loaded image spec, with this card's position, to the communicator's view
        // cache. It is skipped when no communicator is attached.
        imageView.setImageLoadListener(new ImageLoadListenerSetter() {
            @Override
            public void setImageLoadListener(ImageSpec imageSpec) {
                if(getCommunicator() != null) {
                    getCommunicator().cacheView(imageSpec, getPosition());
                }
            }
        });
        // Applies the image size, corner radii and right margin before any data is bound.
        updateImageLayout();

        functionBar = (CommonListFunctionBar) getRootView().findViewById(MainBaseResources.Ids.function_bar_common_left_title_right_image_view_binder);

        titleView = (TextLayoutView) getRootView().findViewById(MainBaseResources.Ids.title_common_left_title_right_image_view_binder);
        bottomHelper = getRootView().findViewById(MainBaseResources.Ids.bottom_helper_common_left_title_right_image_view_binder);
    }

    @Override
    protected void bindData(ItemData data) {

        // 1.标题
        titleView.setLayout(data.getLayout());
        // The tips are bound before line-based alignment.
        bindTips(data);
        bindKingCardTips(data);

        // Must follow the title layout assignment, because it reads the line count from the same
        // layout. That layout must be non-null.
        adjustLayoutByLines(data);

        // 2.图片
        imageView.setImage(data);

        // 3.底部item
        // 内容标签
        functionBar.setAvailableWidth(data.getPosition());
        // The bar is bound first; its result decides below whether the channel name or the hidden
        // tag3 is shown.
        boolean isHideTag3 = bindBarState(data);

        BarItemStyle tag1 = data.getFeedView();
        RssExpressionInfo expressionInfo = data.getExpressionInfo();
        if (null != tag1) {
            functionBar.setTag1(tag1);
        } else {
            functionBar.setTag1(null);
        }
        boolean hasTag1 = tag1 != null && !TextUtils.isEmpty(tag1.getText());
        if (null != expressionInfo) {
            String posId = expressionInfo.getType();
            // When there is an expression info, a flag is always added: its type if tag1 has
            // visible text, otherwise an empty string.
            data.addFlag(hasTag1 ? posId : "");
        }

        BarItemStyle tag2 = data.getSecondaryFeedView();
        RssExpressionInfo tag2ExpressionInfo = data.getSecondaryExpressionInfo();
        if (null != tag2) {
            functionBar.setTag2(tag2);
        } else {
            functionBar.setTag2(null);
        }
        boolean hasTag2 = tag2 != null && !TextUtils.isEmpty(tag2.getText());
        // Unlike tag1, tag2 only adds its type when tag2 has text, and adds nothing otherwise.
        if (null != tag2ExpressionInfo){
            String posId = tag2ExpressionInfo.getType();
            if (hasTag2) {
                data.addFlag(posId);
            }
        }

        if(!isHideTag3)
            functionBar.setChannelName(data.getSourceName());
        else
            functionBar.hideTag3();

        functionBar.setCommentOrLiveCount(data.getCommentCount(), "评论");
        // The time slot is filled with the card's channel title for the current channel id.
        functionBar.setTime(data.getChannelTitle(getCommunicator().getChannelId()));

        if (functionBar.getDislikeView() != null) {
            // The dislike button is only wired when the card shows tags and the data source
            // enables dislike. Otherwise the bar is detached and the listener cleared, so a
            // recycled view does not keep the previous item's handler.
            if (data.isTagVisible() &&
                    getDataSource().dislikeEnabled) {
                functionBar.onRecycle();
                functionBar.getDislikeView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored on a hidden button or a rapid repeat tap.
                        if (v.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        if (MobileUtil.isRapidRepeat()) {
                            return;
                        }
                        // The dialog and the action report only run for Item data; other data
                        // types make the click a no-op.
                        if (data.getData() instanceof Item) {
                            Item item = (Item) data.getData();
                            ChannelListItemHelper.showDislikeDialog(
                                    context, v, getRootView(),
                                    item, getPosition(), getCommunicator().getChannelId());
                            ElementActionReport
                                    .create()
                                    .setArea("list_article")
                                    .setActionInfo(ElementParamFactory.create100201())
                                    .setElementInfo(ElementInfoFactory.buttonInfo("dislike", item.getId()))
                                    .addParams(item.boss_extra_info)
                                    .addParam("article_type", item.getArticletype())
                                    .sendDefault();
                        }
                    }
                });
            } else {
                functionBar.onDetach();
                functionBar.getDislikeView().setOnClickListener(null);
            }
        }
    }

    private void adjustLayoutByLines(ItemData data) {
        Layout layout = data.getLayout();
        int linearLayoutMargin;

        // 决定图片的位置，根据文字部分有几行变动
        int lines = layout.getLineCount();

        boolean isLayoutChanged = ListDimens.isFunctionBarSimple();

        // 没有变化，就return
        if(lastLineCount == lines && lastLayoutFlag == isLayoutChanged) {
            return;
        }

        // 记录当前的值
        lastLineCount = lines;
        lastLayoutFlag = isLayoutChanged;

        // Titles of one or two lines place the bar below the image.
        if (lines <= 2) {
            clearAlignment(functionBar);
            RssCardHelper.alignBelow(getRootView(), functionBar, imageView);
        } else if (lines == 3) {
            clearAlignment(functionBar);
            // With the simple bar style, the bar goes below the title (with a margin) only when
            // the title plus bar plus margin is taller than the image. For example, 21 + 180 + 60
            // = 261 > 225 puts it below the title; if the sum were 200, it would go below the
            // image.
            if(isLayoutChanged) {
                linearLayoutMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp7);
                int functionBarHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(FeedsResources.DimenIds.cy_item_info_container_height);
                if((linearLayoutMargin + layout.getHeight() + functionBarHeight) > ListDimens.threeImageHeight) {  // 标题高度+底部高度+间隔 大于 图片高度
                    RssCardHelper.alignBelowWithMargin(getRootView(), functionBar, imageView, titleView, linearLayoutMargin);
                } else {
                    RssCardHelper.alignBelow(getRootView(), functionBar, imageView);
                }
                SkinView groupAttr = new SkinView(functionBar);
                List<SkinAttr> attrs = new ArrayList<>();
                SkinAttr width = new MarginRightAttr();
                width.attrValueRefId = MainBaseResources.DimenIds.pic_channel_title_right_margin;
                attrs.add(width);
                groupAttr.attrs = attrs;
                addSkinAttr(groupAttr);
            } else {
                // With the full bar style, a three-line title aligns the bar to the image bottom,
                // using the list padding as its right margin. Titles of four or more lines only
                // update the cached values and change no alignment.
                SkinView groupAttr = new SkinView(functionBar);
                List<SkinAttr> attrs = new ArrayList<>();
                SkinAttr width = new MarginRightAttr();
                width.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
                attrs.add(width);
                groupAttr.attrs = attrs;
                addSkinAttr(groupAttr);
                RssCardHelper.alignToBottom(getRootView(), functionBar, imageView);
            }
        }
    }

    @Override
    protected void recycle() {
        // The image is recycled and the bottom helper detached.
        recycleView(imageView);
        detachView(bottomHelper);
    }

    /**
     * 绑定底部功能条
     *
     * @return 返回tag3是否隐藏
     */
    private boolean bindBarState(ItemData data) {
        // Without a function bar this reports false, so tag3 (the channel name) is shown.
        if (null != functionBar) {
            return functionBar.bindItem(data.getCard2(), getPosition(), data.getVipLevel2());
        }
        return false;
    }

    @Override
    public void applySkin() {
        // 1.设置标题偏移
        SkinView leftTextGroupAttr = new SkinView(titleView);
        List<SkinAttr> leftTextAttrs = new ArrayList<>();
        SkinAttr leftMarginAttr = new MarginLeftAttr();
        leftMarginAttr.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
        leftTextAttrs.add(leftMarginAttr);
        leftTextGroupAttr.attrs = leftTextAttrs;
        addSkinAttr(leftTextGroupAttr);

        // 2. 设置图片
        SkinView rightImg = new SkinView(imageView);
        List<SkinAttr> rightImgAttr = new ArrayList<>();
        // On a skin change, the handler reapplies the image size and radii, refreshes the image,
        // and asks the data source to refresh its skin.
        CustomAttrRef customAttrInfo = new CustomAttrRef("singleImage", new CustomAttr.CustomAttrHandler("singleImage") {

            @Override
            protected void apply(View view) {
                updateImageLayout();
                if(imageView != null) {
                    imageView.refresh();
                }
                if (getDataSource() != null) {
                    getDataSource().refreshSkin();
                }
            }
        });
        rightImgAttr.add(new CustomAttr(customAttrInfo));
        rightImg.attrs = rightImgAttr;
        addSkinAttr(rightImg);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layouts.layout_common_left_title_right_image_view_binder;
    }

    /**
     * 设置图片尺寸、圆角和右边距
     */
    protected void updateImageLayout() {
        if (imageView != null) {
            // The first and last corner arguments use the default radius and the middle two use
            // the skin-dependent radius. The right margin uses the same edge margin that the
            // bottom divider uses by default for its right inset.
            float radius = ListDimens.getImageCornerRadius();
            imageView.setImageSizeAndRadii(
                    ListDimens.threeImageWidth, ListDimens.threeImageHeight,
                    ListDimens.defaultCornerRadius, radius, radius, ListDimens.defaultCornerRadius);
            // The root view is given to the image as its container.
            imageView.setContainerView(getRootView());
            ViewGroup.LayoutParams p = imageView.getLayoutParams();
            if (p instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) p;
                slp.rightMargin = ListDimens.listImageEdgeMargin;
                imageView.setLayoutParams(slp);
            }
        }
    }

    /**
     * 右侧图片tips
     *
     */
    private void bindTips(ItemData data) {
        NamedCount tipsInfo = data.getTipsInfo();
        // With no tip name, the tips are cleared with an empty text and a count of -1.
        if (null != tipsInfo && !TextUtils.isEmpty(tipsInfo.getName())) {
            imageView.setTips(tipsInfo.getName(), tipsInfo.getCount(), getTipsOffset());
        } else {
            imageView.setTips("", -1, getTipsOffset());
        }
    }

    /**
     * 图片左侧王卡tips
     *
     */
    private void bindKingCardTips(ItemData data) {
        // For non-Item data, the left tips are not touched and keep whatever the previous bind
        // set.
        if (data.getData() instanceof Item) {
            // The left tip text is shown only for video items when the king card permission is
            // held.
            if (ChannelListItemHelper.isVideoItem(data.getData()) && PermissionUtils.hasKingcardPermission()) {
                imageView.setLeftTips(AppGlobals.getApplication().getResources().getString(MainBaseResources.Strings.kingcard_tips), -1 , getTipsOffset());
            } else {
                imageView.setLeftTips("", -1 , getTipsOffset());
            }
        }
    }

    /**
     * 获取tips的间距大小
     */
    private int getTipsOffset() {
        // 默认为4dp
        return context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4);
    }

    @Override
    protected boolean refreshLayoutType(ItemData data) {
        int layoutType;
        // Fewer than three rendered title lines select the compact layout type. A null title
        // layout or three or more lines select the regular one.
        if (titleView.getLayout() != null && titleView.getLayout().getLineCount() < 3) {
            layoutType = resolveCompactLayoutType(data, true);
        } else {
            layoutType = resolveLayoutType(data, true);
        }

        // Returns true only when the type actually changed, so callers can skip relayout
        // otherwise.
        if (getLayoutType() != layoutType) {
            setLayoutType(layoutType);
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(KeyedPayload payload) {
        super.onEvent(payload);
        // A SimplePayload for this card's key recolours the title as read.
        if (payload instanceof SimplePayload && TextUtils.equals(payload.getKey(), getBoundKey())) {
            ChannelListItemHelper.setReadTitleLayoutColor(titleView);
        }

        // An ItemPayload for this card's non-empty key refreshes just the comment count from the
        // item's note count.
        if (payload instanceof ItemPayload && !TextUtils.isEmpty(getBoundKey()) &&
                getBoundKey().equals(payload.getKey())) {
            functionBar.setCommentOrLiveCount(((ItemPayload) payload).getItem().getNotecount(), "评论");
        }
    }
}
