/*
 * Hosts a full-screen video fragment and lays a list fragment over it on demand, keeping both tied
 * to one FilmTvSession built from the launch intent. onCreate attaches the video fragment, gives
 * it the session and subscribes to two event-bus streams that stay live until the activity is
 * destroyed. A reset event syncs the video fragment's playlist into the session, then adds or
 * re-adds the list overlay. A playing event removes the overlay and pushes the chosen category,
 * item and position back into the video fragment. Turning to landscape or tapping share also
 * removes the overlay, and destroy removes it and clears the shared FilmTvPlayState.
 */
package com.tencent.reading.video.immersive.flimtv.playlist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.reading.video.immersive.flimtv.FilmTvSession;
import com.tencent.reading.video.immersive.flimtv.FilmTvLauncher;
import com.tencent.reading.video.immersive.flimtv.FilmTvMainFragment;
import com.tencent.reading.video.immersive.flimtv.FilmTvPlayState;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvPlayingEvent;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvResetEvent;
import com.tencent.reading.video.immersive.flimtv.listener.OnCategoryChangeListener;
import com.tencent.reading.video.immersive.flimtv.listener.OnShareClickListener;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvChannelData;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 这里把 FilmTvImmersiveVideoFragment 作为主入口
 * FilmTvMainFragment 作为二级入口
 *
 * @see FilmTvImmersiveVideoFragment
 */
public class FilmTvImmersiveVideoActivity extends ImmersiveVideoActivity {

    /**
     * Built from the intent in onCreate and handed both to the video fragment and to each list
     * fragment created here, so both read and write the same session.
     */
    public FilmTvSession mDataModelProvider;
    /**
     * Stays false when the support check throws, so onWindowFocusChanged then never switches to
     * immersive mode.
     */
    protected boolean immersiveEnabled;
    public FilmTvImmersiveVideoFragment mFilmTvImmersiveVideoFragment;
    /**
     * Null until the first reset event that finds a valid session state; after that it is kept and
     * reused by later reset events.
     */
    public FilmTvMainFragment mFilmTvMainFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called before dispatch and again after it, and the second call receives
        // the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait needs nothing; landscape closes the list overlay only if it has been added.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏，不做操作
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏，退出剧集选择浮层
            if (mFilmTvMainFragment != null && mFilmTvMainFragment.isAdded()) {
                quitFragment(getSupportFragmentManager(), mFilmTvMainFragment);
            }
        }
        // Reported after the overlay is handled, so the collector sees the final state.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BossReporter.trackEvent(this, "film_tv_exposure");
        mDataModelProvider = new FilmTvSession(getIntent());
        if (savedInstanceState != null) {
            try {
                // On restore the list fragment comes back on its own, but mFilmTvMainFragment is
                // null and that instance never received this session.
                Fragment maybeMainFragment = FragmentUtils.findFragmentByTag(this, "/detail/video/new/film_tv_list");
                if (maybeMainFragment != null) {
                    // The back-stack entry is popped and the fragment removed at once, so the next
                    // reset event builds a fresh overlay wired to the new session.
                    getSupportFragmentManager().popBackStackImmediate();
                    getSupportFragmentManager().beginTransaction().remove(maybeMainFragment).commitNow();
                }
                // The restored video fragment is looked up by the same path string that
                // createFragment routes to, and it is re-attached so the share listener is set
                // again.
                fragment = FragmentUtils.findFragmentByTag(this, "/detail/video/new/immersive/filmtv");
                attachFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            immersiveEnabled = DeviceUtils.isImmersiveSupported(getContext());
        } catch (Exception e) {
        }
        // Calling this again only reassigns the field and replaces the share listener, so it is
        // harmless when the fragment was already attached above.
        attachFragment(fragment);
        // Needs mFilmTvImmersiveVideoFragment to be set by now, either from createFragment or from
        // the restored fragment found above.
        mFilmTvImmersiveVideoFragment.setDataProvier(mDataModelProvider);
        subscribeFilmTvSelectEvent();
        subscribeTabSwitchEvent();
        // Runs after both subscriptions are in place, so events sent during launch can reach the
        // handlers.
        FilmTvLauncher.openFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mFilmTvMainFragment is still null here if the overlay was never opened.
        FragmentUtils.removeFragment(getSupportFragmentManager(), mFilmTvMainFragment);
        // super.onDestroy runs first, so the fragment's onDestroy reports watch progress from this
        // shared state before it is cleared.
        FilmTvPlayState.getInstance().clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; onCreate rebuilds the session from the intent on every creation.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, and only when the device check in onCreate succeeded.
        if (hasFocus && immersiveEnabled) {
            CompatUtils.setImmersiveMode(this, false);
        }
    }

    @Override
    protected void createFragment() {
        // The intent extras are passed on unchanged, and the path is also the tag onCreate
        // searches for on restore.
        fragment = Router.build(this, "/detail/video/new/immersive/filmtv")
            .setExtras(getIntent().getExtras())
            .setTarget("/detail/video/new/immersive/filmtv")
            .getFragment();
        attachFragment(fragment);
    }

    /**
     * Only a FilmTvImmersiveVideoFragment is kept; any other fragment type leaves the field
     * unchanged.
     */
    private void attachFragment(Fragment fragment) {
        if (fragment instanceof FilmTvImmersiveVideoFragment) {
            mFilmTvImmersiveVideoFragment = (FilmTvImmersiveVideoFragment) fragment;
            mFilmTvImmersiveVideoFragment.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareClick() {
                    // Share closes the list overlay first; the fragment then opens its share
                    // sheet.
                    quitFragment(getSupportFragmentManager(), mFilmTvMainFragment);
                }
            });
        }
    }

    /**
     * Handles FilmTvResetEvent on the main thread until DESTROY, so the handlers may touch
     * fragments directly.
     */
    private void subscribeFilmTvSelectEvent() {
        EventBus.getInstance()
            .toObservable(FilmTvResetEvent.class)
            .compose(lifecycleProvider.<FilmTvResetEvent>bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<FilmTvResetEvent>() {
                @Override
                public void accept(FilmTvResetEvent filmTvSelectEvent) throws Exception {
                    handleResetEvent(filmTvSelectEvent);
                }

                public void handleResetEvent(FilmTvResetEvent filmTvSelectEvent) {
                    // The click is reported with the session's item id before any check, even when
                    // the overlay does not open.
                    UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.buttonElement("tv_selection",
                            mDataModelProvider.getItemId()))
                        .send();
                    if (mFilmTvMainFragment == null) {
                        FilmTvChannelData channelGroup = mDataModelProvider.getState();
                        // With no valid channel state in the session the overlay is not created,
                        // and a later reset event tries again.
                        if (channelGroup == null || !channelGroup.isValid()) {
                            return;
                        }
                        // The video fragment's current playlist model must be in the session
                        // before the list fragment is built, because the list reads it from there.
                        mFilmTvImmersiveVideoFragment.sync2FilmTvList();

                        Bundle bundle = new Bundle();
                        FilmTvMainFragment filmTvMainFragment = (FilmTvMainFragment) Router.build(
                            FilmTvImmersiveVideoActivity.this, "/detail/video/new/film_tv_list")
                            .setAnimations(2130772013,
                                2130772014)
                            .setTarget("/detail/video/new/film_tv_list").getFragment();
                        // The list opens on the video fragment's category; getCategoryId turns
                        // null into an empty string.
                        filmTvMainFragment.setActiveSubPageId(mFilmTvImmersiveVideoFragment.getCategoryId());
                        filmTvMainFragment.setDataModelProvider(mDataModelProvider);
                        filmTvMainFragment.setQuitListener(new OnCategoryChangeListener() {
                            @Override
                            public void onCategoryChanged(String categoryId) {
                                // Debuggable builds fail fast on an empty category id; other
                                // builds just close the overlay.
                                if (TextUtils.isEmpty(categoryId) && DeviceUtils2.isDebuggable()) {
                                    throw new NullPointerException("quit(String caegoryId) categoryid is empty");
                                }
                                FragmentUtils.removeFragmentWithAnim(getSupportFragmentManager(),
                                    mFilmTvMainFragment,
                                    2130772013,
                                    2130772014);
                            }
                        });
                        // Assigned before the add so the quit listener, share listener and later
                        // reset events all refer to this instance.
                        mFilmTvMainFragment = filmTvMainFragment;
                        // Placed over android.R.id.content with the path as its tag, which is the
                        // tag onCreate removes on restore.
                        FragmentUtils.addFragmentWithAnim(getSupportFragmentManager(),
                            mFilmTvMainFragment,
                            android.R.id.content,
                            "/detail/video/new/film_tv_list",
                            2130772013,
                            2130772014);
                    } else {
                        // Reuse path: the playlist is synced again and the active category
                        // refreshed, because the video fragment may have changed either while the
                        // overlay was closed.
                        mFilmTvImmersiveVideoFragment.sync2FilmTvList();
                        mFilmTvMainFragment.setActiveSubPageId(mFilmTvImmersiveVideoFragment.getCategoryId());
                        FragmentUtils.addFragmentWithAnim(getSupportFragmentManager(),
                            mFilmTvMainFragment,
                            android.R.id.content,
                            "/detail/video/new/film_tv_list",
                            2130772013,
                            2130772014);
                    }
                }
            });
    }

    /**
     * 订阅剧集选择事件
     */
    private void subscribeTabSwitchEvent() {
        // Despite the method name, this stream carries FilmTvPlayingEvent, which is sent when a
        // list entry is chosen.
        EventBus.getInstance()
            .toObservable(FilmTvPlayingEvent.class)
            .compose(lifecycleProvider.<FilmTvPlayingEvent>bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<FilmTvPlayingEvent>() {
                @Override
                public void accept(FilmTvPlayingEvent filmTvSelectEvent) throws Exception {
                    handlePlayingEvent(filmTvSelectEvent);
                }

                public void handlePlayingEvent(FilmTvPlayingEvent filmTvSelectEvent) {
                    // The choice is reported with its item and its category as tab_id.
                    UserActionReporter.create().setArea("popup_bottom")
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(filmTvSelectEvent.item))
                        .addParam("tab_id", filmTvSelectEvent.categoryId)
                        .send();

                    // The overlay closes before the sync, so the video list is updated under a
                    // closed overlay.
                    FragmentUtils.removeFragmentWithAnim(getSupportFragmentManager(),
                        mFilmTvMainFragment,
                        2130772013,
                        2130772014);

                    // The session's model for the event's category is passed in;
                    // sync2ImmersiveVideoList returns at once when that model is null.
                    mFilmTvImmersiveVideoFragment.sync2ImmersiveVideoList(mDataModelProvider.getPresenter(filmTvSelectEvent.categoryId),
                        filmTvSelectEvent.item, filmTvSelectEvent.position);
                }
            });
    }
}
