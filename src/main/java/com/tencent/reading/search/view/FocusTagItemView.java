/*
 * Shows one topic tag in search results with a subscribe button and a subscriber count, and keeps
 * both in step with the focus data service. setData binds a tag and asks the service, off the main
 * thread, whether it is followed; the answer sets the button and the count. Button clicks go
 * through subscribe or unsubscribe, which call the service, update the view on success and roll it
 * back on error. While attached, the view also listens for focus-change events from the event bus
 * and reapplies the state when it differs from the `subscribed` field. The `tag`, `subscribed` and
 * `subCount` fields carry the shown state between these paths, and the button gets its click
 * handler only through updateSubscribedState, so it does nothing until a lookup or an event has
 * set a state.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class FocusTagItemView extends FrameLayout {

    /**
     * 话题 TAG
     */
    public FocusTag tag;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 话题名称
     */
    private TextView tagNameView;

    /**
     * 订阅按钮
     */
    private SubscribeImageView subscribeView;

    /**
     * 订阅数量
     */
    public TextView subCountView;

    /**
     * 是否订阅
     **/
    public boolean subscribed;

    /**
     * 提前展示
     */
    private View headView;

    /**
     * 分割线（短）
     **/
    private View footerDividerView;

    /**
     * 分割线（长）
     **/
    private View footerView;

    /**
     * 订阅人数
     **/
    public String subCount;

    public FocusTagItemView(Context context) {
        this(context, null);
    }

    public FocusTagItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the child views are inflated and looked up during
     * construction, so every other method can assume they exist.
     */
    public FocusTagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes to focus events on every attach; the bindView transformer ends that
        // subscription when the view detaches, so a view that is detached and attached again holds
        // one listener at a time.
        bindFocusEvents();
    }

    /**
     * Emits whether the current `tag` is followed, doing the lookup on the io scheduler and
     * delivering on the main thread, and stops with the view's detach. It reads `tag` when called,
     * so setData assigns the tag before calling it.
     */
    private Observable<Boolean> observeFocusState() {
        return AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .isFocused(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<Boolean>bindView(this));
    }

    private void initViews() {
        inflate(context, R.layout.focus_tag_item_view, this);
        tagNameView = findViewById(R.id.topic_name);
        subscribeView = findViewById(R.id.subscribe_image);
        subCountView = findViewById(R.id.subscribe_count);
        headView = findViewById(R.id.v_head);
        footerDividerView = findViewById(R.id.v_footer_dev);
        footerView = findViewById(R.id.v_footer);

        // Default decoration until setData applies the tag's flags: head hidden, short divider
        // shown, long footer hidden.
        headView.setVisibility(GONE);
        footerDividerView.setVisibility(VISIBLE);
        footerView.setVisibility(GONE);

        // Enlarges the hit area of the subscribe button by a dimension resource.
        TouchDelegateHelper.expandTouchAreaByDimen(subscribeView, R.dimen.auto_touch_area_expand);

        // The show-up report is sent once per constructed view, not once per bound tag.
        SearchReporter.reportSearchResultFocusTagShowUp(context);
    }

    /**
     * Reacts to focus changes made elsewhere: it drops events whose source is 0, re-reads this
     * tag's state on the io scheduler, and passes on only results that differ from the
     * `subscribed` field, so a state the view already shows causes no second count change. Results
     * are applied on the main thread.
     */
    private void bindFocusEvents() {
        EventBus.getInstance()
                .toObservable(FocusChangeEvent.class)
                .compose(RxLifecycleAndroid.<FocusChangeEvent>bindView(this))
                .filter(new Predicate<FocusChangeEvent>() {
                    @Override
                    public boolean test(FocusChangeEvent focusChangeEvent) throws Exception {
                        return focusChangeEvent.source != 0;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<FocusChangeEvent, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(FocusChangeEvent event) throws Exception {
                        return AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                                .isFocused(tag);
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean it) throws Exception {
                        return it != subscribed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<Boolean>bindView(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean subscribed) throws Exception {
                        // The button state is applied first, then the count moves by one in the
                        // same direction, e.g. a change to followed turns "12" into "13".
                        updateSubscribedState(subscribed);
                        updateSubCount(subscribed);
                    }
                });
    }

    /**
     * A null item is ignored and leaves the previous binding. The count is copied into `subCount`
     * before the async lookup, so the callback and later updateSubCount calls share one value.
     */
    public void setData(FocusTag item, SearchStatsParams searchStatsParams, SearchWordHighlighter highlighter, int pos) {
        if (null == item) {
            return;
        }
        tag = item;
        if (!TextUtils.isEmpty(tag.getTagName())) {
            tagNameView.setText(tag.getTagName().trim());
        }

        // 调整字体大小
        float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.NC15) *
                FontSizeSetting.getInstance().getTitleTextScale();

        // The size is in pixels, the NC15 dimension times the user's title scale, e.g. 45 px at
        // scale 1.2 gives 54 px, so it is set with COMPLEX_UNIT_PX to avoid a second scaling.
        tagNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 是否订阅 && 订阅数
        subCount = tag.getSubCount();
        // The lookup is asynchronous; until it returns, the button keeps whatever state the view
        // showed before.
        observeFocusState().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isFocused) throws Exception {
                onFocusLoaded(isFocused);
            }

            private void onFocusLoaded(Boolean isFocused) {
                // The count is hidden when it is missing, has a non-digit, or is exactly "0";
                // otherwise it is formatted with 1 passed to formatMinCount when the tag is
                // followed and 0 when it is not.
                if (StringUtils2.isEmpty(subCount) || !StringUtils2.isDigits(subCount)
                        || "0".equals(subCount)) {
                    subCountView.setVisibility(GONE);
                } else {
                    subCountView.setText(String.format(context.getString(
                            R.string.search_result_subscription_num),
                            StringUtils2.formatMinCount(subCount, isFocused ? 1L : 0L)));
                    subCountView.setVisibility(VISIBLE);
                }

                // 订阅按钮
                updateSubscribedState(isFocused);
            }
        });

        // Head and divider come from per-tag flags, so a reused view takes on the new item's
        // decoration.
        setHeadVisible(tag.isHead());
        setFooterDividerVisible(tag.isShowFooterDivider());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 添加订阅
     */
    public void subscribe() {
        // Subscribing needs a bound tag with a name, since the reports and the service call use
        // it; otherwise nothing happens and the button stays enabled.
        if (null == tag || TextUtils.isEmpty(tag.getTagName())) {
            return;
        }

        // 对后台汇报
        UserActionReporter.create()
                .setArea("aggregate")
                .setRef(ParamsFactory.createParams100801("1"))
                .setElementInfo(ElementInfoFactory.topicElement(tag.getTagName(), "0"))
                .addParam("match_type", "exact").send();

        SearchReporter.reportSearchResultFocusTagResultListSubClick(context);

        // 订阅
        setSubscribeEnabled(false);
        // The button is disabled and shows loading while the request runs; doOnTerminate enables
        // it again whether the request completes or fails.
        subscribeView.setLoadingState(true);
        ArticleReporter.newBuilder(context).setFrom("search_result")
                .setEventName("subscribe_click")
                .build()
                .report();
        // The service is called with 0 as its second argument; results are observed on the main
        // thread and dropped once the view detaches.
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .addFocusNetWithCallback(tag, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<SyncResult<FocusChangeEvent>>bindView(this))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setSubscribeEnabled(true);
                    }
                })
                .subscribe(new BaseObserver<SyncResult<FocusChangeEvent>>() {

                    // Set only after a result whose resultCode is 1. onError takes the count back
                    // only when this is set.
                    boolean handled;

                    @Override
                    public void onNext(SyncResult<FocusChangeEvent> result) {
                        handleResult(result);
                    }

                    void handleResult(SyncResult<FocusChangeEvent> result) {
                        // Only resultCode 1 counts as success; any other result changes neither
                        // state nor count, and the button is re-enabled later by doOnTerminate.
                        if (result.resultCode == 1) {
                            updateSubscribedState(true);
                            updateSubCount(true);
                            setSubscribeEnabled(true);
                            ToastHelper.getInstance().showShort(context.getResources()
                                    .getString(R.string.channel_subscribe_success));
                            handled = true;
                        }
                    }

                    // On error the button goes back to not followed regardless of what onNext did,
                    // and a load-failed message is shown.
                    @Override
                    public void onError(Throwable throwable) {
                        // 失败
                        updateSubscribedState(false);

                        if (handled) {
                            updateSubCount(false);
                        }
                        SearchInputUtils.showLoadFailed();
                    }
                });
    }

    /**
     * 更新关注人数
     */
    public void updateSubCount(Boolean subscribed) {
        // A missing or non-numeric count is left as it is and the count view is not touched.
        if (StringUtils2.isEmpty(subCount) || !StringUtils2.isDigits(subCount)) {
            return;
        }

        // 原始的订阅数量
        long oldSubscribeCount = Math.max(Long.parseLong(subCount), 0);

        // 订阅数量
        long subscribeCount;

        // Worked: "12" with subscribed true gives 13; "0" with false gives -1, which the check
        // below turns into "0".
        if (subscribed) {
            subscribeCount = oldSubscribeCount + 1;
        } else {
            subscribeCount = oldSubscribeCount - 1;
        }

        if (subscribeCount >= 0) {
            subCount = subscribeCount + "";
        } else {
            subCount = "0";
        }


        // The new value is written back to the tag, so binding the same tag again later starts
        // from the adjusted count.
        tag.setSubCount(subCount);

        // "0" hides the count view; other values are formatted with formatCountWithFloor, not the
        // formatMinCount used in setData.
        if (StringUtils2.isEmpty(subCount) || "0".equals(subCount)) {
            subCountView.setVisibility(GONE);
        } else {
            subCountView.setText(String.format(context.getString(R.string.search_result_subscription_num),
                    StringUtils2.formatCountWithFloor(subCount)));
            subCountView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置Head可见/隐藏
     */
    public void setHeadVisible(boolean visible) {
        headView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 取消订阅
     */
    public void unsubscribe() {
        // Mirrors subscribe with the directions reversed: disable and show loading, report, then
        // call removeFocusNetWithCallback. Unlike subscribe, success shows no toast.
        setSubscribeEnabled(false);
        subscribeView.setLoadingState(true);
        ArticleReporter.newBuilder(context).setFrom("search_result")
                .setEventName("unsubscribe_click")
                .build()
                .report();
        // 对后台汇报
        UserActionReporter.create()
                .setArea("aggregate")
                .setRef(ParamsFactory.createParams100801("2"))
                .setElementInfo(ElementInfoFactory.topicElement(tag.getTagName(), "0"))
                .addParam("match_type", "exact").send();

        SearchReporter.reportSearchResultFocusTagResultListUnsubClick(context);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .removeFocusNetWithCallback(tag, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<SyncResult<FocusChangeEvent>>bindView(this))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setSubscribeEnabled(true);
                    }
                })
                .subscribe(new BaseObserver<SyncResult<FocusChangeEvent>>() {

                    // Set once onNext has applied a successful unsubscription, so onError adds
                    // back only a count that was actually removed.
                    boolean handled;

                    @Override
                    public void onNext(SyncResult<FocusChangeEvent> result) {
                        handleResult(result);
                    }

                    void handleResult(SyncResult<FocusChangeEvent> result) {
                        if (result.resultCode == 1) {
                            updateSubscribedState(false);
                            updateSubCount(false);
                            setSubscribeEnabled(true);
                            handled = true;
                        }
                    }

                    // On error the button is restored to followed, a retry toast is shown, and the
                    // button is enabled here as well as in doOnTerminate.
                    @Override
                    public void onError(Throwable throwable) {
                        // 失败
                        updateSubscribedState(true);

                        if (handled) {
                            updateSubCount(true);
                        }
                        SearchInputUtils.showRetryToast();
                        setSubscribeEnabled(true);
                    }
                });
    }

    /**
     * 设置分割线可见
     */
    public void setFooterDividerVisible(boolean isShow) {
        // Exactly one of the two dividers is visible: the short one when the tag asks for it,
        // otherwise the long one.
        if (isShow) {
            footerDividerView.setVisibility(VISIBLE);
            footerView.setVisibility(GONE);
        } else {
            footerDividerView.setVisibility(GONE);
            footerView.setVisibility(VISIBLE);
        }

    }

    /**
     * 更新是否订阅的状态
     *
     * @param isSubscribed 是否订阅
     */
    public void updateSubscribedState(boolean isSubscribed) {
        // Look and click handler are switched together, so a click always does the opposite of the
        // shown state: followed means the click unsubscribes, not followed means it reports the
        // click and subscribes.
        subscribeView.setSubscribedState(isSubscribed);
        if (isSubscribed) {
            // 取消订阅
            subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    unsubscribe();
                }
            });
        } else {
            // 订阅
            subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SearchReporter.reportSearchResultFocusTagFocusClick(context);
                    subscribe();
                }
            });
        }
        // Stored last, so the focus-event filter in bindFocusEvents compares against the state now
        // shown.
        subscribed = isSubscribed;
    }

    public void setSubscribeEnabled(boolean enabled) {
        subscribeView.setEnabled(enabled);
    }

}
