/*
 * Connects the page-snap fragment to playback. The fragment stamps lastPrepareTime just before
 * each play request and the presenter reads it. initPlayer advances the fragment to the following
 * page, jumping directly in view mode 1 and scrolling smoothly otherwise.
 */
package com.tencent.reading.video.base.pagesnap;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.FragmentVideoLogic;

import java.util.List;

public abstract class PageSnapBusinessLogic<P extends PageSnapPresenter, Fragment extends BasePageSnapVideoFragment> extends FragmentVideoLogic<P, Fragment> {
    public long lastPrepareTime;

    public PageSnapBusinessLogic(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void initPlayer() {
        int currentIndex = getIndex();
        // In view mode 1, a non-negative next position is jumped to without animation. Preloading
        // starts there first only when the jump skips pages: with index 2, next 5 preloads from 5,
        // but next 3 does not.
        if (getViewMode() == 1) {
            int nextIndex = getNextPosition();
            if (nextIndex >= 0) {
                if (nextIndex > currentIndex + 1) {
                    getPresenter().preloadVideos(getItemList(), nextIndex);
                }
                getFragment().scrollToPosition(nextIndex,false);
                return;
            }
        }
        // A target past the last page is ignored by the fragment's range check.
        getFragment().scrollToPosition(currentIndex + 1,true );
    }

    protected int getNextPosition() {
        return getIndex() + 1;
    }

    public abstract List<Item> getItemList();
}
