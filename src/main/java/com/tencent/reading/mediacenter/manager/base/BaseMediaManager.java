/*
 * Provides a base list controller for media and person-center tabs. It holds a display tag, a
 * title and an enabled flag, and passes touch events to the formatter types that accept them. Once
 * the view is ready, it connects the formatter's item actions to the paged data supplier that each
 * subclass returns. Loading more items, checking positions and checking whether more data remains
 * are all handled by that supplier.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.view.MotionEvent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.controller.BaseListController2;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.rss.channels.formatter.CommentChannelFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;

public abstract class BaseMediaManager<Formater extends RssChannelController<? extends RssContentView, D>, D, Supplier extends BaseDataSupplier2<D>> extends BaseListController2<Formater, D, Supplier, ChannelRequestSource> {
    /**
     * createManager fills tag and title after construction.
     */
    public String tag = "";
    public String title = "";
    /**
     * Starts false; isEnabled reports this flag instead of the base class's own logic.
     */
    protected boolean enabled = false;

    /**
     * May return null, and then onViewReady installs a null item listener.
     */
    protected abstract PagedDataSupplier getDataSupplier2();

    public BaseMediaManager(ChannelRequestSource loader) {
        super(loader);
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void handleTouchEvent(MotionEvent ev) {
        // PersonCenterFormatter is checked first. Formatters of any other type get no touch
        // events.
        if (getFormatter() instanceof PersonCenterFormatter) {
            ((PersonCenterFormatter) getFormatter()).handleTouchEvent(ev);
        } else if (getFormatter() instanceof CommentChannelFormatter) {
            ((CommentChannelFormatter) getFormatter()).dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Installed after the base setup in super.onViewReady.
        this.formatter.setItemActionListener(createItemActionListener());
    }

    private ItemActionListener createItemActionListener() {
        // Each callback below reads getDataSupplier2 again, so the listener always works on
        // whatever supplier the subclass returns at that moment.
        if (getDataSupplier2() != null) {
            return new ItemActionListener() {
                @Override
                public void onTagChanged(String tag) {
                    // Passes true as the new state for the item that matches the tag.
                    BaseMediaManager.this.getDataSupplier2().updateItemState(tag, true);
                }

                @Override
                public boolean onKeyAction(int position) {
                    return BaseMediaManager.this.getDataSupplier2().isPositionValid(position);
                }

                @Override
                public boolean onItemAction(Item item, int position) {
                    return BaseMediaManager.this.getDataSupplier2().canInsertItem(item, position);
                }

                @Override
                public void onAction() {
                    BaseMediaManager.this.getDataSupplier2().loadMore();
                }

                @Override
                public boolean onStatusCheck(String tag) {
                    // The tag argument is ignored; the answer depends only on whether the supplier
                    // has more data.
                    return BaseMediaManager.this.getDataSupplier2().hasMoreData();
                }
            };
        }
        // No supplier means no item listener.
        return null;
    }
}
