/*
 * Keeps a list of SkinView entries for a card and reapplies them when the channel panel mode, the
 * skin color or the smallest screen width changes. findViews records the three values and installs
 * a ViewTrackCallback, which adds entries as they are registered and removes one when its view
 * detaches. onAttach asks each later binder in the chain to set up its skin attributes, then
 * applies every entry. bindData compares the current values with the recorded ones, updates the
 * changed ones and reapplies.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.SkinView;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public class SkinAwareViewBinder<ItemData extends FeedItem<?>> extends AbsViewBinder<ItemData> {
    /**
     * Null until findViews runs. The callback adds and removes entries as views come and go.
     */
    public ArrayList<SkinView> mSkinItems;

    private int mChannelPanelMode;

    private int mSkinColor;

    private int mScreenWidthDp;

    public SkinAwareViewBinder(Context base) {
        super(base);
    }

    /**
     * A null or empty list is skipped; otherwise applyAll runs on each entry in list order.
     */
    private void applySkinItems() {
        if (this.mSkinItems != null && this.mSkinItems.size() > 0) {
            Iterator it = this.mSkinItems.iterator();
            while (it.hasNext()) {
                ((SkinView) it.next()).applyAll();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        // The list is created before setCallbacks, so onSkinItemAdded always has a list to add to.
        // The three values recorded here are the baseline that bindData compares against.
        this.mSkinItems = new ArrayList<>();
        this.mChannelPanelMode = ChannelDimens.orientationMode;
        this.mSkinColor = SkinManager.getInstance().skinColor;
        this.mScreenWidthDp = DeviceUtils2.getSmallestScreenWidthDp();
        setCallbacks(new ViewTrackCallback() {
            // Drops the first skin item bound to the detached view.
            @Override
            public void onViewDetached(View v) {
                if (SkinAwareViewBinder.this.mSkinItems != null) {
                    Iterator it = SkinAwareViewBinder.this.mSkinItems.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            SkinView view = (SkinView) it.next();
                            // Removal goes through the iterator so the list can change during the
                            // loop without a ConcurrentModificationException. Null entries are
                            // passed over.
                            if (view != null && view.matchesView(v)) {
                                it.remove();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSkinItemAdded(SkinView item) {
                SkinAwareViewBinder.this.mSkinItems.add(item);
            }
        });
    }

    @Override
    public void onAttach(ViewGroup viewParent) {
        super.onAttach(viewParent);
        // Walks the nextBinder chain starting after this binder and calls setupSkinAttrs on each
        // later binder, not on this one. applySkinItems then runs once the chain is done.
        AbsViewBinder binder = this;
        while (binder.nextBinder != null) {
            binder.nextBinder.setupSkinAttrs();
            binder = binder.nextBinder;
        }
        applySkinItems();
    }

    @Override
    protected void bindData(ItemData item) {
        if (item instanceof TitleLayoutFeedItem) {
            TitleLayoutFeedItem title = (TitleLayoutFeedItem) item;
            // The item is invalidated in the adapter cache unless its left, right and top margins equal the
            // current panel mode, skin color and smallest width.
            if (!(title.getLeftMargin() == ChannelDimens.orientationMode && title.getRightMargin() == SkinManager.getInstance().skinColor && title.getTopMargin() == DeviceUtils2.getSmallestScreenWidthDp())) {
                this.adapter.adapterCallback.invalidate(item);
            }
        }
        // Example: if the recorded skin color differs from the current one, skinChanged is true,
        // mSkinColor takes the new value and every entry is reapplied. A later bind with the same
        // values reapplies nothing.
        int channelPanelMode = ChannelDimens.orientationMode;
        int skinColor = SkinManager.getInstance().skinColor;
        boolean chlPannelChanged = this.mChannelPanelMode != channelPanelMode;
        boolean skinChanged = this.mSkinColor != skinColor;
        boolean densityChanged = this.mScreenWidthDp != DeviceUtils2.getSmallestScreenWidthDp();
        if (chlPannelChanged || skinChanged || densityChanged) {
            if (chlPannelChanged) {
                this.mChannelPanelMode = channelPanelMode;
            }
            if (skinChanged) {
                this.mSkinColor = skinColor;
            }
            if (densityChanged) {
                // The width is read again here rather than reused from the comparison above.
                this.mScreenWidthDp = DeviceUtils2.getSmallestScreenWidthDp();
            }
            applySkinItems();
        }
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void setupSkinAttrs() {
    }
}
