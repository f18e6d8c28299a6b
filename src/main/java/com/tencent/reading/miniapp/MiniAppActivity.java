/*
 * Hosts mini-app pages on a multi-process base activity. On create it either routes the launch
 * intent to "/detail/miniapp", covers the screen with a startup image and subscribes to
 * package-change events, or hands the intent to BootCrashReporter and ends the process. That
 * subscription keeps currentPkg up to date, and onNewIntent compares the new intent against it. A
 * different package opens the route again; the same package goes to the current sliding
 * MiniAppFragment, followed by a PkgSwitchEvent. Activity results not started by a fragment are
 * passed to the sliding fragment, quitting tries to move the task to the back first, and touch and
 * configuration events are mirrored to EventCollector.
 */
package com.tencent.reading.miniapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.MultiProcessBaseActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class MiniAppActivity extends MultiProcessBaseActivity {
    public String currentPkg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When init is still pending, the intent goes to BootCrashReporter, this activity finishes, and
        // the process exits.
        if(AppUtils2.isNeedInit()) {
            // User info is reset before super.onCreate; eventStart and eventEnd bracket the whole
            // branch.
            UserInfoManager.getInstance().resetUserInfo();
            eventStart("activity_create", null);
            super.onCreate(savedInstanceState);
            // Only on a fresh start, so a recreated activity does not start the route a second
            // time.
            if (savedInstanceState == null) {
                handleIntent(getIntent(), false);
            }
            // addContentView places the full-screen startup image on top of any content already
            // set.
            final ImageView qbImageView = new ImageView(this);
            qbImageView.setBackgroundResource(R.drawable.startup_image);
            addContentView(qbImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Despite its name, this subscribes to PkgChangedEvent, which is the only place that
            // sets currentPkg.
            unregisterLifecycleCallbacks();
            eventEnd("activity_create");
        }else{
            //交给初始化流程处理后结束当前进程
            BootCrashReporter.prepareInit(this, getIntent());
            // super.onCreate must still run before finish, because Android throws if an activity
            // skips it.
            super.onCreate(savedInstanceState);
            finish();
            // A zero delay still queues the exit behind the current main-thread message, so
            // onCreate returns and finish is issued before the process dies.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original launch intent.
        setIntent(intent);
        handleIntent(intent, true);
    }

    private void handleIntent(Intent intent, boolean newIntent) {
        // Any throwable from routing or from fragment delivery quits the activity.
        try {
            if (newIntent) {
                // A different package starts the route again with default flags; the same package
                // reuses the page already open.
                if (!isCurrentPkgIntent(intent)) {
                    Router.route(this, "/detail/miniapp")
                        .extras(intent.getExtras())
                        .fallback("/detail/miniapp")
                        .applyDefaultFlags().start();
                } else {
                    Fragment fragment = FragmentUtils.findSlidingFragment(this);
                    if (fragment != null && fragment instanceof MiniAppFragment) {
                        ((MiniAppFragment) fragment).onNewIntent(intent);
                    }
                    MiniAppEvent.PkgSwitchEvent switchEvent = new MiniAppEvent.PkgSwitchEvent();
                    switchEvent.pkg = currentPkg;
                    EventBus.getInstance().post(switchEvent);
                }
            } else {
                // The first launch routes without applyDefaultFlags.
                Router.route(this, "/detail/miniapp").extras(intent.getExtras()).fallback("/detail/miniapp").start();
            }
        } catch (Throwable e) {
            quitActivity();
        }
    }

    /**
     * Matches either on the parcelable Item's card wxpkg name or, only when no Item is present, on
     * the "nm" query parameter of the intent data; with currentPkg "abc", data carrying nm=abc
     * gives true. While currentPkg is still null, both equals calls are false, so every new intent
     * is routed.
     */
    private boolean isCurrentPkgIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Item item = null;
            if(bundle != null)
                item = bundle.getParcelable("com.tencent.reading.detail");
            if (item != null && item.getCard() != null && item.getCard().wxpkg != null && !TextUtils.isEmpty(item.getCard().wxpkg.name)
                    && item.getCard().wxpkg.name.equals(currentPkg)) {
                return true;
            }
            if (item == null && intent.getData() != null && intent.getData().getQueryParameter("nm") != null && intent.getData().getQueryParameter("nm").equals(currentPkg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getRestoreThemeId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //高16位为0表示非Fragment发起的请求，转交给当前滑动Fragment
        int integerCode = requestCode >> 16;
        if(integerCode == 0){
            Fragment slideFragment = FragmentUtils.findSlidingFragment(getSupportFragmentManager());
            if(slideFragment != null){
                slideFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Performance data under "miniapp_performance" is committed on every pause, not only when
        // the activity finishes.
        commit(this, "miniapp_performance");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册事件通知
     */
    private void unregisterLifecycleCallbacks() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed.
        EventBus.getInstance().toObservable(MiniAppEvent.PkgChangedEvent.class)
                .compose(this.lifecycleProvider.<MiniAppEvent.PkgChangedEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<MiniAppEvent.PkgChangedEvent>() {
                    @Override
                    public void accept(MiniAppEvent.PkgChangedEvent pkgChangedEvent) throws Exception {
                        onPkgChanged(pkgChangedEvent);
                    }

                    public void onPkgChanged(MiniAppEvent.PkgChangedEvent changedEvent) {
                        // A null event is ignored, but an event whose pkg is null clears
                        // currentPkg.
                        if (changedEvent != null) {
                            currentPkg = changedEvent.pkg;
                        }
                    }
                });
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void applyDefaultTransition() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void doQuitActivity() {
        // moveTaskToBack(false) succeeds only when this activity is the root of its task;
        // otherwise the normal quit path runs.
        boolean result = moveTaskToBack(false);
        if(!result){
            super.doQuitActivity();
        }
        // The exit transition is applied on both paths.
        overridePendingTransition(com.tencent.reading.webview.R.anim.web_slide_no_anim, com.tencent.reading.webview.R.anim.web_slide_out_to_right_or_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called once before dispatch and once after it, with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false , true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result , false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
