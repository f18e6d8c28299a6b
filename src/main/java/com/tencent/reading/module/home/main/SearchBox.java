/*
 * Implements the home-screen search bar: a horizontal row that shows rotating hot words, a reward
 * icon, an optional avatar header with an envelope badge, a popular-search entry and an animated
 * egg, all coloured by the current scene and search-box style. The host calls setRealContext, then
 * reset(), which binds views and subscribes to skin, envelope and config events. Attaching to a
 * window adds subscriptions for app events. A SplashWhenAllEvent runs initSearchManager, which
 * registers this view as a hot word listener and stamps createTime. After that, events and
 * callbacks go through requestHotWords or fetchHotWords into updateHotWords, which cross-fades two
 * row layouts and swaps them. The fields hotWordData, animating, lastHotwordReportTime and
 * hotWordsEnabled are shared by the update, report and egg paths.
 */
package com.tencent.reading.module.home.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.QBTask;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.hotword.HotWordModel;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsItem;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.IconData;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.Tab;
import com.tencent.reading.module.home.main.Navigate.TabRedDotClearEvent;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.revelope.facade.EnvelopeEvent;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;
import com.tencent.reading.rss.channels.formatter.ChannelNameEvent;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.search.HomeSearchBox;
import com.tencent.reading.search.ISearchHomeManager;
import com.tencent.reading.search.event.HotWordRefreshEvent;
import com.tencent.reading.search.event.HotWordResetEvent;
import com.tencent.reading.search.manager.HomeHotWordManager;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.WelfareIconPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SearchBox extends LinearLayout implements HomeSearchBox, HomeHotWordManager.Listener {
    /**
     * Vertical distance, in pixels, that the two hot word rows slide during a swap. It is static,
     * so every instance shares it, and each reset() reloads it from the dimension resource.
     */
    private static int translationOffset;
    private Disposable eventDisposable;
    /**
     * Wall-clock millis of the last unforced hot word update. fetchHotWords compares it with the
     * current time for its 2500 ms throttle. A HotWordResetEvent sets it to 0 so that the next
     * fetch always passes.
     */
    public long lastHotwordReportTime;
    /**
     * Context used for resources, intents and child views. It is set through setRealContext and
     * can differ from getContext(). reset() reads it directly, so it must be assigned first.
     * initSearchManager falls back to getContext() when it is null.
     */
    public Context context;
    /**
     * Animated drawable from the last reward icon load that delivered an Animatable.
     * startGifAnimation starts it and hideRmpIcon stops it. It stays null when the loaded image is
     * static.
     */
    public Animatable iconAnimatable;
    private View bottomLineView;
    public ViewGroup searchContainer;
    public FrameLayout popularSearchButton;
    private ImageView searchIcon;
    /**
     * The row currently on screen. hotWordLayoutB is the row built off screen for the next set of
     * words. The two references swap after each animation, so the view a field holds changes over
     * time.
     */
    public LinearLayout hotWordLayout;
    private RelativeLayout headContainer;
    /**
     * Last model accepted by updateHotWords. It is null until the first update. Reports and the
     * search intent then fall back to the default hint and the "no data" status codes.
     */
    private HotWordModel hotWordData;
    private IconFont searchIconFont;
    private IconData iconData;
    private SearchGifImageView gifImageView;
    public ISearchHomeManager searchHomeManager;
    public AsyncImageView envelopeIcon;
    private HeadIconView headIconView;
    public ImageLoaderView rmpIconView;
    private Disposable navDisposable;
    /**
     * Set by onSearchClick. The next onResume uses it to pick the frontend word count and clears
     * it in every case.
     */
    public boolean pendingHotwordRefresh;
    private Disposable channelDisposable;
    private Disposable searchDisposable;
    private String lastHotwordTitle;
    /**
     * True from the start of a row swap until the main-thread callback finishes the swap. While it
     * is set, updateHotWords rejects every new model.
     */
    public boolean animating;
    private Disposable resetDisposable;
    /**
     * Becomes true on SplashWhenAllEvent. onThemeChanged loads the egg only after that.
     */
    public boolean splashDone;
    private Disposable splashDisposable;
    private boolean showHeadIcon;
    private final String searchBoxTag = "search-box";
    public boolean cloudGifEnabled = true;
    /**
     * Style value from SearchBoxStyle.getSearchBoxStyle2 at the last time setEditable applied the
     * style.
     */
    private int lastSkinType = -1;
    /**
     * True between onResume and onPause, and initially true. It gates hot word show reports,
     * expose reports and egg loading.
     */
    private boolean hotWordsEnabled = true;
    private View searchBgView;
    private FrameLayout hotWordContainer;
    public LinearLayout hotWordLayoutB;
    public boolean isShown;
    public String scene;
    public AsyncImageView topImageView;
    /**
     * Boxed so that null means "preference not read yet". isReadyToShow reads the preference once
     * and caches it here for the life of this view.
     */
    private Boolean firstInstallInit;
    /**
     * Text shown in place of every hot word title when personal recommendation is disabled.
     */
    private String searchHint = "搜索关键字或输入网址";
    private ImageView hotReddot;
    /**
     * Colour string from the last setSearchFontColor(String) call, or "" when none was given.
     * createHotWordView lets it override the scene skin colour.
     */
    private String fontColor;
    /**
     * Set by initSearchManager. isReadyToShow measures its 10-second first-install window from
     * this value.
     */
    private long createTime;

    /**
     * The constructors only delegate. Child views are bound later by reset(), not during
     * construction.
     */
    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Builds a new single-element list from the string resource on each call. It reads application
     * resources, so it needs no instance.
     */
    public static ArrayList<String> getDefaultHotTopics() {
        String defaultHotTopic = AppGlobals.getApplication().getResources().getString(R.string.default_hot_topic);
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(defaultHotTopic);
        return arrayList;
    }

    /**
     * Returns the skin service's background colour for the "kuaibao" or "video" scene, and null
     * for any other scene. Calling equals on the literal also covers a null scene. Callers treat
     * null as "use the default".
     */
    private String getSceneSkinSearchBgColor() {
        if ("kuaibao".equals(this.scene)) {
            return AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabSearchBgColor();
        }
        if ("video".equals(this.scene)) {
            return AppManifest.getInstance().queryService(IAppSkinManagerService.class).getVideoTabSearchBgColor();
        }
        return null;
    }

    /**
     * Same scene lookup as the background colour, for the search icon tint. Both refreshIconColor
     * and refreshOldIconColor pass the result on, and a null result selects the resource colour.
     */
    private String getSceneSkinSearchIconColor() {
        if ("kuaibao".equals(this.scene)) {
            return AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabSearchIconColor();
        }
        if ("video".equals(this.scene)) {
            return AppManifest.getInstance().queryService(IAppSkinManagerService.class).getVideoTabSearchIconColor();
        }
        return null;
    }

    /**
     * Recolours only the direct TextView children of both rows. Items that createHotWordItem
     * wrapped in a LinearLayout together with an icon are not descended into.
     */
    private void setSearchFontColor(int color) {
        if (hotWordLayout != null && hotWordLayout.getChildCount() > 0) {
            for (int i = 0; i < hotWordLayout.getChildCount(); i++) {
                View child = hotWordLayout.getChildAt(i);
                if ((child != null) && (child instanceof TextView)) {
                    ((TextView) child).setTextColor(color);
                }
            }
        }
        if (hotWordLayoutB != null && hotWordLayoutB.getChildCount() > 0) {
            for (int i = 0; i < hotWordLayoutB.getChildCount(); i++) {
                View child = hotWordLayoutB.getChildAt(i);
                if ((child != null) && (child instanceof TextView)) {
                    ((TextView) child).setTextColor(color);
                }
            }
        }
    }

    /**
     * Welfare counts as enabled when the local switch (default true) is on and the remote disable
     * flag is off. When welfare is disabled and the url is a welfare link, this also hides the
     * reward icon and overwrites its cached data before returning false. Every other case returns
     * true.
     */
    private boolean isLinkAllowed(String url) {
        boolean welfareEnabled = (ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true) && !AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote());
        if (!welfareEnabled) {
            if (AppManifest.getInstance().queryService(IEnvelopeManagerService.class).isWelfareLink(url)) {
                hideRmpIcon();
                return false;
            }
        }
        return true;
    }

    /**
     * Wires the search container tap: a throttled listener opens the search page, then attaches
     * the click report params to the container. When the context can hold dynamic skins, padding
     * is also re-applied on skin changes.
     */
    private void setupSearchClick() {
        this.searchContainer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                SearchBox.this.onSearchClick();
                Map<String, Object> params = ItemReportHelper.create();
                params.put("eid", "search_box_button");
                params.put("area", "search_box");
                params.put("actionid", "click_search_box");
                params.put("click_type", "single");
                VideoReporter.setElementParams(SearchBox.this.searchContainer, params);
            }
        });
        VideoReporter.setElementId(this.searchContainer, "search_box_button");
        if (this.context instanceof DynamicSkinContainer) {
            List arrayList = new ArrayList<>(2);
            // The handler key includes the runtime class name. apply() re-runs setPadding because
            // in the "kuaibao" scene the horizontal padding comes from the skin dimension, which
            // changes with the skin.
            arrayList.add(new CustomAttrRef("custom", new CustomAttr.CustomAttrHandler("searchbox_" + getClass().getName()) {
                @Override
                protected void apply(View view) {
                    SearchBox.this.setPadding();
                }
            }));
            // The skin hook is registered only in the default style. Other styles get their
            // padding through setEditable.
            if (com.tencent.reading.search.util.SearchBoxStyle.isStyleDefault()) {
                ((DynamicSkinContainer) this.context).dynamicAddView(this, arrayList);
            }
        }
    }

    private void refreshOldIconColor() {
        setOldIconColor(getSceneSkinSearchIconColor());
    }

    /**
     * Exact comparison with 0: any scroll or slide offset on this view makes it false, and
     * onThemeChanged then skips the egg.
     */
    private boolean isTranslationAtTop() {
        return getTranslationY() == 0.0f;
    }

    private void refreshIconColor() {
        setIconColor(getSceneSkinSearchIconColor());
    }

    private void refreshBottomLineColor() {
        setBottomLineColor(getSceneSkinSearchBgColor());
    }

    private void refreshOldBottomLineColor() {
        setOldBottomLineColor(getSceneSkinSearchBgColor());
    }

    /**
     * The envelope badge is shown only when showHeadIcon is set, the avatar exists, no flex icon
     * is shown, and the remote envelope config has a non-empty mytab image. In every other case an
     * empty url is passed, which clears the badge.
     */
    private void updateEnvelopeIcon() {
        boolean isShow = (this.showHeadIcon && this.headIconView != null && !this.headIconView.isFlexIconShown());
        Envelope envelope = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnvelope();
        if (isShow && envelope != null && !(envelope.mytab == null) && !StringUtil.isEmpty((CharSequence) envelope.mytab.img)) {
            initHeadIconContainer();
            Tab.setEnvelopeIconStatic(envelope.mytab.img, this.envelopeIcon, this.context);
        } else {
            Tab.setEnvelopeIconStatic("", this.envelopeIcon, this.context);
        }
    }

    /**
     * Uses FIT_XY for both the placeholder and the loaded image, so the remote picture fills
     * whatever width setHint computes. The style's local icon is shown first, and refreshTopImage
     * may then start a remote load. The popular-search button follows isSkinEnabled.
     */
    private void initTopImage() {
        this.topImageView = findViewById(R.id.top_image_view);
        this.topImageView.setDefaultImageScaleType(ImageView.ScaleType.FIT_XY);
        this.topImageView.setActualImageScaleType(ScaleType.FIT_XY);
        this.topImageView.setImageDrawable(com.tencent.reading.search.util.SearchBoxStyle.getSearchBoxIcon(this.context));
        refreshTopImage();
        this.hotReddot = (ImageView) findViewById(R.id.hot_reddot);
        setPopularSearchVisible(isSkinEnabled());
    }

    /**
     * Binds the button only once. The null check keeps repeated setPopularSearchVisible calls from
     * stacking listeners. A tap routes to the style's scheme URI, hides the hot red dot and sends
     * the popular-search report.
     */
    private void initPopularSearchButton() {
        if (this.popularSearchButton == null) {
            this.popularSearchButton = findViewById(R.id.popular_search_button);
            this.popularSearchButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Router.route(SearchBox.this.context, Uri.parse(com.tencent.reading.search.util.SearchBoxStyle.getScheme())).start();
                    SearchBox.this.setTrackHotReddot(false);
                    SearchBox.this.reportPopularSearchShow();
                    Map<String, Object> params = ItemReportHelper.create();
                    params.put("eid", "popular_search_button");
                    params.put("actionid", "clcik_popular_search_button");
                    params.put("click_type", "single");
                    VideoReporter.setElementParams(SearchBox.this.popularSearchButton, params);
                }
            });
            VideoReporter.setElementId(this.popularSearchButton, "popular_search_button");
        }
    }

    /**
     * Builds the home-page entry expose report. The status codes separate "no model" ("000"/"001",
     * default hint as content) from "model present" ("002"/"004", joined titles and ids). For
     * example, titles A and B give entryContent from joinShowTitles and searchPageContent "A".
     * Nothing is sent when searchHomeManager is null.
     */
    private void reportHotwordExpose() {
        SearchVReportBean searchVReportBean = new SearchVReportBean();
        // The first hot word's title, or "" when the list is missing, empty or starts with null.
        // The no-model branch below replaces it with the default hint.
        String searchPageContent = (this.hotWordData == null || this.hotWordData.hotWords == null || this.hotWordData.hotWords.size() <= 0 || this.hotWordData.hotWords.get(0) == null) ? "" : this.hotWordData.hotWords.get(0).sShowTitle;
        String entryContent;
        String searchPageStatus;
        String hotwordId;
        String entryStatus;
        if (this.hotWordData == null) {
            entryContent = HotWordManager.getInstance().getDefaultHint();
            searchPageContent = HotWordManager.getInstance().getDefaultHint();
            searchPageStatus = "000";
            hotwordId = "";
            entryStatus = "001";
        } else {
            entryContent = this.hotWordData.joinShowTitles();
            hotwordId = this.hotWordData.joinIds();
            searchPageStatus = "002";
            entryStatus = "004";
        }
        searchVReportBean.page = "home_page";
        searchVReportBean.module = "entry";
        searchVReportBean.action = "expose";
        searchVReportBean.entryScene = "001";
        searchVReportBean.entryStatus = entryStatus;
        searchVReportBean.searchPageStatus = searchPageStatus;
        searchVReportBean.entryContent = entryContent;
        searchVReportBean.searchPageContent = searchPageContent;
        searchVReportBean.entryStatus = entryStatus;
        searchVReportBean.hotwordId = hotwordId;
        // Both timestamps are the current millis as a decimal string, taken a moment apart.
        searchVReportBean.entryTime = "" + System.currentTimeMillis();
        searchVReportBean.actionTime = "" + System.currentTimeMillis();
        searchVReportBean.updateType = "0";
        if (this.searchHomeManager != null) {
            this.searchHomeManager.searchVReport(searchVReportBean);
        }
    }

    /**
     * The subscription is sticky, so the latest envelope event is replayed at once. It is bound to
     * this view's lifecycle and drops every event while cloudGifEnabled is false.
     */
    private void subscribeRevelopeEvents() {
        EventBus.getInstance().toObservableSticky(EnvelopeEvent.class).compose(RxLifecycleAndroid.bindView(this)).filter(new Predicate<Object>() {
            @Override
            public boolean test(Object event) {
                return event != null && (event instanceof EnvelopeEvent) && SearchBox.this.cloudGifEnabled;
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                EnvelopeEvent envelopeEvent = (EnvelopeEvent) event;
                // Dispatch by type: eventEnabled and eventType6 both reach updateRmpIcon,
                // eventDisabled hides the icon, and eventRefreshTl replays the animation only
                // while the icon is visible. Any other type returns without effect. A stream error
                // hides the icon.
                if (envelopeEvent.mEventType != envelopeEvent.eventEnabled) {
                    if (envelopeEvent.mEventType == envelopeEvent.eventDisabled) {
                        SearchBox.this.hideRmpIcon();
                        return;
                    }
                    if (envelopeEvent.mEventType == envelopeEvent.eventRefreshTl) {
                        if (SearchBox.this.rmpIconView != null && SearchBox.this.rmpIconView.getVisibility() == View.VISIBLE) {
                            SearchBox.this.startGifAnimation(true);
                        }
                        return;
                    }
                    if (envelopeEvent.mEventType != envelopeEvent.eventType6) {
                        return;
                    }
                }
                SearchBox.this.updateRmpIcon();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                SearchBox.this.hideRmpIcon();
            }
        });
    }

    /**
     * Each config event is handled on the main thread. It re-evaluates the popular-search button
     * and the top image, then calls setEditable(false), which re-applies the style only if the
     * style value changed.
     */
    private void subscribeConfigEvents() {
        EventBus.getInstance().toObservable(ConfigBase.class).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConfigBase>() {
            @Override
            public void accept(ConfigBase configChangedEvent) {
                if (SearchBox.this.isSkinEnabled()) {
                    SearchBox.this.setPopularSearchVisible(true);
                    SearchBox.this.refreshTopImage();
                } else {
                    SearchBox.this.setPopularSearchVisible(false);
                }
                SearchBox.this.setEditable(false);
            }
        });
    }

    /**
     * Binds the child views and shows the reward icon from preferences right away, before any
     * remote config arrives. It then adds the egg view to the search container, seeds the visible
     * row with the current hot word and subscribes to skin changes. setupSearchClick and later
     * calls use searchContainer, so this must run first.
     */
    private void initViews() {
        this.searchIconFont = findViewById(R.id.main_search_iconfont);
        this.searchBgView = findViewById(R.id.search_bg_img);
        this.searchContainer = findViewById(R.id.search_container);
        this.bottomLineView = findViewById(R.id.search_bottom_line);
        this.rmpIconView = findViewById(R.id.rmp_icon_view);
        this.rmpIconView.asCircle(false).scaleType(ScaleType.FIT_XY);
        // The tap is ignored when it follows another too quickly. The config is fetched at tap
        // time, not taken from the cached iconData. EventCollector is notified for every tap,
        // including ignored ones.
        this.rmpIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    IEnvelopeManagerService iEnvelopeManagerService = AppManifest.getInstance().queryService(IEnvelopeManagerService.class);
                    RmpSourceSearch rmpSearchIconConfig = iEnvelopeManagerService.getRmpSearchIconConfig();
                    if (rmpSearchIconConfig != null) {
                        IconData asIconData = rmpSearchIconConfig.asIconData();
                        MineBonusReporter.trackBonusDropClick(SearchBox.this.context, rmpSearchIconConfig.asIconData());
                        ReportUtil.reportDefault(rmpSearchIconConfig.reportUrl);
                        iEnvelopeManagerService.goToWelfareActivity(SearchBox.this.context, asIconData.url, 0);
                        UserActionReporter.create().setRef(ParamsFactory.createParams100201()).setArea("top_search").setElementInfo(ElementInfoFactory.buttonElement("money", "")).send();
                        Map<String, Object> params = ItemReportHelper.create();
                        params.put("eid", "red_envelope_button");
                        params.put("actionid", "clcik_red_envelope_button");
                        params.put("click_type", "single");
                        VideoReporter.setElementParams(SearchBox.this.rmpIconView, params);
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        VideoReporter.setElementId(this.rmpIconView, "red_envelope_button");
        this.iconData = WelfareIconPrefs.getIconData();
        // The cached icon is shown only when the data exists, its link is allowed and its image
        // url is non-empty. A disallowed link also clears the cache through isLinkAllowed.
        if (!(this.iconData == null || !isLinkAllowed(this.iconData.url) || TextUtils.isEmpty(this.iconData.img))) {
            this.rmpIconView.setVisibility(View.VISIBLE);
            loadRmpIcon(this.iconData.img);
        }
        // The egg view starts hidden. SearchEggGifLoader later shows, hides or clicks it.
        this.gifImageView = new SearchGifImageView(this.context);
        this.gifImageView.setBackgroundColor(0);
        this.gifImageView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.searchContainer.addView(this.gifImageView, layoutParams);
        this.searchIcon = findViewById(R.id.search_icon_img);
        this.hotWordContainer = findViewById(R.id.search_hotword_container);
        this.hotWordLayout = findViewById(R.id.search_hotword_layout);
        this.hotWordLayoutB = findViewById(R.id.search_hotword_layout_mask);
        // The initial row holds a single item for the manager's current hot word. Row B stays
        // hidden until the first updateHotWords.
        View createHotWordItem = createHotWordItem(HomeHotWordManager.getInstance().getCurrentHotWord(), null);
        this.hotWordLayout.addView(createHotWordItem);
        this.hotWordLayout.setVisibility(View.VISIBLE);
        this.hotWordLayoutB.setVisibility(View.GONE);
        // Sticky, so the current skin's font colour is applied at subscription time as well as on
        // every later change.
        EventBus.getInstance().toObservableSticky(AppSkinChangeEvent.class).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object appSkinChangeEvent) {
                SearchBox.this.refreshSearchFontColor();
            }
        });
        initTopImage();
        // A forced call, so the style is applied on first setup whatever lastSkinType holds.
        setEditable(true);
    }

    /**
     * Builds the avatar header once and appends it after the existing children, hidden until
     * setImmersive(false). Inside the RelativeLayout, the red dot uses ALIGN_TOP (6) and
     * ALIGN_RIGHT (7) against the avatar, and the envelope badge uses ALIGN_BOTTOM (8) and
     * ALIGN_RIGHT (7).
     */
    private void initHeadIconContainer() {
        if (this.headContainer == null) {
            this.headContainer = new RelativeLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.D12);
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.D2);
            this.headContainer.setVisibility(View.GONE);
            addView(this.headContainer, layoutParams);
            this.headIconView = new HeadIconView(this.context);
            this.headIconView.setId(R.id.search_box_right_head_icon);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.headIconView.setHeadIconPlaceHolderImageId(R.drawable.default_avatar_bg_new);
            this.headIconView.setHeadIconBorderWidth(0);
            this.headIconView.setHeadIconSize(getResources().getDimensionPixelSize(R.dimen.news_list_item_source_size_logged_size));
            this.headContainer.addView(this.headIconView, layoutParams2);
            // Opens the mine activity with cFrom "top_right" unless the tap follows another too
            // quickly. The bonus icon click is tracked only while the envelope badge is visible.
            this.headIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DeviceUtils2.isRapidClick()) {
                        Intent intent = new Intent();
                        intent.putExtra("cFrom", "top_right");
                        intent.setClass(SearchBox.this.context, AppManifest.getInstance().queryService(IMainService.class).getMineActivity());
                        SearchBox.this.context.startActivity(intent);
                        BossReporter2.reportMyTabFrom("top_right");
                        if (SearchBox.this.envelopeIcon != null && SearchBox.this.envelopeIcon.getVisibility() == View.VISIBLE) {
                            MineBonusReporter.trackBonusIconClick(AppGlobals.getApplication(), "top_right");
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            ImageView imageView = new ImageView(this.context);
            // The red dot is not kept in a field. Other code can reach it through its id.
            imageView.setId(R.id.search_box_right_red_dot);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D8), AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D8));
            layoutParams3.addRule(6, R.id.search_box_right_head_icon);
            layoutParams3.addRule(7, R.id.search_box_right_head_icon);
            imageView.setVisibility(View.GONE);
            this.headContainer.addView(imageView, layoutParams3);
            this.envelopeIcon = new AsyncImageView(this.context);
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D12), AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D14));
            layoutParams4.addRule(8, R.id.search_box_right_head_icon);
            layoutParams4.addRule(7, R.id.search_box_right_head_icon);
            this.envelopeIcon.setVisibility(View.GONE);
            this.headContainer.addView(this.envelopeIcon, layoutParams4);
        }
    }

    /**
     * Collects non-empty titles from hotWordData in order, skipping null items. For example, items
     * [A, null, "", B] give [A, B]. With no model the result is an empty list, never null.
     */
    public List<String> getCurrentHotWords() {
        List<SmartBox_HotWordsItem> list;
        ArrayList arrayList = new ArrayList();
        if (!(this.hotWordData == null || this.hotWordData.hotWords == null || (list = this.hotWordData.hotWords) == null)) {
            for (int i = 0; i < list.size(); i++) {
                SmartBox_HotWordsItem smartBox_HotWordsItem = list.get(i);
                if (!(smartBox_HotWordsItem == null || TextUtils.isEmpty(smartBox_HotWordsItem.sShowTitle))) {
                    arrayList.add(smartBox_HotWordsItem.sShowTitle);
                }
            }
        }
        return arrayList;
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscriptions added here are held in fields and disposed on detach. None of them
        // switches to the main thread, so each consumer runs on the posting thread. Index, channel
        // and tab events request the next words only when isReadyToShow is true and onChanged has
        // set isShown.
        this.eventDisposable = EventBus.getInstance().toObservable(IndexEvent.class).subscribe(new Consumer<IndexEvent>() {
            @Override
            public void accept(IndexEvent indexEvent) {
                if (!SearchBox.this.isReadyToShow()) {
                    return;
                }
                if (SearchBox.this.isShown) {
                    SearchBox.this.requestHotWords(true);
                }
            }
        });
        this.navDisposable = EventBus.getInstance().toObservable(TabRedDotClearEvent.class).subscribe(new Consumer<TabRedDotClearEvent>() {
            @Override
            public void accept(TabRedDotClearEvent tabRedDotClearEvent) {
                if (!SearchBox.this.isReadyToShow()) {
                    return;
                }
                // Only a red-dot clear for the "kuaibao" tab triggers a request.
                if ("kuaibao".equals(tabRedDotClearEvent.mMsg) && SearchBox.this.isShown) {
                    SearchBox.this.requestHotWords(true);
                }
            }
        });
        this.channelDisposable = EventBus.getInstance().toObservable(ChannelNameEvent.class).subscribe(new Consumer<ChannelNameEvent>() {
            @Override
            public void accept(ChannelNameEvent channelNameEvent) {
                if (!SearchBox.this.isReadyToShow()) {
                    return;
                }
                if (SearchBox.this.isShown) {
                    SearchBox.this.requestHotWords(true);
                }
            }
        });
        this.searchDisposable = EventBus.getInstance().toObservable(HotWordRefreshEvent.class).subscribe(new Consumer<HotWordRefreshEvent>() {
            @Override
            public void accept(HotWordRefreshEvent hotWordRefreshEvent) {
                // A refresh event bypasses both the ready check and the throttle. It forces a
                // fetch of the next words with the frontend word count, and because it is forced
                // it does not move lastHotwordReportTime.
                SearchBox.this.fetchHotWords(true, HotWordManager.getInstance().getFrontendWordNum(), true);
            }
        });
        this.resetDisposable = EventBus.getInstance().toObservable(HotWordResetEvent.class).subscribe(new Consumer<HotWordResetEvent>() {
            @Override
            public void accept(HotWordResetEvent hotWordResetEvent) {
                // Zeroing the timestamp guarantees the throttle passes. The request asks for the
                // current words rather than the next ones.
                SearchBox.this.lastHotwordReportTime = 0;
                SearchBox.this.requestHotWords(false);
            }
        });
        this.splashDisposable = EventBus.getInstance().toObservable(SplashWhenAllEvent.class).subscribe(new Consumer<SplashWhenAllEvent>() {
            @Override
            public void accept(SplashWhenAllEvent splashWhenAllEvent) {
                // splashDone must be set before onThemeChanged, or the egg check fails.
                SearchBox.this.initSearchManager();
                SearchBox.this.splashDone = true;
                SearchBox.this.onThemeChanged();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each disposable is assigned in onAttachedToWindow, so this relies on attach having
        // happened first.
        if (!this.eventDisposable.isDisposed()) {
            this.eventDisposable.dispose();
        }
        if (!this.navDisposable.isDisposed()) {
            this.navDisposable.dispose();
        }
        if (!this.channelDisposable.isDisposed()) {
            this.channelDisposable.dispose();
        }
        if (!this.searchDisposable.isDisposed()) {
            this.searchDisposable.dispose();
        }
        if (!this.resetDisposable.isDisposed()) {
            this.resetDisposable.dispose();
        }
        if (!this.splashDisposable.isDisposed()) {
            this.splashDisposable.dispose();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Precedence: the resource color, then white for style two, then any scene color.
     */
    @Override
    public void setBottomLineColor(String colorString) {
        int color = getResources().getColor(R.color.c_background_color_ece2d6);
        if (com.tencent.reading.search.util.SearchBoxStyle.isStyleTwo()) {
            color = Color.WHITE;
        }
        if (!TextUtils.isEmpty(colorString)) {
            color = Color.parseColor(colorString);
        }
        // The bottom line drawable is tinted with the chosen colour and set as the line's
        // background.
        Drawable drawable2 = getResources().getDrawable(R.drawable.search_box_bg);
        this.bottomLineView.setBackgroundDrawable(com.tencent.reading.search.util.SearchBoxStyle.tintDrawable(drawable2, color));
    }

    @Override
    public void setIconColor(String colorString) {
        Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.search_ico);
        if (!TextUtils.isEmpty(colorString)) {
            int color = this.context.getResources().getColor(R.color.c_search_icon_color);
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.searchIcon.setImageDrawable(com.tencent.reading.search.util.SearchBoxStyle.tintDrawable(drawable2, color));
            return;
        }
        this.searchIcon.setImageDrawable(drawable2);
    }

    public void setImmersiveBtnShow() {
        // Reads the current immersive state from the service and applies it.
        setImmersiveBtnShow(AppManifest.getInstance().queryService(IImmersiveService.class).isImmersiveMode());
    }

    @Override
    public void setImmersiveBtnShow(boolean isOpen) {
        TextView exitImmersiveBtn = findViewById(R.id.quit_immersive_mode);
        exitImmersiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    AppManifest.getInstance().queryService(IImmersiveService.class).showImmersiveModeIfNeed(view.getContext(), 2);
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("quit_experience", "")).setRef(new KeyValue("100202")).setArea("top").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        if (!isOpen || TextUtils.isEmpty(this.scene)) {
            exitImmersiveBtn.setVisibility(View.GONE);
            return;
        }
        int color = this.context.getResources().getColor(R.color.c_search_hint_font_color);
        String bgColor = null;
        if ("kuaibao".equals(this.scene)) {
            bgColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabSearchBgColor();
        } else if ("video".equals(this.scene)) {
            bgColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getVideoTabSearchBgColor();
        }
        if (!TextUtils.isEmpty(bgColor)) {
            color = Color.parseColor(bgColor);
        }
        exitImmersiveBtn.setTextColor(color);
        exitImmersiveBtn.setText("退出体验");
        exitImmersiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.D10));
        exitImmersiveBtn.setVisibility(View.VISIBLE);
    }

    public void setNeedCloudGif(boolean needCloudGif) {
        // When false, envelope events are filtered out, so the reward icon stops reacting to them.
        // An icon already on screen is not hidden by this call.
        this.cloudGifEnabled = needCloudGif;
    }

    @Override
    public void setOldBottomLineColor(String colorString) {
        int color = getResources().getColor(R.color.c_common_white_block_bg);
        if (!TextUtils.isEmpty(colorString)) {
            color = Color.parseColor(colorString);
        }
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.acyion_sheet_top_radius_medium);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(color);
        gradientDrawable2.setCornerRadius((float) dimensionPixelSize);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[0], gradientDrawable2);
        this.searchBgView.setBackgroundDrawable(stateListDrawable);
    }

    @Override
    public void setOldIconColor(String colorString) {
        if (!TextUtils.isEmpty(colorString)) {
            try {
                this.searchIconFont.setIconColor(Color.parseColor(colorString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.searchIconFont != null) {
            this.searchIconFont.setIconColor(this.context.getResources().getColor(R.color.c_search_icon_color));
        }
    }

    /**
     * Horizontal padding comes from the skin dimension, rounded, in the "kuaibao" scene and from
     * the plain resource otherwise. Bottom padding is D15 only in style two and 0 in every other
     * style.
     */
    public void setPadding() {
        boolean isKuaibao = "kuaibao".equals(this.scene);
        int i = isKuaibao ? Math.round(SkinManager.getInstance().getDimension(R.dimen.search_box_start_end_padding)) : this.context.getResources().getDimensionPixelOffset(R.dimen.search_box_start_end_padding);
        int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.D15);
        setPadding(i, 0, i, com.tencent.reading.search.util.SearchBoxStyle.isStyleTwo() ? dimensionPixelOffset : 0);
    }

    @Override
    public void setRealContext(Context context2) {
        this.context = context2;
    }

    @Override
    public void setScene(String scene) {
        this.scene = scene;
        refreshSearchFontColor();
    }

    @Override
    public void setSearchFontColor(String colorString) {
        int color;
        if (!TextUtils.isEmpty(colorString)) {
            this.fontColor = colorString;
            color = Color.parseColor(colorString);
        } else {
            this.fontColor = "";
            color = getResources().getColor(R.color.c_search_hint_font_color);
        }
        setSearchFontColor(color);
    }

    public void setTrackHotReddot(boolean show) {
        // hotReddot is bound in initTopImage, so this needs reset() to have run.
        this.hotReddot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null for an empty title and a bare TextView when there is no icon url. Otherwise it
     * returns a horizontal LinearLayout holding a fixed-size icon, centred vertically with a left
     * margin, followed by the text.
     */
    public View createHotWordItem(String title, String iconUrl) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextView createHotWordView = createHotWordView(title);
        if (TextUtils.isEmpty(iconUrl)) {
            return createHotWordView;
        }
        LinearLayout linearLayout = new LinearLayout(this.context);
        ImageLoaderView iconView = new ImageLoaderView(this.context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.search_hot_word_icon_size), getResources().getDimensionPixelSize(R.dimen.search_hot_word_icon_size));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.search_hot_word_item_icon_margin_left);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(layoutParams);
        iconView.url(iconUrl).scale(10.0f).recycle();
        linearLayout.addView(iconView);
        linearLayout.addView(createHotWordView);
        return linearLayout;
    }

    /**
     * When personal recommendation is off, the given title is replaced by searchHint. Colour
     * precedence is hint resource, then scene skin colour, then fontColor. For example, in the
     * "video" scene with a skin colour set and fontColor "", the skin colour is used.
     */
    public TextView createHotWordView(String title) {
        TextView textView = new TextView(this.context);
        textView.setMaxLines(1);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int color = getResources().getColor(R.color.c_search_hint_font_color);
        String skinSearchFontColor = null;
        if (!PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled()) {
            title = this.searchHint;
        }
        textView.setText(title);
        if ("kuaibao".equals(this.scene)) {
            skinSearchFontColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabSearchFontColor();
        } else if ("video".equals(this.scene)) {
            skinSearchFontColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getVideoTabSearchFontColor();
        }
        if (!TextUtils.isEmpty(skinSearchFontColor)) {
            color = Color.parseColor(skinSearchFontColor);
        }
        if (!TextUtils.isEmpty(this.fontColor)) {
            color = Color.parseColor(this.fontColor);
        }
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.search_hot_word_text_size));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void reset() {
        this.isShown = false;
        translationOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.search_hot_word_translation);
        initViews();
        setupSearchClick();
        subscribeRevelopeEvents();
        subscribeConfigEvents();
        this.searchHomeManager = AppManifest.getInstance().queryService(ISearchHomeManager.class);
        setId(R.id.search_box);
        setGravity(Gravity.BOTTOM);
        setOrientation(HORIZONTAL);
    }

    /**
     * Loads only while the icon is visible. On success the width is scaled to keep the image's
     * aspect ratio at the fixed layout height: a 120×60 image with height 40 gets width 80. A
     * height of 0 returns early, before the division. Animated results start with fromRefresh
     * false, so no count limit applies.
     */
    public void loadRmpIcon(String url) {
        if (this.rmpIconView != null && this.rmpIconView.getVisibility() == View.VISIBLE) {
            this.rmpIconView.url(url).priority(Priority.HIGH).maxSize(1).skipMemoryCache(false).listener(new ImageLoadListener() {
                @Override
                public void onLoadSuccess(Object resource, int width, int height, String mimeType) {
                    super.onLoadSuccess(resource, width, height, mimeType);
                    if (height == 0) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = SearchBox.this.rmpIconView.getLayoutParams();
                    layoutParams.width = (int) ((((float) width) / ((float) height)) * ((float) layoutParams.height));
                    SearchBox.this.rmpIconView.setLayoutParams(layoutParams);
                    if (resource instanceof Animatable) {
                        SearchBox.this.iconAnimatable = (Animatable) resource;
                        SearchBox.this.startGifAnimation(false);
                    }
                }
            }).recycle();
        }
    }

    @Override
    public void setVisible(boolean z) {
        // Passes the flag straight to the egg loader together with the egg view.
        SearchEggGifLoader.getInstance().hideEgg(this.gifImageView, z);
    }

    /**
     * On the first read the preference defaults to true and is immediately stored as false, so
     * only the first launch takes the first-install path. In that launch, hot-word events are
     * ignored until 10 s after createTime: with createTime 50,000, a check at 55,000 is false and
     * one at 60,001 is true. Later launches read false and are always ready.
     */
    public boolean isReadyToShow() {
        boolean ready = true;
        if (this.firstInstallInit == null && (this.firstInstallInit = PrefsHelper.getInstance().getBoolean2("SearchBox.psk_first_install_init", true)).booleanValue()) {
            PrefsHelper.getInstance().putBoolean("SearchBox.psk_first_install_init", false);
        }
        if (this.firstInstallInit.booleanValue()) {
            ready = System.currentTimeMillis() > this.createTime + 10000;
        }
        return ready;
    }

    /**
     * Returns false while a swap is animating or when the joined titles equal the current ones.
     * Otherwise it stores the model, builds row B and animates it in, or falls back to a single
     * current-word row when no title is usable. Both success paths return true.
     */
    public boolean updateHotWords(HotWordModel hotWordModel, boolean forced) {
        if (this.animating) {
            return false;
        }
        if (this.hotWordData != null && hotWordModel != null && TextUtils.equals(hotWordModel.joinShowTitles(), this.hotWordData.joinShowTitles())) {
            return false;
        }
        this.hotWordData = hotWordModel;
        // The model is stored before its list is checked, so an empty list still replaces
        // hotWordData.
        List<SmartBox_HotWordsItem> list = hotWordModel.hotWords;
        if (!ListUtils.isEmpty(list)) {
            this.hotWordLayoutB.removeAllViews();
            int i = 0;
            boolean isEmpty = true;
            for (SmartBox_HotWordsItem next : list) {
                if (!TextUtils.isEmpty(next.sShowTitle)) {
                    String iconUrl = next.symbolUrl;
                    // Animated gif symbols are not shown next to hot words
                    if (!TextUtils.isEmpty(iconUrl) && iconUrl.toLowerCase().endsWith(".gif")) {
                        iconUrl = null;
                    }
                    View createHotWordItem = createHotWordItem(next.sShowTitle, iconUrl);
                    if (createHotWordItem != null) {
                        // A separator item goes before every item except the first. Titles A, B, C
                        // give the children A, separator, B, separator, C, five in all.
                        if (i != 0) {
                            this.hotWordLayoutB.addView(createHotWordItem("\uff5c", ""));
                        }
                        this.hotWordLayoutB.addView(createHotWordItem);
                        i++;
                    }
                    isEmpty = false;
                }
            }
            if (!isEmpty) {
                // Slide the current row out and the new row in, then swap the two rows
                this.hotWordLayout.setVisibility(View.VISIBLE);
                this.hotWordLayoutB.setVisibility(View.VISIBLE);
                this.animating = true;
                // Both animators run for 600 ms with acceleration. The old row fades out while
                // rising by translationOffset, and the new row fades in while moving up from
                // translationOffset to 0.
                ValueAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this.hotWordLayout, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("translationY", 0.0f, (float) (-translationOffset)));
                ofPropertyValuesHolder.setDuration(600);
                ofPropertyValuesHolder.setInterpolator(new AccelerateInterpolator());
                ofPropertyValuesHolder.start();
                ValueAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(this.hotWordLayoutB, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("translationY", (float) translationOffset, 0.0f));
                ofPropertyValuesHolder2.setDuration(600);
                ofPropertyValuesHolder2.setInterpolator(new AccelerateInterpolator());
                ofPropertyValuesHolder2.start();
                ofPropertyValuesHolder2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The swap is posted to the main thread. Afterwards hotWordLayout names
                        // the row now on screen, and the old row is hidden so the next update can
                        // rebuild it. The listener sits only on the incoming row's animator.
                        QBTask.callInMainThread(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                LinearLayout linearLayout = SearchBox.this.hotWordLayout;
                                SearchBox.this.hotWordLayout = SearchBox.this.hotWordLayoutB;
                                SearchBox.this.hotWordLayoutB = linearLayout;
                                SearchBox.this.hotWordLayoutB.setVisibility(View.GONE);
                                SearchBox.this.animating = false;
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
                // Only unforced updates stamp the time, which starts the next 2500 ms throttle
                // window.
                if (!forced) {
                    this.lastHotwordReportTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        // Reached when the list is empty or every title was empty. It shows the manager's current
        // word with no animation.
        View createHotWordItem2 = createHotWordItem(HomeHotWordManager.getInstance().getCurrentHotWord(), null);
        this.hotWordLayout.removeAllViews();
        this.hotWordLayout.addView(createHotWordItem2);
        this.hotWordLayout.setVisibility(View.VISIBLE);
        this.hotWordLayoutB.setVisibility(View.GONE);
        if (!forced) {
            this.lastHotwordReportTime = System.currentTimeMillis();
        }
        return true;
    }

    public boolean requestHotWords(boolean isNext) {
        // An unforced fetch with the multi-word count, so it is subject to the throttle.
        return fetchHotWords(isNext, HotWordManager.getInstance().getMultiWordNum(), false);
    }

    public boolean fetchHotWords(boolean isNext, int count, boolean forced) {
        boolean updated = false;
        // Throttle: unless forced by forced, a fetch inside 2500 ms of the last unforced update is
        // skipped. With an update at 10,000 ms, a call at 11,000 is skipped and one at 12,600
        // proceeds. Forced fetches never move lastHotwordReportTime, so they do not delay later
        // ones.
        if (System.currentTimeMillis() - this.lastHotwordReportTime > 2500 || forced) {
            HotWordModel hotWords = HomeHotWordManager.getInstance().getHotWords(isNext, count);
            if (updateHotWords(hotWords, forced)) {
                updated = true;
            }
            // On a real update, show reports are sent for each item, the search manager is told
            // about the new model, and the egg is tried.
            if (updated) {
                reportHotWordsShow(true);
                if (this.searchHomeManager != null) {
                    this.searchHomeManager.onHotwordUpdate(hotWords);
                }
                onThemeChanged();
            }
        } else {
            updated = false;
        }
        // Posted on every call, including throttled and unchanged ones, so a
        // setTopLineVisible(true) waiter always completes after the next fetch attempt.
        EventBus.getInstance().post(new SearchTriggerEvent());
        // The expose report is sent once per distinct set of joined titles while hot words are
        // enabled. onPause clears lastHotwordTitle, so the first fetch after a resume reports
        // again.
        if (!(this.hotWordData == null || !this.hotWordsEnabled || TextUtils.equals(this.hotWordData.joinShowTitles(), this.lastHotwordTitle))) {
            reportHotwordExpose();
            this.lastHotwordTitle = this.hotWordData.joinShowTitles();
        }
        return updated;
    }

    @Override
    public void onResume() {
        this.hotWordsEnabled = true;
        onThemeChanged();
        if (isReadyToShow()) {
            HotWordManager.getInstance().requestHotWords(false, new HotWordManager.HotWordLoadCallback() {
                @Override
                public void onRequestResult(final boolean requestSent) {
                    QBTask.callInMainThread(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            if (!requestSent) {
                                if (SearchBox.this.pendingHotwordRefresh) {
                                    if (!SearchBox.this.fetchHotWords(true, HotWordManager.getInstance().getFrontendWordNum(), false)) {
                                        SearchBox.this.reportHotWordsShow(true);
                                    }
                                } else if (!SearchBox.this.requestHotWords(true)) {
                                    SearchBox.this.reportHotWordsShow(true);
                                }
                            }
                            SearchBox.this.pendingHotwordRefresh = false;
                            return null;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setHint(String imageUrl) {
        if (this.topImageView != null && this.topImageView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).priority(Priority.HIGH).url(imageUrl)).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                    }

                    @Override
                    public void onNext(Object result) {
                        Bitmap bitmap = (Bitmap) result;
                        super.onNext(bitmap);
                        ViewGroup.LayoutParams layoutParams = SearchBox.this.topImageView.getLayoutParams();
                        layoutParams.width = (int) ((((float) bitmap.getWidth()) / ((float) bitmap.getHeight())) * ((float) layoutParams.height));
                        SearchBox.this.topImageView.setLayoutParams(layoutParams);
                        SearchBox.this.topImageView.setImageBitmap(bitmap);
                    }
                });
                return;
            }
            return;
        }
    }

    @Override
    public void setEditable(boolean force) {
        // force=true always reapplies the style. force=false reapplies it only when the style changed
        // since the last application. lastSkinType starts at -1, so the first call always applies.
        if (force || this.lastSkinType != com.tencent.reading.search.util.SearchBoxStyle.getSearchBoxStyle2()) {
            this.lastSkinType = com.tencent.reading.search.util.SearchBoxStyle.getSearchBoxStyle2();
            setPadding();
            setBackground(com.tencent.reading.search.util.SearchBoxStyle.getSearchBoxAltIcon(this.context));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rmpIconView.getLayoutParams();
            if (com.tencent.reading.search.util.SearchBoxStyle.isStyleDefault()) {
                this.searchIcon.setVisibility(View.GONE);
                this.bottomLineView.setVisibility(View.GONE);
                if (this.searchIconFont != null) {
                    this.searchIconFont.setVisibility(View.VISIBLE);
                }
                this.searchBgView.setVisibility(View.VISIBLE);
                refreshOldIconColor();
                refreshOldBottomLineColor();
                layoutParams.width = this.context.getResources().getDimensionPixelOffset(R.dimen.main_fragment_header_right_icon_width);
                layoutParams.rightMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.D12);
            } else {
                if (this.searchIconFont != null) {
                    this.searchIconFont.setVisibility(View.GONE);
                }
                this.searchBgView.setVisibility(View.GONE);
                this.searchIcon.setVisibility(View.VISIBLE);
                this.bottomLineView.setVisibility(View.VISIBLE);
                refreshIconColor();
                refreshBottomLineColor();
                layoutParams.width = this.context.getResources().getDimensionPixelOffset(R.dimen.D25);
                layoutParams.rightMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.D13);
            }
            this.rmpIconView.setLayoutParams(layoutParams);
        }
    }

    public boolean isSkinEnabled() {
        // True only when the style allows the hot-track entry and the scene is "kuaibao". It
        // decides the popular-search button and top image refreshes.
        return com.tencent.reading.search.util.SearchBoxStyle.canShowTrackHot() && "kuaibao".equals(this.scene);
    }

    @Override
    public void onPause() {
        this.hotWordsEnabled = false;
        this.lastHotwordTitle = null;
        setVisible(true);
    }

    /**
     * Sends one report per non-null item id, with 0 when z is true and 1 when it is false.
     * onSearchClick passes false and the fetch paths pass true. Nothing is sent while paused or
     * with no model.
     */
    public void reportHotWordsShow(boolean z) {
        if (this.hotWordsEnabled && this.hotWordData != null && this.hotWordData.hotWords != null) {
            for (SmartBox_HotWordsItem next : this.hotWordData.hotWords) {
                if (next != null) {
                    HotWordManager.getInstance().reportHotWordClick(next.iId, z ? 0 : 1);
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // All five conditions must hold: splash done, no vertical offset, hot words enabled, a
        // model present, and that model carrying an egg.
        if (this.splashDone && isTranslationAtTop() && this.hotWordsEnabled && this.hotWordData != null && this.hotWordData.egg != null) {
            SearchEggGifLoader.getInstance().loadEgg(this.hotWordData.egg, this.gifImageView);
        }
    }

    /**
     * fromRefresh=true comes from refresh events. Those replays are limited to while the stored count is
     * below 5, and each replay adds 1. fromRefresh=false comes from a fresh image load and is never limited.
     * Each start waits 1000 ms and is skipped if the animation is already running.
     */
    public void startGifAnimation(final boolean fromRefresh) {
        if (!fromRefresh || WelfareIconPrefs.getCount() < 5) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checking isRunning keeps a delayed start from restarting an animation that
                    // is already playing, and from counting it.
                    if (SearchBox.this.iconAnimatable != null && !SearchBox.this.iconAnimatable.isRunning()) {
                        SearchBox.this.iconAnimatable.start();
                        if (fromRefresh) {
                            WelfareIconPrefs.incrementCount();
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Opens the search page with the first hot word, when there is one, and the same status codes
     * as the expose report but with action "click". It sets pendingHotwordRefresh so the return
     * resume fetches differently. The egg click is recorded only while the egg view is visible.
     */
    public void onSearchClick() {
        this.pendingHotwordRefresh = true;
        Intent createIntent = KBIntentAgent.createIntent("NewsSearchActivity");
        createIntent.putExtra("source", 5);
        String searchPageContent = "";
        if (!(this.hotWordData == null || this.hotWordData.hotWords == null || this.hotWordData.hotWords.size() <= 0 || this.hotWordData.hotWords.get(0) == null)) {
            searchPageContent = this.hotWordData.hotWords.get(0).sShowTitle;
            createIntent.putExtra("hotword", searchPageContent);
        }
        String entryContent;
        String searchPageStatus;
        String entryStatus;
        if (this.hotWordData == null) {
            entryContent = HotWordManager.getInstance().getDefaultHint();
            searchPageContent = HotWordManager.getInstance().getDefaultHint();
            searchPageStatus = "000";
            entryStatus = "001";
        } else {
            entryContent = this.hotWordData.joinShowTitles();
            entryStatus = "004";
            searchPageStatus = "002";
        }
        createIntent.putExtra("page", "home_page");
        createIntent.putExtra("module", "entry");
        createIntent.putExtra("action", "click");
        createIntent.putExtra("entryScene", "001");
        createIntent.putExtra("entryStatus", entryStatus);
        createIntent.putExtra("entryContent", entryContent);
        createIntent.putExtra("searchPageStatus", searchPageStatus);
        createIntent.putExtra("searchPageContent", searchPageContent);
        this.context.startActivity(createIntent);
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // Entry from the video tab is tracked under a separate event. Every other tab uses the
        // generic event with an empty property set.
        if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video")) {
            BossReporter.trackEvent(this.context, "boss_search_page_enter_from_video_tab");
        } else {
            BossReporter.trackEventWithProperties(this.context, "boss_search_page_enter", propertiesSafeWrapper);
        }
        reportHotWordsShow(false);
        SearchReporter.Companion.reportTopSearchShow(getCurrentHotWords(), 0);
        if (!(this.hotWordData == null || this.hotWordData.egg == null || this.gifImageView == null || this.gifImageView.getVisibility() != View.VISIBLE)) {
            SearchEggGifLoader.getInstance().onEggClick(this.hotWordData.egg);
        }
    }

    @Override
    public void setImmersive(boolean immersive) {
        if (immersive) {
            if (this.headContainer == null) {
                return;
            }
        } else {
            initHeadIconContainer();
            if (this.headContainer == null) {
                return;
            }
        }
        this.headContainer.setVisibility(immersive ? View.GONE : View.VISIBLE);
    }

    public void refreshSearchFontColor() {
        // Passes null for scenes other than "kuaibao" and "video", which resets to the hint
        // colour. The calls that follow re-check the popular-search entry and the immersive
        // button, and force a style pass.
        setSearchFontColor("kuaibao".equals(this.scene) ? AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabSearchFontColor() : "video".equals(this.scene) ? AppManifest.getInstance().queryService(IAppSkinManagerService.class).getVideoTabSearchFontColor() : null);
        hideKeyboard();
        setImmersiveBtnShow();
        setEditable(true);
    }

    @Override
    public void setBottomLineVisible(boolean showHeadIcon) {
        // Stores the flag that updateEnvelopeIcon reads, then re-evaluates the envelope badge.
        this.showHeadIcon = showHeadIcon;
        updateEnvelopeIcon();
    }

    /**
     * Hides the icon when there is no config, no view, or immersive mode is on. When the link is
     * allowed, exposure reports are sent on every call, but the image is reloaded and persisted
     * only when the icon data differs from the cached one. A disallowed link has already been
     * hidden inside isLinkAllowed.
     */
    public void updateRmpIcon() {
        IEnvelopeManagerService iEnvelopeManagerService = AppManifest.getInstance().queryService(IEnvelopeManagerService.class);
        RmpSourceSearch rmpSearchIconConfig = iEnvelopeManagerService.getRmpSearchIconConfig();
        if (rmpSearchIconConfig == null || this.rmpIconView == null || AppManifest.getInstance().queryService(IImmersiveService.class).isImmersiveMode()) {
            hideRmpIcon();
            return;
        }
        IconData asIconData = rmpSearchIconConfig.asIconData();
        if (isLinkAllowed(asIconData.url)) {
            MineBonusReporter.trackBonusDropExposure(this.context, asIconData);
            ElementExposureReporter.create().setElementInfo(ElementInfoFactory.buttonElement("money", "")).setArea("top_search").send();
            ReportUtil.reportDefault(rmpSearchIconConfig.reportUrl);
            this.rmpIconView.setVisibility(View.VISIBLE);
            if (!asIconData.equals(this.iconData)) {
                this.iconData = asIconData;
                WelfareIconPrefs.saveIconData(asIconData);
                loadRmpIcon(asIconData.img);
            }
        }
    }

    public void setPopularSearchVisible(boolean visible) {
        // Makes sure the button is bound before toggling it, so the first call also installs the
        // click listener.
        initPopularSearchButton();
        if (this.popularSearchButton != null) {
            this.popularSearchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stops a running animation, hides the icon and overwrites the cached icon data with a new
     * IconData, so the cached icon is replaced rather than shown again by initViews.
     */
    public void hideRmpIcon() {
        if (this.rmpIconView != null) {
            if (this.iconAnimatable != null && this.iconAnimatable.isRunning()) {
                this.iconAnimatable.stop();
            }
            this.rmpIconView.setVisibility(View.GONE);
            WelfareIconPrefs.saveIconData(new IconData());
        }
    }

    @Override
    public void setTopLineVisible(boolean waitForFetch) {
        // With waitForFetch=true, the exposure report waits for the next SearchTriggerEvent, which
        // fetchHotWords posts. take(1) ends the subscription after one event. With waitForFetch=false it
        // reports immediately.
        if (waitForFetch) {
            // Report once the next hot word fetch has completed
            EventBus.getInstance().toObservable(SearchTriggerEvent.class).take(1).subscribe(new Consumer<SearchTriggerEvent>() {
                @Override
                public void accept(SearchTriggerEvent searchTriggerEvent) {
                    SearchReporter.Companion.reportTopSearchExposure(SearchBox.this.getCurrentHotWords(), 0);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    // A failure while waiting is only logged, and no exposure is reported.
                    LogUploader.logError("SearchReport", "wait net data failed.", th);
                }
            });
        } else {
            SearchReporter.Companion.reportTopSearchExposure(getCurrentHotWords(), 0);
        }
    }

    @Override
    public void refresh() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        boolean userAvailable = userInfo != null && userInfo.isAvailable();
        GuestInfo guestInfo = userInfo != null ? userInfo.getGuestInfo() : null;
        if (!userAvailable || guestInfo == null) {
            if (this.headIconView != null) {
                this.headIconView.setUrlInfo(ImageRequestBuilder.create("").setPlaceholderUrl("").build());
            }
        } else if (this.headIconView != null) {
            initHeadIconContainer();
            this.headIconView.setUrlInfo(ImageRequestBuilder.create(guestInfo.getHead_url()).setPlaceholderUrl(guestInfo.getFlex_icon()).build());
        }
        updateEnvelopeIcon();
        setImmersiveBtnShow();
    }

    public void refreshTopImage() {
        // Only a visible top image is refreshed: it first shows the local style icon, then setHint
        // may replace it with the remote picture.
        if (this.topImageView != null && this.topImageView.getVisibility() == View.VISIBLE) {
            this.topImageView.setImageDrawable(com.tencent.reading.search.util.SearchBoxStyle.getSearchBoxIcon(this.context));
            setHint(com.tencent.reading.search.util.SearchBoxStyle.getPicUrl());
        }
    }

    @Override
    public void hideKeyboard() {
        // Same re-evaluation as a config change: when isSkinEnabled is true, the popular-search
        // button is shown and the top image refreshed; otherwise the button is hidden.
        if (isSkinEnabled()) {
            setPopularSearchVisible(true);
            refreshTopImage();
        } else {
            setPopularSearchVisible(false);
        }
    }

    public void reportPopularSearchShow() {
        // Sent on each popular-search tap, with area top_search and element hot_track.
        UserActionReporter.create().setArea("top_search").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("hot_track", "")).send();
    }

    @Override
    public void showKeyboard() {
        // Reports exposure of the hot-track element, and of the reward icon only while it is
        // visible, with its config report url when a config exists. It then reports the top search
        // exposure immediately.
        ElementExposureReporter.create().setArea("top_search").setElementInfo(ElementInfoFactory.buttonElement("hot_track", "")).send();
        if (this.rmpIconView != null && this.rmpIconView.getVisibility() == View.VISIBLE) {
            ElementExposureReporter.create().setElementInfo(ElementInfoFactory.buttonElement("money", "")).setArea("top_search").send();
            RmpSourceSearch rmpSearchIconConfig = AppManifest.getInstance().queryService(IEnvelopeManagerService.class).getRmpSearchIconConfig();
            if (rmpSearchIconConfig != null) {
                ReportUtil.reportDefault(rmpSearchIconConfig.reportUrl);
            }
        }
        setTopLineVisible(false);
    }

    public void initSearchManager() {
        // Registration makes onChanged reachable, and createTime anchors the first-install
        // readiness window. The search manager is initialised on the main thread, and only when
        // the effective context is an Activity.
        HomeHotWordManager.getInstance().register(this);
        this.createTime = System.currentTimeMillis();
        QBTask.callInMainThread(new Callable() {
            @Override
            public Object call() throws Exception {
                Context context = SearchBox.this.context == null ? SearchBox.this.getContext() : SearchBox.this.context;
                if (SearchBox.this.searchHomeManager != null && context instanceof Activity) {
                    SearchBox.this.searchHomeManager.init((Activity) context);
                }
                return null;
            }
        });
    }

    @Override
    public void onChanged() {
        // Runs on the main thread. It requests the current words, not the next, then sets isShown
        // so that later events may request the next words.
        QBTask.callInMainThread(new Callable() {
            @Override
            public Object call() throws Exception {
                SearchBox.this.requestHotWords(false);
                SearchBox.this.isShown = true;
                return null;
            }
        });
    }

    /**
     * Private marker event that fetchHotWords posts after every attempt and
     * setTopLineVisible(true) waits for.
     */
    private static class SearchTriggerEvent {
    }
}
