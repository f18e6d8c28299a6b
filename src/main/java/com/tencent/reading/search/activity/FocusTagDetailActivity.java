package com.tencent.reading.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.page.BossReporter;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.FocusReporter;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.search.fragment.SearchResultFragment;
import com.tencent.reading.search.loader.FocusTagLoader;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchErrorHandler;
import com.tencent.reading.subscription.data.DataResult;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.system.DetailLaunchHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FocusTagDetailActivity extends BaseActivity implements TextSizeListener, SearchResultFragment.PageLoadCallback, FocusChangeListener {
    public static final String VALUE_SEARCH_RESULT = "value_searchResult";
    private Bundle bossBundle;
    private FocusTag focusTag;
    private String fromSource;
    private boolean fromDetail;
    private AdapterBroadcastReceiver focusReceiver;
    private TextView backButton;
    private LinearLayout titleBarLayout;
    private TextView titleText;
    private SubscribeImageView subscribeButton;
    private Item item;

    private String chlid;
    private NetTipsBar netTipsBar;
    private SearchResultFragment resultFragment;

    /**
     * A null tag is ignored. The empty from string sends showSearchResult down the default
     * "focus_tag" path.
     */
    public static void startActivity(Context activity, FocusTag focusTag, Bundle bundle) {
        startActivity(activity, focusTag, "", bundle);
    }

    public static void startActivity(Context activity, FocusTag focusTag, String from, Bundle bossBundle) {
        if (focusTag == null) {
            return;
        }

        Intent intent = new Intent(activity, FocusTagDetailActivity.class);
        intent.putExtra("focusTag", (Parcelable) focusTag);
        intent.putExtra("from", from);
        intent.putExtra("boss_bundle", bossBundle);

        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, FocusTag focusTag, Bundle bundle) {
        startActivityForResult(activity, focusTag, "", bundle);
    }

    public static void startActivityForResult(Activity activity, FocusTag focusTag, String from,
                                              Bundle bossBundle) {
        if (focusTag == null) {
            return;
        }

        Intent intent = new Intent(activity, FocusTagDetailActivity.class);
        intent.putExtra("focusTag", (Parcelable) focusTag);
        intent.putExtra("from", from);
        intent.putExtra("boss_bundle", bossBundle);

        // Request code 1. After a successful subscribe or unsubscribe, the result carries
        // "operate" and "name".
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);

        // getIntentData must run first, because initViews reads focusTag for the title and the
        // subscribe state.
        getIntentData();
        initViews();
        bindClickListeners();
        registerReceivers();
        // May finish the activity when the tag is invalid; the receivers registered above are
        // still removed in onDestroy.
        showSearchResult();
    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    protected NetTipsBar getNetTipsBar() {
        return netTipsBar;
    }

    private void initViews() {
        titleBarLayout = (LinearLayout) findViewById(R.id.title_bar);

        backButton = (TextView) findViewById(R.id.btn_back);

        titleText = (TextView) findViewById(R.id.text_title);

        subscribeButton = (SubscribeImageView) findViewById(R.id.subscribe_img);

        if (focusTag != null) {
            // The tag name goes through StringUtils.truncate with 6 and is shown as #name#.
            titleText.setText(String.format("#%s#", StringUtils.truncate(focusTag.getTagName(), 6)));

            updateSubscribeState();
        }

        netTipsBar = (NetTipsBar) findViewById(R.id.net_tips_bar);

        ImmersiveHelper.setupImmersiveTitleBar(titleBarLayout, this, 0);
    }

    private void updateSubscribeState() {
        if (isFocusTagValid()) {
            subscribeButton.setVisibility(View.VISIBLE);

            // Queried on an io thread and delivered on the main thread. Results are dropped after
            // destroy, so views of a dead activity are not touched.
            AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                    .isFocused(focusTag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            handleFocused(aBoolean);
                        }

                        public void handleFocused(Boolean isFocused) {
                            bindSubscribeState(isFocused);
                        }
                    });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            subscribeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener captures isFocused, so the state must be rebound after every change, or a click
     * would repeat the old action.
     */
    private void bindSubscribeState(final boolean isFocused) {
        subscribeButton.setSubscribedState(isFocused);

        subscribeButton.setSubscribeClickListener(new SafeClickListener() {
            @Override
            public void onClick(View view) {
                if (isFocused) {
                    unsubscribeFocusTag();
                } else {
                    subscribeFocusTag();
                }
            }
        });
    }

    private void unsubscribeFocusTag() {
        // Disabled while the request runs to block repeat taps. doOnTerminate re-enables it on
        // both success and error.
        setSubscribeEnabled(false);

        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .removeFocusNetWithCallback(focusTag, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        setSubscribeEnabled(true);
                    }
                })
                .subscribe(new Consumer<DataResult<FocusChangeEvent>>() {
                    @Override
                    public void accept(DataResult<FocusChangeEvent> focusChangeEventDataResult) throws Exception {
                        handleResult(focusChangeEventDataResult);
                    }

                    public void handleResult(DataResult<FocusChangeEvent> result) {
                        // Only code 1 changes the UI. Any other code leaves the state as it is and
                        // only re-enables the button.
                        if (result.getCode() == 1) {
                            bindSubscribeState(false);
                            setSubscribeEnabled(true);

                            Intent intent = new Intent();
                            intent.putExtra("operate", 1);
                            intent.putExtra("name", focusTag.getTagName());
                            // operate 1 tells the caller about an unsubscribe; subscribe sends 0.
                            setResult(RESULT_OK, intent);

                            SearchErrorHandler.showUnsubscribeSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Rebinds the previous state, so the button still offers unsubscribe.
                        bindSubscribeState(true);
                        SearchErrorHandler.showUnsubscribeFailure();
                    }
                });
    }

    private void setSubscribeEnabled(boolean enabled) {
        subscribeButton.setEnabled(enabled);
    }

    private void subscribeFocusTag() {
        setSubscribeEnabled(false);

        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .addFocusNetWithCallback(focusTag, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        setSubscribeEnabled(true);
                        // Re-queries the stored state after every subscribe attempt, whatever the
                        // outcome.
                        updateSubscribeState();
                    }
                })
                .subscribe(new Consumer<DataResult<FocusChangeEvent>>() {
                    @Override
                    public void accept(DataResult<FocusChangeEvent> focusChangeEventDataResult) throws Exception {
                        handleResult(focusChangeEventDataResult);
                    }

                    public void handleResult(DataResult<FocusChangeEvent> result) {
                        if (result.getCode() == 1) {
                            setSubscribeEnabled(true);
                            bindSubscribeState(true);

                            Intent intent = new Intent();
                            intent.putExtra("operate", 0);
                            intent.putExtra("name", focusTag.getTagName());
                            // -1 is RESULT_OK.
                            setResult(-1, intent);

                            SearchErrorHandler.showSubscribeSuccess((Context) FocusTagDetailActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        bindSubscribeState(false);
                        SearchErrorHandler.showSubscribeFailure();
                    }
                });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultFragment != null && resultFragment.isVisible()) {
                    resultFragment.goToTop();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            bossBundle = intent.getBundleExtra("boss_bundle");
            // A detail launch needs both the item and the channel extras. In that case the tag is
            // built from the item and fromSource stays null.
            fromDetail = isDetailIntent(intent);

            if (fromDetail) {
                item = intent.getParcelableExtra("com.tencent.reading.detail");
                chlid = intent.getStringExtra("com.tencent_news_detail_chlid");

                if (item != null) {
                    focusTag = new FocusTag(item.tagname, item.tagid);
                }
            } else {
                focusTag = (FocusTag) intent.getParcelableExtra("focusTag");
                fromSource = intent.getStringExtra("from");
            }
        }
    }

    private boolean isDetailIntent(Intent intent) {
        if (intent != null) {
            return intent.hasExtra("com.tencent.reading.detail")
                    && intent.hasExtra("com.tencent_news_detail_chlid");
        }

        return false;
    }

    private boolean isFocusTagValid() {
        return focusTag != null && focusTag.isValid();
    }

    /**
     * An invalid tag shows a warning and closes the page before any fragment is created.
     */
    private void showSearchResult() {
        if (!isFocusTagValid()) {
            ToastHelper.getInstance().showWarning("话题不能为空");
            finish();
            return;
        }

        if (VALUE_SEARCH_RESULT.equals(fromSource)) {
            resultFragment = SearchResultFragment.newInstance(
                    new FocusTagLoader(focusTag, false), "focus_tag");
        } else {
            // Any source other than "related", including null, maps to "focus_tag".
            String from = "related".equals(fromSource) ? "related_tag" : "focus_tag";
            resultFragment = SearchResultFragment.newInstance(new FocusTagLoader(focusTag), from);
        }

        resultFragment.setFrom(fromSource);
        resultFragment.setPageLoadCallback(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, resultFragment).commit();
    }

    @Override
    public void onLoadSuccess() {
        // Only detail launches report the page load, passing the channel and item read from the
        // intent.
        if (fromDetail) {
            DetailLaunchHelper.onPageLoaded(getIntent(), chlid, item);
        }
    }

    @Override
    public void onLoadFailure() {
        // do nothing
    }

    private void registerReceivers() {
        focusReceiver = new AdapterBroadcastReceiver();
        focusReceiver.register(this, this);

        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .addFocusChangeListener(this);
    }

    private void unregisterReceivers() {
        // Null if onCreate stopped before registerReceivers.
        if (focusReceiver != null) {
            focusReceiver.unregister();
        }

        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .removeFocusChangeListener(this);
    }


    @Override
    public void textSizeChange() {
        // Only a visible fragment re-renders for the new text size.
        if (resultFragment != null && resultFragment.isVisible()) {
            resultFragment.refreshResultList();
        }
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Events of type 2 skip the state refresh but are still reported below.
        if (event.getType() != 2) {
            updateSubscribeState();
        }

        FocusReporter.reportFocusChange(this, focusTag, event.isFocused() ? "sub" : "unsub",
                "focus_tag_detail", getFromSource());
    }

    private String getFromSource() {
        return fromSource;
    }


    @Override
    protected void bossPageVisit(boolean isVisit) {
        String refAreaId = "";
        ElementInfoWrapper refElementId = null;
        HashMap<String, Object> extras = null;

        // Referral info is sent on the first visit only. Clearing bossBundle makes later visits
        // report an empty area, and a null element and extras.
        if (bossBundle != null && isVisit) {
            refAreaId = bossBundle.getString("boss_ref_area", "");
            refElementId = bossBundle.getParcelable("boss_ref_element");
            extras = (HashMap<String, Object>) bossBundle.getSerializable("boss_extras");

            bossBundle = null;
        }

        BossReporter.create().setPageVisit(isVisit)
                .setContent("5", focusTag.getTagName())
                .setRefArea(refAreaId)
                .setRefElement(refElementId)
                .setExtras(extras)
                .report();
    }

    @Override
    public String getBossPageId() {
        return "20";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
