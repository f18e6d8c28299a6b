/*
 * Hosts a short-video detail page inside a single fragment. On creation it drops any fragment
 * restored from saved state, sets the layout and navigation-bar colour, and turns on vertical
 * sliding. It then registers the page handlers and lets the first handler whose matches(intent)
 * accepts build the fragment. That fragment goes into the root container under a fixed tag.
 * Key-up, page-visit reporting and finish are forwarded to the fragment when it is a
 * BaseSvDetailFragment. When remote config allows, sliding the panel out asks a BixinVideoFragment
 * whether it may exit.
 */
package com.tencent.reading.bixin.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.bixin.video.detail.BaseSvDetailFragment;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class SvDetailActivity extends AbsDetailActivity {
    private Fragment detailFragment;
    /**
     * Ordered list filled in onCreate; findFragmentFactory returns the first match, so
     * registration order sets priority.
     */
    private ArrayList<DetailPageHandler> fragmentFactories = new ArrayList<>();

    @Override
    public int getNavBarColor() {
        return -16777216;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bundle is non-null only when the activity is being recreated from saved state.
        if (bundle != null) {
            // Drop the fragment restored from saved state; a fresh one is created below.
            try {
                Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("sv_detail_fragment");
                if (findFragmentByTag != null) {
                    // A null name with flags 0 pops just the top back-stack entry before the
                    // fragment is removed; any exception is printed and creation goes on.
                    getSupportFragmentManager().popBackStackImmediate((String) null, 0);
                    getSupportFragmentManager().beginTransaction().remove(findFragmentByTag).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(AppResources.layout.bixin_video_detail_activity);
        fitNavBarColor();
        if (this.mSlidingLayout != null) {
            this.mSlidingLayout.setVerticalSlideEnable(true);
        }
        // Handlers must be registered before loadDetailFragment, or findFragmentFactory finds none
        // and the container stays empty.
        registerFragmentFactories();
        loadDetailFragment();
    }

    private void registerFragmentFactories() {
        this.fragmentFactories.add(new TagDetailHandler());
    }

    @Override
    protected void initSlidingLayout() {
        super.initSlidingLayout();
        // A null config or a disabled flag returns early, keeping the sliding set up by the
        // superclass.
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (remoteConfigV2 == null || !remoteConfigV2.canImmersiveSlideUpQuit()) {
            return;
        }
        setSlideDirection(9);
        if (this.mSlidingLayout != null) {
            this.mSlidingLayout.setPanelSlideOutListener(new SlidingLayout.PanelSlideOutListener() {
                @Override
                public boolean onPanelSlideOut(int i) {
                    // The listener returns canExit's answer for a BixinVideoFragment; for any
                    // other fragment, or none, it returns false.
                    if (SvDetailActivity.this.detailFragment instanceof BixinVideoFragment) {
                        return ((BixinVideoFragment) SvDetailActivity.this.detailFragment).canExit(i);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * With no matching handler, or a null fragment, nothing is added and the activity stays open;
     * an exception while creating the fragment finishes it.
     */
    protected void loadDetailFragment() {
        DetailPageHandler findFragmentFactory = findFragmentFactory();
        if (findFragmentFactory != null) {
            try {
                Fragment createFragment = findFragmentFactory.createFragment(this, getIntent());
                if (createFragment != null) {
                    this.detailFragment = createFragment;
                    // An already added fragment is kept as detailFragment with no second
                    // transaction.
                    if (this.detailFragment.isAdded()) {
                        return;
                    }
                    // The tag written here is the one onCreate looks up when the activity is
                    // recreated.
                    getSupportFragmentManager().beginTransaction().replace(AppResources.id.bixin_video_detail_root, this.detailFragment, "sv_detail_fragment").addToBackStack(null).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Linear scan against the current intent in registration order; it returns null when nothing
     * matches.
     */
    private DetailPageHandler findFragmentFactory() {
        Iterator<DetailPageHandler> it = this.fragmentFactories.iterator();
        while (it.hasNext()) {
            DetailPageHandler next = it.next();
            if (next.matches(getIntent())) {
                return next;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        Fragment fragment;
        // In full screen, or before any fragment exists, every key-up is consumed and never
        // reaches the superclass.
        if (ScreenUtils.isFullScreen() || (fragment = this.detailFragment) == null) {
            return true;
        }
        // Back key: the fragment handles it first, otherwise the activity quits.
        if (keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
            // Hosts that are not BaseSvDetailFragment swallow Back without quitting.
            if (!(fragment instanceof BaseSvDetailFragment)) {
                return true;
            }
            if (((BaseSvDetailFragment) fragment).onKeyUp(i, keyEvent)) {
                return true;
            }
            quitActivity();
            return true;
        }
        // Every key other than a first Back release falls through to the default handling.
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    protected void bossPageVisit(boolean z) {
        Fragment fragment = this.detailFragment;
        if (fragment instanceof BaseSvDetailFragment) {
            ((BaseSvDetailFragment) fragment).bossPageVisit(z, this.isLastFromOnCreate);
            // The flag reaches the fragment as true only once, on the first visit after onCreate.
            // It is cleared only when the fragment is a BaseSvDetailFragment.
            if (this.isLastFromOnCreate) {
                this.isLastFromOnCreate = false;
            }
        }
    }

    @Override
    public void finish() {
        // The video view is released only for a BaseSvDetailFragment, and only after
        // super.finish().
        super.finish();
        Fragment fragment = this.detailFragment;
        if (fragment instanceof BaseSvDetailFragment) {
            ((BaseSvDetailFragment) fragment).releaseVideoView();
        }
    }

    @Override
    public String getBossPageId() {
        return "8";
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The configuration change is forwarded to EventCollector after the superclass has handled
        // it.
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }
}
