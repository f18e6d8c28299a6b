/*
 * ChannelAdapter for an Item that carries a FocusTag. The title comes from the tag's name, with a
 * fixed fallback label when there is no tag, and the icon is set from an image request.
 */
package com.tencent.reading.rss.channels.adapters;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.StringUtils2;

class FocusTagItem implements ChannelAdapter {
    private FocusTag focusTag;
    private Item item;

    public FocusTagItem(Item item) {
        // item must be non-null; the tag is captured once, so later changes to the item's tag are
        // not seen.
        this.focusTag = item.getFocusTag();
        this.item = item;
    }

    @Override
    public String getTitle() {
        if (focusTag != null) {
            // A tag whose name is null gives "" rather than the fallback label.
            return StringUtils2.nullToEmpty(focusTag.getTagName());
        } else {
            return "话题";
        }
    }

    @Override
    public void onClick(View view) {
        if (focusTag != null && !TextUtils.isEmpty(focusTag.getTagName())) {
        }
    }

    @Override
    public void bindIcon(HeadIconView iconView) {
        iconView.setUrlInfo(ImageRequestBuilder.create("")
                .setWidth(R.drawable.icon_interest_default)
                .setHeight(R.drawable.icon_interest_default_night).build());
    }

}
