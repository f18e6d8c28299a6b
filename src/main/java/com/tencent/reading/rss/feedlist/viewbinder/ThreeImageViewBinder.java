/*
 * Binds a face card's tag texts, face dimensions and subtitle into a ThreeImageView from the
 * binder's layout. When the card has a named face tag, it also puts a name-and-count tip on the
 * right image. bindViews must run before bindItem, applySkin and recycleViews, since all of them
 * use the view field it sets. A skin change relays out the view, recycles its images and notifies
 * the provider.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.mainbase.MainBaseResources.DimenIds;
import com.tencent.reading.mainbase.MainBaseResources.Id2;
import com.tencent.reading.mainbase.MainBaseResources.Layout2;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.ArrayList;
import java.util.List;

public class ThreeImageViewBinder<ItemData extends FaceCard<?>> extends BaseViewBinder<ItemData> {

    /**
     * Set in bindViews; null until then.
     */
    private ThreeImageView threeImageView;

    public ThreeImageViewBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        threeImageView = (ThreeImageView) getRootView().findViewById(Id2.image_three_image_view_binder);
        // Each image spec the view reports before drawing goes to the communicator with this
        // binder's position, if a communicator is attached; getPosition is read at callback time,
        // so a reused binder reports its current position.
        threeImageView.setOnPreDrawListener(new ImageLoadListenerSetter() {
            @Override
            public void setImageLoadListener(ImageSpec imageSpec) {
                if (getCommunicator() != null) {
                    getCommunicator().cacheView(imageSpec, getPosition());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return Layout2.layout_three_image_view_binder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void applySkin() {
        SkinView skinAttr = new SkinView(threeImageView);
        List<SkinAttr> attrs = new ArrayList<>();
        // On apply the layout is refreshed before the images are recycled, then the provider, if
        // any, is told that the skin changed.
        CustomAttrRef customAttr = new CustomAttrRef("ThreeImage", new CustomAttr.CustomAttrHandler("ThreeImage") {
            @Override
            protected void apply(View view) {
                threeImageView.updateLayout();
                threeImageView.recycleImages();
                if (getProvider() != null) {
                    getProvider().notifySkinChanged();
                }
            }
        });
        attrs.add(new CustomAttr(customAttr));
        skinAttr.attrs = attrs;
        addSkinAttr(skinAttr);
    }

    @Override
    protected void bindItem(ItemData data) {
        threeImageView.setThreeImage(data.getTagTexts(), data.getFaceDimens(), data.getSubtitle());
        NamedCount faceTag = data.getFaceTag();
        // A tip appears only for a non-null tag with a non-empty name; otherwise empty text and
        // count -1 are set, so a reused view drops the previous card's tip.
        if (faceTag != null && !TextUtils.isEmpty(faceTag.getName())) {
            threeImageView.getImageRight().setTips(
                    faceTag.getName(), faceTag.getCount(),
                    context.getResources().getDimensionPixelOffset(DimenIds.dp4));
        } else {
            threeImageView.getImageRight().setTips(
                    "", -1, context.getResources().getDimensionPixelOffset(DimenIds.dp4));
        }
    }

    @Override
    protected void recycleViews() {
        unbindSkin(threeImageView);
        releaseView(threeImageView);
    }

    @Override
    protected boolean switchViewType(ItemData data) {
        boolean layoutChanged = false;
        // The layout type is pinned to listImageBottomMargin; true is returned and the type stored
        // only when the stored type differs, so repeated binds return false.
        if (getLayoutType() != ListDimens.listImageBottomMargin) {
            setLayoutType(ListDimens.listImageBottomMargin);
            layoutChanged = true;
        }
        return layoutChanged;
    }
}
