/*
 * Shows the list of recommended sports matches and keeps it current. reloadData sends the
 * recommend-live-list request with this activity as listener. The overridden hooks then check the
 * response, register every match with FutureMatchManager and pass the match data to
 * SportRecommendPresenter, which draws and refreshes the list. The latest response is held in
 * liveListItem, which cache restore, sharing, local reload and getRefreshInterval all read. The
 * refresh interval is derived from live and upcoming matches. The presenter is paused while a load
 * runs and resumed afterwards. The page closes on back, on cancel or on a rightward swipe.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.nsports.data.FutureMatchManager;
import com.tencent.reading.nsports.data.recommendlive.RecommendLiveItem;
import com.tencent.reading.nsports.data.recommendlive.RecommendLiveListItem;
import com.tencent.reading.nsports.data.recommendlive.SportAllMatchInfo;
import com.tencent.reading.nsports.ui.recommend.SportListBaseActivity;
import com.tencent.reading.nsports.ui.recommend.SportRecommendCallback;
import com.tencent.reading.nsports.util.SportUtils;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ItemUtils;

import java.util.List;

/**
 * Acts both as the screen and as the presenter's SportRecommendCallback, so the presenter can ask
 * it to cancel, share or retry.
 */
public class SportRecommendListActivity extends SportListBaseActivity implements SportRecommendCallback {
    private static final String TAG = SportRecommendListActivity.class.getSimpleName();
    /**
     * downX/downY and upX/upY are the touch points recorded by dispatchTouchEvent to detect the
     * closing swipe.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private RecommendLiveListItem liveListItem;
    private SportRecommendPresenter recommendPresenter;
    private float upX = 0.0f;
    private float upY = 0.0f;

    @Override
    protected void initViews() {
        // The presenter is created only once and reused on later calls. The callback is set again
        // each time so the presenter always reports to this instance.
        if (this.recommendPresenter == null) {
            this.recommendPresenter = new SportRecommendPresenter(this.mainHandler);
        }
        this.recommendPresenter.setCallback(this);
    }

    @Override
    protected String getCacheFileName() {
        // The name is fixed, so every instance of this screen reads and writes the same cache
        // file.
        return AppConfig.CACHE_DIR + "sport_new_recommend_match_list.cache";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the other hooks, this has no null check, so initViews must already have created
        // the presenter.
        this.recommendPresenter.refresh();
    }

    @Override
    public void applyTheme() {
        if (this.recommendPresenter != null) {
            this.recommendPresenter.applyTheme(this.themeSettingsHelper);
        }
    }

    @Override
    protected void reloadData() {
        TaskManager.execute(ApiRequestFactory.getInstance().createSportsRecommendLiveListRequest(), this);
    }

    @Override
    protected void onLoadingStart() {
        if (this.recommendPresenter != null) {
            // Pausing here pairs with the resume in hideLoading.
            this.recommendPresenter.pause();
        }
    }

    @Override
    protected void hideLoading() {
        // Resumes only while a load is marked as running, so a hide with no matching start leaves
        // the presenter paused or running as it was.
        if (this.recommendPresenter != null && this.isLoading) {
            this.recommendPresenter.resume();
        }
    }

    @Override
    protected boolean isTagMatched(HttpCommand task) {
        // A null task, or one with any other tag, is not treated as this screen's response.
        return task != null && task.getTag().equals(HttpTag.SPORTS_RECOMMEND_LIVE_LIST);
    }

    @Override
    protected void showError(String errorMsg) {
        // With data already on screen, the pull refresh is stopped and a non-empty message is
        // toasted. With no data, nothing is done here.
        if (this.recommendPresenter != null && this.recommendPresenter.hasData()) {
            this.recommendPresenter.stopRefresh();
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastManager.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    protected boolean isEmptyData(Object response) {
        // A response counts as empty unless it is a RecommendLiveListItem whose match data has an
        // entry in either list. For example, an empty match list plus one group is not empty.
        if (response == null || !(response instanceof RecommendLiveListItem)) {
            return true;
        }
        RecommendLiveListItem.RecommendMatchData matchData = ((RecommendLiveListItem) response).getmMatchList();
        if (matchData == null) {
            return true;
        }
        List<RecommendLiveItem> matchList = matchData.getMatch();
        List<SportAllMatchInfo.SportAllMatchGroup> allMatchList = matchData.getAll();
        return (matchList == null || matchList.size() <= 0) && (allMatchList == null || allMatchList.size() <= 0);
    }

    @Override
    protected void handleData(Object response) {
        RecommendLiveListItem.RecommendMatchData matchData;
        // Saves every match from the top list and from each group with FutureMatchManager. Null
        // groups and null entries inside groups are skipped.
        if (response != null && (response instanceof RecommendLiveListItem) && (matchData = ((RecommendLiveListItem) response).getmMatchList()) != null) {
            List<RecommendLiveItem> matchList = matchData.getMatch();
            if (matchList != null && matchList.size() > 0) {
                int size = matchList.size();
                for (int i = 0; i < size; i++) {
                    FutureMatchManager.getInstance().save(matchList.get(i), false);
                }
            }
            List<SportAllMatchInfo.SportAllMatchGroup> allMatchList = matchData.getAll();
            if (allMatchList != null && allMatchList.size() > 0) {
                int size2 = allMatchList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    SportAllMatchInfo.SportAllMatchGroup matchGroup = allMatchList.get(i2);
                    if (matchGroup != null) {
                        List<RecommendLiveItem> matches = matchGroup.getMatches();
                        if (matches != null && matches.size() > 0) {
                            int size3 = matches.size();
                            for (int j = 0; j < size3; j++) {
                                RecommendLiveItem matchItem = matches.get(j);
                                if (matchItem != null) {
                                    FutureMatchManager.getInstance().save(matchItem, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void updateView(Object response) {
        if (response != null && (response instanceof RecommendLiveListItem)) {
            // Stored before the presenter is touched, so sharing and refresh timing see this
            // response even when no presenter exists.
            this.liveListItem = (RecommendLiveListItem) response;
            if (this.recommendPresenter != null) {
                this.recommendPresenter.setData(this.liveListItem.getmMatchList());
                this.recommendPresenter.updateUi();
            }
        }
    }

    @Override
    protected Object loadLocalData() {
        RecommendLiveListItem.RecommendMatchData matchData;
        // Removes from FutureMatchManager the same matches that handleData saves, then returns the
        // held response. That response is null when nothing was cached or loaded.
        if (!(this.liveListItem == null || (matchData = this.liveListItem.getmMatchList()) == null)) {
            List<RecommendLiveItem> matchList = matchData.getMatch();
            if (matchList != null && matchList.size() > 0) {
                int size = matchList.size();
                for (int i = 0; i < size; i++) {
                    FutureMatchManager.getInstance().remove(matchList.get(i), false);
                }
            }
            List<SportAllMatchInfo.SportAllMatchGroup> allMatchList = matchData.getAll();
            if (allMatchList != null) {
                int size2 = allMatchList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    SportAllMatchInfo.SportAllMatchGroup matchGroup = allMatchList.get(i2);
                    if (!(matchGroup == null || matchGroup.getMatches() == null)) {
                        List<RecommendLiveItem> matches = matchGroup.getMatches();
                        if (matches != null && matches.size() > 0) {
                            int size3 = matches.size();
                            for (int j = 0; j < size3; j++) {
                                FutureMatchManager.getInstance().remove(matches.get(j), false);
                            }
                        }
                    }
                }
            }
        }
        return this.liveListItem;
    }

    @Override
    protected void onDataLoaded(Object response) {
        updateView(response);
    }

    @Override
    protected void processCachedData(Object obj) {
        // Only records the cached object. Nothing is drawn until updateView runs.
        if (obj != null && (obj instanceof RecommendLiveListItem)) {
            this.liveListItem = (RecommendLiveListItem) obj;
        }
    }

    @Override
    public void cancelRefreshTask() {
        quitActivity();
    }

    @Override
    public void onShareClick() {
        // The click is reported even when there is nothing to share. With no share item, no dialog
        // is opened.
        ReportManager.reportEvent(this, "boss_sports_share_btn_click");
        Item item = getShareItem();
        if (item != null) {
            DetailShareManager.getInstance().setShareParams("", "", item, "news_news_sports");
            DetailShareManager.getInstance().setNewsDetail((SimpleNewsDetail) null);
            DetailShareManager.getInstance().showShareDialog(this, 101, null);
            // The share image URLs come from the first thumbnail, when the item has one, and are
            // used as both the primary and the secondary images.
            if (item.getThumbnails().length > 0) {
                String[] shareData = ItemUtils.buildShareImageUrls(item, item.getThumbnails()[0]);
                DetailShareManager.getInstance().setImageUrls(shareData);
                DetailShareManager.getInstance().setSecondaryImageUrls(shareData);
            }
        }
    }

    private Item getShareItem() {
        RecommendLiveListItem.RecommendMatchData matchData;
        // Returns null when the response, its match data or its share block is missing.
        if (this.liveListItem == null || this.liveListItem.getmMatchList() == null || (matchData = this.liveListItem.getmMatchList()) == null || matchData.getShare() == null) {
            return null;
        }
        return matchData.getShare().toShareItem();
    }

    @Override
    protected long getRefreshInterval() {
        // This default is used when no response is held. It is multiplied by 1000 at the end,
        // giving 1,800,000.
        long interval = 1800;
        if (this.liveListItem != null) {
            RecommendLiveListItem.RecommendMatchData matchData = this.liveListItem.getmMatchList();
            // earliest start time of an upcoming match, -1 if none
            long refreshTime = -1;
            // Set by the first live match or the first status-2 group. Once it is set, the group
            // scan is skipped.
            boolean hasLive = false;
            if (matchData != null) {
                List<RecommendLiveItem> matchList = matchData.getMatch();
                if (matchList != null && matchList.size() > 0) {
                    int size = matchList.size();
                    for (int i = 0; i < size; i++) {
                        RecommendLiveItem item = matchList.get(i);
                        String matchState = item.getPeriod();
                        // A live match ends the scan at once, so later upcoming matches no longer
                        // change refreshTime.
                        if (SportUtils.isLivePeriod(item.getPeriod())) {
                            hasLive = true;
                            break;
                        }
                        if (SportUtils.isNotStartedPeriod(matchState) || SportUtils.isPendingPeriod(matchState)) {
                            long startTimestamp = SportUtils.parseTimestamp(item.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                            // Keeps the earliest positive start. For starts at 20:00 and then
                            // 19:30, refreshTime goes from -1 to the 20:00 timestamp, then to the
                            // 19:30 one. Times that parse to zero or less are ignored.
                            if (startTimestamp > 0 && (refreshTime < 0 || refreshTime > startTimestamp)) {
                                refreshTime = startTimestamp;
                            }
                        }
                    }
                }
                if (!hasLive) {
                    List<SportAllMatchInfo.SportAllMatchGroup> allMatchList = matchData.getAll();
                    if (allMatchList != null && allMatchList.size() > 0) {
                        int size2 = allMatchList.size();
                        for (int i2 = 0; i2 < size2; i2++) {
                            SportAllMatchInfo.SportAllMatchGroup matchGroup = allMatchList.get(i2);
                            if (matchGroup != null) {
                                // A group with status 2 counts as live, the same as a live period.
                                // Groups with status 3 are passed over and the scan goes on.
                                if (matchGroup.getStatus() == 2) {
                                    hasLive = true;
                                    break;
                                } else if (matchGroup.getStatus() != 3) {
                                    List<RecommendLiveItem> groupMatches = matchGroup.getMatches();
                                    // Only the first match of each group is read.
                                    RecommendLiveItem matchItem = (groupMatches == null || groupMatches.isEmpty()) ? null : groupMatches.get(0);
                                    if (matchItem != null) {
                                        long startTimestamp2 = SportUtils.parseTimestamp(matchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                                        if (startTimestamp2 > 0) {
                                            if (refreshTime < 0) {
                                                refreshTime = startTimestamp2;
                                                break;
                                            } else if (refreshTime > startTimestamp2) {
                                                refreshTime = startTimestamp2;
                                            }
                                        }
                                        // The group scan ends at the first group whose first match
                                        // exists, whether or not its time parsed. So at most one
                                        // group contributes a start time.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // calcRefreshInterval receives -1 when no upcoming start was found.
            interval = SportUtils.calcRefreshInterval(refreshTime, hasLive);
        }
        return interval * 1000;
    }

    @Override
    public void onRetry() {
        if (this.recommendPresenter != null && this.recommendPresenter.hasData()) {
            this.recommendPresenter.retry();
        }
        // The presenter retries only when it already shows data, but the full refresh runs in
        // every case.
        refresh();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back goes through quitActivity, the same path used
        // by cancelRefreshTask and the swipe.
        quitActivity();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.recommendPresenter != null) {
            this.recommendPresenter.releaseMemory();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currX = event.getX();
        float currY = event.getY();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Every other action just passes through.
        if (event.getAction() == 0) {
            this.downX = currX;
            this.downY = currY;
        } else if (event.getAction() == 1) {
            this.upX = currX;
            this.upY = currY;
            // a mostly horizontal swipe to the right closes the page
            if (this.upX > this.downX && Math.abs(this.upX - this.downX) > DisplayUtils.dpToPx(100) && Math.abs(this.upY - this.downY) / Math.abs(this.upX - this.downX) < 0.4) {
                quitActivity();
                // Returning true without calling super keeps the up event from reaching child
                // views.
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
