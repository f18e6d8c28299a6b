/*
 * Wraps another channel item binder, forwards calls to it, and adds a hook for theme changes.
 * bindView records three values: status bar height, skin id and smallest screen width. After the
 * delegate has bound, each bindItem or bindItemWithState compares those values with the current
 * ones. Subclasses override onThemeChanged to react, and can set bindingDisabled to keep the
 * delegate from binding views.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.MobileUtil;

/**
 * Forwards every ChannelItemBinder call to the wrapped delegate. After each bindItem it compares the
 * theme values recorded in bindView with the current ones, and calls onThemeChanged if any differ.
 */
@SuppressWarnings("unused")
public class DelegatingItemBinder<T extends ChannelItemBinder> implements ChannelItemBinder<Item> {

    /**
     * The three snapshot fields start at 0, are set by bindView and are updated by
     * checkThemeChange. themeColor holds ListDimens.statusBarHeight, not a colour.
     */
    private int screenWidth;
    private int skinId;
    private int themeColor;

    protected T       delegate;
    /**
     * When true, bindView still records the snapshot but does not pass the view to the delegate.
     */
    protected boolean bindingDisabled;

    public DelegatingItemBinder(T delegate) {
        this.delegate = delegate;
    }

    public T getDelegate() {
        return delegate;
    }

    /**
     * Title: 根据数据，绑定控件
     * @param position 序号
     */
    @Override
    public void bindItem(Item data, int position) {
        // The delegate binds first, so onThemeChanged can adjust what it has just bound.
        delegate.bindItem(data, position);
        checkThemeChange(data);
    }

    /**
     * Title: 根据数据，绑定控件
     */
    @Override
    public void bindItemWithState(Item data, int position, int part, int previewMode) {
        delegate.bindItemWithState(data, position, part, previewMode);
        checkThemeChange(data);
    }

    /**
     * Title: 获得当前使用的列表布局
     * @return 当前布局id
     */
    @Override
    public int getLayoutResId() {
        return delegate.getLayoutResId();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public int getBinderType() {
        return delegate.getBinderType();
    }

    /**
     * Title: 记录当前主题相关参数，并绑定子项视图
     * @param itemView 子项视图
     * @param adapter 视图的数据源
     */
    @Override
    public void bindView(View itemView, ChannelListAdapter adapter, ViewGroup container) {
        // Snapshot of the current values for checkThemeChange. Until this runs the recorded values
        // are 0, so a bindItem before bindView compares against 0.
        themeColor = ListDimens.statusBarHeight;
        skinId = SkinManager.getInstance().getSkinId();
        screenWidth = MobileUtil.getSmallestScreenWidthDp();
        if (!bindingDisabled) {
            delegate.bindView(itemView, adapter, container);
        }
    }

    @Override
    public ChannelListAdapter getAdapter() {
        return delegate.getAdapter();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public void prepare(Item data) {
        delegate.prepare(data);
    }

    @Override
    public void attachAdapter(ChannelListAdapter adapter) {
        delegate.attachAdapter(adapter);
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener videoListener) {
        delegate.setVideoListener(videoListener);
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getSkinId() {
        return skinId;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public void bindPart(DataPart part) {
        // Only this forwarder checks delegate for null; the others would throw on a null delegate.
        if (null != delegate) {
            delegate.bindPart(part);
        }
    }

    /**
     * 主题相关参数有变化时，更新记录并回调onThemeChanged()
     */
    @SuppressWarnings("WeakerAccess")
    protected void checkThemeChange(Item data) {
        final int newColor = ListDimens.statusBarHeight;
        final int newSkinId = SkinManager.getInstance().getSkinId();
        final int newScreenWidth = MobileUtil.getSmallestScreenWidthDp();

        final int oldColor = getThemeColor();
        final int oldSkinId = getSkinId();
        final int oldScreenWidth = getScreenWidth();

        boolean colorChanged = oldColor != newColor ? true : false;
        boolean skinIdChanged = oldSkinId != newSkinId ? true : false;
        boolean screenWidthChanged = oldScreenWidth != newScreenWidth ? true : false;

        // Example: the snapshot skin id is 1 and the current one is 2, with the other values
        // equal. skinId becomes 2 and onThemeChanged runs once; the next bind with unchanged
        // values does not call it.
        if (colorChanged || skinIdChanged || screenWidthChanged) {
            if (colorChanged) {
                themeColor = newColor;
            }
            if (skinIdChanged) {
                skinId = newSkinId;
            }
            // screenWidth is written whenever any value changed, so it keeps its old value when
            // only another value moved.
            screenWidth = newScreenWidth;
            onThemeChanged(data);
        }
    }

    /**
     * 需要处理主题改变的场景时，重写此方法
     */
    protected void onThemeChanged(Item data) {
    }
}
