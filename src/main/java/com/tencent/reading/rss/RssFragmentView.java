/*
 * Hosts a video fragment inside a channel page in place of a list. showFragment adds the fragment
 * to the fragment_container view through the activity's support FragmentManager, and the dispatch
 * methods then drive its lifecycle by hand. Show and hide are reported to BixinVideoFragment
 * instances through notifyPageShow and notifyPageHide. The pageShown flag keeps these from
 * repeating, whether they come from resume and pause or from setCurrentChannel.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.reading.R;
import com.tencent.reading.bixin.multiplayer.MultiBixinVideolFragment;
import com.tencent.reading.bixin.multiplayer.MultiPlayerConfig;
import com.tencent.reading.bixin.video.support.VideoResources;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;

public class RssFragmentView extends RssContentView {

    /**
     * Whether the fragment was last told it is shown, so repeated resume or channel-selection
     * calls send each show or hide once.
     */
    private boolean pageShown;
    protected Fragment fragment;
    private FrameLayout fragmentContainer;
    private String channelId;
    /**
     * Compared on each setCurrentChannel call so only an actual change triggers a notification.
     */
    private boolean currentChannel;

    public RssFragmentView(Context context) {
        super(context);
    }

    public RssFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyPageShow() {
        // Nothing is reported before findViews has found the container.
        if (fragmentContainer != null && !pageShown) {
            pageShown = true;
            if (fragment != null && fragment instanceof BixinVideoFragment) {
                ((BixinVideoFragment) fragment).onPageShow();
            }
        }
    }

    private void notifyPageHide() {
        if (fragmentContainer != null && pageShown) {
            pageShown = false;
            if (fragment != null && fragment instanceof BixinVideoFragment) {
                ((BixinVideoFragment) fragment).onPageHide();
            }
        }
    }

    /**
     * Left empty, so getNetTipsBar returns null unless a bar was set through setmNetTipsBar.
     */
    @Override
    protected void ensureNetTipsBar() {
    }

    @Override
    public void onPageSelected2() {
        if (fragment != null && fragment instanceof BixinVideoFragment) {
            ((BixinVideoFragment) fragment).onPageSelected();
        }
        super.onPageSelected2();
    }

    public String getChannelId() {
        return channelId;
    }

    public void onAccountChanged(boolean isLogin, String from) {
    }

    public View getContentView() {
        return fragmentContainer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void dispatchStop() {
        if (fragment != null) {
            fragment.onStop();
        }
    }


    public void setCurrentChannel(boolean currentChannel) {
        if (this.currentChannel == currentChannel) return;
        this.currentChannel = currentChannel;

        if (currentChannel) {
            notifyPageShow();
        } else {
            notifyPageHide();
        }
    }

    public void showFragment(String chlid) {
        this.channelId = chlid;
        // The cast requires context, which bindChannel sets, to be a FragmentActivity.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // An existing fragment in the container is reused as is; the new channel id is stored here
        // but not passed to it.
        if (null == fragment) {
            MultiPlayerConfig.applyMultiPlayerConfig();
            // Which fragment class is created depends on VideoResources.guideShown at this moment.
            if (VideoResources.guideShown) {
                fragment = new MultiBixinVideolFragment();
            } else {
                fragment = new BixinVideoFragment();
            }


            Bundle bundle = new Bundle();
            bundle.putString("com.tencent_news_detail_chlid", chlid);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state; the transaction runs asynchronously, so the fragment is not yet attached when
            // this returns.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void findViews() {
        // Skips the base lookups, so listRootLayout and listView stay null for this page.
        girlView = findViewById(R.id.video_girl_view);
        fragmentContainer = findViewById(R.id.fragment_container);
        viewInflated = true;
    }

    public void dispatchStart() {
        if (fragment != null) {
            fragment.onStart();
        }
    }

    public void dispatchResume() {
        if (fragment != null) {
            fragment.onResume();
        }
        // Resume and pause also notify show and hide, so a resume while already shown sends
        // nothing extra.
        notifyPageShow();
    }

    public void dispatchPause() {
        if (fragment != null) {
            fragment.onPause();
        }
        notifyPageHide();
    }

    public void dispatchDestroy() {
        if (fragment != null) {
            fragment.onDestroy();
        }
    }
}
