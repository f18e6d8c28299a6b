/*
 * Helper for an IphoneTreeView that borrows binder creation from a ChannelListAdapter. The adapter
 * is either passed in or created as a default one attached to the tree view. Both constructors
 * turn off the adapter's dislike option. getItemType maps items using mode 1, and bindCommentCount
 * writes an item's comment count into a text-mode binder's function bar.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.DeviceUtils2;

public class ChannelTreeAdapter {

    /**
     * Computed once when the class is loaded, from DeviceUtils2.getScreenShortSide.
     */
    public static final int screenWidth = DeviceUtils2.getScreenShortSide();
    Context context;
    IphoneTreeView treeView;
    private ChannelListAdapter dataAdapter;

    public ChannelTreeAdapter(Context context, IphoneTreeView treeView, ChannelListAdapter adapter) {
        this.context = context;
        this.treeView = treeView;
        this.dataAdapter = adapter;
        // Both constructors end here, so every dataAdapter has showDislike set to false.
        clearAdapterFlag();
    }

    public ChannelTreeAdapter(Context context, IphoneTreeView treeView, Refreshable2 refreshable, Handler handler) {
        this.context = context;
        this.treeView = treeView;

        dataAdapter = new DefaultChannelAdapter(this.context);
        dataAdapter.attachListView(this.treeView, refreshable, handler, null, "", null);

        clearAdapterFlag();
    }

    private void clearAdapterFlag() {
        dataAdapter.showDislike = false;
    }

    public int getItemType(Item it) {
        // A null item maps to type 0 without calling ChannelItemTypes.
        if (it == null) return 0;

        return ChannelItemTypes.getItemType(1, it);
    }

    public ChannelItemBinder createBinder(int type, ViewGroup parent) {
        // Delegates entirely to dataAdapter, so binders follow that adapter's factory.
        return dataAdapter.createBinder(type, parent);
    }

    public void bindCommentCount(Item item, ChannelBinderInTextMode binder) {
        int comment = 0;
        // item must be non-null; a null or empty comment leaves the count at 0.
        if (item.getComment() != null && !"".equals(item.getComment())) {
            try {
                // Non-numeric text such as "12k" fails to parse, leaves comment at 0 and so shows
                // "0".
                comment = Integer.valueOf(item.getComment());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Binders without a function bar get nothing written.
        if (binder.functionBar != null) {
            // Zero, negative or unparsable counts show "0". A positive count shows the original
            // text, not the parsed number: "42" stays "42" and "007" stays "007".
            if (comment <= 0) {
                binder.functionBar.setCommentOrLiveCount("0", "评论");
            } else {
                binder.functionBar.setCommentOrLiveCount("" + item.getComment(), "评论");
            }
        }
    }

    /**
     * A plain ChannelListAdapter subclass that adds nothing; it serves as the default data
     * adapter.
     */
    private static class DefaultChannelAdapter extends ChannelListAdapter {

        DefaultChannelAdapter(Context context) {
            super(context);
        }

    }

}
