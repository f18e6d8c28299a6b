/*
 * Binds a special block row whose convertView is a ChannelSpecialListItemView holding a nested
 * list. bindItem wires the footer click to open ChannelPreViewActivity for the item's channel id,
 * and it wires the dislike button. getOrCreateAdapter reuses the nested list's
 * ChannelDirectBlockAdapter, or builds one from the outer adapter's image helper, handler, list
 * views, channel and page ranges.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelDirectBlockAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter3;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.ui.ChannelPreViewActivity;

public class ChannelSpecialBinder extends SpecialBlockListBinder {

    public ChannelSpecialBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 16;
    }

    /**
     * The footer listener captures this item, so each bind replaces the listener left by an
     * earlier item on a recycled row.
     */
    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        ((ChannelSpecialListItemView) convertView).setOnFooterClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Channel channel = getAdapter().getChannel();
                // The tap does nothing when the outer adapter has no channel or the item has no
                // channel id.
                if (channel == null || TextUtils.isEmpty(item.getChlid())) {
                    return;
                }

                Intent intent = new Intent();
                // The preview screen receives only the item's channel id, under this extra key.
                intent.putExtra("com.tencent_news_detail_chlid", item.getChlid());
                intent.setClass(context, ChannelPreViewActivity.class);
                context.startActivity(intent);

            }
        });

        // The content description and the dislike click are both skipped when the view returns no
        // dislike button.
        ImageView dislikeView = ((ChannelSpecialListItemView) convertView).getmDislikeButton();
        if (dislikeView != null) {
            dislikeView.setContentDescription("不感兴趣");
        }
        if (dislikeView != null) {
            bindDislikeClick(dislikeView, item, convertView);
        }
    }

    @Override
    protected ChannelListAdapter3 getOrCreateAdapter(
            ChannelSpecialListItemView listView) {
        ChannelDirectBlockAdapter adapter = null;
        // The instanceof check is also false for a null adapter, so a new adapter is built on
        // first bind or whenever the list holds a different adapter type.
        if (listView.getAdapter() instanceof ChannelDirectBlockAdapter) {
            adapter = (ChannelDirectBlockAdapter) listView.getAdapter();
        }
        if (adapter == null) {
            // The new adapter shares the outer adapter's state, with the bottom divider turned off
            // and the outer item decorator copied. It is returned without being set on listView
            // here.
            adapter = new ChannelDirectBlockAdapter(context, getAdapter().imageViewHelper, getAdapter().getHandler(), listView, getAdapter().getListView(),
                    getAdapter().channelId, getAdapter().getChannel(), getAdapter().pageRanges);
            adapter.setShowBottomDivider(false);
            adapter.setItemDecorator(getAdapter().itemDecorator);
        }

        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
