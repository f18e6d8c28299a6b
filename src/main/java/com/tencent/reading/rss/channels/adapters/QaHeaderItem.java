/*
 * A header entry for an item with a fixed title and an icon built without a URL; a click routes to
 * /detail/qa carrying the item.
 */
package com.tencent.reading.rss.channels.adapters;

import android.os.Bundle;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.thinker.bizservice.router.Router;

class QaHeaderItem implements com.tencent.reading.rss.channels.adapters.ChannelAdapter {
    private Item item;

    public QaHeaderItem(Item item) {
        this.item = item;
    }

    @Override
    public String getTitle() {
        return "企鹅问答";
    }

    @Override
    public void onClick(View view) {
        // The item goes into the bundle both as its id and as a Parcelable, so item must be
        // non-null.
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", this.item.getId());
        bundle.putParcelable("com.tencent.reading.detail", this.item);
        Router.route(view.getContext(), "/detail/qa").withBundle(bundle).navigate();
    }

    @Override
    public void bindIcon(HeadIconView headIconView) {
        headIconView.setUrlInfo(ImageRequestBuilder.create("").setHeight(2131232085).setWidth(2131231631).build());
    }
}
