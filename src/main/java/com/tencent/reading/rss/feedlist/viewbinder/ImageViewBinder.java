/*
 * Binds a face feed item to a ThreeImageView. findViews looks up the view and registers a size
 * callback, so it must run before the other methods touch threeImageView. bindData passes in the
 * item's URLs, dimensions and id, then sets or clears the badge tip on the right-hand image.
 * needsRelayout keeps the secondary margin at ChannelDimens.itemTextBottom. A skin change resizes
 * the view, recycles it and refreshes the whole list.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageViewBinder<ItemData extends FaceFeedItem<?>> extends AbsViewBinder<ItemData> {
    public ThreeImageView threeImageView;

    public ImageViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_view;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        threeImageView = layout.findViewById(R.id.item_image);
        // When the view's size is known, the adapter gets that size and the position this binder
        // holds when the callback fires. With no adapter attached, the size is dropped.
        threeImageView.setOnPreDrawListener(new ChannelViewCallback() {
            @Override
            public void onSizeReady(ImageSizeInfo sizeInfo) {
                if (adapter != null) {
                    adapter.cacheViewBinder(sizeInfo, position);
                }
            }
        });
    }

    @Override
    protected void bindData(ItemData itemData) {
        threeImageView.setThreeImage(itemData.getFaceUrls(), itemData.getFaceDimens(),
                itemData.getId2());
        TextWithNumber badgeView = itemData.getBadgeView();
        // A missing badge, or one with empty text, clears the tip with an empty string and number
        // -1. Both branches use the same D8 offset.
        if (badgeView == null || TextUtils.isEmpty(badgeView.text)) {
            threeImageView.getImageRight().setTips("", -1,
                    context.getResources().getDimensionPixelOffset(R.dimen.D8));
        } else {
            threeImageView.getImageRight().setTips(badgeView.text, badgeView.number,
                    context.getResources().getDimensionPixelOffset(R.dimen.D8));
        }
    }

    @Override
    protected boolean needsRelayout(ItemData itemData) {
        // Returns true only when the margin actually changes. For example, saved 0 and
        // itemTextBottom 12 calls setSecondaryMargin(12) and returns true; with nothing else
        // changed, the next call returns false.
        if (savedSecondaryGravity != ChannelDimens.itemTextBottom) {
            setSecondaryMargin(ChannelDimens.itemTextBottom);
            return true;
        }
        return false;
    }

    @Override
    protected void setupViews() {
        // The image view is the fallback for both the primary and the secondary side.
        setPrimaryFallbackView(threeImageView);
        setSecondaryFallbackView(threeImageView);
    }

    @Override
    public void setupSkinAttrs() {
        SkinView skinView = new SkinView(threeImageView);
        List<SkinAttr> attrs = new ArrayList<>();
        // The handler resizes the view before it recycles it. It then asks the adapter's inner
        // adapter to rebind every row, so the other rows also pick up the new size.
        CustomAttrRef ref = new CustomAttrRef("ThreeImage",
                new CustomAttr.CustomAttrHandler("ThreeImage") {
                    @Override
                    protected void apply(View view) {
                        threeImageView.updateSize();
                        threeImageView.recycle();
                        if (adapter != null) {
                            adapter.adapter.notifyDataSetChanged();
                        }
                    }
                });
        attrs.add(new CustomAttr(ref));
        skinView.attrs = attrs;
        applySkin(skinView);
    }
}
