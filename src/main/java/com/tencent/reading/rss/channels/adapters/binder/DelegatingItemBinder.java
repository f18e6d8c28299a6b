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
 * Forwards every ItemBinder call to the wrapped delegate. After each bindData it compares the
 * theme values recorded in bindView with the current ones, and calls onThemeChanged if any differ.
 */
@SuppressWarnings("unused")
public class DelegatingItemBinder<T extends ItemBinder> implements ItemBinder<Item> {

    private int screenWidth;
    private int skinId;
    private int themeColor;

    protected T       delegate;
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
    public void bindData(Item data, int position) {
        // The delegate binds first, so onThemeChanged runs after its binding is complete.
        delegate.bindData(data, position);
        checkThemeChange(data);
    }

    /**
     * Title: 根据数据，绑定控件
     */
    @Override
    public void bindData(Item data, int position, int part, int previewMode) {
        delegate.bindData(data, position, part, previewMode);
        checkThemeChange(data);
    }

    /**
     * Title: 获得当前使用的列表布局
     * @return 当前布局id
     */
    @Override
    public int getLayoutId() {
        return delegate.getLayoutId();
    }

    @Override
    public View getItemView() {
        return delegate.getItemView();
    }

    @Override
    public int getViewType() {
        return delegate.getViewType();
    }

    @Override
    public int getSpanSize() {
        return delegate.getSpanSize();
    }

    /**
     * Title: 记录当前主题相关参数，并绑定子项视图
     * @param itemView 子项视图
     * @param adapter 视图的数据源
     */
    @Override
    public void bindView(View itemView, ChannelListAdapter adapter, ViewGroup container) {
        // Snapshot of the current values for checkThemeChange. Until this runs the recorded values
        // are 0, so a bindData before bindView compares against 0.
        themeColor = ListDimens.statusBarHeight;
        skinId = SkinManager.getInstance().getSkinId();
        screenWidth = MobileUtil.getSmallestScreenWidthDp();
        // The snapshot is taken even when binding is disabled, so later theme checks still have a
        // baseline.
        if (!bindingDisabled) {
            delegate.bindView(itemView, adapter, container);
        }
    }

    @Override
    public ChannelListAdapter getAdapter() {
        return delegate.getAdapter();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public void bindItem(Item data) {
        delegate.bindItem(data);
    }

    @Override
    public void setAdapter(ChannelListAdapter adapter) {
        delegate.setAdapter(adapter);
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
    public void setDataPart(DataPart part) {
        // This is the only forwarding method that tolerates a null delegate.
        if (null != delegate) {
            delegate.setDataPart(part);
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

        // Example: recorded skin id 1, current skin id 2. skinIdChanged is true, skinId becomes 2,
        // and onThemeChanged is called once.
        boolean colorChanged = oldColor != newColor ? true : false;
        boolean skinIdChanged = oldSkinId != newSkinId ? true : false;
        boolean screenWidthChanged = oldScreenWidth != newScreenWidth ? true : false;

        if (colorChanged || skinIdChanged || screenWidthChanged) {
            if (colorChanged) {
                themeColor = newColor;
            }
            if (skinIdChanged) {
                skinId = newSkinId;
            }
            // Assigned whenever any value changed; this is the same value when only colour or skin
            // differed.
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
