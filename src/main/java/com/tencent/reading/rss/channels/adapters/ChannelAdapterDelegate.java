package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.utils.MobileUtil;

/**
 * Reuses a ChannelListAdapter2 for binders and type mapping. Both constructors turn off dislike on
 * that adapter.
 */
public class ChannelAdapterDelegate {

    /**
     * Read once when the class loads, so later changes in screen width are not reflected.
     */
    public static final int SCREEN_WIDTH = MobileUtil.getScreenWidth();

    Context context;

    private ChannelListAdapter2 adapter;

    IphoneTreeView treeView;

    private static class DefaultChannelAdapter extends ChannelListAdapter2 {
        DefaultChannelAdapter(Context context) {
            super(context);
        }
    }

    public ChannelAdapterDelegate(Context context, IphoneTreeView iphoneTreeView, Refreshable2 channelHostView, Handler handler) {
        this.context = context;
        this.treeView = iphoneTreeView;
        this.adapter = new DefaultChannelAdapter(this.context);
        this.adapter.setupChannelList(this.treeView, channelHostView, handler, null, "", null);
        hideDislike();
    }

    public ChannelAdapterDelegate(Context context, IphoneTreeView iphoneTreeView, ChannelListAdapter2 listAdapter) {
        this.context = context;
        this.treeView = iphoneTreeView;
        this.adapter = listAdapter;
        hideDislike();
    }

    private void hideDislike() {
        // Writes the field on the adapter it was given, so every other user of a shared adapter
        // also loses dislike.
        this.adapter.showDislike = false;
    }

    public void updateCommentCount(Item item, RssTextViewBinder rssTextViewBinder) {
        int comment;
        // Null, empty or non-numeric comment strings count as 0. For example, "abc" displays "0".
        if (item.getComment() == null || "".equals(item.getComment())) {
            comment = 0;
        } else {
            try {
                comment = Integer.valueOf(item.getComment()).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                comment = 0;
            }
        }
        if (rssTextViewBinder.getFunctionBar() == null) {
            return;
        }
        // Zero or negative counts display "0". Positive counts display the original string, so
        // "012" parses to 12 but shows "012".
        if (comment <= 0) {
            rssTextViewBinder.getFunctionBar().setCommentOrLiveCount("0", "评论");
        } else {
            rssTextViewBinder.getFunctionBar().setCommentOrLiveCount("" + item.getComment(), "评论");
        }
    }

    public int getItemType(Item item) {
        // A null item maps to type 0 without calling ChannelItemTypes.
        if (item == null) {
            return 0;
        }
        return ChannelItemTypes.getItemType(1, item);
    }

    public ItemBinder createBinder(int i, ViewGroup viewGroup) {
        return this.adapter.createBinder(i, viewGroup);
    }
}
