/*
 * Shows one answer as a web detail page on top of the shared news-detail fragment. It plugs in an
 * answer-specific presenter built from the item and channel id, and an answer helper. After the
 * base views exist, it listens on the app-wide RxBus for RssEvent messages and closes the page
 * when one names the answer on screen. Its reports carry their own page id and the item's article
 * id.
 */
package com.tencent.reading.module.detail.qa;

import android.text.TextUtils;

import com.tencent.reading.module.comment.answer.AnswerDetailHelper;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.webdetails.DetailHelper;
import com.tencent.reading.module.webdetails.presenter.WebDetailPresenter;
import com.tencent.reading.module.webdetails.presenter.impl.AnswerWebPresenter;
import com.tencent.reading.report.server.ServerReportParams;
import com.tencent.reading.rss.event.RssEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class AnswerDetailFragment extends AbsNewsFragment {
    @Override
    protected void afterViewsCreated() {
        super.afterViewsCreated();
        // Runs after the base setup, so the subscription starts only once the views exist;
        // answerItem is read when an event arrives, not here.
        subscribeFinishEvent();
    }

    // Closes the page when an event carrying the shown answer's id arrives
    private void subscribeFinishEvent() {
        RxBus.getInstance().toObservable(RssEvent.class)
                .ʻ(1L)
                .ʻ(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .ʻ(AndroidSchedulers.mainThread())
                .ʻ_3(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // The raw Consumer receives each emission as Object, so it is cast back to
                        // RssEvent before the id check.
                        finishIfSameAnswer((RssEvent) obj);
                    }

                    public void finishIfSameAnswer(RssEvent rssEvent) {
                        // Events with a null or empty id are ignored; otherwise String.equals must
                        // match exactly, e.g. id "a1" closes a page showing "a1" but not one
                        // showing "A1".
                        if (!TextUtils.isEmpty(rssEvent.id) && rssEvent.id.equals(AnswerDetailFragment.this.answerItem.getId())) {
                            AnswerDetailFragment.this.performFinish();
                        }
                    }
                });
    }

    @Override
    protected WebDetailPresenter createDetailPresenter() {
        // Built from the item and channel id the base fragment holds, so both must be set before
        // this factory runs.
        return new AnswerWebPresenter(this.item, this.channelId);
    }

    @Override
    protected DetailHelper createHelper() {
        return new AnswerDetailHelper();
    }

    @Override
    public void targetActivity(int i) {
        // The requested target is ignored; every call just closes this page.
        performFinish();
    }

    @Override
    public String getBossPageId() {
        return "4";
    }

    @Override
    protected ServerReportParams createReportParams() {
        // Starts from the base parameters and falls back to an empty set when the base returns
        // null, so articleId can always be written.
        ServerReportParams createReportParams = super.createReportParams();
        if (createReportParams == null) {
            createReportParams = new ServerReportParams();
        }
        // With no item, articleId is set to an empty string rather than kept from the base
        // parameters.
        createReportParams.articleId = this.item != null ? this.item.getArticleId() : "";
        return createReportParams;
    }
}
