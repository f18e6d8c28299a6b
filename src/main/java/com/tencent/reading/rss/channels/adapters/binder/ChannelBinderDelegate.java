/*
 * Wraps another ChannelItemBinder and passes the binder calls through to it, while remembering the
 * screen orientation, skin color and smallest screen width seen at the last view bind. bindView
 * records those three values and then forwards to the wrapped binder. bindItem and
 * bindItemWithState forward first, then compare the current values with the recorded ones. Any
 * difference updates the record and calls the onItemBound hook, which subclasses override.
 * bindView has to run before item binding so that the first comparison starts from the values the
 * view was bound with.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.DeviceUtils2;

public class ChannelBinderDelegate<T extends ChannelItemBinder> implements ChannelItemBinder<Item> {

    /**
     * When true, bindView still refreshes the three cached values but does not forward to the
     * wrapped binder.
     */
    protected boolean skipBinding;
    public T delegate;

    public ChannelBinderDelegate(T t) {
        delegate = t;
    }

    @Override
    public int getBinderType() {
        return delegate.getBinderType();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void prepare(Item item) {
        delegate.prepare(item);
    }

    @Override
    public int getLayoutResId() {
        return delegate.getLayoutResId();
    }

    @Override
    public ChannelListAdapter getAdapter() {
        return delegate.getAdapter();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    /**
     * Despite its name, this holds ChannelDimens.screenOrientation; all three caches are zero
     * until the first bindView.
     */
    private int cachedConstant;
    private int cachedSkinColor;
    private int cachedScreenWidth;

    @Override
    public void bindView(View view, ChannelListAdapter adapter, ViewGroup parent) {
        // Bind内容之前更新cachedConstant和cachedSkinColor
        cachedConstant = ChannelDimens.screenOrientation;
        cachedSkinColor = SkinManager.getInstance().skinColor;
        cachedScreenWidth = DeviceUtils2.getSmallestScreenWidthDp();

        // The check comes after the caching, so the snapshot is refreshed even when delegate
        // binding is skipped.
        if (skipBinding) {
            return;
        }

        delegate.bindView(view, adapter, parent);
    }

    @Override
    public void bindItem(Item item, int headerPosition) {
        delegate.bindItem(item, headerPosition);
        updateCachedState(item);
    }

    @Override
    public void bindItemWithState(Item item, int p, int headerPosition, int footerPosition) {
        delegate.bindItemWithState(item, p, headerPosition, footerPosition);
        updateCachedState(item);
    }

    /**
     * For example, with orientation cached as 1 and now 2 and the other values unchanged,
     * cachedConstant becomes 2 and onItemBound fires once; a following bind with the same values
     * does not fire it again.
     */
    protected void updateCachedState(Item item) {
        int newOrientation = ChannelDimens.screenOrientation;
        int newColor = SkinManager.getInstance().skinColor;
        int smallestScreenWidth = DeviceUtils2.getSmallestScreenWidthDp();

        boolean orientationChanged = (getCachedConstant() != newOrientation);
        boolean colorChanged = (getCachedSkinColor() != newColor);
        boolean screenWidthChanged = (getCachedScreenWidth() != smallestScreenWidth);

        if (orientationChanged || colorChanged || screenWidthChanged) {
            if (orientationChanged) {
                cachedConstant = newOrientation;
            }
            if (colorChanged) {
                cachedSkinColor = newColor;
            }

            // Written without its own check; when the width is unchanged it assigns the same
            // value.
            cachedScreenWidth = smallestScreenWidth;

            onItemBound(item);
        }
    }

    /**
     * Called after binding when orientation, skin color or screen width changed since the last bind.
     */
    protected void onItemBound(Item item) {
    }

    @Override
    public void attachAdapter(ChannelListAdapter adapter) {
        delegate.attachAdapter(adapter);
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener l) {
        delegate.setVideoListener(l);
    }

    @Override
    public void bindPart(DataPart part) {

        // This is the only forwarding method that tolerates a null delegate.
        if (delegate != null) {
            delegate.bindPart(part);
        }
    }

    public int getCachedConstant() {
        return cachedConstant;
    }

    public int getCachedSkinColor() {
        return cachedSkinColor;
    }

    public int getCachedScreenWidth() {
        return cachedScreenWidth;
    }
}
