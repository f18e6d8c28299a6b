package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.module.webdetails.BaseContentManager;
import com.tencent.reading.module.webdetails.pagemanage.BasePageManager;
import com.tencent.reading.pubweibo.detail.WeiboContentManager;
import com.tencent.reading.pubweibo.detail.WeiboPageManager;
import com.tencent.reading.rss.channels.weibo.event.WeiboLikeEvent;
import com.tencent.reading.utils.StringUtils;

/**
 * Shows a Weibo post's detail page by filling in AbsNewsActivity's hooks. The intent is parsed
 * into detailParams, WeiboPageManager and WeiboContentManager drive the page and its content, and
 * the page id is "5". On each pause the current like count is reported through ActionReporter.
 * Going on to the target activity only closes the screen.
 */
public class WeiboDetailActivity extends AbsNewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        return this.detailParams.parseIntent(intent);
    }

    @Override
    protected BasePageManager initPageMgr() {
        return new WeiboPageManager(pageState, mEventBus);
    }

    @Override
    protected BaseContentManager createContentManager() {
        return new WeiboContentManager();
    }

    @Override
    public String getBossPageId() {
        return "5";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause while an item is loaded. It reports a WeiboLikeEvent with the item
        // id and the like count, which is stored as a string and converted by
        // StringUtils.parseInt.
        if (null != mItem) {
            com.tencent.thinker.framework.base.event.ActionReporter.getInstance()
                    .report(new WeiboLikeEvent(WeiboDetailActivity.class, mItem.getId(), StringUtils.parseInt(mItem.getLikeCount())));
        }
    }

    @Override
    public void targetActivity() {
        quitActivity();
    }
}
