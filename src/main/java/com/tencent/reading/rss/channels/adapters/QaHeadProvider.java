/*
 * Presents a fixed Q&A row head: an icon request with no URL, a constant title, and a click that
 * opens the Q&A detail route for the wrapped item.
 */
package com.tencent.reading.rss.channels.adapters;

import android.os.Bundle;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.thinker.bizservice.router.Router;

class QaHeadProvider implements RowPresenter {
    private Item item;

    public QaHeadProvider(Item item) {
        this.item = item;
    }

    @Override
    public void bindIcon(HeadIconView headIconView) {
        // The request carries an empty URL with a placeholder drawable and, as its error drawable,
        // the red avatar background.
        headIconView.setUrlInfo(ImageRequestBuilder.create("").setErrorRes(MainBaseResources.DrawableRes.sub_channel_red_avatar_bg).setPlaceholderRes(MainBaseResources.DrawableRes.my_sub_qa_item_left_icon).build());
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The detail route receives both the item id and the item itself as a parcelable, so the
        // item must be non-null when clicked.
        bundle.putString("com.tencent.reading.detail.id", this.item.getId());
        bundle.putParcelable("com.tencent.reading.detail", this.item);
        Router.routeUrl(view.getContext(), "/detail/qa").withExtras(bundle).navigate();
    }

    @Override
    public String getTitle() {
        return "企鹅问答";
    }
}
