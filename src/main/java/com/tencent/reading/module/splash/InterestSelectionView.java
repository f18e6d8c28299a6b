/*
 * Full-screen interest-selection guide shown as a view inside another screen. A static check
 * decides from persisted flags and a remote switch whether to show it, and onInterestShown records
 * the showing and reports exposure. A tap anywhere opens the guide web page and, in a
 * lifecycle-aware host, closes the view once that activity stops; the close button closes it
 * directly. Every close goes through the registered listener and then reports the page as hidden,
 * and all reports share the same page properties.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.splash.AbsInterestSelectionView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 实现兴趣选择引导弹层.
 */
public class InterestSelectionView extends AbsInterestSelectionView {

    private View.OnClickListener closeListener;
    private View closeView;
    private View secondaryView;
    /**
     * Shared properties for every report this view sends; page_id is put in the constructor.
     */
    public final PropertiesSafeWrapper pageProperties = new PropertiesSafeWrapper();

    /**
     * Marks the install eligible when isFirstUser is set, then requires eligibility, not yet
     * shown, and the remote switch. For example, a first user with the switch on gets true; once
     * onInterestShown stores the shown flag, later calls return false even with the switch on.
     */
    public static boolean shouldShowInterestSelection(boolean isFirstUser) {
        //标记是否首次安装
        if (isFirstUser) {
            // The flag is persisted, so later calls with isFirstUser false still see it.
            ConfigPrefs.setInterestGuideEligible(true);
        }

        return ConfigPrefs.isInterestGuideEligible() && !ConfigPrefs.hasShownInterestSelectionPage() && NewsRemoteConfigHelper
                .getInstance()
                .getRemoteConfig()
                .getInterestSelectionPageEnabled();
    }

    public InterestSelectionView(Context context) {
        this(context, null);
    }

    public InterestSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //设置页面id
        pageProperties.put("page_id", "67");

        // The layout is inflated into this view, so the lookups in initViews search its children.
        inflate(context, R.layout.activity_interest_selection, this);

        // initViews must run first: it finds closeView, which bindClickListeners then uses.
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                UserActionReporter
                        .create()
                        .setElementInfo(ElementInfoFactory.specialLinkElement("interest_guide", ""))
                        .setRef(ParamsFactory.createParams100202())
                        .send(pageProperties);
                // Opens the guide page in the web detail screen with the title bar hidden,
                // gestures disabled and no animation.
                Router
                        .route(getContext(), "/detail/web/browse")
                        .putExtra("com.tencent.reading.newsdetail.fromOffline", false)
                        .putExtra("com.tencent.reading.url", getInterestSelectionUrl())
                        .putExtra("com.tencent.reading.newsdetail", "")
                        .putExtra("com.tencent.reading.show_title", false)
                        .putExtra("com.tencent.reading.disable_guesture", true)
                        .putExtra("com.tencent.reading.disable_guesture_real", true)
                        .putExtra("is_hide_title_bar", true)
                        .putExtra("fade_out_fast_force", true)
                        .setAnimations(0, 0)
                        .start();
                // Only a LifeCycleBaseFragmentActivity host gives a lifecycle to watch; in any
                // other host the view stays open after the page opens.
                if (!(getContext() instanceof LifeCycleBaseFragmentActivity)) {
                    return;
                }
                final LifeCycleBaseFragmentActivity activity = (LifeCycleBaseFragmentActivity) getContext();
                // Waits for the host's STOP event, such as when the opened page covers it, and
                // then closes; bindView ends the subscription when this view detaches.
                activity.lifecycleProvider.lifecycle()
                        .compose(RxLifecycleAndroid.bindView(InterestSelectionView.this))
                        .filter(new Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return isStopEvent((ActivityEvent) o);
                            }

                            private boolean isStopEvent(ActivityEvent activityEvent) {
                                return activityEvent.equals(ActivityEvent.STOP);
                            }
                        })
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                closeOnStop((ActivityEvent) o);
                            }

                            private void closeOnStop(ActivityEvent activityEvent) {
                                // close is posted to the UI thread because it calls the listener
                                // and the reporters.
                                MainThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        close();
                                    }
                                });
                            }
                        });
            }
        });

        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reports the close click under the same element name as its exposure, then
                // closes.
                UserActionReporter
                        .create()
                        .setElementInfo(ElementInfoFactory.specialLinkElement("close_window", ""))
                        .setRef(ParamsFactory.createParams100202())
                        .send(pageProperties);
                close();
            }
        });
    }

    private void initViews() {
        setBackgroundColor(Color.WHITE);

        closeView = findViewById(R.id.close_btn);
        secondaryView = findViewById(R.id.image);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Top margin is the status bar height plus the default margin, for example 72 px + 36 px =
        // 108 px, which keeps the close button below the status bar.
        int mTopMargin = DeviceUtils2.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.webview_close_default_margin_top);
        constraintSet.setMargin(closeView.getId(), ConstraintSet.TOP, mTopMargin);
        constraintSet.applyTo(this);
    }

    private void reportPageHidden() {
        PageVisitReporter.create()
                .setActionStatus(false)
                .send(pageProperties);
    }

    /**
     * Reports the page visit as shown, then exposure of the two elements whose clicks are reported
     * in bindClickListeners.
     */
    private void reportPageShown() {
        PageVisitReporter.create()
                .setActionStatus(true)
                .send(pageProperties);

        //上报曝光
        ElementExposureReporter
                .create()
                .setElementInfo(ElementInfoFactory.specialLinkElement("interest_guide", ""))
                .send(pageProperties);
        ElementExposureReporter
                .create()
                .setElementInfo(ElementInfoFactory.specialLinkElement("close_window", ""))
                .send(pageProperties);
    }

    public String getInterestSelectionUrl() {
        DebugHelperService debugService = AppManifest
                .getInstance()
                .queryService(DebugHelperService.class);
        // The gray address is used only when the debug service points at the test server and the
        // build is debuggable; if either is false, the live address is used.
        boolean isGrayServer = debugService.isTestServer() && DeviceUtils2.isDebuggable();
        return isGrayServer
                ? "https://gray.portal.example/operate/inguide?addressbar=hide&type=kb&from=kb"
                : "https://portal.example/operate/inguide?addressbar=hide&type=kb&from=kb";
    }

    @Override
    public void setOnCloseListener(View.OnClickListener l) {
        closeListener = l;
    }

    /**
     * With no listener registered, close still reports the page hidden; a listener receives
     * closeView as the clicked view. Both the close button and the STOP subscription can call
     * this, and each call reports hidden.
     */
    public void close() {
        if (closeListener != null) {
            closeListener.onClick(closeView);
        }
        reportPageHidden();
    }

    @Override
    public void onInterestShown() {
        // Stored before reporting, so shouldShowInterestSelection returns false from now on.
        ConfigPrefs.setHasShownInterestSelectionPage(true);
        reportPageShown();
    }
}
