/*
 * Shows a question-and-answer detail page by filling in AbsNewsActivity's hooks. The intent is
 * parsed into detailParams, a QaPageManager is built over the shared pageState and mEventBus, and
 * QaContentManager supplies the content. The page id is "3", and the view comes from
 * qa_detail_layout.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.module.webdetails.BaseContentManager;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.QaContentManager;
import com.tencent.reading.module.webdetails.pagemanage.BasePageManager;

public class QaContentActivity extends AbsNewsActivity {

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
        return new QaContentManager();
    }

    @Override
    public String getBossPageId() {
        return "3";
    }

    @Override
    public void targetActivity() {
        // Going on to the target activity only closes this screen.
        quitActivity();
    }

    @Override
    protected void initRoot() {
        setContentView(R.layout.qa_detail_layout);
        // The layout must hold news_detail_root_layout as a DetailRootView, or this cast throws.
        rootView = (DetailRootView) findViewById(R.id.news_detail_root_layout);
    }
}
