/*
 * A subscribable media row in the add-subscription list. The constructor copies the name, follower
 * count, icon and id out of an RssCatListItem. createView reads the current subscribe state from
 * RssAddBaseActivity, fills in the title, subtitle and icon, and binds the click and scroll
 * listeners. A tap on the subscribe control starts an add or remove through
 * IRssMediaDataManagerService. The static globalSubscribeFlag guards this step so that only one
 * toggle runs at a time across all rows. A success goes through setSubscribed, which updates
 * RssAddBaseActivity's channel records and the follower count, and finishToggle then redraws the
 * control and releases the flag.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.SubscribeReporter;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.activity.RssAddBaseActivity;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.ui.view.OnOffsetChangedListener;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class RssMediaRow extends RssChannelItemView implements View.OnClickListener, OnOffsetChangedListener {
    private String icon;
    private RssCatListItem item;
    /**
     * The origin label passed to SubscribeReporter with each click report from this row.
     */
    public String source;
    /**
     * Set when the rows' subscribe states may be stale; the add-subscription screen clears it as
     * it renders the list again.
     */
    public static boolean needRefresh;
    /**
     * Whether the rows are in the edit mode of the subscribed list; the older add screen turns it
     * off as it loads its data.
     */
    public static boolean isEditMode;
    private ImageDecodeOption decodeOption;

    /**
     * bool becomes the enabled field. The list view is kept so that this row can register as its
     * state listener and look up views by tag.
     */
    public RssMediaRow(RssCatListItem rssCatListItem, Context context, PullRefreshListView pullRefreshListView, Boolean bool) {
        this.context = context;
        this.mediaName = rssCatListItem.getChlname();
        // subCountText holds the follower count text shown in the subtitle. That is msg when msg is
        // non-empty, otherwise subCount. updateSubCount parses it as a number.
        this.subCountText = (rssCatListItem.getMsg() == null || "".equals(rssCatListItem.getMsg())) ? rssCatListItem.getSubCount() : rssCatListItem.getMsg();
        this.icon = rssCatListItem.getIcon();
        // tag is the channel id used for all subscription lookups; when chlid equals "88888", the
        // om_chlid value is used instead.
        this.tag = rssCatListItem.getChlid();
        if ("88888".equals(this.tag)) {
            this.tag = rssCatListItem.getOm_chlid();
        }
        this.item = rssCatListItem;
        this.listView = pullRefreshListView;
        this.enabled = bool;
        // Icons are decoded rounded, with a corner radius of 10.
        this.decodeOption = new ImageDecodeOption();
        ImageDecodeOption imageDecodeOption = this.decodeOption;
        imageDecodeOption.rounded = true;
        imageDecodeOption.cornerRadius = 10;
    }

    /**
     * Moves the follower count by one after a subscribe change: true adds one and false subtracts
     * one. Only plain digit text is changed; non-numeric msg text leaves the count and subtitle as
     * they are. Example: "12" with true gives "13"; "0" with false gives -1, which is stored as
     * "0", so the count never goes below zero. The new value is also written back into the item.
     */
    private void updateSubCount(Boolean flag) {
        if (!StringUtils2.isEmpty((CharSequence) this.subCountText) && StringUtils2.isDigits(this.subCountText)) {
            long parseLong = Math.max(Long.parseLong(this.subCountText), 0L);
            if (flag) {
                parseLong++;
            } else {
                parseLong--;
            }
            this.subCountText = "";
            if (parseLong >= 0) {
                this.subCountText += parseLong;
            } else {
                this.subCountText = "0";
            }
            this.item.setSubCount(this.subCountText);
            this.subtitleView.setText(String.format(this.context.getString(R.string.rss_count_follower), StringUtils2.formatCountWithFloor(this.subCountText)));
        }
    }

    /**
     * Sets the rounded decode option and requests iconUrl, with the placeholder drawable shown
     * until it loads.
     */
    private void loadIcon(String iconUrl, String tag) {
        this.imageView.setDecodeOption(this.decodeOption);
        this.imageView.setUrl(ImageRequest.from(iconUrl, null, null, R.drawable.rss_media_place_holder).build());
    }

    /**
     * Called from createView whenever a view is built, so the listeners point at this row.
     */
    private void bindListeners() {
        this.subscribeView.setSubscribeClickListener(this);
        this.rootLayout.setOnClickListener(this);
        this.listView.setStateListener(this);
    }

    /**
     * Disables the subscribe control first. It is enabled again at the early return below, on a
     * successful result, or by doAfterTerminate once the stream ends.
     */
    private void toggleSubscribe(View view) {
        Observable observableRemoveRssMediaWithCallback;
        BaseObserver<SyncResult<RssMediaChangeEvent>> baseObserver;
        setSubscribeEnabled(false);
        if (this.subscribed.booleanValue()) {
            RssCatListItem rssCatListItem = this.item;
            if (rssCatListItem != null) {
                SubscribeReporter.newBuilder(this.context).setEventName("boss_rss_add_item_unsubscribe_click").setMediaId(rssCatListItem.getRealMediaId()).setSource(this.source).build().report();
            }
            // When isLastMyRss reports true for this tag, no remove request is made. No
            // doAfterTerminate will then run, so the control and the global flag are released
            // here.
            if (RssAddBaseActivity.isLastMyRss(this.tag, this.context)) {
                setSubscribeEnabled(true);
                RssMediaRow.globalSubscribeFlag = false;
                return;
            } else {
                observableRemoveRssMediaWithCallback = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(this.item, 10);
                baseObserver = new BaseObserver() {
                    boolean completed;

                    @Override // com.tencent.reading.common.rx.BaseObserver
                    public void onError(Throwable th) {
                        // A failed removal keeps the row marked subscribed; setSubscribed does
                        // nothing if the state is already true.
                        RssMediaRow.this.setSubscribed(true, view);
                        SearchInputUtils.showRetryToast();
                    }

                    @Override // com.tencent.reading.common.rx.BaseObserver
                    public void onNext(Object result) {
                        handleResult((SyncResult) result);
                    }

                    public void handleResult(SyncResult<RssMediaChangeEvent> syncResult) {
                        this.completed = true;
                        // Only resultCode 1 changes the state; any other code leaves it as it is,
                        // and finishToggle later redraws that unchanged state.
                        if (syncResult.resultCode == 1) {
                            RssMediaRow.this.setSubscribeEnabled(true);
                            RssMediaRow.this.setSubscribed(false, view);
                            SearchInputUtils.doNothing();
                        }
                    }
                };
            }
        } else {
            RssCatListItem rssCatListItem2 = this.item;
            if (rssCatListItem2 != null) {
                SubscribeReporter.newBuilder(this.context).setEventName("boss_rss_add_item_subscribe_click").setMediaId(rssCatListItem2.getRealMediaId()).setSource(this.source).build().report();
            }
            observableRemoveRssMediaWithCallback = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(this.item, 10);
            baseObserver = new BaseObserver() {
                boolean completed;

                @Override // com.tencent.reading.common.rx.BaseObserver
                public void onError(Throwable th) {
                    // A failed subscribe keeps the row unsubscribed; setSubscribed ignores a value
                    // equal to the current one.
                    RssMediaRow.this.setSubscribed(false, view);
                    SearchInputUtils.showLoadFailed();
                }

                @Override // com.tencent.reading.common.rx.BaseObserver
                public void onNext(Object result) {
                    handleResult((SyncResult) result);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> syncResult) {
                    this.completed = true;
                    if (syncResult.resultCode == 1) {
                        RssMediaRow.this.setSubscribeEnabled(true);
                        RssMediaRow.this.setSubscribed(true, view);
                        SearchInputUtils.showNetworkErrorOnce(RssMediaRow.this.context);
                    }
                }
            };
        }
        // Results are handled on the main thread, and bindView ends the stream when the view is
        // detached. doAfterTerminate runs after completion or error: it enables the control again
        // and calls finishToggle with whatever state the observer left.
        observableRemoveRssMediaWithCallback.observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(view)).doAfterTerminate(new Action() {
            @Override // io.reactivex.functions.Action
            public void run() {
                RssMediaRow.this.setSubscribeEnabled(true);
                RssMediaRow rssMediaRow = RssMediaRow.this;
                rssMediaRow.finishToggle(rssMediaRow.subscribed.booleanValue());
            }
        }).subscribe(baseObserver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the media name reports the click and opens the media center. A tap on the
        // subscribe control toggles the subscription. Any other id only reaches EventCollector.
        if (id != R.id.media_name) {
            if (id == R.id.rss_subscribe) {
                // The flag is static, so while any row's toggle is in flight, taps on every row
                // only redraw the current state and start no new request.
                if (!RssMediaRow.globalSubscribeFlag) {
                    RssMediaRow.globalSubscribeFlag = true;
                    toggleSubscribe(view);
                } else {
                    setSubscribedState(this.subscribed.booleanValue());
                }
            }
        } else {
            SubscribeReporter.newBuilder(this.context).setEventName("boss_rss_add_media_item_click").setMediaId(this.item.getRealMediaId()).setSource(this.source).setSubState(this.subscribed.booleanValue()).build().report();
            MediaCenterManager.startMediaCenter(this.context, this.item, "rss_add");
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override // com.tencent.reading.rss.BaseRssRow
    public int getViewType() {
        return RssAddListAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override // com.tencent.reading.rss.BaseRssRow
    public View createView(LayoutInflater layoutInflater, View view, int i) {
        View createView = super.createView(layoutInflater, view, i);
        // The subscribe state is read again from RssAddBaseActivity on each inflate, so a rebuilt
        // row shows the stored state rather than an earlier value of this field.
        this.subscribed = Boolean.valueOf(RssAddBaseActivity.getIsOrder(this.tag));
        setSubscribedState(this.subscribed.booleanValue());
        this.titleView.setText(this.mediaName);
        RssCatListItem rssCatListItem = this.item;
        if (rssCatListItem == null || !rssCatListItem.isBigV()) {
            this.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = AppGlobals.getApplication().getResources().getDrawable(R.drawable.icon_citiao_bigv);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the badge would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.titleView.setCompoundDrawables(null, null, drawable, null);
            this.titleView.setCompoundDrawablePadding(DeviceUtils2.dipToPx(3));
        }
        // The subtitle comes from subCountText through formatCountWithFloor, the same path
        // updateSubCount uses after a toggle.
        this.subtitleView.setText(String.format(this.context.getString(R.string.rss_count_follower), StringUtils2.formatCountWithFloor(this.subCountText)));
        loadIcon(this.icon, this.tag);
        bindListeners();
        return createView;
    }

    @Override // com.tencent.reading.ui.view.OnOffsetChangedListener
    public void onOffsetChanged(int i, int i2) {
        // The icon is reloaded only while the list holds a view tagged with Integer i2 and i is
        // zero or more.
        if (this.listView.findViewWithTag(Integer.valueOf(i2)) != null && i >= 0) {
            loadIcon(this.icon, this.tag);
        }
    }

    /**
     * Called when a request finishes: it redraws the control from the given state and releases the
     * global flag for the next tap.
     */
    protected void finishToggle(boolean subscribed) {
        setSubscribedState(subscribed);
        RssMediaRow.globalSubscribeFlag = false;
    }

    /**
     * Acts only on a real change, so repeat calls neither add the channel again nor count the
     * follower twice. For example, with subscribed false, setSubscribed(true, v) records the tag
     * through addChannnel and raises "12" to "13". A second identical call does nothing.
     */
    public void setSubscribed(boolean subscribed, View view) {
        if (subscribed != this.subscribed.booleanValue()) {
            this.subscribed = Boolean.valueOf(subscribed);
            if (this.subscribed.booleanValue()) {
                RssAddBaseActivity.addChannnel(this.tag);
            } else {
                RssAddBaseActivity.delChannnel(this.tag);
            }
            updateSubCount(this.subscribed);
        }
    }
}
