/*
 * Merges the fragment's three visibility signals (onShow, onHide, setUserVisibleHint) into one
 * visible flag and reports a page visit only when that flag actually changes, so overlapping
 * signals are counted once.
 */
package com.tencent.reading.articlehistory.base;

import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.module.home.core.BossBaseFragment;

public abstract class BaseHistoryFragment extends BossBaseFragment implements PageSessionListener.PageIdProvider {
    private boolean evershow;
    protected boolean visible;

    // Hidden events are only dispatched once the page has been shown at least once.
    private void dispatchVisibility(boolean visible) {
        // A repeated signal is dropped; for example, onShow followed by setUserVisibleHint(true)
        // reports only once.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            this.evershow = true;
        }
        if (!this.evershow) {
            return;
        }
        if (this.visible) {
            reportDtPage();
        } else {
            handleHidden();
        }
    }

    /**
     * Protected so subclasses can change what is reported when the page becomes visible.
     */
    protected void reportDtPage() {
        PageSessionListener.getInstance().handlePageEvent(this);
        reportBossVisit(true);
    }

    private void handleHidden() {
        reportBossVisit(false);
    }

    @Override
    public void onHide(boolean fromSwitchTabs) {
        super.onHide(fromSwitchTabs);
        dispatchVisibility(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        dispatchVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility(isVisibleToUser);
    }
}
