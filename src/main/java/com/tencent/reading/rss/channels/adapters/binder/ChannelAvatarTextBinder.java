/*
 * Binds a text row that also shows a channel avatar and a laid-out title on top of
 * TextItemBinder's base binding. bindViews looks up the avatar and title views in convertView, and
 * bindItem fills them after the superclass bind.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelAvatarVipNameBundleView;
import com.tencent.reading.ui.view.TextLayoutView;

public class ChannelAvatarTextBinder extends TextItemBinder {

    protected ChannelAvatarVipNameBundleView avatarView;
    public TextLayoutView titleView7;

    public ChannelAvatarTextBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558902;
    }

    @Override
    public void bindItem(Item item, int position) {
        // The superclass bind runs first; only after it are the avatar and title filled.
        super.bindItem(item, position);
        bindAvatar(item, avatarView);
        bindTitle(item);
        // forceLayout marks the function bar for a new measure on the next layout pass. The cast
        // is checked because functionBar is not typed as a View.
        if (functionBar instanceof View) {
            ((View) functionBar).forceLayout();
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // bindAvatar dereferences avatarView with no null check, so this lookup must succeed
        // before any bindItem call.
        avatarView = (ChannelAvatarVipNameBundleView) convertView.findViewById(2131362005);
        titleView7 = (TextLayoutView) convertView.findViewById(2131363298);
    }

    protected void bindAvatar(Item item, ChannelAvatarVipNameBundleView avatarView) {
        // An item with no card leaves the avatar view unchanged. It keeps whatever it showed
        // before.
        RssCatListItem mediaItem = item.getCard();
        if (mediaItem == null) {
            return;
        }
        avatarView.setData(mediaItem.getIcon(), mediaItem.getChlname(), mediaItem.isBigV());
    }

    protected void bindTitle(Item item) {
        // Unlike the avatar, the title is skipped quietly when its view is missing or the item is
        // null.
        if (titleView7 != null && item != null) {
            ChannelItemUtils.bindTitleLayout(titleView7, item);
        }
    }
}
