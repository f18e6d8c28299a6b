/*
 * Implements IChannelListItemHelperProxy by handing each call to static members of
 * ChannelItemUtils, adding only default arguments and a view-type dispatch.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.TextLayoutView;

public class ChannelListItemHelperProxy implements IChannelListItemHelperProxy {
    @Override
    public boolean doViolaDislikeAction(final Context context,
                                        final String phase,
                                        final Item item,
                                        final int screenX,
                                        final int screenY,
                                        final int width,
                                        final int height,
                                        final int position,
                                        final boolean isFirst,
                                        View maskLayer) {
        return ChannelItemUtils.showDislikeDialogAtPosition(context, phase, item, screenX, screenY, width, height, position, isFirst, maskLayer);
    }

    @Override
    public int getUpCount(Item rawItem, String tag, boolean isTest) {
        return ChannelItemUtils.computeLikeCount(rawItem, tag, isTest);
    }

    @Override
    public void reportInterest(Context context, Item item, String tag, String id) {
        // The short overload fixes vibrate to true and selected to false.
        reportInterest(context, item, tag, id, true, false);
    }

    @Override
    public void reportInterest(Context context, Item item, String tag, String id, boolean vibrate, boolean selected) {
        ChannelItemUtils.handleLikeAction(context, item, tag, id, vibrate, selected);
    }

    @Override
    public void setTitleReadedTextColor(View titleView) {
        // TextView and TextLayoutView each need their own ChannelItemUtils helper. Any other kind
        // of view, or null, is left unchanged.
        if (titleView instanceof TextView) {
            ChannelItemUtils.setCommentTextColor((TextView) titleView);
        } else if (titleView instanceof TextLayoutView) {
            ChannelItemUtils.applyDefaultTextColor((TextLayoutView) titleView);
        }
    }

    @Override
    public int titleTextColor() {
        // Returns the current value of a static field on every call, so a change to that field
        // shows up in later calls.
        return ChannelItemUtils.highlightTextColor;
    }
}
