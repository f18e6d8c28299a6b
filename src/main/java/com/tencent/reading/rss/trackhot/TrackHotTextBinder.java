/*
 * Text-mode channel binder for hot-topic list rows. It uses its own layout and view type, and
 * after the base binding it writes the item title into its own title view.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;

public class TrackHotTextBinder extends ChannelBinderInTextMode {

    /**
     * 标题
     */
    private TextView titleText;

    public TrackHotTextBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.track_hot_list_item_layout;
    }


    /**
     * 设置此Binder的viewType
     */
    @Override
    protected void initViews() {
        // Only viewType is set here. titleText is looked up in bindViews, which therefore has to
        // run before bindItem.
        viewType = 141;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // 设置标题
        titleText.setText(item.getTitle());
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        titleText = convertView.findViewById(R.id.track_hot_list_item_title);
    }
}
