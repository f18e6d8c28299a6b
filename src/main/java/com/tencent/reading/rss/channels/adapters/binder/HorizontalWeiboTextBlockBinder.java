/*
 * Adds an author avatar row and a laid-out title to the plain horizontal text card. bindViews adds
 * two view lookups after the parent's lookups. bindItem runs the parent's binding (subtitle and
 * card size), then binds the avatar and title, then asks the function bar to lay out again.
 * setItemType stores the card variant that the image card subclass reads when choosing its badge.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ChannelAvatarVipNameBundleView;
import com.tencent.reading.ui.view.TextLayoutView;

public class HorizontalWeiboTextBlockBinder extends HorizontalTextBlockBinder {
    protected ChannelAvatarVipNameBundleView avatarView;
    public TextLayoutView titleView5;

    public HorizontalWeiboTextBlockBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_block_horizontal_weibo_text_mode;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        avatarView = (ChannelAvatarVipNameBundleView) convertView.findViewById(R.id.avatar_vip_name_bundle);
        // This uses the same id that the parent stores in textLayoutView, so both fields point at
        // one view.
        titleView5 = (TextLayoutView) convertView.findViewById(R.id.list_title_text);
    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        bindAvatar(data, avatarView);
        bindTitle(data);

        // The instanceof check also skips a null bar. forceLayout marks the bar for a new layout
        // pass after its content has been rebound.
        if (functionBar instanceof View) {
            ((View) functionBar).forceLayout();
        }
    }

    protected void bindAvatar(Item chlItem, ChannelAvatarVipNameBundleView avatarView) {
        RssCatListItem item = chlItem.getCard();
        // Items without card data return early, and the avatar view keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }

        String icon = item.getIcon();
        String name = item.getChlname();
        boolean isVip = item.isBigV();
        avatarView.setData(icon, name, isVip);
    }

    protected void bindTitle(Item chlItem) {
        if (titleView5 != null && chlItem != null) {
            ChannelListItemHelper.bindTitleLayout(titleView5, chlItem);
        }
    }

    public void setItemType(int type) {
        this.viewType = type;
    }
}
