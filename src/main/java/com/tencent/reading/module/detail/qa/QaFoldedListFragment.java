/*
 * Hosts a Q&A web detail page with the same presenter and layout as the content page but a
 * folded-list helper. It does not override getBossPageId, so its reports use whatever page id the
 * base fragment gives.
 */
package com.tencent.reading.module.detail.qa;

import android.os.Bundle;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.webdetails.DetailHelper;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.QaFoldedHelper;
import com.tencent.reading.module.webdetails.presenter.WebDetailPresenter;
import com.tencent.reading.module.webdetails.presenter.impl.QaWebPresenter;

public class QaFoldedListFragment extends AbsNewsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WebDetailPresenter createDetailPresenter() {
        return new QaWebPresenter(this.item, this.channelId);
    }

    @Override
    protected DetailHelper createHelper() {
        // The only factory here that differs from the content page.
        return new QaFoldedHelper();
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
        // Same layout and root-view id as the content page, so the same DetailRootView cast
        // applies.
        this.detailRootView = (DetailRootView) findViewById(R.id.news_detail_root_layout);
    }
}
