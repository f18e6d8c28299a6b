/*
 * Shows question-and-answer content as a web detail page on the shared news-detail fragment. It
 * wires in a Q&A presenter, a content helper and its own layout, whose root view is looked up by
 * id. A target-activity request just closes the page.
 */
package com.tencent.reading.module.detail.qa;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.webdetails.DetailHelper;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.QaContentHelper;
import com.tencent.reading.module.webdetails.presenter.WebDetailPresenter;
import com.tencent.reading.module.webdetails.presenter.impl.QaWebPresenter;

public class QaContentFragment extends AbsNewsFragment {
    @Override
    protected WebDetailPresenter createDetailPresenter() {
        // Same presenter type as the folded list; the helper below is what tells the two pages
        // apart.
        return new QaWebPresenter(this.item, this.channelId);
    }

    @Override
    protected DetailHelper createHelper() {
        return new QaContentHelper();
    }

    @Override
    public void targetActivity(int NewsDetailActivity) {
        // The argument is unused; every call finishes the page.
        performFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qa_detail_layout;
    }

    @Override
    protected void findDetailRootView() {
        // The cast needs the view with this id in qa_detail_layout to be a DetailRootView, or it
        // throws ClassCastException.
        this.detailRootView = (DetailRootView) findViewById(R.id.news_detail_root_layout);
    }

    @Override
    public String getBossPageId() {
        return "3";
    }
}
