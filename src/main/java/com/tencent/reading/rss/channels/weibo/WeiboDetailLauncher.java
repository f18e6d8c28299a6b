package com.tencent.reading.rss.channels.weibo;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

/**
 * Opens the detail page of a list item that holds several entries, starting at one of them.
 */
public final class WeiboDetailLauncher {

    private WeiboDetailLauncher() {
    }

    /**
     * @param position index of the tapped entry inside the item
     * @param chlid    server id of the channel the item is listed in
     * @param from     scheme source, for the detail page's reports
     */
    public static void start(Context context, int position, Item item, String chlid, String from) {
        if (context == null || item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putInt("com.tencent_news_list_item", position);
        bundle.putString("scheme_from", from);
        Router.build(context, ItemConverter.fromOldItem(item)).withExtras(bundle).start();
    }
}
