/*
 * Binds a pinned feed card's header row: an avatar, a name line, a description line and two
 * dislike icons, all looked up by findViews in the layout named by getLayoutId. bindData shows the
 * row only when the card has a cat-list item and is pinned. It first makes every view visible and
 * rescales sizes by the user's title-text scale, then hides each text view whose source string is
 * empty, and hides the dislike icons unless the card is loaded and the adapter allows dislikes.
 * Taps on the name, description or avatar open a mini program, a detail page or the user center,
 * tried in that order, while the dislike icon opens a dislike dialog and sends a report. setupSkin
 * ties the avatar's left margin and both icons' right margins to the list item padding dimension.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.binding.ListCard;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.lib.skin.attr.MarginLeftAttr;
import com.tencent.lib.skin.attr.MarginRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表中用户中心所属数据的绑定
 */
public class MediaInfoViewBinder<ItemData extends ListCard<?>> extends BaseViewBinder<ItemData> {

    /**
     * Resolved once from application resources when the class loads, before any instance exists.
     */
    private static int avatarSize
            = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp34);

    private static int dislikeSize
            = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp29);
    /**
     * Filled by findViews. bindData and the skin methods use these views without null checks, so
     * findViews has to run before them.
     */
    private HeadIconView avatarView;
    private TextView nameView;
    private TextView descriptionView;
    private IconFont dislikeIcon;
    private IconFont dislikeSecondIcon;

    public MediaInfoViewBinder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        avatarView = (HeadIconView) getRootView().findViewById(MainBaseResources.Id2.avatar_media_info_view_binder);
        nameView = (TextView) getRootView().findViewById(MainBaseResources.Id2.name_media_info_view_binder);
        descriptionView
                = (TextView) getRootView().findViewById(MainBaseResources.Id2.description_media_info_view_binder);
        dislikeIcon = (IconFont) getRootView().findViewById(MainBaseResources.Id2.dislike_media_info_view_binder);
        // Its visibility always follows dislikeIcon's, but only dislikeIcon gets a click listener
        // and a widened touch area.
        dislikeSecondIcon
                = (IconFont) getRootView().findViewById(MainBaseResources.Id2.dislike_b_media_info_view_binder);
    }


    @Override
    public void setupSkin() {
        // Each skin entry wraps one view with a single margin attribute that resolves to the list
        // item left padding dimension. The avatar gets it as a left margin.
        SkinView avatarAttrs = new SkinView(avatarView);
        List<SkinAttr> avatarAttrsList = new ArrayList<SkinAttr>();
        SkinAttr attr = new MarginLeftAttr();
        attr.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
        avatarAttrsList.add(attr);
        avatarAttrs.attrs = avatarAttrsList;
        addSkinAttr(avatarAttrs);

        // Both dislike icons reuse the same left-padding dimension, applied as a right margin.
        SkinView dislikeIconAttrs = new SkinView(dislikeIcon);
        SkinAttr dislikeAttr = new MarginRightAttr();
        List<SkinAttr> dislikeIconAttrsList = new ArrayList<SkinAttr>();
        dislikeAttr.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
        dislikeIconAttrsList.add(dislikeAttr);
        dislikeIconAttrs.attrs = dislikeIconAttrsList;
        addSkinAttr(dislikeIconAttrs);

        SkinView dislikeSecondAttrs = new SkinView(dislikeSecondIcon);
        SkinAttr dislikeSecondAttr = new MarginRightAttr();
        List<SkinAttr> dislikeSecondAttrsList = new ArrayList<SkinAttr>();
        dislikeSecondAttr.attrValueRefId = MainBaseResources.DimenIds.cy_list_item_padding_left;
        dislikeSecondAttrsList.add(dislikeSecondAttr);
        dislikeSecondAttrs.attrs = dislikeSecondAttrsList;
        addSkinAttr(dislikeSecondAttrs);
    }

    @Override
    protected void initSkinHooks() {
        // Only the avatar is registered for skin and font hooks. The text views and icons are not.
        addSkinHook(avatarView);
        addFontHook(avatarView);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_media_info_view_binder;
    }

    @Override
    protected void bindData(ItemData card) {
        //有item本身的数据就绑定到view上
        if (card.getCatListItem() != null && card.isPinned()) {
            // showAll has to run before the checks below, which switch individual views back to
            // GONE. In the other order, empty text views and disabled dislike icons would be shown
            // again.
            showAll();
            // Sizes are recomputed on every bind, so a changed title-scale setting takes effect at
            // the next bind.
            updateTextSizes();
            // A null or empty footer text hides the name line rather than leaving a blank row.
            if (TextUtils.isEmpty(card.getFooterText())) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setText(card.getFooterText());
                nameView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(card.getSummary())) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(card.getSummary());
                descriptionView.setVisibility(View.VISIBLE);
            }

            ImageRequestBuilder builder = ImageRequestBuilder.forUrl(card.getHeaderText())
                    .setPlaceholder(MainBaseResources.DrawableRes.default_icon_head_round)
                    .setWidth(card.getCatListItem().getVipLevel());
            // When vip_type is exactly the string "100", the same builder is switched to
            // centre-crop, gets the partner drawable through setHeight, and gets a width of 0. The
            // literal is the receiver of equals, so a null vip_type simply fails the test.
            if ("100".equals(card.getCatListItem().vip_type)) {
                builder.setHeight(MainBaseResources.DrawableRes.partner)
                        .setCenterCrop(true).setWidth(0);
            }
            avatarView.setUrlInfo(builder.build());
            // The dislike icons appear only when the card is loaded and the adapter's
            // dislikeEnabled flag is set. In that case dislikeIcon's touch area is widened through
            // expandTouchArea by dp2px(10).
            if (card.isLoaded() && getAdapter().dislikeEnabled) {
                dislikeIcon.setVisibility(View.VISIBLE);
                dislikeSecondIcon.setVisibility(View.VISIBLE);
                MobileUtil.expandTouchArea(dislikeIcon, MobileUtil.dp2px(10));
            } else {
                dislikeIcon.setVisibility(View.GONE);
                dislikeSecondIcon.setVisibility(View.GONE);
            }

            // Listeners are attached again on every bind so that they capture the card bound now
            // rather than one bound earlier to the same views.
            setClickListeners(card);
        } else {
            hideAll();
        }
    }

    /**
     * Multiplies the three base list dimensions by the title text scale and rounds to whole
     * pixels. For example, a base of 30 px at scale 1.25 gives Math.round(37.5) = 38.
     */
    private void updateTextSizes() {
        float titleScale = SettingsManager.getInstance().getTitleTextScale();
        applySizes(
                Math.round(ListDimens.listMediaInfoIconSize * titleScale),
                Math.round(ListDimens.listMediaInfoNameSize * titleScale),
                Math.round(ListDimens.listMediaInfoDescriptionSize * titleScale));
    }

    /**
     * The sizes arrive already scaled, so text sizes are applied as raw pixels (COMPLEX_UNIT_PX).
     * Each view is null-checked before use.
     */
    private void applySizes(
            int avatarSize,
            int nameTextSize, int descriptionTextSize) {
        if (avatarView != null) {
            avatarView.setHeadSize(avatarSize);
        }
        if (nameView != null) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        if (descriptionView != null) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        }
    }

    //设置点击监听

    private void setClickListeners(final ItemData card) {
        // One listener instance is shared by the name, description and avatar views.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MobileUtil.isRapidRepeat reports as quick repeats are dropped.
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                // A mini-program package with a non-empty name takes priority over every other
                // target and ends the handler.
                if (card.getCatListItem() != null && null != card.getCatListItem().wxpkg
                        && !TextUtils.isEmpty(card.getCatListItem().wxpkg.name)) {
                    // 跳转小程序
                    RssCardHelper.openMiniApp(context, card.getCatListItem(), getPosition());
                    return;
                }

                // Otherwise a non-empty homepage_url opens the card detail. Anything else,
                // including a card whose cat-list item is null, goes to the user center for the
                // communicator's channel, with -1 as the last argument.
                if (card.getCatListItem() != null && !TextUtils.isEmpty(card.getCatListItem().homepage_url)) {
                    RssCardHelper.openCardDetail(context, card.getCatListItem(), getPosition());
                } else {
                    UserCenterNavigator.openUserCenter(context, card.getCatListItem(), getCommunicator().getChannelId(), -1);
                }
            }
        };

        nameView.setOnClickListener(clickListener);
        descriptionView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        // 0 is View.VISIBLE. The dislike handler is therefore attached only when bindData left the
        // icon visible, that is, when the card is loaded and dislikes are enabled.
        if (0 == dislikeIcon.getVisibility()) {
            dislikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only Item payloads react to a dislike tap. For any other card data, the tap
                    // does nothing.
                    if (card.getData() instanceof Item) {
                        Item item = (Item) card.getData();
                        ChannelListItemHelper.showDislikeDialog(context,
                                view, getRootView(), item, getPosition(), getCommunicator().getChannelId());
                        // After the dialog is shown, an action report for the list_article area is
                        // sent with the item id, the item's extra report info and its article
                        // type.
                        ElementActionReport.create()
                                .setArea("list_article")
                                .setElementInfo(ElementParamFactory.create100201())
                                .setActionInfo(ElementInfoFactory.buttonInfo("dislike", item.getId()))
                                .addParams(item.boss_extra_info)
                                .addParam("article_type", item.getArticletype())
                                .sendDefault();
                    }
                }
            });
        }
    }

    /**
     * Collapses the whole row. The -1 given to updateViews here pairs with the 1 given in showAll.
     */
    private void hideAll() {
        avatarView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        dislikeIcon.setVisibility(View.GONE);
        dislikeSecondIcon.setVisibility(View.GONE);
        updateViews(avatarView, avatarView, -1);
    }

    /**
     * Makes every view visible so that bindData only has to hide the views with nothing to show.
     */
    private void showAll() {
        avatarView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        dislikeIcon.setVisibility(View.VISIBLE);
        dislikeSecondIcon.setVisibility(View.VISIBLE);
        updateViews(avatarView, avatarView, 1);
    }
}
