/*
 * Hosts a mini-app screen inside the detail-page framework: it works out which package to open
 * from the fragment arguments or the activity intent, then shows a privacy disclaimer if needed
 * and asks for the mini-app permission. In onCreate, parseArguments fills the shared fields
 * (mItem, mRequestingPkgName, launchPath and the boss referral values) before showPrivacyDialog
 * and launch read them. Timing spans are opened with eventStart and closed with eventEnd around
 * fragment creation, the permission request and the full-news fetch. The same fields also feed the
 * page-visit reporter, and onNewIntent refreshes its referral values.
 */
package com.tencent.reading.miniapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.ui.componment.CommonPrivacyDialog;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.StringUtil;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizmodule.redirect.fetch.FullNewsLoader;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionDispatcher;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MiniAppFragment extends AbsDetailFragment {

    /**
     * Package name being opened; the permission callback passes it back into launch after a grant.
     */
    public String mRequestingPkgName;
    private WxPkgEntity wxPkgEntity;
    private String launchPath;
    private boolean useAssets;
    private boolean keyPressed;
    /**
     * Cancelled and cleared in onDestroy when set.
     */
    private MiniAppLoader pendingLoader;
    /**
     * Created once by ensureBackground and returned as this fragment's view container.
     */
    private FrameLayout contentLayout;
    private String bossRefArea;
    private String bossRefPageId;
    private Observable<Optional<Item>> newsObservable;
    /**
     * Denial closes the host activity; a grant calls launch again, which then passes the
     * permission check and closes the "sdk_launch" span.
     */
    private PermissionEntry.PermissionCallback permissionCallback = new PermissionEntry.PermissionCallback() {
        @Override
        public void onPermissionDenied(Context context, int requestCode) {
            super.onPermissionDenied(context, requestCode);
            getActivity().finish();
        }

        @Override
        public void onPermissionGrant(Context context, int requestCode) {
            launch(getActivity(), mRequestingPkgName);
        }
    };

    /**
     * Returns a cold Observable, so the FullNewsLoader request only starts on subscription and
     * runs on the io scheduler. A successful response emits its item in an Optional and then
     * completes, while a loader error or a null response ends in onError, so a subscriber gets
     * either one item or one error. The id, from and cacheSecond values are passed through to the
     * loader unchanged.
     */
    private Observable<Optional<Item>> fetchFullNews(final String id, final String from, final String cacheSecond) {
        return Observable.create(new ObservableOnSubscribe<Optional<Item>>() {
            @Override
            public void subscribe(final ObservableEmitter<Optional<Item>> emitter) throws Exception {
                new FullNewsLoader(getContext()).load(new AsyncLoader.LoadCallback<FullNewsDetail>() {
                    @Override
                    public void onStart() {
                        // The "get_full_news" span is closed on both the error and the result path
                        // below.
                        eventStart("get_full_news", EventTracker.TIME_RANGE);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        eventEnd("get_full_news");
                        emitter.onError(new Exception(errMsg));
                    }

                    @Override
                    public void onResult(FullNewsDetail response) {
                        eventEnd("get_full_news");
                        if (response != null) {
                            Item item = (Item) response.getItem();
                            emitter.onNext(Optional.of(item));
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("server response error"));
                        }
                    }
                }, null, null, id, from, null, null, null, null, cacheSecond);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns early without an activity, because both the task label and the dialog need one.
     */
    private void showPrivacyDialog() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // ActivityManager.TaskDescription requires API 21, so older devices keep the default task
        // label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mItem != null
                    && mItem.getCard() != null
                    && mItem.getCard().wxpkg != null
                    && !TextUtils.isEmpty(mItem.getCard().wxpkg.pkgName)) {
                activity.setTaskDescription(new ActivityManager.TaskDescription(mItem.getCard().wxpkg.pkgName));
            }
        }

        // Agreement is stored per wxpkg.name, so the dialog appears only until the user agrees for
        // that package.
        if (mItem != null
                && mItem.getCard() != null
                && mItem.getCard().wxpkg != null
                && !MiniAppPrivacy.isAgreed(mItem.getCard().wxpkg.name)) {
            final CommonPrivacyDialog dialog = new CommonPrivacyDialog(activity);
            // A missing disclaimer gives an empty title and body rather than a null.
            dialog.setTitleAndContent(mItem.getCard().wxpkg.disclaimer == null ? "" : mItem.getCard().wxpkg.disclaimer.title,
                    mItem.getCard().wxpkg.disclaimer == null ? "" : mItem.getCard().wxpkg.disclaimer.desc);
            dialog.setButtonClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The left button records agreement and closes the dialog; the right button
                    // declines and leaves the screen, using quitActivity when the host is a
                    // BaseBizActivity.
                    if (v.getId() == CommonPrivacyDialog.BUTTON_LEFT_ID) {
                        dialog.dismiss();
                        MiniAppPrivacy.setAgreed(mItem.getCard().wxpkg.name);
                    } else if (v.getId() == CommonPrivacyDialog.BUTTON_RIGHT_ID) {
                        dialog.dismiss();
                        if (activity instanceof BaseBizActivity) {
                            ((BaseBizActivity)activity).quitActivity();
                        } else {
                            activity.finish();
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    private void subscribeEvents() {
        // The subscription is bound to the fragment lifecycle and is disposed on DETACH.
        com.tencent.thinker.framework.base.event.RxBus.getInstance().toObservable(MiniAppEvent.PkgSwitchEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MiniAppEvent.PkgSwitchEvent>() {
                    @Override
                    public void accept(MiniAppEvent.PkgSwitchEvent PkgSwitchEvent) throws Exception {

                    }
                });
    }

    /**
     * The package name comes from the first source that has one: the item's wxpkg.name, then the
     * intent extra "nm", then the "nm" query parameter of the intent's data URI. Any exception is
     * printed and swallowed, so fields set before it keep their values and the rest stay at their
     * defaults.
     */
    private void parseArguments() {
        try {
            mItem = getBundle().getParcelable("com.tencent.reading.detail");
            useAssets = getBundle().getBoolean("use_assets");
            launchPath = StringUtil.normalize(getBundle().getString("launch_path"));
            bossRefArea = getBundle().getString("boss_ref_area");
            bossRefPageId = getBundle().getString("boss_ref_page_id");

            if (mItem != null) {
                WxPkgEntity wxPkgEntity = mItem.getCard() == null ? null : mItem.getCard().wxpkg;
                this.wxPkgEntity = wxPkgEntity;
                if (wxPkgEntity != null) {
                    mRequestingPkgName = wxPkgEntity.name;
                }
            }

            if (getActivity()!= null) {
                Intent intent = getActivity().getIntent();
                if (TextUtils.isEmpty(mRequestingPkgName)) {
                    mRequestingPkgName = intent.getStringExtra("nm");
                }

                // Opens from inside the app are tagged "inner"; a URI launch uses its "from"
                // parameter, or "other" when that is empty.
                String from = "inner";
                String cacheSecond = null;
                if (TextUtils.isEmpty(mRequestingPkgName)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        from = data.getQueryParameter("from");
                        if (TextUtils.isEmpty(from)) {
                            from = "other";
                        }

                        cacheSecond = data.getQueryParameter("cacheSecond");
                        mRequestingPkgName = data.getQueryParameter("nm");

                        // A launch_path from the URI replaces the one read from the arguments.
                        String path = data.getQueryParameter("launch_path");
                        launchPath = StringUtil.normalize(path);
                        StartFromTracker.setStartFrom(from);
                        StartFromTracker.setReferrer(mRequestingPkgName);
                    }
                }

                // For example, a URI with nm=abc and from=push gives the id "partner_abc" with
                // from "push". Only the Observable is built here; nothing is requested until
                // something subscribes.
                newsObservable = fetchFullNews("partner_" + mRequestingPkgName, from, cacheSecond);
                if (!TextUtils.isEmpty(from)) {
                    mSchemeFrom = from;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ensureBackground() {
        if (contentLayout == null) {
            // Built lazily so getViewMode returns the same container on every call.
            contentLayout = new FrameLayout(getActivity());
            contentLayout.setBackgroundResource(R.drawable.channel_fragment_bg);
        }
    }

    @Override
    protected ViewGroup getViewMode() {
        ensureBackground();
        return contentLayout;
    }

    @Override
    public void showBackGuide(ViewGroup root) {

    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter reporter) {
        if (isShow() &&
                mItem != null
                && mItem.getCard() != null
                && mItem.getCard().wxpkg != null) {
            reporter.setElementInfo(ElementInfoFactory.partnerElement(mRequestingPkgName, mItem.getCard().wxpkg.pkgName, ""));
            if (!StringUtil.isEmpty(bossRefArea)) {
                reporter.setArea(bossRefArea);
            }
            reporter.setOwner("10", mRequestingPkgName);

            if (!StringUtil.isEmpty(bossRefPageId)) {
                reporter.addParam("ref_page_id", bossRefPageId);
            }
        }

        return reporter;
    }

    @Override
    public String getBossPageId() {
        return "63";
    }

    /**
     * The second parameter receives mRequestingPkgName from both callers.
     */
    public void launch(Context context, String path) {
        eventStart("sdk_launch", EventTracker.TIME_RANGE);

        // Stops here until the permission callback calls launch again
        if (!PermissionDispatcher.requestPermission(context, PermissionConstants.MINI_APP, permissionCallback)) {
            return;
        }

        eventEnd("sdk_launch");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        eventStart("fragment_create", EventTracker.TIME_RANGE);
        // Called before super.onCreate, ahead of the base class's own creation work.
        disableSlidingLayout(true);
        super.onCreate(savedInstanceState);
        parseArguments();

        // With use_assets set and no item passed, a minimal Item whose card holds a WxPkgEntity
        // named after the requested package is built. This lets the null checks on card and wxpkg
        // in showPrivacyDialog and decorateReporter pass.
        if (useAssets && mItem == null) {
            // local wxapkg
            mItem = new Item();

            RssCatListItem card = new RssCatListItem();
            wxPkgEntity = new WxPkgEntity();
            wxPkgEntity.name = mRequestingPkgName;
            card.wxpkg = wxPkgEntity;

            mItem.card = card;

        }

        // A screen with no package to open finishes its activity.
        if (TextUtils.isEmpty(mRequestingPkgName)) {
            getActivity().finish();
        }
        // The dialog is shown before the permission request, so both can be pending at the same
        // time.
        showPrivacyDialog();
        subscribeEvents();
        launch(getActivity(), mRequestingPkgName);
        eventEnd("fragment_create");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Marks that the key-down reached this fragment; onKeyUp clears it, so each press forwards
        // at most one key-up.
        keyPressed = true;
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Ignore key-ups whose key-down was not received here
        if (!keyPressed) {
            return false;
        }
        keyPressed = false;
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the field, so a second call does not cancel again.
        if (pendingLoader != null) {
            pendingLoader.cancel();
            pendingLoader = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent newIntent) {

        // Only the referral values change; the package, item and launch path from the first intent
        // stay as they are, and the next reporter built picks up the new values.
        bossRefArea = newIntent.getStringExtra("boss_ref_area");
        bossRefPageId = newIntent.getStringExtra("boss_ref_page_id");
    }
}
