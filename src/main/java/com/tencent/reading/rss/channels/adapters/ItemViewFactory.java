/*
 * Singleton that chooses a RowPresenter for an item by its rss type: "0" gives a
 * ChannelCardHeadProvider, "1" a FocusTagRowHolder and "10" a QaHeadProvider. Factories are tried
 * in the order the constructor registers them. Any other type, or a null item, yields null, so
 * callers must handle a missing row.
 */
package com.tencent.reading.rss.channels.adapters;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemViewFactory {

    private static final ItemViewFactory INSTANCE = new ItemViewFactory();

    /**
     * Filled only in the constructor, and its order decides which factory is asked first.
     */
    private ArrayList<RowFactory> factories = new ArrayList<>();

    /**
     * create is called only after matches has returned true for the same item.
     */
    interface RowFactory {
        boolean matches(Item item);

        RowPresenter create(Item item);
    }

    class FocusTagRowFactory implements RowFactory {
        @Override
        public boolean matches(Item item) {
            // Each factory rejects a null item.
            return item != null && "1".equals(item.getRssType());
        }

        @Override
        public RowPresenter create(Item item) {
            return new FocusTagRowHolder(item);
        }
    }

    class TenTypeRowFactory implements RowFactory {
        @Override
        public boolean matches(Item item) {
            // Matches the exact string "10", so it never overlaps with the "1" factory.
            return item != null && "10".equals(item.getRssType());
        }

        @Override
        public RowPresenter create(Item item) {
            return new QaHeadProvider(item);
        }
    }

    class ZeroTypeRowFactory implements RowFactory {
        @Override
        public boolean matches(Item item) {
            return item != null && "0".equals(item.getRssType());
        }

        @Override
        public RowPresenter create(Item item) {
            return new ChannelCardHeadProvider(item);
        }
    }

    private ItemViewFactory() {
        this.factories.add(new ZeroTypeRowFactory());
        this.factories.add(new FocusTagRowFactory());
        this.factories.add(new TenTypeRowFactory());
    }

    public static ItemViewFactory getInstance() {
        return INSTANCE;
    }

    // the first factory that accepts the item's rss type builds the row
    public RowPresenter createRow(Item item) {
        Iterator<RowFactory> it = this.factories.iterator();
        while (it.hasNext()) {
            RowFactory xFactory = it.next();
            if (xFactory.matches(item)) {
                return xFactory.create(item);
            }
        }
        // Null when no factory accepts the item.
        return null;
    }
}
