/*
 * Exposes the feed feedback service as a thin facade over one RcmFeedbackView that it creates
 * lazily inside a parent the caller supplies. Callers are expected to call initView first, then
 * setFeedsFeedback, then show. Until initView runs, every other method returns null or false, or
 * does nothing. The stored FeedsFeedBack is read here only when showing and when choosing the
 * close event on hide; the view keeps its own reference after binding.
 */
package com.tencent.reading.rss.feedback;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;

public class FeedbackManager implements IFeedbackService {
    private FeedsFeedBack feedsFeedBack;
    public RcmFeedbackView feedbackView;

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public View getRcmFeedbackView() {
        return this.feedbackView;
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void hide() {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        if (rcmFeedbackView != null) {
            if (this.feedsFeedBack != null) {
                // The close event id is chosen from the stored label type before hiding, so
                // reportClose inside hideView sends the matching close event. With no stored
                // feedback the previous id is kept, and an empty id makes the report skip.
                rcmFeedbackView.setEventId(this.feedbackView.getCloseEventId(this.feedsFeedBack.labelType));
            }
            RcmFeedbackView rcmFeedbackView2 = this.feedbackView;
            // The container itself is passed, so the exit animation runs on the whole overlay and
            // its end resets the status and hides the overlay.
            rcmFeedbackView2.hideView(rcmFeedbackView2);
        }
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void initView(ViewGroup viewGroupParent) {
        if (this.feedbackView == null) {
            // Created only once; later calls with another parent leave the first view where it was
            // attached.
            this.feedbackView = new RcmFeedbackView(viewGroupParent.getContext());
            viewGroupParent.addView(this.feedbackView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.feedbackView.setVisibility(View.GONE);
        }
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public boolean isShowing() {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        return rcmFeedbackView != null && rcmFeedbackView.isShowing();
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public boolean isTargetViewShowing() {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        return rcmFeedbackView != null && rcmFeedbackView.isTargetViewShowing();
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void justReportFeedbackData(int i, String str) {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        if (rcmFeedbackView == null) {
            return;
        }
        // Always submits as label type 2 with the given value; the int becomes the bottom margin
        // for any tip created afterwards.
        rcmFeedbackView.submitAndShow(i, str);
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void setCloseType(int i) {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        if (rcmFeedbackView != null) {
            rcmFeedbackView.setCloseType(i);
        }
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void setFeedsFeedback(FeedsFeedBack feedsFeedBack) {
        this.feedsFeedBack = feedsFeedBack;
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService
    public void show(int i) {
        RcmFeedbackView rcmFeedbackView = this.feedbackView;
        if (rcmFeedbackView != null && this.feedsFeedBack != null) {
            // The int is stored as the bottom margin and applied only to children created from now
            // on; nothing happens if setFeedsFeedback was never called.
            rcmFeedbackView.bindFeedback(this.feedsFeedBack, i);
        }
    }
}
