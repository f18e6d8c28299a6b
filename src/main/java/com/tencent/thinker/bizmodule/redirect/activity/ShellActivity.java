/*
 * Shell activity for a detail page that is first fetched and then shown. A requested URI is stored
 * through init and replayed by reload into the "content" container. When fetched data arrives
 * through bindData, it routes the converted item into that same container with the launching
 * intent's extras and animations. A loading fragment, created on first use in the "/loading"
 * container, is switched between loading, error and hidden states, and tapping its error layout
 * retries by reloading. The URI is saved across recreation, and the prefetcher is held only
 * through a soft reference.
 */
package com.tencent.thinker.bizmodule.redirect.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.Prefetchable;
import com.tencent.thinker.bizservice.router.components.StatefulLoadingFragment;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.model.Item;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * 查询详情页的协议壳
 */
public class ShellActivity extends BaseBizActivity implements Prefetchable<FullNewsDetail>, IGlobalVideoPlayMgrHost {

    /**
     * URI set by init, saved in onSaveInstanceState and needed by reload; a restore without it
     * finishes the activity.
     */
    private Uri requestUri;
    private StatefulLoadingFragment loadingFragment;
    /**
     * Soft reference, so the prefetcher can be collected under memory pressure, and getPrefetcher
     * may then return null.
     */
    private Reference<Prefetcher<FullNewsDetail>> prefetcherRef;
    private IGlobalVideoPlayMgrHost videoHost;

    private Fragment createLoadingFragment() {
        // Routes "/loading" into the "/loading" container and keeps the result; if the route
        // yields null, no click listener is set and callers skip their status changes.
        loadingFragment = (StatefulLoadingFragment) Router.route(this, "/loading").setContainerTag("/loading").getFragment();
        if (loadingFragment != null) {
            loadingFragment.setOnErrorLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the error layout shows loading again, then repeats the original
                    // request.
                    showLoading();
                    reload();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        return loadingFragment;
    }

    @Override
    public void bindData(FullNewsDetail fullNewsDetail) {
        // A missing detail is treated as error 500 with the shared message for that code.
        if (fullNewsDetail == null) {
            showError(500, ICallback.sErrorMsg.get(500));
            return;
        }
        Item item = ItemConverter.fromOldItem((com.tencent.reading.model.pojo.Item) fullNewsDetail.getItem());
        // Animation extras default to -1 when the launching intent did not supply them.
        final int inAnim = getIntent().getIntExtra("in_animation", -1);
        final int outAnim = getIntent().getIntExtra("out_animation", -1);
        final RouteBuilder builder = Router.route(this, item);
        // Routes the item into the same "content" container that reload uses, in clear-top mode
        // and without route animation, carrying the intent's extras plus JUMP_TO_IMMERSIVE.
        builder.setContainerTag("content").
                putAllExtras(getIntent().getExtras()).
                putBoolean("JUMP_TO_IMMERSIVE", true).
                setModeClearTop().
                setAnimate(false).
                setCallback(new ICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showError(code, msg);
                    }

                    @Override
                    public void onSuccess() {
                        // After success the shell finishes itself only when the host extras carry
                        // fallback_jump; otherwise it stays open.
                        if (builder.hostExtras.getBoolean("fallback_jump")) {
                            finish();
                        }
                    }
                }).
                setAnimations(inAnim, outAnim).dispatch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoHost != null ? videoHost.getGlobalVideoPlayMgr() : null;
    }

    @Override
    public Prefetcher<FullNewsDetail> getPrefetcher() {
        return prefetcherRef != null ? prefetcherRef.get() : null;
    }

    @Override
    public int getTypeFromStart() {
        return 1;
    }

    public void hideLoading() {
        if (loadingFragment != null) {
            loadingFragment.setStatus(7);
        }
    }

    @Override
    public void init(Uri uri) {
        this.requestUri = uri;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof IGlobalVideoPlayMgrHost) {
            this.videoHost = (IGlobalVideoPlayMgrHost) fragment;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start does nothing more here; only recreation from saved state restores the URI
        // and reloads it.
        if (savedInstanceState == null) {
            return;
        }
        requestUri = (Uri) savedInstanceState.get("request_uri");
        if (requestUri == null) {
            finish();
        } else {
            reload();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("request_uri", requestUri);
    }

    public void reload() {
        Router.route(this, requestUri).setContainerTag("content").setModeClearTop().setAnimate(false).dispatch();
    }

    @Override
    public void setPrefetcher(Prefetcher<FullNewsDetail> prefetcher) {
        // The previous reference is cleared before being replaced, so an earlier prefetcher is no
        // longer reachable through this activity.
        if (prefetcherRef != null) {
            prefetcherRef.clear();
        }
        prefetcherRef = new SoftReference<>(prefetcher);
    }

    @Override
    public void setUIVisibility(boolean visibility) {
        DeviceUtils2.setFullScreen(this, visibility);
    }

    @Override
    public void showError(int code, String msg) {
        // showError and showLoading both create the loading fragment on first use; if creation
        // yields null, the status change is skipped.
        if (loadingFragment == null) {
            createLoadingFragment();
        }
        if (loadingFragment != null) {
            loadingFragment.setStatus(2);
        }
    }

    @Override
    public void showLoading() {
        if (loadingFragment == null) {
            createLoadingFragment();
        }
        if (loadingFragment != null) {
            loadingFragment.setStatus(3);
        }
    }

}
