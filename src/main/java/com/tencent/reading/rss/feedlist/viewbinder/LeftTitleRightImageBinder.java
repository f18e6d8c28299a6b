/*
 * Binds a composite card as a prelaid-out title on the left, a small image on the right and a
 * function bar. bindData sets the title layout, a video-duration tip and a kingcard left tip,
 * moves the function bar to suit the title's line count, sets the image and installs share and
 * comment actions. The image's size, corners and right margin come from configureImage, which runs
 * after the view lookup and again on every skin change. A matching SimplePayload recolours the
 * title as read, and a matching ItemPayload refreshes the bar's comment count.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.MarginLeftAttr;
import com.tencent.lib.skin.attr.PaddingRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.SmallSingleImageView;
import com.tencent.reading.rss.feedlist.binding.CompositeCard;
import com.tencent.reading.rss.feedlist.payload.ItemPayload;
import com.tencent.reading.rss.feedlist.payload.KeyedPayload;
import com.tencent.reading.rss.feedlist.payload.SimplePayload;
import com.tencent.reading.rss.feedlist.view.AmuseItemFunctionBar;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.List;

public class LeftTitleRightImageBinder<ItemData extends CompositeCard<?>> extends BaseViewBinder<ItemData> {

    private SmallSingleImageView smallImageView;
    private AmuseItemFunctionBar functionBar;
    private TextLayoutView titleView;
    private View bottomHelper;
    /**
     * Line count of the last title layout adjustTitleLayout handled. It starts at 0, so the first
     * bind with any non-zero line count moves the bar, and later binds with the same count skip
     * the work.
     */
    private int cachedLineCount;

    public LeftTitleRightImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        smallImageView = getRootView().findViewById(FeedsResources.FeedsResourceIds.image_left_title_right_image_view_binder);
        // Configured right after lookup so size, corners and margin are in place before any data
        // is bound.
        configureImage();
        functionBar = getRootView().findViewById(FeedsResources.FeedsResourceIds.function_bar_left_title_right_image_view_binder);
        titleView = getRootView().findViewById(FeedsResources.FeedsResourceIds.title_left_title_right_image_view_binder);
        bottomHelper = getRootView().findViewById(FeedsResources.FeedsResourceIds.bottom_helper_left_title_right_image_view_binder);
    }

    @Override
    public void applySkin() {
        SkinView titleAttr = new SkinView(titleView);
        List<SkinAttr> attrs = new ArrayList<>();
        // The title's left margin follows the list item's left padding dimen under every skin.
        MarginLeftAttr mLeftAttr = new MarginLeftAttr();
        mLeftAttr.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
        attrs.add(mLeftAttr);
        titleAttr.attrs = attrs;
        addSkinAttr(titleAttr);

        SkinView imageAttr = new SkinView(smallImageView);
        List<SkinAttr> attrs2 = new ArrayList<>();
        CustomAttrRef singleImage = new CustomAttrRef("singleImage",
                new CustomAttr.CustomAttrHandler("singleImage") {
                    @Override
                    protected void apply(View view) {
                        // A skin change reapplies the image size, corner radii and right margin,
                        // since those come from ListDimens.
                        configureImage();
                    }
                });
        attrs2.add(new CustomAttr(singleImage));
        imageAttr.attrs = attrs2;
        addSkinAttr(imageAttr);
    }

    @Override
    protected void bindData(ItemData data) {
        titleView.setLayout(data.getLayout());
        bindTips(data);
        bindLeftTips(data);
        // Reads the line count from the card's layout, the same layout just given to the title
        // view.
        adjustTitleLayout(data);
        smallImageView.setImage(data);
        if (data.getData() instanceof Item) {
            functionBar.bindData((Item) data.getData(), getCommunicator().getChannelId(), getPosition());
        }
        functionBar.setLimitContainer(getCommunicator().getViewContainer());
        // A new listener captures this bind's data on every call, so taps act on the current card.
        functionBar.setActionListener(new AmuseItemFunctionBar.ActionListener() {
            @Override
            public void onShare(View view) {
                if (data.getData() instanceof Item) {
                    Item item = (Item) data.getData();
                    String[] shareUrl = ChannelListItemHelper.getThumbnailUrls(item);
                    // Sharing needs a listener and thumbnail URLs. A missing listener throws only
                    // in debuggable builds, and otherwise the tap is ignored.
                    if (getCommunicator().getActionListener() != null && shareUrl != null) {
                        getCommunicator().getActionListener().actionShare(item, shareUrl, view, getPosition(), 0);
                    } else if (getCommunicator().getActionListener() == null && MobileUtil.isDebuggable()) {
                        throw new RuntimeException("getCommonActionListener return null");
                    }
                }
            }

            @Override
            public void onComment(View view) {
                if (data.getData() instanceof Item) {
                    Item item = (Item) data.getData();
                    // Unlike AmuseFunctionBarBinder there is no JS-render branch here; any Item
                    // whose comment id is not "-1" opens the comment page through the router.
                    if (item != null && !TextUtils.equals(item.getCommentid(), "-1")) {
                        Router.routeUrl(context, "/detail/comment")
                                .putParcelable("com.tencent.reading.detail", (Parcelable) item)
                                .putString("com.tencent_news_detail_chlid", PageState.getCurrentPage())
                                .start();
                    }
                }
            }

            @Override
            public void onLike(View view) {

            }
        });
    }

    @Override
    protected void bindSkinViews() {
        registerSkinView(smallImageView);
        // The skin background is registered on bottomHelper, not on the image, while the image
        // only gets skin attributes.
        registerSkinBackground(bottomHelper);
    }

    @Override
    public int getLayoutId() {
        return FeedsResources.LayoutResources.layout_amuse_left_title_right_image_view_binder;
    }

    protected void configureImage() {
        if (smallImageView != null) {
            // The first and last radius arguments use ListDimens.imageCornerRadius, and the two
            // middle ones use getImageCornerRadius().
            float imageTopRightRadius = ListDimens.getImageCornerRadius();
            smallImageView.setImageSize(
                    ListDimens.threeImageWidth,
                    ListDimens.threeImageHeight,
                    ListDimens.imageCornerRadius, imageTopRightRadius, imageTopRightRadius,
                    ListDimens.imageCornerRadius);
            smallImageView.setContainerView(getRootView());
            ViewGroup.LayoutParams layoutParams = smallImageView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ListDimens.listImageEdgeMargin;
                // setLayoutParams pushes the new right margin to the view.
                smallImageView.setLayoutParams(layoutParams);
            }
        }
    }

    private void bindTips(ItemData item) {
        // Cards whose data is not an Item leave any tip set by an earlier bind unchanged.
        if (item.getData() instanceof Item) {
            showTips(getTipsText((Item) item.getData()));
        }
    }

    private String getTipsText(Item item) {
        return ChannelListItemHelper.getVideoDuration(item);
    }

    private void showTips(String tips) {
        if (smallImageView != null) {
            // An empty duration resets the tip with count -1. A non-empty one passes the play icon
            // string id as the second argument.
            if (TextUtils.isEmpty(tips)) {
                smallImageView.setTips(tips, -1, getTipsPadding());
            } else {
                smallImageView.setTips(tips, FeedsResources.Strings.icon_play,
                        getTipsPadding());
            }
        }
    }

    private void bindLeftTips(ItemData item) {
        String tips = "";
        // Non-Item data leaves the previous left tip in place. Otherwise the empty string clears
        // it unless the item is a video and the kingcard permission check passes.
        if (smallImageView == null) {
            return;
        }
        if (item.getData() instanceof Item) {

            if (ChannelListItemHelper.isVideoItem((Item) item.getData())
                    && PermissionUtils.hasKingcardPermission()) {
                Context context = AppGlobals.getApplication();
                tips = context.getResources().getString(FeedsResources.Strings.kingcard_tips);
                smallImageView.setLeftTips(tips, -1,
                        getTipsPadding());
            } else {
                smallImageView.setLeftTips(tips, -1,
                        getTipsPadding());
            }
        }
    }

    private int getTipsPadding() {
        // Both tip setters use the dp4 dimension, converted to whole pixels.
        return context.getResources()
                .getDimensionPixelOffset(FeedsResources.DimenIds.dp4);
    }

    @Override
    protected boolean refreshLayoutType(ItemData data) {
        boolean shouldRefresh = false;
        // The layout id depends on the data and is compared on every bind. A change is recorded
        // and reported so the caller can refresh.
        int layoutId = getLayoutIdFor(data, true);
        if (getLayoutType() != layoutId) {
            setLayoutType(layoutId);
            shouldRefresh = true;
        }
        return shouldRefresh;
    }

    // Repositions the function bar depending on how many lines the title takes.
    private void adjustTitleLayout(ItemData item) {
        // Example: one bind with 2 lines aligns the bar below the image, and a later 3-line title
        // detaches it and aligns it to the bottom. Titles of 4 or more lines update the cache
        // without moving the bar.
        int lineCount = item.getLayout().getLineCount();
        if (cachedLineCount == lineCount) {
            return;
        }
        cachedLineCount = lineCount;
        if (lineCount <= 2) {
            // The bar is detached before each placement, and the helper then positions it relative
            // to the small image.
            detachView(functionBar);
            RssCardHelper.alignBelow(getRootView(),
                    functionBar,
                    smallImageView);
        } else if (lineCount == 3) {
            detachView(functionBar);
            // For three-line titles the bar also gets right padding from the list item's left
            // padding dimen, through the skin system so it follows skin changes.
            SkinView useCommon = new SkinView(functionBar);
            List<SkinAttr> attrs = new ArrayList<>();
            PaddingRightAttr mPaddingAttr = new PaddingRightAttr();
            mPaddingAttr.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
            attrs.add(mPaddingAttr);
            useCommon.attrs = attrs;
            addSkinAttr(useCommon);

            RssCardHelper.alignToBottom(getRootView(),
                    functionBar,
                    smallImageView);
        }
    }

    @Override
    public void onEvent(KeyedPayload payload) {
        super.onEvent(payload);
        if (payload instanceof SimplePayload) {
            // TextUtils.equals also matches when both keys are null, unlike the ItemPayload check
            // below, which requires a non-empty bound key.
            if (TextUtils.equals(payload.getKey(), getBoundKey())) {
                ChannelListItemHelper.setReadTitleLayoutColor(titleView);
            }
        }
        if (payload instanceof ItemPayload) {
            if (!TextUtils.isEmpty(getBoundKey())
                    && getBoundKey().equals(payload.getKey())) {
                functionBar.setCommentNum(((ItemPayload) payload).getItem());
            }
        }
    }

    @Override
    public View createView(Context context) {
        return null;
    }
}
