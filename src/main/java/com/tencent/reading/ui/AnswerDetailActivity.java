/*
 * Answer detail page on top of the shared detail activity. It parses the intent into detailParams,
 * uses a DefaultPageManager and an AnswerContentManager, and quits when an RssEvent names the item
 * it shows. Its report state carries the page id, and its report page id is "4".
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.module.comment.answer.AnswerContentManager;
import com.tencent.reading.module.webdetails.ContentManager;
import com.tencent.reading.module.webdetails.pagemanage.PageManager;
import com.tencent.reading.module.webdetails.pagemanage.PageState;
import com.tencent.reading.module.webdetails.pagemanage.impl.DefaultPageManager;
import com.tencent.reading.report.server.ReportServer;
import com.tencent.reading.rss.event.RssEvent;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AnswerDetailActivity extends AbsNewsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeRssEvents();
    }

    // Closes this page when an event names the shown item
    private void observeRssEvents() {
        // skip(1) drops the first RssEvent received. The subscription ends at DESTROY, and
        // handling runs on the main thread.
        ActionReporter.getInstance().observe(RssEvent.class).skip(1).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object object) {
                handleRssEvent((RssEvent) object);
            }

            public void handleRssEvent(RssEvent event) {
                // A null or empty id never matches, so only an event naming this item closes the
                // page.
                if (!TextUtils.isEmpty(event.id) && event.id.equals(AnswerDetailActivity.this.mItem.getId())) {
                    AnswerDetailActivity.this.quitActivity();
                }
            }
        });
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        return this.detailParams.parseIntent(intent);
    }

    @Override
    protected PageManager initPageMgr() {
        return new DefaultPageManager(this.pageState, this.mEventBus);
    }

    @Override
    protected ContentManager createContentManager() {
        return new AnswerContentManager();
    }

    /**
     * Reaching the target page simply quits this activity.
     */
    @Override
    public void targetActivity() {
        quitActivity();
    }

    @Override
    protected ReportServer.StateInfo buildStateInfo() {
        ReportServer.StateInfo stateInfo = super.buildStateInfo();
        // When the base class gives no state, a new one is made; the page id falls back to an
        // empty string without a pageState.
        if (stateInfo == null) {
            stateInfo = new ReportServer.StateInfo();
        }
        PageState pageState = this.pageState;
        stateInfo.pageId = pageState != null ? pageState.getPageId() : "";
        return stateInfo;
    }

    @Override
    public String getBossPageId() {
        return "4";
    }
}
