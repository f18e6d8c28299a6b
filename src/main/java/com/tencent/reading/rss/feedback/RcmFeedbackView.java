/*
 * A full-size overlay that shows one bottom-anchored feedback widget at a time, chosen by an
 * integer status. bindFeedback maps a feed's label type to a status. setStatus runs StatusHandler
 * synchronously, which hides every child and then shows the tag view, radio prompt, a tip, the
 * negative panel or a popup, creating each child on first use. Choices in those children lead back
 * into submitFeedback or setStatus, and submitFeedback moves from a pending tip to a success or
 * error tip once the request completes on the main thread. Hiding goes through hideView, which
 * cancels the tracked delayed hide, animates out, reports a close event and later resets status to
 * -1.
 */
package com.tencent.reading.rss.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.feedback.event.FeedbackTagEvent;
import com.tencent.reading.rss.feedback.request.HttpTlFeedbackResponse;
import com.tencent.reading.rss.feedback.request.TlFeedbackRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

public class RcmFeedbackView extends FrameLayout {
    /**
     * Sent as the close_type property by reportClose and cleared to 0 after each hideView; the tag
     * and radio close buttons set it to 1.
     */
    public int closeType;
    private FeedsFeedBack feedback;
    private RcmFeedbackQbBasePopupView qbPopupView;
    public RcmFeedbackRadioView radioView;
    public RcmNagativeFeedbackView negativeView = null;
    /**
     * Copied into a child's layout params only when that child is first created.
     */
    private int bottomMargin = 0;
    public Context context = null;
    /**
     * Event name for the next close report; when it is empty, reportClose sends nothing.
     */
    public String eventId;
    /**
     * Holds this view only weakly; setStatus calls its handleMessage directly, while
     * hideViewDelayed posts through it.
     */
    private StatusHandler handler = new StatusHandler(this);
    /**
     * The last runnable from hideViewDelayed, removed before binding, submitting or hiding so an
     * old timer cannot hide the new content.
     */
    private Runnable hideRunnable = null;
    /**
     * -1 means nothing is shown; other values are StatusHandler codes, e.g. 1 for the tag view, 2
     * for the radio prompt, 5 for the pending tip.
     */
    private int status = -1;
    public RcmTagFeedbackView tagView = null;
    private FrameLayout tipLayout = null;
    private TextView tipText = null;

    public RcmFeedbackView(Context context) {
        this(context, null);
    }

    public RcmFeedbackView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RcmFeedbackView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    private void reportShow(FeedsFeedBack feedsFeedBack) {
        Context context;
        String eventName;
        int labelType = feedsFeedBack.labelType;
        List<LableListItem> list = feedsFeedBack.labelList;
        // The tag type reports a show only with a non-empty label list; type 1 reports the video
        // show event, type 3 the feedback show event, and any other type reports nothing.
        if (labelType == 2 && list != null && list.size() > 0) {
            context = this.context;
            eventName = "boss_list_evaluate_tag_show";
        } else {
            if (labelType != 1) {
                if (labelType != 3) {
                    return;
                }
                context = this.context;
                eventName = "boss_list_evaluate_feedback_show";
                BossReporter.trackEvent(context, eventName);
                return;
            }
            context = this.context;
            eventName = "boss_list_evaluate_video_show";
        }
        BossReporter.trackEvent(context, eventName);
    }

    private void reportClose() {
        // No report without an event id, for example after hideView has already cleared it.
        if (StringUtils2.isEmpty((CharSequence) this.eventId)) {
            return;
        }
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("close_type", this.closeType);
        BossReporter.trackEventWithProperties(this.context, this.eventId, propertiesSafeWrapper);
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setStatus(int status) {
        // Status is stored before dispatch, so isShowing and isTargetViewShowing already see the
        // new value while the handler builds the child.
        this.status = status;
        Message message = Message.obtain();
        message.what = status;
        // handleMessage is called directly rather than sent, so the switch runs at once on the
        // calling thread and finishes before setStatus returns.
        this.handler.handleMessage(message);
    }

    /**
     * Maps label type 1, 2 or 3 to its close event; any other type gives an empty id, which makes
     * reportClose skip.
     */
    public String getCloseEventId(int labelType) {
        if (labelType == 1) {
            return "boss_list_evaluate_video_close";
        }
        if (labelType == 2) {
            return "boss_list_evaluate_tag_close";
        }
        if (labelType != 3) {
            return "";
        }
        return "boss_list_evaluate_feedback_close";
    }

    /**
     * Created once and pinned to the bottom with the margin current at creation.
     * Later margin changes do not move it.
     */
    public void showTagView() {
        if (this.tagView == null) {
            this.tagView = new RcmTagFeedbackView(this.context);
            this.tagView.setOnCloseBtnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Closing the tag view always reports close type 1 with the close event for
                    // type 2, whatever feedback is bound.
                    RcmFeedbackView.this.closeType = 1;
                    RcmFeedbackView.this.eventId = RcmFeedbackView.this.getCloseEventId(2);
                    RcmFeedbackView.this.hideView(RcmFeedbackView.this.tagView);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.tagView.setOnAcceptBtnClickListener(new FeedbackChooseListener() {
                @Override // com.tencent.reading.rss.feedback.FeedbackChooseListener
                public void onChoose(int type, String value) {
                    // Accepting a tag submits to the server with the type and value the tag view
                    // passes.
                    RcmFeedbackView.this.submitFeedback(type, value);
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = this.bottomMargin;
            addView(this.tagView, layoutParams);
        }
        // Rebound on every call, so a reused tag view shows the current feedback.
        this.tagView.setData(this.feedback);
        showViewAnimated(this.tagView);
    }

    public void submitAndShow(int bottomMargin, String labelValue) {
        // The overlay may be GONE after a reset, so it is made visible before the pending tip
        // appears.
        setVisibility(View.VISIBLE);
        this.bottomMargin = bottomMargin;
        Runnable runnable = this.hideRunnable;
        if (runnable != null) {
            // A pending auto-hide is cancelled so it cannot remove the tip about to be shown.
            this.handler.removeCallbacks(runnable);
        }
        // Always submitted as label type 2, the tag type.
        submitFeedback(2, labelValue);
    }

    /**
     * iconRes is a drawable id, or 0 for no icon. delayMillis > 0 hides the tip after delayMillis ms; 0 keeps it until
     * another status replaces it. The tip is 43 scaled units tall.
     */
    public void showTipWithDelay(int iconRes, String tip, long delayMillis) {
        if (this.tipLayout == null || this.tipText == null) {
            this.tipLayout = new FrameLayout(this.context);
            this.tipLayout.setBackgroundResource(2131100251);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            textParams.gravity = Gravity.CENTER;
            this.tipText = new TextView(this.context);
            this.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166054));
            this.tipText.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100680));
            this.tipText.setGravity(Gravity.CENTER);
            this.tipLayout.addView(this.tipText, textParams);
            // Setting a click listener, even null, makes the layout clickable in Android, so taps
            // on the tip do not reach views beneath it.
            this.tipLayout.setOnClickListener(null);
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(43));
            tipParams.gravity = Gravity.BOTTOM;
            tipParams.bottomMargin = this.bottomMargin;
            addView(this.tipLayout, tipParams);
        }
        // Only positive ids are treated as icons; otherwise drawables and padding are cleared so
        // an earlier icon does not stay on the reused TextView.
        if (iconRes > 0) {
            this.tipText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            this.tipText.setCompoundDrawablePadding(5);
        } else {
            this.tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.tipText.setCompoundDrawablePadding(0);
        }
        this.tipText.setText(tip);
        showViewAnimated(this.tipLayout);
        if (delayMillis > 0) {
            // Example: status 3 passes 2000, so the tip animates in and hideView runs about two
            // seconds later unless a new bind, submit or hide cancels it.
            hideViewDelayed(this.tipLayout, delayMillis);
        }
    }

    public void hideView(View view) {
        Runnable runnable = this.hideRunnable;
        if (runnable != null) {
            // Cancelled first so a pending delayed hide does not run again on a view already being
            // hidden.
            this.handler.removeCallbacks(runnable);
        }
        hideViewAnimated(view);
        // Reported at once rather than when the exit animation ends, using the current eventId and
        // closeType, which are then cleared so the next close starts from empty and 0.
        reportClose();
        this.eventId = "";
        this.closeType = 0;
    }

    protected void hideViewDelayed(final View view, long delayMillis) {
        this.hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // While the tag view or radio prompt is the current status, the timer only hides
                // its own view and leaves the status, reporting and overlay alone.
                if (RcmFeedbackView.this.isTargetViewShowing()) {
                    view.setVisibility(View.GONE);
                    return;
                }
                RcmFeedbackView.this.hideView(view);
            }
        };
        // Only the latest runnable is kept in the field; it runs on the handler's thread after
        // delayMillis.
        this.handler.postDelayed(this.hideRunnable, delayMillis);
    }

    public void bindFeedback(FeedsFeedBack feedsFeedBack, int bottomMargin) {
        this.feedback = feedsFeedBack;
        int labelType = feedsFeedBack.labelType;
        setVisibility(View.VISIBLE);
        this.bottomMargin = bottomMargin;
        Runnable runnable = this.hideRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        // Label type 2 gives status 1 (tag view), 1 or 3 gives status 2 (radio prompt), 6 or 7
        // gives status 8 (popup), and any other type gives -1, which the handler treats as a
        // reset; e.g. type 3 shows the radio prompt.
        setStatus(labelType == 2 ? 1 : RcmFeedbackRadioView.isVideoLabel(labelType) ? 2 : RcmFeedbackRadioView.isPopupLabel(labelType) ? 8 : -1);
        // Reported after the status switch; for types reportShow does not map, nothing is sent.
        reportShow(feedsFeedBack);
    }

    public boolean isShowing() {
        // True for every status except -1, including tip and pending states, not only the main
        // widgets.
        return this.status != -1;
    }

    public void showNegativeView() {
        if (this.negativeView == null) {
            this.negativeView = new RcmNagativeFeedbackView(this.context);
            this.negativeView.setOnCloseBtnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    RcmFeedbackView.this.hideView(RcmFeedbackView.this.negativeView);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(90));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = this.bottomMargin;
            addView(this.negativeView, layoutParams);
        }
        showViewAnimated(this.negativeView);
        // The negative panel hides itself after 3000 ms unless a new bind, submit or hide cancels
        // the timer.
        hideViewDelayed(this.negativeView, 3000L);
    }

    public void showTip(int iconRes, String tip) {
        // A delay of zero keeps the tip up; status 5 uses this while a submit is pending, until
        // status 3 or 4 replaces it.
        showTipWithDelay(iconRes, tip, 0L);
    }

    protected void showViewAnimated(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.context, 2130772073);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public boolean isTargetViewShowing() {
        int status = this.status;
        // Only the tag view (1) and the radio prompt (2) count; hideViewDelayed uses this to
        // decide whether a timer may end the whole session.
        return status == 1 || status == 2;
    }

    public void showQbPopup() {
        // Reads the bound feedback, so it must follow bindFeedback.
        int labelType = this.feedback.labelType;
        // Type 7 builds the capsule popup and type 6 the circle popup; a new instance is created
        // and added on each call.
        if (labelType == 7) {
            this.qbPopupView = new RcmFeedbackQbCapsulePopupView(getContext());
        } else if (labelType == 6) {
            this.qbPopupView = new RcmFeedbackQbCirclePopupView(getContext());
        }
        RcmFeedbackQbBasePopupView popupView = this.qbPopupView;
        // Returns without showing anything when no popup has been built.
        if (popupView == null) {
            return;
        }
        popupView.bindFeedback(this.feedback);
        // Closing the popup hides the whole overlay through onPopupClosed.
        this.qbPopupView.setPopupViewListener(new PopupViewListener() {
            @Override // com.tencent.reading.rss.feedback.PopupViewListener
            public void close() {
                RcmFeedbackView.this.onPopupClosed();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = this.bottomMargin;
        // Uses the margin from the latest bind; the popup fills the overlay.
        addView(this.qbPopupView, layoutParams);
        showViewAnimated(this.qbPopupView);
    }

    public void submitFeedback(final int labelType, final String labelValue) {
        // The pending tip is shown before the request is sent, so it stays visible until a result
        // arrives.
        setStatus(5);
        // Results are observed on the Android main thread because setStatus changes views.
        new TlFeedbackRequest.TlFeedbackRequestBuilder().setLabelType(labelType).setLabelValue(labelValue).build().sendAsync().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpTlFeedbackResponse>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(HttpTlFeedbackResponse httpTlFeedbackResponse) throws Exception {
                // A null response or any nonzero ret counts as failure and shows the error tip
                // (status 3). ret 0 shows the success tip (status 4) and posts FeedbackTagEvent
                // with the label type as text, e.g. 2 becomes "2".
                if (httpTlFeedbackResponse == null || httpTlFeedbackResponse.ret != 0) {
                    RcmFeedbackView.this.setStatus(3);
                } else {
                    RcmFeedbackView.this.setStatus(4);
                    EventBus.getInstance().post(new FeedbackTagEvent(labelType + "", labelValue, null));
                }
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable th) throws Exception {
                // A request error also ends in the error tip.
                RcmFeedbackView.this.setStatus(3);
            }
        });
    }

    protected void hideViewAnimated(View view) {
        if (view == null) {
            // With no view to animate, status -1 goes through the handler, which hides all
            // children and resets.
            setStatus(-1);
            return;
        }
        Animation exitAnimation = AnimationUtils.loadAnimation(this.context, 2130772074);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                // All children are hidden and the overlay reset only when the exit animation ends,
                // so isShowing stays true while it plays.
                RcmFeedbackView.this.hideAllViews();
                RcmFeedbackView.this.reset();
            }
        });
        view.startAnimation(exitAnimation);
    }

    public void showRadioView() {
        // Requires bindFeedback to have set feedback; the listeners below capture this type.
        final int labelType = this.feedback.labelType;
        if (this.radioView == null) {
            this.radioView = new RcmFeedbackRadioView(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(90));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = this.bottomMargin;
            addView(this.radioView, layoutParams);
        }
        // Listeners are reassigned on each call so they capture the current labelType, even when
        // the radio view is reused.
        this.radioView.setOnCloseBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                RcmFeedbackView.this.closeType = 1;
                RcmFeedbackView.this.eventId = RcmFeedbackView.this.getCloseEventId(labelType);
                RcmFeedbackView.this.hideView(RcmFeedbackView.this.radioView);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.radioView.setOnRadioChooseClickListener(new FeedbackChooseListener() {
            @Override // com.tencent.reading.rss.feedback.FeedbackChooseListener
            public void onChoose(int type, String value) {
                Context context;
                String eventName;
                // For type 1, "1" submits to the server and logs the submit event, while "0" shows
                // the negative panel (status 7) and logs the refuse event.
                if (1 == type) {
                    if ("1".equals(value)) {
                        RcmFeedbackView.this.submitFeedback(type, value);
                        context = RcmFeedbackView.this.context;
                        eventName = "boss_list_evaluate_video_submit";
                    } else {
                        RcmFeedbackView.this.setStatus(7);
                        context = RcmFeedbackView.this.context;
                        eventName = "boss_list_evaluate_video_refuse";
                    }
                    BossReporter.trackEvent(context, eventName);
                    return;
                }
                // For any other type, such as 3, "1" shows the status 6 tip without a server
                // request, and "0" shows the negative panel.
                if ("1".equals(value)) {
                    RcmFeedbackView.this.setStatus(6);
                    context = RcmFeedbackView.this.context;
                    eventName = "boss_list_evaluate_feedback_submit";
                } else {
                    RcmFeedbackView.this.setStatus(7);
                    context = RcmFeedbackView.this.context;
                    eventName = "boss_list_evaluate_feedback_refuse";
                }
                BossReporter.trackEvent(context, eventName);
            }
        });
        // setData sets the texts for this type and makes the radio view visible before the enter
        // animation starts.
        this.radioView.setData(labelType);
        showViewAnimated(this.radioView);
    }

    public void onPopupClosed() {
        // The overlay itself is passed, so the exit animation runs on the whole container and any
        // eventId and closeType set beforehand are reported.
        hideView(this);
    }

    public void reset() {
        // Status is set directly here, not through setStatus, so no handler pass runs.
        this.status = -1;
        setVisibility(View.GONE);
        // With feedback cleared, showRadioView and showQbPopup need a new bindFeedback before they
        // can be used.
        this.feedback = null;
    }

    /**
     * Called at the start of every status switch, so only one child is visible at a time.
     */
    public void hideAllViews() {
        RcmTagFeedbackView rcmTagFeedbackView = this.tagView;
        if (rcmTagFeedbackView != null) {
            rcmTagFeedbackView.setVisibility(View.GONE);
        }
        RcmFeedbackRadioView rcmFeedbackRadioView = this.radioView;
        if (rcmFeedbackRadioView != null) {
            rcmFeedbackRadioView.setVisibility(View.GONE);
        }
        RcmNagativeFeedbackView rcmNagativeFeedbackView = this.negativeView;
        if (rcmNagativeFeedbackView != null) {
            rcmNagativeFeedbackView.setVisibility(View.GONE);
        }
        FrameLayout frameLayout = this.tipLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        RcmFeedbackQbBasePopupView rcmFeedbackQbBasePopupView = this.qbPopupView;
        if (rcmFeedbackQbBasePopupView != null) {
            rcmFeedbackQbBasePopupView.setVisibility(View.GONE);
        }
    }

    // Switches the visible sub view by status code; unknown codes reset the view.
    private static class StatusHandler extends Handler {
        /**
         * Null when constructed with a null view, in which case every message is ignored.
         */
        private WeakReference<RcmFeedbackView> viewRef;

        public StatusHandler(RcmFeedbackView rcmFeedbackView) {
            if (rcmFeedbackView != null) {
                this.viewRef = new WeakReference<>(rcmFeedbackView);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            RcmFeedbackView rcmFeedbackView;
            // The view may already have been collected, since only a weak reference is held.
            if (this.viewRef == null || (rcmFeedbackView = this.viewRef.get()) == null) {
                return;
            }
            // Nothing is shown once the hosting Activity is finishing.
            if ((rcmFeedbackView.context instanceof Activity) && ((Activity) rcmFeedbackView.context).isFinishing()) {
                return;
            }
            int status = message.what;
            // Every status, including unknown ones, hides all children before showing its own.
            rcmFeedbackView.hideAllViews();
            if (status == 1) {
                rcmFeedbackView.showTagView();
                return;
            }
            if (status == 2) {
                rcmFeedbackView.showRadioView();
                return;
            }
            if (status == 3) {
                // Error tip with no icon, hidden after 2000 ms.
                rcmFeedbackView.showTipWithDelay(0, "系统错误，定制失败", 2000L);
                return;
            }
            if (status == 4) {
                rcmFeedbackView.showTipWithDelay(2131232125, AppGlobals.getApplication().getString(2131755316), 2000L);
                return;
            }
            if (status == 5) {
                // Pending tip with no auto-hide; it stays until status 3 or 4 replaces it.
                rcmFeedbackView.showTip(0, AppGlobals.getApplication().getString(2131755317));
                return;
            }
            if (status == 6) {
                rcmFeedbackView.showTipWithDelay(2131232123, AppGlobals.getApplication().getString(2131755324), 2000L);
            } else if (status == 7) {
                rcmFeedbackView.showNegativeView();
            } else if (status == 8) {
                rcmFeedbackView.showQbPopup();
            } else {
                rcmFeedbackView.reset();
            }
        }
    }
}
