/*
 * Static helpers for feed rows. One opens a partner channel's homepage in the external web detail
 * page and then logs the click. The others move a child view inside a ConstraintLayout: each
 * copies the parent's current constraints, rewires the child's edges and puts the result back on
 * the parent. The layout helpers also reset the child's right padding from a skin dimension. The
 * class has no fields, so the helpers share no state and may be called in any order.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;

public class FeedViewBinder<ItemData> {
    public static void reportPartnerShow(Context context, RssCatListItem cate, int pos) {
    }

    /**
     * Builds a detail Item from the category. A null name, description or channel id becomes an
     * empty string. The name fills both title and chlname. The homepage URL is copied as given,
     * and the category itself rides along as the card.
     */
    public static void openPartnerDetail(Context context, RssCatListItem cate, int pos) {
        Item item = new Item();
        String title = StringUtils2.nullToEmpty(cate.getChlname());
        String strAbstract = StringUtils2.nullToEmpty(cate.getDesc());
        String chlid = StringUtils2.nullToEmpty(cate.getChlid());
        item.url = cate.homepage_url;
        item.bstract = strAbstract;
        item.title = title;
        item.chlid = chlid;
        item.chlname = title;
        item.setShareImg(cate.getIcon());
        item.card = cate;
        final Bundle bundle = new Bundle();
        // The Item goes to the route target as a Parcelable under this key.
        bundle.putParcelable("com.tencent.reading.detail", item);
        Router.route(context, "/detail/web/item/external")
                .withBundle(bundle)
                .withString("boss_ref_area", "partner_portrait")
                .navigate();
        // The report is sent after navigation has been requested. The position goes in as text, so
        // pos 3 becomes "3", next to the real media id and an empty middle field.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100202())
                .setPageArea("list_article")
                .setElementInfo(ElementInfoFactory.mediaElement(cate.getRealMediaId(), "", String.valueOf(pos)))
                .addParam("show_media", cate.show_media)
                .addParam("card_type", cate.cardType)
                .report();
    }

    /**
     * Puts newChild just left of anchorView, with their bottom edges lined up. Both views need
     * ids, because ConstraintSet works by id.
     */
    public static void alignHorizontally(ConstraintLayout parent, View newChild, View anchorView) {
        ConstraintSet cs = new ConstraintSet();
        // Cloning comes first because applyTo replaces the parent's constraints with this set.
        // Without the clone, every other child would lose its constraints.
        cs.clone(parent);
        // Clears the old top edge so a leftover top constraint cannot pull against the new bottom
        // alignment.
        cs.clear(newChild.getId(), ConstraintSet.TOP);
        cs.connect(newChild.getId(), ConstraintSet.RIGHT, anchorView.getId(),
                ConstraintSet.LEFT);
        cs.connect(newChild.getId(), ConstraintSet.BOTTOM, anchorView.getId(),
                ConstraintSet.BOTTOM);
        newChild.setPadding(newChild.getPaddingLeft(), newChild.getPaddingTop(),
                Math.round(SkinManager.getInstance().getDimension(R.dimen.E8)), newChild.getPaddingBottom());
        cs.applyTo(parent);
    }

    /**
     * Puts newChild left of belowView and below anchorView, with a top margin of margin pixels.
     * The bottom edge is cleared so only the top edge places it vertically.
     */
    public static void alignBelowWithMargin(ConstraintLayout parent, View newChild,
                                            View belowView, View anchorView, int margin) {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(parent);
        cs.clear(newChild.getId(), ConstraintSet.BOTTOM);
        cs.connect(newChild.getId(), ConstraintSet.RIGHT, belowView.getId(),
                ConstraintSet.LEFT);
        cs.connect(newChild.getId(), ConstraintSet.TOP, anchorView.getId(),
                ConstraintSet.BOTTOM);
        cs.setMargin(newChild.getId(), ConstraintSet.TOP, margin);
        newChild.setPadding(newChild.getPaddingLeft(), newChild.getPaddingTop(),
                Math.round(SkinManager.getInstance().getDimension(R.dimen.E8)), newChild.getPaddingBottom());
        cs.applyTo(parent);
    }

    /**
     * Pins newChild's right edge to the parent's right and its top just below anchorView. The top
     * margin is the D6 dimension in whole pixels. The bottom edge is cleared first.
     */
    public static void alignBelowToStart(ConstraintLayout parent, View newChild,
                                         View anchorView) {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(parent);
        cs.clear(newChild.getId(), ConstraintSet.BOTTOM);
        cs.connect(newChild.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        cs.connect(newChild.getId(), ConstraintSet.TOP, anchorView.getId(),
                ConstraintSet.BOTTOM);
        cs.setMargin(newChild.getId(), ConstraintSet.TOP,
                AppGlobals.getApplication().getResources()
                        .getDimensionPixelOffset(R.dimen.D6));
        newChild.setPadding(newChild.getPaddingLeft(), newChild.getPaddingTop(),
                Math.round(SkinManager.getInstance().getDimension(2131165529)), newChild.getPaddingBottom());
        cs.applyTo(parent);
    }
}
