/*
 * Shows the detail page opened from the popular feed and drives its playback and reporting. On
 * creation it publishes the current item to the static PopularItemHolder, and on destroy it clears
 * it. Attaching a presenter starts the first load. Later status callbacks from the presenter
 * either start playback at the current position or request more data. Resume and pause feed
 * onVisibilityChanged, which reports page enter and leave under one source name, while
 * bossPageVisit reports per-item visits.
 */
package com.tencent.reading.bixin.popular;

import android.os.Bundle;

import com.tencent.reading.bixin.detail.BixinDetailPresenter;
import com.tencent.reading.bixin.video.detail.BaseSvDetailFragment;
import com.tencent.reading.boss.BossReporter;
import com.tencent.reading.boss.good.BossElementUtils;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report.builder.BossReportBuilder;
import com.tencent.reading.utils.StringUtils;

public class BixinPopularDetailFragment extends BaseSvDetailFragment<BixinDetailPresenter> {
    /**
     * Source name passed to both the page-enter and page-leave reports, so the two reports always
     * pair up under the same key.
     */
    private String bossSourceName = "kb_news_discovery";

    /**
     * Arguments go through setArguments so the framework keeps the bundle when it re-creates the
     * fragment.
     */
    public static BixinPopularDetailFragment newInstance(Bundle args) {
        BixinPopularDetailFragment fragment = new BixinPopularDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always false: this detail page declines the exit request, and the next override turns off
     * pull-down refresh.
     */
    @Override
    public boolean canExit() {
        return false;
    }

    @Override
    public boolean canPullDownRefresh() {
        return false;
    }

    @Override
    protected void onDetailCreated(Bundle savedState) {
        super.onDetailCreated(savedState);
        // Runs after the base creation, so the holder gets whatever currentItem holds at that
        // point; onDestroy resets it to null.
        PopularItemHolder.setItem(this.currentItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are the only places here that toggle visibility, so reporting follows
        // the fragment lifecycle.
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    @Override
    public void setPresenter(BixinDetailPresenter o) {
        super.setPresenter(o);
        // The presenter is read back through getDetailPresenter rather than taken from the
        // argument, and the first load is requested only if it is non-null.
        BixinDetailPresenter bixinDetailPresenter = getDetailPresenter();
        if (bixinDetailPresenter != null) {
            bixinDetailPresenter.loadData("");
        }
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int count, int state) {
        // Status callbacks that arrive before a presenter is bound are ignored.
        if (getBoundPresenter() == null) {
            return;
        }
        // Only a change out of status 0 into 1 or 2 while the page is visible acts. For example, 0
        // to 2 with five adapter items selects currentPosition, notifies it and plays, while 0 to
        // 1 with a single item only calls loadData and returns.
        if (oldStatus == 0 && (newStatus == 2 || newStatus == 1) && getUserVisibleHint()) {
            // Too few items to page through: request more instead of moving on
            if (this.itemAdapter != null && this.itemAdapter.getItemCount() <= 1) {
                getBoundPresenter().loadData("");
                return;
            }
            // The position is selected and notified before startPlay, so playback begins on the
            // item that was just selected.
            selectPosition(this.currentPosition);
            notifyPositionChanged(this.currentPosition, 2);
            startPlay();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean userVisibleHint) {
        super.onVisibilityChanged(userVisibleHint);
        if (userVisibleHint) {
            BossReporter.getInstance().onPageEnter(this.bossSourceName, true);
        } else {
            BossReporter.getInstance().onPageLeave(this.bossSourceName, null, true);
        }
    }

    @Override
    public void bossPageVisit(boolean isVisible, boolean isFirst) {
        if (this.currentItem != null && !StringUtils.isEmpty((CharSequence) this.currentItem.getId())) {
            ElementInfoWrapper wrapper = BossElementUtils.buildElementInfo(this.currentItem);
            BossReportBuilder builder = BossReportBuilder.create().setVisible(isVisible).setItemInfo("1", this.currentItem.getId()).addElementInfo("owner_info", wrapper.element_info).setExtraInfo(this.currentItem.boss_extra_info);
            // Only the first visible visit carries reference data: the item's boss_ref_element
            // defaults to its own owner element info and is stored back on the item, so later
            // reports reuse it.
            if (isVisible && isFirst) {
                if (this.currentItem.boss_ref_element == null) {
                    this.currentItem.boss_ref_element = wrapper;
                }
                builder.setRefElement((ElementInfoWrapper) this.currentItem.boss_ref_element);
                builder.setRefArea(this.currentItem.boss_ref_area);
            }
            builder.report();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared holder so it does not keep pointing at this page's item after the
        // fragment is gone.
        PopularItemHolder.setItem(null);
    }
}
