/*
 * Shows one match's detail screen, picked by the "mid" intent extra, as an expandable list of
 * common-info rows followed by special-info rows. Each common-info response clears and rebuilds
 * the list, overlays locally stored support counts, requests news and (re)schedules a repeating
 * auto-refresh whose interval comes from the start time and period. Auto-refresh responses are
 * merged into the existing common info only while the list sits at its top. Every common and
 * special response is also written to cache files keyed by match id, which loadCachedData reads
 * back to show content before the network answers. The refresh timer is cancelled on pause and
 * destroy, and support taps post a support command when sync is enabled.
 */
package com.tencent.reading.nsports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.nsports.data.FutureMatchManager;
import com.tencent.reading.nsports.data.base.SportListItem;
import com.tencent.reading.nsports.data.base.SportMatchInfo;
import com.tencent.reading.nsports.data.matchdetail.MatchDetailCommonInfo;
import com.tencent.reading.nsports.data.matchdetail.MatchDetailSpecialInfo;
import com.tencent.reading.nsports.data.request.SportRequestFactory;
import com.tencent.reading.nsports.ui.view.SportListener;
import com.tencent.reading.nsports.utils.SportUtils;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.task.TimerTaskManager;
import com.tencent.reading.utils.CacheUtils;

import java.util.List;
import java.util.Properties;

public class SportMatchDetailActivity extends SportBaseActivity {

    /**
     * Cache files are this prefix plus matchId plus "_comm" for common info or "_news" for special
     * info.
     */
    public static final String DETAIL_CACHE_PREFIX = AppConfig.pendingReset + "sports/matchdetail/";

    MatchDetailCommonInfo commonInfo = null;
    MatchDetailSpecialInfo specialInfo = null;

    String matchId = null;

    /**
     * Kept after the SPECIAL_INFO response so that later auto-refresh and cache rebuilds can
     * append these rows again after the common rows.
     */
    private List<SportListItem> specialItems = null;
    /**
     * Starts at -1 so the first scheduleRefresh always sees a change; zero or negative means no
     * polling in startRefreshTimer.
     */
    private int refreshIntervalSeconds = -1;
    /**
     * Id returned by TimerTaskManager.schedule; null means no timer is running, which
     * startRefreshTimer requires before it schedules a new one.
     */
    private String refreshTimerId = null;
    /**
     * Set before the match data is checked, so a first call with incomplete match data also uses
     * up the single open report.
     */
    private boolean supportReported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so matchId is already set while the base class's onCreate
        // runs.
        hideGuideMask();
        super.onCreate(savedInstanceState);
        adapter.setListener(new SportListener(this, this.handler));
        showLoading();
    }

    private void hideGuideMask() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("mid");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object rspData) {
        // Every non-null response is first handed to cacheInfo, whatever its tag.
        if (rspData != null) {
            cacheInfo(rspData);
            if (cmd != null) {
                switch (cmd.getTag()) {
                    case SPORT_MATCH_DETAIL_COMMON_INFO:
                        // The list is rebuilt from common info alone; special rows are added later
                        // when the SPECIAL_INFO response arrives.
                        dataList.clear();
                        if (rspData instanceof MatchDetailCommonInfo) {
                            commonInfo = (MatchDetailCommonInfo) rspData;
                            synchronized (commonInfo) {
                                // Locked because saveCommonInfoAsync serializes this same object
                                // on an IO thread while holding its monitor.
                                applySupportCounts();
                            }
                            dataList.addAll(commonInfo.getExpandableListData());
                            updateList();
                        }
                        fetchNews();
                        contentListView.setSelection(0);
                        // Restarts the timer only if the derived interval changed or no timer
                        // exists.
                        scheduleRefresh();
                        saveCommonInfoAsync();
                        break;
                    case SPORT_MATCH_DETAIL_AUTO_GET:
                        // Only apply the automatic update while the list is scrolled to the top
                        if (contentListView != null && contentListView.getFirstVisiblePosition() == 0) {
                            if (rspData instanceof MatchDetailCommonInfo) {
                                dataList.clear();
                                MatchDetailCommonInfo latestInfo = (MatchDetailCommonInfo) rspData;
                                // Merging into the existing object under its lock keeps a
                                // concurrent background save from writing a half-merged state.
                                synchronized (commonInfo) {
                                    mergeCommonInfo(commonInfo, latestInfo);
                                    applySupportCounts();
                                }
                                dataList.addAll(commonInfo.getExpandableListData());
                                // The list was just cleared, so the stored special rows have to be
                                // appended again.
                                if (specialItems != null && specialItems.size() > 0) {
                                    dataList.addAll(specialItems);
                                }
                                updateList();
                            }
                        }
                        // Runs even when the update was skipped, so polling continues while the
                        // user is scrolled down.
                        scheduleRefresh();
                        saveCommonInfoAsync();
                        break;
                    case SPORT_MATCH_DETAIL_SPECIAL_INFO:
                        if (rspData instanceof MatchDetailSpecialInfo) {
                            this.specialInfo = (MatchDetailSpecialInfo) rspData;
                            if (specialItems != null) {
                                specialItems.clear();
                            }
                            // Uses commonInfo, which is set by an earlier common-info response or
                            // by the cache; the special list carries the ad row only if common
                            // info has not shown one.
                            specialInfo.setNeedShowAdItem(!commonInfo.getHasShownAdItem());
                            specialInfo.setMatchInfo(commonInfo);
                            specialItems = specialInfo.getExpandableListData();
                            if (specialItems != null && specialItems.size() > 0) {
                                dataList.addAll(specialItems);
                            }
                            saveSpecialInfoAsync();
                        }
                        updateList();
                        break;
                }
            }
        }
        // Called on every response, but supportReported limits it to one report.
        reportOpen(commonInfo);
    }

    private void reportOpen(SportMatchInfo match) {
        if (!supportReported) {
            supportReported = true;
            Properties properties = new PropertiesSafeWrapper();
            if (match != null && match.getMid() != null && match.getPeriod() != null) {
                properties.setProperty("clickSportsMatchId", match.getMid());
                properties.setProperty("clickSportsMatchPeriodId", String.valueOf(SportUtils.getPeriodId(match.getPeriod())));
                ReportManager.report(this, "boss_sports_match_detail_open", properties);
            }
        }
    }

    /**
     * Common info is cached directly; special info contributes only the match info it carries.
     * Both go to FutureMatchManager with the flag false.
     */
    private void cacheInfo(Object info) {
        if (info != null) {
            if (info instanceof MatchDetailCommonInfo) {
                MatchDetailCommonInfo commonInfo = (MatchDetailCommonInfo) info;
                if (commonInfo != null) {
                    FutureMatchManager.getInstance().cacheMatchInfo(commonInfo, false);
                }
            } else if (info instanceof MatchDetailSpecialInfo) {
                SportMatchInfo matchInfo = ((MatchDetailSpecialInfo) info).getMatchInfo();
                if (matchInfo != null) {
                    FutureMatchManager.getInstance().cacheMatchInfo(matchInfo, false);
                }
            }

        }
    }

    // Locally stored support counts replace smaller server values
    private void applySupportCounts() {
        // Example: local home count 5 and server whsupport "3" give homeSupported true and
        // whsupport "5"; a local count of 0 gives homeSupported false and keeps the server value.
        // Unparsable server strings count as 0.
        int localHomeCount = getCacheCount();
        int localAwayCount = getSecondaryCacheCount();
        if (commonInfo != null) {
            String whs = commonInfo.getWhsupport();
            int commHomeCount = 0;
            try {
                commHomeCount = Integer.parseInt(whs);
            } catch (NumberFormatException e) {}
            String was = commonInfo.getWasupport();
            int commAwayCount = 0;
            try {
                commAwayCount = Integer.parseInt(was);
            } catch (NumberFormatException e) {}
            if (localHomeCount > 0) {
                commonInfo.setHomeSupported(true);
            } else {
                commonInfo.setHomeSupported(false);
            }
            if (localHomeCount > commHomeCount) {
                commonInfo.setWhsupport(String.valueOf(localHomeCount));
            }
            if (localAwayCount > 0) {
                commonInfo.setAwaySupported(true);
            } else {
                commonInfo.setAwaySupported(false);
            }
            if (localAwayCount > commAwayCount) {
                commonInfo.setWasupport(String.valueOf(localAwayCount));
            }
        }
    }

    @Override
    public void loadData() {
        // The command keeps its factory tag; fetchAutoRefresh builds the same command and retags
        // it so its response takes the AUTO_GET branch.
        TaskManager.post(SportRequestFactory.createMatchDetailCommand(matchId), this);
    }

    final void fetchAutoRefresh() {
        HttpCommand autoRefreshCmd = SportRequestFactory.createMatchDetailCommand(matchId);
        autoRefreshCmd.setTag(HttpTag.SPORT_MATCH_DETAIL_AUTO_GET);
        TaskManager.post(autoRefreshCmd, this);
    }

    private void fetchNews() {
        if (commonInfo != null) {
            String newsCid = commonInfo.getNewsCid();
            if (!TextUtils.isEmpty(newsCid)) {
                TaskManager.post(SportRequestFactory.createNewsCommand(newsCid, "news_news_sports", ""), this);
            }
        }
    }

    private void mergeCommonInfo(MatchDetailCommonInfo dest, MatchDetailCommonInfo latestInfo) {
        if (dest != null && latestInfo != null) {
            dest.mergeLatestInfo(latestInfo);
        }
    }

    private void scheduleRefresh() {
        if (commonInfo != null) {
            String startTime = commonInfo.getStartTime();
            String period = commonInfo.getPeriod();
            // Period id 1 maps to 1 and every other id maps to 2; only "is it 1" reaches
            // getRefreshInterval.
            int matchPeriod = SportUtils.getPeriodId(period) == 1 ? 1 : 2;
            int intervalSeconds = SportUtils.getRefreshInterval(SportUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss"), matchPeriod == 1);
            if (refreshIntervalSeconds != intervalSeconds || refreshTimerId == null) {
                refreshIntervalSeconds = intervalSeconds;
                // Stop comes first because startRefreshTimer does nothing while refreshTimerId is
                // set.
                stopRefreshTimer();
                startRefreshTimer(false);
            }
        }
    }

    private void startRefreshTimer(boolean execImmediately) {
        // The delay is 0 when execImmediately, otherwise one interval; the period is always one
        // interval. Example: 30 seconds gives a 30000 ms delay and period.
        if (refreshTimerId == null && refreshIntervalSeconds > 0) {
            refreshTimerId = TimerTaskManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    fetchAutoRefresh();
                }
            }, execImmediately ? 0 : refreshIntervalSeconds * 1000, refreshIntervalSeconds * 1000);
        }
    }

    private void stopRefreshTimer() {
        if (refreshTimerId != null) {
            TimerTaskManager.getInstance().cancel(refreshTimerId);
            refreshTimerId = null;
        }
    }

    @Override
    protected void onPause() {
        stopRefreshTimer();
        super.onPause();
    }

    private void saveCommonInfoAsync() {
        if (commonInfo != null) {
            TaskManager.postIO(new Runnable() {
                @Override
                public void run() {
                    // The field is copied once so the null check, the lock and the write all use
                    // the same object.
                    MatchDetailCommonInfo info = commonInfo;
                    if (info != null) {
                        synchronized (info) {
                            CacheUtils.writeObject(info, DETAIL_CACHE_PREFIX + matchId + "_comm");
                        }
                    }
                }
            });
        }
    }

    private void saveSpecialInfoAsync() {
        if (specialInfo != null) {
            TaskManager.postIO(new Runnable() {
                @Override
                public void run() {
                    // Unlike the common info, this object is written without a lock.
                    CacheUtils.writeObject(specialInfo, DETAIL_CACHE_PREFIX + matchId + "_news");
                }
            });
        }
    }

    @Override
    protected Object loadCachedData() {
        // Both cache files are read; loadLocalData then syncs the restored common info with
        // FutureMatchManager.
        Object commInfo = CacheUtils.readObject(DETAIL_CACHE_PREFIX + matchId + "_comm");
        if (commInfo != null && commInfo instanceof MatchDetailCommonInfo) {
            this.commonInfo = (MatchDetailCommonInfo) commInfo;
            loadLocalData();
        }
        Object specInfo = CacheUtils.readObject(DETAIL_CACHE_PREFIX + matchId + "_news");
        if (specInfo != null && specInfo instanceof MatchDetailSpecialInfo) {
            this.specialInfo = (MatchDetailSpecialInfo) specInfo;
            // Rows are rebuilt from the cached special info so refreshList can append them.
            this.specialItems = specialInfo.getExpandableListData();
        }
        // Returns the field, which stays as it was if the cache held no usable common info.
        return commonInfo;
    }

    @Override
    protected void onDataLoaded2(Object data) {
        // Only a non-null result triggers the list rebuild before the base handling.
        if (data != null) {
            refreshList();
        }
        super.onDataLoaded2(data);
    }

    private void refreshList() {
        if (dataList != null) {
            dataList.clear();
            if (commonInfo != null) {
                dataList.addAll(commonInfo.getExpandableListData());
            }
            if (specialItems != null && specialItems.size() > 0) {
                dataList.addAll(specialItems);
            }
            // With no rows the content view is not shown, so the loading state set in onCreate
            // stays.
            if (dataList.size() > 0) {
                showContent();
                contentListView.setPullEnabled(true);
                expandAllGroups();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Object loadLocalData() {
        if (commonInfo != null) {
            // Called from loadCachedData and, per the override, from base-class loading; it
            // returns the field unchanged.
            FutureMatchManager.getInstance().syncMatchInfo(commonInfo, false);
        }
        return commonInfo;
    }

    @Override
    protected void onDataLoaded(Object obj) {
        if (commonInfo != null) {
            refreshList();
            // The timer fires at once, but only if refreshIntervalSeconds is already positive; on
            // a fresh screen it is still -1, so nothing starts until scheduleRefresh runs.
            startRefreshTimer(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (refreshTimerId != null) {
            TimerTaskManager.getInstance().cancel(refreshTimerId);
            refreshTimerId = null;
        }
        super.onDestroy();
    }

    @Override
    protected Item getDefaultItem() {
        // Share data comes from common info, and is null before any is loaded.
        return commonInfo != null ? commonInfo.getShareInfo() : null;
    }

    @Override
    protected void saveCount(Object newValue) {
        // The base class stores the count first; the support command sends side 1, matching the
        // "_1" cache key that applySupportCounts pairs with the home count.
        super.saveCount(newValue);
        if (SportUtils.isSyncEnabled(this)) {
            if (commonInfo != null) {
                TaskManager.post(SportRequestFactory.createSupportCommand(commonInfo.getCompetitionId(), commonInfo.getMatchId(), 1), this);
            }
        }
    }

    @Override
    protected void saveSecondaryCount(Object newValue) {
        super.saveSecondaryCount(newValue);
        if (SportUtils.isSyncEnabled(this)) {
            if (commonInfo != null) {
                // Side 2 matches the "_2" key and the away count.
                TaskManager.post(SportRequestFactory.createSupportCommand(commonInfo.getCompetitionId(), commonInfo.getMatchId(), 2), this);
            }
        }
    }

    @Override
    protected String getCacheKey() {
        // Keys are per match; suffix 1 is the home side and 2 the away side, as read back by
        // applySupportCounts.
        return "match_support_" + matchId + "_1";
    }

    @Override
    protected String getSecondaryCacheKey() {
        return "match_support_" + matchId + "_2";
    }

    @Override
    protected Integer calcCount(Object obj) {
        // The raw string is stored on commonInfo under its lock, then parsed; null or non-numeric
        // input returns 0.
        int count = 0;
        if (obj != null && obj instanceof String) {
            synchronized (commonInfo) {
                commonInfo.setWhsupport((String) obj);
            }
        }
        try {
            count = Integer.parseInt((String) obj);
        } catch (NumberFormatException e) {}
        return count;
    }

    @Override
    protected Integer calcSecondaryCount(Object obj) {
        // Same as calcCount, but for the away value whose string goes into wasupport.
        int count = 0;
        if (obj != null && obj instanceof String) {
            synchronized (commonInfo) {
                commonInfo.setWasupport((String) obj);
            }
        }
        try {
            count = Integer.parseInt((String) obj);
        } catch (NumberFormatException e) {}
        return count;
    }
}
