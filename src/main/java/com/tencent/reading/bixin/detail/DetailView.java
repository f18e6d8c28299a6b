/*
 * View side of a tag detail screen, paired with a TagDetailPresenter; the presenter reads
 * getChannelId when it logs requests.
 */
package com.tencent.reading.bixin.detail;

import android.view.KeyEvent;

import com.tencent.reading.subscription.presenter.PresenterView;

public interface DetailView<P extends TagDetailPresenter> extends PresenterView<P> {
    void bossPageVisit(boolean z, boolean z2);

    String getChannelId();

    boolean onKeyUp(int i, KeyEvent keyEvent);

    void releaseVideoView();
}
