/*
 * Shows a folded list of question-and-answer content. It has the same intent parsing,
 * QaPageManager and qa_detail_layout root as QaContentActivity, but its content comes from
 * QaFoldedListContentManager. It does not override getBossPageId, so the parent's page id applies.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.module.webdetails.BaseContentManager;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.QaFoldedListContentManager;
import com.tencent.reading.module.webdetails.pagemanage.BasePageManager;

public class QaFoldedListActivity extends AbsNewsActivity {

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
        return new com.tencent.reading.module.webdetails.pagemanage.qa.QaPageManager(pageState, mEventBus);
    }

    @Override
    protected BaseContentManager createContentManager() {
        return new QaFoldedListContentManager();
    }

    @Override
    public void targetActivity() {
        // Going on to the target activity only closes this screen.
        quitActivity();
    }

    @Override
    protected void initRoot() {
        setContentView(R.layout.qa_detail_layout);
        // This is the same layout and root id as the answer detail page, so both screens share one
        // view tree shape.
        rootView = (DetailRootView) findViewById(R.id.news_detail_root_layout);
    }
}
