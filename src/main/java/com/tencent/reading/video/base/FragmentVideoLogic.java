/*
 * Video logic tied to one fragment: the channel id and orientation permission come from that
 * fragment, and an orientation change records a view mode.
 */
package com.tencent.reading.video.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Desc: 展示视频的Fragment业务逻辑
 */
public abstract class FragmentVideoLogic<P extends BaseVideoPresenter, Fragment extends BaseVideoFragment>
        extends BaseVideoLogic<P> {
    private Fragment fragment;

    public FragmentVideoLogic(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public String getChannelId() {
        return getFragment().getChannelId();
    }

    @Override
    protected void onOrientationChanged2(boolean auto) {
        super.onOrientationChanged2(auto);
        // After the parent's handling, a manual change (auto false) sets viewMode to 1 and an
        // automatic one sets it to 0.
        viewMode = !auto ? 1 : 0;
    }

    @Override
    public boolean isAllowed(int mode) {
        // Both the parent logic and the fragment must accept the mode, and the fragment is not
        // asked if the parent refuses.
        return super.isAllowed(mode) && getFragment().canOrientationChanged(mode);
    }
}
