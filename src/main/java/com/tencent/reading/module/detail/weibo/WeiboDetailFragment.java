/*
 * Weibo detail screen built on the shared news fragment. It supplies page id "5", a
 * WeiboDetailPage presenter and a WeiboDetailHelper made from the fragment's detailConfig and
 * eventBus, and it finishes whenever targetActivity is called.
 */
package com.tencent.reading.module.detail.weibo;

import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.pubweibo.detail.WeiboDetailHelper;
import com.tencent.reading.pubweibo.detail.WeiboDetailPage;
import com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

public class WeiboDetailFragment extends AbsNewsFragment {
    @Override
    public String getBossPageId() {
        return "5";
    }

    @Override
    public void onHide(boolean shownOnly) {
        super.onHide(shownOnly);
        // Each hide with an item posts a WeiboTextEvent carrying the item's id and its like count,
        // which goes through toIntSafe. Nothing is posted when there is no item.
        if (this.mItem != null) {
            EventBus.getInstance().post(new WeiboTextEvent(WeiboDetailFragment.class, this.mItem.getId(), StringUtils2.toIntSafe(this.mItem.getLikeCount())));
        }
    }

    @Override
    public void targetActivity(int i) {
        performFinish();
    }

    @Override
    protected AbsNewsActivity createPresenter() {
        return new WeiboDetailPage();
    }

    @Override
    protected AbsPageManager getReportParams() {
        return new WeiboDetailHelper(this.detailConfig, this.eventBus);
    }
}
