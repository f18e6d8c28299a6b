/*
 * Turns an item's focus tag into a header row with a fixed icon, the tag name as its title, and a
 * click that opens the tag's detail screen. The tag is read from the item once in the constructor
 * and kept for later calls.
 */
package com.tencent.reading.rss.channels.adapters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.activity.FocusTagDetailActivity;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.HashMap;

class FocusTagRowHolder implements RowPresenter {

    private FocusTag focusTag;

    private Item item;

    public FocusTagRowHolder(Item item) {
        // item must be non-null, but its focus tag may be null, and the methods that read the tag
        // check for that.
        this.focusTag = item.getFocusTag();
        this.item = item;
    }

    @Override
    public void bindIcon(HeadIconView headIconView) {
        // The icon always uses a fixed placeholder and error drawable and takes nothing from the
        // tag.
        headIconView.setUrlInfo(ImageRequestBuilder.create("").setPlaceholderRes(MainBaseResources.DrawableRes.my_sub_topic_item_left_icon).setErrorRes(MainBaseResources.DrawableRes.sub_channel_red_avatar_bg).build());
    }

    @Override
    public String getTitle() {
        if (this.focusTag != null) {
            // A tag with a null name gives an empty title, and a missing tag gives a fixed
            // fallback label.
            return StringFormatUtils.nullToEmpty(this.focusTag.getTagName());
        }
        return "话题";
    }

    @Override
    public void onClick(View view) {
        // A missing tag or an empty tag name makes the click do nothing.
        if (this.focusTag == null || TextUtils.isEmpty(this.focusTag.getTagName())) {
            return;
        }
        // A new FocusTag carrying only the name is passed on, not the item's own instance.
        FocusTag xTag = new FocusTag(this.focusTag.getTagName());
        Bundle params = new Bundle();
        // The reporting extras carry the referring area, a topic element for the tag with "0" as
        // its second argument, and the source article id.
        params.putString("boss_ref_area", "list_followed");
        params.putParcelable("boss_ref_element", ElementInfoFactory.topicInfo(xTag.getTagName(), "0"));
        HashMap<String, String> extras = new HashMap<>();
        extras.put("ref_article_id", this.item.getId());
        params.putSerializable("boss_extras", extras);
        FocusTagDetailActivity.startActivity(view.getContext(), xTag, params);
    }
}
