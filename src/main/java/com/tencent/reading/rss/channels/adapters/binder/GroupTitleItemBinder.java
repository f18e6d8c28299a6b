/*
 * Binds a group-title row in a channel list. bindViews looks up the title view and its layout. On
 * every bind, bindItem writes the item's zhuanti title into the title view and installs a
 * throttled click listener on the whole row that captures the adapter's current channel.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.GroupTitleView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

public class GroupTitleItemBinder extends BaseChannelListItemBinder {
    private static String countUnit = "个";
    public RelativeLayout titleLayout;
    public TextView moreText;
    public GroupTitleView titleView4;

    public GroupTitleItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_type_group_title;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        // An empty title clears whatever text the recycled view showed before.
        if (!StringUtils2.isEmpty((CharSequence) item.getZhuantiTitle())) {
            titleView4.setText(item.getZhuantiTitle());
        } else {
            titleView4.setText("");
        }
        // The channel is read once per bind, so the listener holds the channel the adapter had at
        // bind time, not at click time.
        final Channel currentChannel = getAdapter().getChannel();
        convertView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                Channel channel = currentChannel;
            }
        });
    }

    @Override
    protected void updateMarginVisibility(boolean selected, boolean pressed) {
    }

    @Override
    protected void bindViews() {
        // This must run before bindItem uses titleView4; the layout and more-text views are looked
        // up here but not written to by this binder.
        titleView4 = (GroupTitleView) convertView.findViewById(R.id.title4);
        titleLayout = (RelativeLayout) convertView.findViewById(R.id.Zhuanti_title);
        moreText = (TextView) convertView.findViewById(R.id.Zhuanti_title_more);
    }
}
