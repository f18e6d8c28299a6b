/*
 * Static helpers for RSS feed cards. Three methods re-anchor a child view inside a
 * ConstraintLayout: each clones the parent's current constraints into a ConstraintSet, edits the
 * child's anchors, resets the child's right padding from a skin dimension, and applies the set
 * back. Two methods open a card's target. They build a detail Item from the card's fields, pass it
 * as a Parcelable extra through Router, then send a click report with the card's media id and list
 * position. Every constraint is keyed by the views' getId() values, so child, pre and any
 * reference view need ids.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.mainbase.MainBaseResources.AnimationRes;
import com.tencent.reading.mainbase.MainBaseResources.DimenIds;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.thinker.bizservice.router.Router;

public class RssCardHelper {

    /**
     * Puts child just left of pre with both bottoms aligned; TOP is cleared so the bottom anchor
     * alone decides the vertical position.
     */
    public static void alignBelow(final ConstraintLayout parent, final View child, View pre) {
        final ConstraintSet set = new ConstraintSet();
        // clone copies the parent's existing constraints, so only the anchors edited below change;
        // applyTo at the end writes the whole set back and must follow every edit.
        set.clone(parent);
        set.clear(child.getId(), ConstraintSet.TOP);
        set.connect(child.getId(), ConstraintSet.RIGHT, pre.getId(), ConstraintSet.LEFT);
        set.connect(child.getId(), ConstraintSet.BOTTOM, pre.getId(), ConstraintSet.BOTTOM);

        // Padding is set on the view itself, not through the set; Math.round turns the float skin
        // dimension into whole pixels, e.g. 10.6 becomes 11.
        int rightPadding = Math.round(
                SkinManager.getInstance().getDimension(DimenIds.pic_channel_title_right_margin));
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), rightPadding, child.getPaddingBottom());

        set.applyTo(parent);
    }

    /**
     * Places child below pre and flush with the parent's right edge; BOTTOM is cleared so the top
     * anchor alone fixes the vertical position.
     */
    public static void alignToBottom(ConstraintLayout parent, View child, View pre) {
        final ConstraintSet set = new ConstraintSet();
        set.clone(parent);

        set.clear(child.getId(), ConstraintSet.BOTTOM);
        set.connect(child.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set.connect(child.getId(), ConstraintSet.TOP, pre.getId(), ConstraintSet.BOTTOM);
        // getDimensionPixelOffset truncates the dp7 dimension to an int pixel count, unlike the
        // rounded skin dimension used for the padding.
        set.setMargin(child.getId(), ConstraintSet.TOP, AppGlobals.getApplication().getResources()
                .getDimensionPixelOffset(DimenIds.dp7));

        int rightPadding = Math.round(SkinManager.getInstance()
                .getDimension(DimenIds.cy_list_item_padding_left));
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), rightPadding, child.getPaddingBottom());

        set.applyTo(parent);
    }

    /**
     * Like alignToBottom, but the right edge meets pre's left edge and the top hangs below
     * marginBottomRelative, which may be a different view from pre, with the caller's margin in
     * pixels as the gap.
     */
    public static void alignBelowWithMargin(
            ConstraintLayout parent, View child, View pre, View marginBottomRelative, int margin) {
        final ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        set.clear(child.getId(), ConstraintSet.BOTTOM);
        set.connect(child.getId(), ConstraintSet.RIGHT, pre.getId(), ConstraintSet.LEFT);
        set.connect(child.getId(), ConstraintSet.TOP, marginBottomRelative.getId(), ConstraintSet.BOTTOM);
        set.setMargin(child.getId(), ConstraintSet.TOP, margin);
        int rightPadding = Math.round(SkinManager.getInstance()
                .getDimension(DimenIds.pic_channel_title_right_margin));
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), rightPadding, child.getPaddingBottom());
        set.applyTo(parent);
    }

    /**
     * Opens the card's homepage_url in the external web detail page; card must be non-null because
     * its getters are called directly. Null channel name, description and id become empty strings,
     * the channel name fills both title and chlname, and the card itself rides inside the Item.
     */
    public static void openCardDetail(Context context, RssCatListItem card, int position) {
        Item item = new Item();
        String chlName = StringFormatUtils.nullToEmpty(card.getChlname());
        String desc = StringFormatUtils.nullToEmpty(card.getDesc());
        String chlId = StringFormatUtils.nullToEmpty(card.getChlid());
        item.url = card.homepage_url;
        item.bstract = desc;
        item.title = chlName;
        item.chlid = chlId;
        item.chlname = chlName;
        item.setShareImg(card.getIcon());
        item.card = card;
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);

        Router.routeUrl(context, "/detail/web/item/external")
                .withExtras(bundle)
                .withParam("boss_ref_area", "partner_portrait")
                .start();

        // The click is reported after the route starts, with position passed as a string, e.g. 3
        // becomes "3", and an empty middle argument to mediaInfo.
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.mediaInfo(card.getRealMediaId(), "", String.valueOf(position)))
                .addParam("show_media", card.show_media)
                .addParam("card_type", card.cardType)
                .sendDefault();
    }

    /**
     * Builds the same Item as openCardDetail, plus the mini-app package name as item.id. It routes
     * to the mini-app page with the new_stack_down_in and AnimationRes.none animation resources
     * and the current PageParams.pageId as the referring page.
     */
    public static void openMiniApp(Context context, RssCatListItem card, int position) {
        Item item = new Item();
        // Without a wxpkg, item.id keeps the value a new Item starts with.
        if (card != null && card.wxpkg != null) {
            item.id = card.wxpkg.name;
        }
        String chlName = StringFormatUtils.nullToEmpty(card.getChlname());
        String desc = StringFormatUtils.nullToEmpty(card.getDesc());
        String chlId = StringFormatUtils.nullToEmpty(card.getChlid());
        item.url = card.homepage_url;
        item.bstract = desc;
        item.title = chlName;
        item.chlid = chlId;
        item.chlname = chlName;
        item.setShareImg(card.getIcon());
        item.card = card;
        Bundle bundle = new Bundle();

        bundle.putParcelable("com.tencent.reading.detail", item);
        Router.routeUrl(context, "/detail/miniapp")
                .setAnimations(
                        com.tencent.thinker.basecomponent.base.R.anim.new_stack_down_in,
                        AnimationRes.none)
                .withParam("boss_ref_page_id", PageParams.pageId)
                .withParam("boss_ref_area", "partner_portrait")
                .withExtras(bundle)
                .start();

        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.mediaInfo(card.getRealMediaId(), "", String.valueOf(position)))
                .addParam("show_media", card.show_media)
                .addParam("card_type", card.cardType)
                .sendDefault();
    }
}
