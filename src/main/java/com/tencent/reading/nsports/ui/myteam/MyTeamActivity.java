/*
 * Shows one sports team's page. parseIntent picks the team and category from the launching intent
 * and falls back to a fixed default team when no id is given. loadData requests that team's data
 * with this activity as the callback. A successful team response is cached under pageName, its
 * upcoming match may be passed to FutureMatchManager, and bindData rebuilds the shared dataList
 * into ordered sections for MyTeamAdapter: team card, upcoming match, season stats, a header, tags
 * and news rows. calcCount and calcSecondaryCount bump the team item's support or oppose counter
 * and send a vote request, and getDefaultItem supplies the team's share info once data has
 * arrived.
 */
package com.tencent.reading.nsports.ui.myteam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.nsports.data.FutureMatchManager;
import com.tencent.reading.nsports.data.SportNewsItem;
import com.tencent.reading.nsports.data.base.SportAdapterItem;
import com.tencent.reading.nsports.data.myteam.MyTeamInfo;
import com.tencent.reading.nsports.data.myteam.MyTeamInfo.MyTeamFutureMatch;
import com.tencent.reading.nsports.data.myteam.MyTeamInfo.MyTeamItem;
import com.tencent.reading.nsports.data.myteam.MyTeamInfo.MyTeamTechStats;
import com.tencent.reading.nsports.ui.SportBaseActivity;
import com.tencent.reading.nsports.ui.player.SportSection;
import com.tencent.reading.nsports.ui.player.SportTag;
import com.tencent.reading.nsports.utils.SportUtils;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的球队界面
 */
public class MyTeamActivity extends SportBaseActivity {

    private static final String TAG2 = MyTeamActivity.class.getSimpleName();
    /**
     * Filled by parseIntent from the intent; together with categoryId it forms the team request,
     * both vote cache keys and pageName.
     */
    private String teamId = null;
    private String categoryId = null;
    private String teamName = null;
    /**
     * Last team data received, set by onDataLoaded2 or bindData; loadLocalData and getDefaultItem
     * read it, and it stays null until the first valid result.
     */
    MyTeamInfo myTeamInfo = null;

    /**
     * Each section field holds the last section built by buildSections, or null when the data had
     * nothing for that section.
     */
    private SportSection<MyTeamItem> teamItemSection = null;// 分区一：您支持的球队模块
    private SportSection<MyTeamFutureMatch> futureMatchSection = null;// 分区二：近期赛程模块
    private SportSection<String[][]> statsSection = null;// 分区三：赛季数据统计
    private SportSection<List<SportTag>> tagsSection = null;// 分区四：相关标签区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the ids are already set if the base setup uses them.
        parseIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The loading view stays until bindData calls showContent or a failure path calls
        // showError.
        showLoading();
    }

    /**
     * <p>初始化adapter</p>
     */
    @Override
    protected void initAdapter() {
        if (contentListView != null) {
            // The adapter is built once and keeps a reference to dataList; buildSections later
            // clears and refills that same list, so notifyDataSetChanged is enough to show new
            // sections.
            if (adapter == null) {
                if (dataList == null) {
                    dataList = new ArrayList<SportAdapterItem>();
                }
                adapter = new MyTeamAdapter(this,handler,categoryId, dataList);
            }
            contentListView.setAdapter(adapter);
        }
    }

    /**
     * Returns false only when there is no intent, which leaves all three fields null; onCreate
     * ignores the result.
     */
    protected boolean parseIntent() {
        Intent intent = getIntent();
        boolean ret = false;
        if (intent != null) {
            teamId = intent.getStringExtra("teamId");
            categoryId = intent.getStringExtra("catedId");
            teamName = intent.getStringExtra("teamName");

            // An empty or missing teamId switches to the built-in default team and also replaces
            // any category passed in, so whenever an intent exists both ids end up with values.
            if (TextUtils.isEmpty(teamId)) {// 默认球队
                teamId = "1378";
                categoryId = "1";
            }
            ret = true;
        }
        return ret;
    }

    @Override
    protected void loadData() {
        // The response is delivered to onHttpRecvOK, or to onHttpRecvCancelled if the request is
        // cancelled.
        TaskManager.execute(ApiRequestFactory.getInstance().createMyTeamRequest(teamId, categoryId), this);
    }

    @Override
    protected void onDataLoaded2(Object data) {
        if (data != null && data instanceof MyTeamInfo) {
            myTeamInfo = (MyTeamInfo) data;
            // loadLocalData runs first, so the upcoming match reaches FutureMatchManager before
            // the sections are built from the same object.
            loadLocalData();// 同步近期比赛信息
            bindData(data);
        }
    }

    /**
     * <p>
     * 绑定数据，并构造listview列表原始数据dataList。
     * </p>
     */
    protected void bindData(Object data) {
        // Anything that is not a MyTeamInfo leaves the current list as it is; the error view
        // appears only when nothing has been shown yet.
        if (data == null || !(data instanceof MyTeamInfo)) {
            if (isDataEmpty()) {
                showError();
            }
            return;
        }
        // The data is written to the pageName cache before sections are built, so a later
        // loadCachedData can restore this page.
        super.saveObjectToCache(data, pageName);
        myTeamInfo = (MyTeamInfo) data;
        buildSections(myTeamInfo);// 绑定各个分区的数据
        expandAllGroups();
        showContent();
        startRefreshing();
        // The adapter is notified last, after dataList has been refilled, so it redraws from the
        // rebuilt list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 将当前球队的近期比赛交给{@link FutureMatchManager}处理。
     */
    @Override
    protected Object loadLocalData() {
        // Returns myTeamInfo unchanged, which is null before any data; without a team item nothing
        // is passed to FutureMatchManager.
        if (myTeamInfo != null) {
            MyTeamItem myTeamItem = myTeamInfo.getMyTeamItem();
            if (myTeamItem != null) {
                MyTeamFutureMatch futureMatch = myTeamItem.getFutureMatch();
                FutureMatchManager.getInstance().setFutureMatch(futureMatch, false);
            }
        }
        return myTeamInfo;
    }

    /**
     * Fills dataList in a fixed order: team card, upcoming match, stats, header row, tags, then
     * one row per news entry. The header row is added only when a match or stats section exists.
     * For example, data with a team item, tags and news but no match or stats gives team card,
     * tags and the news rows.
     */
    private void buildSections(MyTeamInfo data) {
        if (data == null)
            return;
        if (dataList == null) {
            dataList = new ArrayList<SportAdapterItem>();
        } else {
            // Clearing instead of replacing keeps the list object that the adapter already holds.
            dataList.clear();
        }
        teamItemSection = buildTeamItemSection(data);
        if (teamItemSection != null)
            dataList.add(teamItemSection);
        boolean flag = false;

        futureMatchSection = buildFutureMatchSection(data);
        if (futureMatchSection != null) {
            dataList.add(futureMatchSection);
            flag = true;
        }

        statsSection = buildStatsSection(data);
        if (statsSection != null) {
            dataList.add(statsSection);
            flag = true;
        }
        if (flag) {
            dataList.add(buildHeaderSection());
        }

        tagsSection = buildTagsSection(data);
        if (tagsSection != null) {
            dataList.add(tagsSection);
        }

        // 新闻区
        List<SportNewsItem> newList = buildNewsSection(data);
        if (newList != null && newList.size() > 0) {
            int count = newList.size();
            // Each news entry is added as its own row after the sections, not wrapped in a
            // section.
            for (int i = 0; i < count; i++) {
                ((List)dataList).add(newList.get(i));
            }
        }

    }

    /**
     * Builds a type 1 section holding the single team item. When sptNumCache exists, the locally
     * stored counts decide the flags: a positive secondary count marks the team as opposed and
     * wins over the main count, which otherwise marks it as supported.
     */
    private SportSection<MyTeamItem> buildTeamItemSection(MyTeamInfo data) {
        SportSection<MyTeamItem> section = null;
        if (data != null && data.getMyTeamItem() != null) {
            section = new SportSection<MyTeamItem>(1);
            List<MyTeamItem> items = new ArrayList<MyTeamItem>(1);
            MyTeamItem teamItem = data.getMyTeamItem();
            if (sptNumCache != null) {
                int subCount = getSecondaryCacheCount();
                int mainCount = getCacheCount();
                // Both flags are cleared first so only the local counts decide which one is set;
                // the item in myTeamInfo is changed in place.
                teamItem.setOpposed(false);
                teamItem.setSuppoted(false);
                if (subCount > 0) {
                    teamItem.setOpposed(true);
                    // Local counts only raise the server totals: with a server oppose of 10, a
                    // stored count of 12 sets it to 12, while a stored 8 leaves 10.
                    if (subCount > teamItem.getOppose()) {
                        teamItem.setOppose(subCount);
                    }
                } else if (mainCount > 0) {
                    teamItem.setSuppoted(true);
                    if (mainCount > teamItem.getSupport()) {
                        teamItem.setSupport(mainCount);
                    }
                }
            }

            items.add(teamItem);
            section.setItems(items);
        }
        return section;
    }

    /**
     * Expects non-null data, which buildSections checks. Returns a type 2 section titled with the
     * single upcoming match, but only when the match exists and its id is not the empty string.
     */
    private SportSection<MyTeamFutureMatch> buildFutureMatchSection(MyTeamInfo data) {
        SportSection<MyTeamFutureMatch> section = null;
        MyTeamItem item = data.getMyTeamItem();
        if (item != null) {
            MyTeamFutureMatch futureMatch = item.getFutureMatch();
            if (futureMatch != null && !"".equals(futureMatch) && !"".equals(futureMatch.getMatchId())) {
                section = new SportSection<MyTeamFutureMatch>(2);
                List<MyTeamFutureMatch> items = new ArrayList<MyTeamFutureMatch>(1);
                items.add(futureMatch);
                section.setTitle("近期赛程");
                section.setItems(items);
            }
        }
        return section;
    }

    /**
     * Builds a type 3 section whose one item is a table. A header, if present, becomes row 0 and
     * the value rows follow, so a header with 3 value rows gives 4 rows, with values at indexes 1
     * to 3; without a header the rows keep their indexes. Rows are shared references, not copies.
     * No section is built when the values are null, even if a header exists.
     */
    private SportSection<String[][]> buildStatsSection(MyTeamInfo data) {
        SportSection<String[][]> section = null;
        MyTeamItem item = data.getMyTeamItem();
        String titleName="";
        if (item != null) {
            MyTeamTechStats stats = item.getStats();
            if (stats != null && !"".equals(stats)) {
                String[] header = stats.getHeader();
                String[][] techStats = stats.getValues();
                if (techStats == null) {
                    return section;
                }
                section = new SportSection<String[][]>(3);
                List<String[][]> items = new ArrayList<String[][]>(1);
                int len = techStats.length;
                String[][] statsItem = null;
                if (header != null) {
                    statsItem = new String[len + 1][];// 加上表头
                    statsItem[0] = header;
                } else {
                    statsItem = new String[len][];
                }
                for (int i = 0; i< len; i++) {
                    statsItem[header != null ? i + 1 : i] = techStats[i];
                }

                // Category type 2 gets the basketball title string, and every other type gets the
                // football one.
                if (SportUtils.getCategoryType(categoryId) == 2) {
                    titleName = getString(R.string.my_team_stat_basket_title);
                } else {
                    titleName = getString(R.string.my_team_stat_foot_title);
                }
                items.add(statsItem);
                section.setItems(items);
                section.setTitle(titleName);
            }
        }
        return section;
    }

    /**
     * The whole tag list becomes the one item of a type 4 section; a null or empty list yields no
     * section.
     */
    private SportSection<List<SportTag>> buildTagsSection(MyTeamInfo data) {
        SportSection<List<SportTag>> section = null;
        MyTeamItem item = data.getMyTeamItem();
        if (item != null) {
            List<SportTag> tags = item.getTags();
            if (tags != null && tags.size() > 0) {
                List<List<SportTag>> itemTags = new ArrayList<List<SportTag>>(1);
                section = new SportSection<List<SportTag>>(4);
                itemTags.add(tags);
                section.setItems(itemTags);
            }
        }
        return section;
    }

    // 新闻区
    private List<SportNewsItem> buildNewsSection(MyTeamInfo data) {
        // Returns null when there is no news array, and may return an empty list when every entry
        // is null or has no news. Only entries with a non-empty newslist become type 5 items.
        List<SportNewsItem> section = null;
        MyTeamItem item = data.getMyTeamItem();
        if (item != null) {
            IdsAndItems[] newsItems = item.getNews();
            if (newsItems != null && newsItems.length > 0) {
                int size = newsItems.length;
                section = new ArrayList<SportNewsItem>(size);
                for (int i = 0; i < size; i++) {
                    IdsAndItems idsAndItems = newsItems[i];
                    if (idsAndItems != null && idsAndItems.getNewslist() != null && idsAndItems.getNewslist().length > 0) {
                        // 将评论数放在item里面
                        newsItems[i].putCommentNumIntoItem();
                        // 增加新闻类型
                        SportNewsItem newsItem = new SportNewsItem(5);
                        // putCommentNumIntoItem changed this entry itself, so the wrapped object
                        // is the updated one.
                        newsItem.setIdsAndItems(newsItems[i]);
                        section.add(newsItem);
                    }
                }
            }
        }
        return section;
    }

    /**
     * A type 9 section with one MyTeamHeaderItem; buildSections places it between the stats and
     * tags sections.
     */
    private SportSection<SportAdapterItem> buildHeaderSection() {
        SportSection<SportAdapterItem> section = new SportSection<SportAdapterItem>(9);
        List<SportAdapterItem> items = new ArrayList<SportAdapterItem>();
        items.add(new MyTeamHeaderItem(this));
        section.setItems(items);
        return section;
    }

    @Override
    protected Object loadCachedData() {
        // pageName is derived once and reused by the cache saves. For category "1" and team "1378"
        // it is SPORT_CACHE_PREFIX followed by "1_team_1378".
        if (TextUtils.isEmpty(pageName)) {
            pageName = AppConfig.SPORT_CACHE_PREFIX + categoryId + "_team_" + teamId;
        }
        return CacheUtils.loadObject(pageName);
    }

    @Override
    public void onHttpRecvOK(com.tencent.reading.command.HttpCommand command, Object response) {
        if (command != null) {
            if (command.getHttpTag().equals(HttpTag.SPORTS_MY_TEAM)) {
                // hasSportItems returns false only for a MyTeamInfo whose team item has an
                // upcoming match, so markFutureMatch runs only in that case.
                if (!hasSportItems(response)) {
                    markFutureMatch(response);
                }
                if (!TextUtils.isEmpty(pageName)) {
                    saveObjectToCache(response, pageName);
                }
                bindData(response);
                // The list scrolls to the top even when bindData rejected the response.
                contentListView.setSelection(0);// 滚动到列表顶部
            } else if (command.getHttpTag().equals(HttpTag.SPORTS_MY_TEAM_SONUM)) {

            }

        }
        // Reached for every successful response, including vote responses from sendVote, so
        // refreshing always stops.
        stopRefreshing();
    }

    /**
     * True when the data is not a MyTeamInfo, has no team item or has no upcoming match.
     */
    private boolean hasSportItems(Object data) {
        if (data == null || !(data instanceof MyTeamInfo))
            return true;
        MyTeamItem item = ((MyTeamInfo)data).getMyTeamItem();
        return item == null || item.getFutureMatch() == null;
    }

    private void markFutureMatch(Object data) {
        if (data != null && data instanceof MyTeamInfo) {
            // The team item is not null-checked here; onHttpRecvOK calls this only after
            // hasSportItems has confirmed that it exists.
            MyTeamFutureMatch futureMatch = ((MyTeamInfo)data).getMyTeamItem().getFutureMatch();
            if (futureMatch != null) {
                FutureMatchManager.getInstance().saveFutureMatch(futureMatch, false);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(com.tencent.reading.command.HttpCommand command) {
        // A cancelled request leaves existing content visible and shows the error only when
        // isDataEmpty reports nothing to show.
        if (isDataEmpty()) {
            showError();
        }
        stopRefreshing();
    }

    @Override
    protected String getCacheKey() {
        // Per-team keys for the locally stored support and oppose counts. For category "1" and
        // team "1378" they are "team_support_1_1378" and "team_oppose_1_1378".
        return "team_support_" + categoryId + "_" + teamId;
    }

    @Override
    protected String getSecondaryCacheKey() {
        return "team_oppose_" + categoryId + "_" + teamId;
    }

    @Override
    protected Integer calcCount(Object data) {
        // Returns 0 and sends no vote when data is not a MyTeamItem. Otherwise it adds one
        // support, marks the item as supported, sends vote type "1" and returns the new total, so
        // 41 becomes 42.
        int ret = 0;
        if (data == null || !(data instanceof MyTeamItem))
            return ret;
        MyTeamItem teamItem = (MyTeamItem) data;
        teamItem.setSupport((teamItem.getSupport() + 1));
        teamItem.setSuppoted(true);
        sendVote(categoryId, teamId, "1");
        ret = teamItem.getSupport();
        return ret;
    }

    @Override
    protected Integer calcSecondaryCount(Object data) {
        // Same steps as calcCount, applied to opposition: adds one oppose, marks the item opposed,
        // sends vote type "2" and returns the new total.
        int ret = 0;
        if (data == null || !(data instanceof MyTeamItem))
            return ret;
        MyTeamItem teamItem = (MyTeamItem) data;
        teamItem.setOppose((teamItem.getOppose() + 1));
        teamItem.setOpposed(true);
        sendVote(categoryId, teamId, "2");
        ret = teamItem.getOppose();
        return ret;
    }

    private void sendVote(String categoryID, String itemID, String voteType) {
        // With this activity as the callback, the vote response also reaches onHttpRecvOK, which
        // binds data only for the SPORTS_MY_TEAM tag.
        TaskManager.execute(ApiRequestFactory.getInstance().createVoteRequest(categoryID, itemID, voteType), this);
    }

    @Override
    protected Item getDefaultItem() {
        Item item = null;
        // When no team data has arrived, or it has no team item, the base class default is used.
        if (myTeamInfo != null && myTeamInfo.getMyTeamItem() != null) {
            item = myTeamInfo.getMyTeamItem().getShareInfo();
        } else {
            item = super.getDefaultItem();
        }
        return item;
    }
}
