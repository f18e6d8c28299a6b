/*
 * Shows a player's detail screen. It reads the player id, category id and name from the launching
 * intent, requests player info through loadData, and turns a successful PlayerInfoResult into an
 * ordered list of sections in dataList, which PlayerAdapter renders. Replies arrive in
 * onHttpRecvOK, which caches good results under pageName and calls handleResult; a non-zero ret
 * shows the server message and closes the screen. Support and oppose votes are stored under the
 * keys from getCacheKey and getSecondaryCacheKey. calcCount and calcSecondaryCount bump the count
 * on the PlayerInfo and post a vote request, and buildPlayerInfoSection reapplies the cached
 * counts whenever sections are rebuilt.
 */
package com.tencent.reading.nsports.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.nsports.data.SportNewsItem;
import com.tencent.reading.nsports.data.base.SportAdapterItem;
import com.tencent.reading.nsports.ui.SportBaseActivity;
import com.tencent.reading.nsports.utils.SportUtils;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailActivity extends SportBaseActivity {
    private static final String TAG = PlayerDetailActivity.class.getSimpleName();

    /**
     * playerId and cateId together key the info request, the cache file name and both vote cache
     * keys.
     */
    private String playerId = null;
    private String cateId = null;
    private String playerName = null;

    /**
     * Holds the last result handed to handleResult that passed its type check.
     */
    PlayerInfoResult playerInfoResult = null;
    /**
     * Set by each buildSections call; getDefaultItem takes the share item from it.
     */
    private PlayerInfoResult.PlayerInfo playerInfo = null;

    private SportSection<PlayerInfoResult.PlayerInfo> playerInfoSection = null;
    private SportSection<PlayerInfoResult.PlayerMatchStatistic> statSection = null;
    private SportSection<String[][]> seasonSection = null;
    private SportSection<List<SportTag>> tagsSection = null;

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate so that playerId, cateId and playerName are already set when
        // the base class's creation code runs.
        readIntentExtras();

        super.onCreate(bundle);
    }

    /**
     * Returns false only when there is no intent; a missing extra just leaves its field null. The
     * category id is read from the extra "catedId".
     */
    protected boolean readIntentExtras() {
        boolean result = false;

        Intent intent = getIntent();

        if (intent != null) {
            playerId = intent.getStringExtra("playerId");
            cateId = intent.getStringExtra("catedId");
            playerName = intent.getStringExtra("playerName");
            result = true;
        }

        return result;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showLoading();
        if (!TextUtils.isEmpty(playerName)) {
        }
    }

    @Override
    protected void initAdapter() {
        // Does nothing until the list view exists. An existing adapter is reused, and dataList is
        // created here if needed, so the adapter and buildSections work on the same list object.
        if (contentListView != null) {
            if (adapter == null) {
                if (dataList == null) {
                    dataList = new ArrayList<Object>();
                }
                adapter = new PlayerAdapter(this, handler, cateId, dataList);
            }
            contentListView.setAdapter(adapter);
        }
    }

    /**
     * Rows are added in a fixed order: player info, season stats, per-match stats (only when sport
     * type is 1), the extra section if either stat section was added, tags, then one row per news
     * group. For example, with sport type 2, season stats and tags present, the list is info,
     * season, extra, tags, followed by the news rows.
     */
    private void buildSections(PlayerInfoResult playerInfoResult) {
        if (playerInfoResult == null) {
            return;
        }
        boolean hasStat = false;

        playerInfo = playerInfoResult.getPlayerInfo();
        if (playerInfo != null) {
            playerInfo.setCateId(cateId);
        }

        if (dataList == null) {
            dataList = new ArrayList<Object>();
        } else {
            // The list is cleared rather than replaced, so the adapter keeps seeing the same
            // object after a rebuild.
            dataList.clear();
        }

        playerInfoSection = buildPlayerInfoSection(playerInfoResult);
        if (playerInfoSection != null) {
            dataList.add(playerInfoSection);
        }

        seasonSection = buildSeasonStatSection(playerInfoResult);
        if (seasonSection != null) {
            dataList.add(seasonSection);
            hasStat = true;
        }

        // Per-match stats are built only when this returns 1; season stats are built for every
        // sport type.
        int sportType = SportUtils.getSportType(cateId);
        if (sportType == 1) {
            statSection = buildMatchStatSection(playerInfoResult);
            if (statSection != null) {
                dataList.add(statSection);
                hasStat = true;
            }
        }

        // The extra section only ever follows a stat section; with no stats it is left out.
        if (hasStat) {
            dataList.add(buildExtraSection());
        }

        tagsSection = buildTagSection(playerInfoResult);
        if (tagsSection != null) {
            dataList.add(tagsSection);
        }

        List<SportNewsItem> newsItemList = buildNewsItems(playerInfoResult);
        // Each news group becomes its own row at the end of the list, after all sections.
        if (newsItemList != null && newsItemList.size() > 0) {
            for (int i = 0; i < newsItemList.size(); i++) {
                ((List<Object>) dataList).add(newsItemList.get(i));
            }
        }
    }

    /**
     * Wraps the single PlayerInfo in a one-item section, or returns null when the result or its
     * info is missing.
     */
    private SportSection<PlayerInfoResult.PlayerInfo> buildPlayerInfoSection(PlayerInfoResult playerInfoResult) {
        SportSection<PlayerInfoResult.PlayerInfo> sportSection = null;

        if (playerInfoResult != null && playerInfoResult.getPlayerInfo() != null) {
            sportSection = new SportSection<PlayerInfoResult.PlayerInfo>(1);

            List<PlayerInfoResult.PlayerInfo> items = new ArrayList<PlayerInfoResult.PlayerInfo>(1);

            PlayerInfoResult.PlayerInfo playerInfo = playerInfoResult.getPlayerInfo();

            // apply the locally stored vote state so it is not lost on refresh
            if (voteCache != null) {
                // Both flags are reset first, and oppose takes precedence over support. A cached
                // count replaces the server count only when it is higher: server support 10 with
                // cached 11 shows 11 and marks it supported, while server 12 with cached 11 stays
                // at 12.
                int secondaryOppose = getSecondaryCacheCount();
                int support = getCacheCount();

                playerInfo.setOpposed(false);
                playerInfo.setSuppoted(false);

                if (secondaryOppose > 0) {
                    playerInfo.setOpposed(true);
                    if (secondaryOppose > playerInfo.getOppose()) {
                        playerInfo.setOppose(secondaryOppose);
                    }
                } else if (support > 0) {
                    playerInfo.setSuppoted(true);
                    if (support > playerInfo.getSupport()) {
                        playerInfo.setSupport(support);
                    }
                }
            }

            items.add(playerInfo);
            sportSection.setItems(items);
        }

        return sportSection;
    }

    /**
     * Returns null when the info or its per-match list is missing or empty; it assumes
     * playerInfoResult is non-null, which buildSections guarantees.
     */
    private SportSection<PlayerInfoResult.PlayerMatchStatistic> buildMatchStatSection(PlayerInfoResult playerInfoResult) {
        SportSection<PlayerInfoResult.PlayerMatchStatistic> sportSection = null;

        final PlayerInfoResult.PlayerInfo playerInfo = playerInfoResult.getPlayerInfo();

        if (playerInfo != null) {
            List<PlayerInfoResult.PlayerMatchStatistic> statList = playerInfo.getParam();
            if (statList != null && statList.size() > 0) {
                sportSection = new SportSection<PlayerInfoResult.PlayerMatchStatistic>(2);

                sportSection.setTitle(getString(R.string.player_stat_title_per_match));
                sportSection.setItems(statList);
            }
        }

        return sportSection;
    }

    /**
     * Builds a single table in which the header, when present, is row 0. For example, a header
     * with 3 value rows yields a 4-row array with the values at indexes 1 to 3. Without values it
     * returns null, even if a header exists.
     */
    private SportSection<String[][]> buildSeasonStatSection(PlayerInfoResult playerInfoResult) {
        SportSection<String[][]> sportSection = null;

        final PlayerInfoResult.PlayerInfo playerInfo = playerInfoResult.getPlayerInfo();

        if (playerInfo != null) {
            PlayerInfoResult.MatchStats matchStat = playerInfo.getSeasonParam();
            if (matchStat != null && !"".equals(matchStat)) {
                String[][] statList = matchStat.getValues();
                String[] header = matchStat.getHeader();
                if (statList != null) {
                    sportSection = new SportSection<String[][]>(3);
                    String[][] sList;
                    int listlength = statList.length;
                    // the header, when present, becomes the first row
                    if (header != null) {
                        sList = new String[listlength + 1][];
                        sList[0] = header;
                    } else {
                        sList = new String[listlength][];
                    }

                    // The offset shifts value rows down by one only when the header took index 0.
                    int offset = header != null ? 1 : 0;
                    for (int i = 0; i < listlength; i++) {
                        sList[i + offset] = statList[i];
                    }

                    // Sport type 2 takes the basket title resource; every other type, including
                    // unknown ones, gets the foot title.
                    int sportType = SportUtils.getSportType(cateId);
                    String title;
                    if (2 == sportType) {
                        title = getString(R.string.player_stat_basket_title);
                    } else {
                        title = getString(R.string.player_stat_foot_title);
                    }
                    List<String[][]> items = new ArrayList<String[][]>(1);
                    items.add(sList);
                    sportSection.setItems(items);
                    sportSection.setTitle(title);
                }
            }
        }

        return sportSection;
    }

    /**
     * The whole tag list becomes one item of the section; returns null when there are no tags.
     */
    private SportSection<List<SportTag>> buildTagSection(PlayerInfoResult playerInfoResult) {
        SportSection<List<SportTag>> sportSection = null;

        final PlayerInfoResult.PlayerInfo playerInfo = playerInfoResult.getPlayerInfo();

        if (playerInfo != null) {
            List<SportTag> tags = playerInfo.getTags();
            if (tags != null && tags.size() > 0) {
                List<List<SportTag>> tagsList = new ArrayList<List<SportTag>>(1);
                sportSection = new SportSection<List<SportTag>>(4);
                tagsList.add(tags);
                sportSection.setItems(tagsList);
            }
        }
        return sportSection;
    }

    /**
     * Keeps only the non-null news groups that have at least one news entry, calling
     * putCommentNumIntoItem on each before wrapping it. Returns null when the info has no news
     * array.
     */
    private List<SportNewsItem> buildNewsItems(PlayerInfoResult playerInfoResult) {
        List<SportNewsItem> sportNewsItemList = null;

        final PlayerInfoResult.PlayerInfo playerInfo = playerInfoResult.getPlayerInfo();

        IdsAndItems[] sportNewsList = null;

        if (playerInfo != null) {
            sportNewsList = playerInfo.getNews();
            if (sportNewsList != null && sportNewsList.length > 0) {
                sportNewsItemList = new ArrayList<SportNewsItem>(sportNewsList.length);

                for (int i = 0; i < sportNewsList.length; i++) {
                    IdsAndItems news = sportNewsList[i];
                    if (news != null && news.getNewslist() != null
                            && news.getNewslist().length > 0) {
                        sportNewsList[i].putCommentNumIntoItem();
                        SportNewsItem item = new SportNewsItem(5);
                        item.setIdsAndItems(sportNewsList[i]);
                        sportNewsItemList.add(item);
                    }
                }
            }
        }
        return sportNewsItemList;
    }

    /**
     * A new PlayerExtraItem bound to this activity is created on every rebuild.
     */
    private SportSection<SportAdapterItem> buildExtraSection() {
        SportSection<SportAdapterItem> sportSection = new SportSection<SportAdapterItem>(9);
        List<SportAdapterItem> items = new ArrayList<SportAdapterItem>();
        items.add(new PlayerExtraItem(PlayerDetailActivity.this));
        sportSection.setItems(items);
        return sportSection;
    }

    @Override
    protected void loadData() {
        // The reply comes back to this activity through onHttpRecvOK or onHttpRecvCancelled.
        TaskManager.execute(ApiRequestFactory.getInstance()
                .getPlayerInfoRequest(playerId, cateId), this);
    }

    @Override
    protected void onDataLoaded2(Object dat) {
        handleResult(dat);
    }

    /**
     * Null or wrongly typed data shows an error only when nothing is shown yet, so content already
     * on screen stays. On success the sections are rebuilt, groups expanded and the content shown
     * before the adapter is notified.
     */
    protected void handleResult(Object data) {
        if (data != null && (data instanceof PlayerInfoResult)) {
            playerInfoResult = (PlayerInfoResult) data;
            buildSections(playerInfoResult);
            expandAllGroups();
            showContent();
            startRefreshing();
            adapter.notifyDataSetChanged();
        } else if (isDataEmpty()) {
            showError();
        }
    }

    @Override
    protected Object loadCachedData() {
        // pageName is computed once and reused; cateId "3" and playerId "77" give cacheDir +
        // "player_3_77". onHttpRecvOK saves fresh results only once pageName is set.
        if (TextUtils.isEmpty(pageName)) {
            pageName = AppConfig.cacheDir + "player_" + cateId + "_" + playerId;
        }
        return CacheUtils.readObject(pageName);
    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object data) {

        if (httpCommand != null) {
            if (httpCommand.getTag().equals(HttpTag.SPORTS_PLAYER_INFO)) {
                // A non-zero ret counts as failure: after 500 ms the message is toasted if
                // non-empty and the screen finishes without a transition animation. The early
                // return skips the startRefreshing call at the end.
                if (data instanceof PlayerInfoResult && ((PlayerInfoResult) data).getRet() != 0) {
                    final String msg = ((PlayerInfoResult) data).getErrorMsg();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(PlayerDetailActivity.this, msg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }, 500);
                    return;
                } else {
                    // The raw reply is saved before it is rendered, and the list then scrolls back
                    // to the top.
                    if (!TextUtils.isEmpty(pageName)) {
                        saveObjectToCache(data, pageName);
                    }
                    handleResult(data);
                    contentListView.setSelection(0);
                }
            } else if (httpCommand.getTag().equals(HttpTag.SPORTS_PLAYER_SONUM)) {
            }
        }
        // Also reached for replies with other tags, and when httpCommand is null.
        startRefreshing();
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand httpCommand) {
        // Keeps whatever is on screen and shows the error only when there is no data; refreshing
        // stops either way.
        if (isDataEmpty()) {
            showError();
        }
        stopRefreshing();
    }

    @Override
    protected String getCacheKey() {
        // Keys are per category and player, so cateId "3" and playerId "77" give
        // "player_support_3_77" here and "player_oppose_3_77" below.
        return "player_support_" + cateId + "_" + playerId;
    }

    @Override
    protected String getSecondaryCacheKey() {
        return "player_oppose_" + cateId + "_" + playerId;
    }

    @Override
    protected Integer calcCount(Object data) {
        Integer currentCount = 0;

        if (data != null && data instanceof PlayerInfoResult.PlayerInfo) {
            PlayerInfoResult.PlayerInfo info = (PlayerInfoResult.PlayerInfo) data;
            currentCount = Integer.valueOf(info.getSupport()) + 1;
            info.setSupport(currentCount);
            info.setSuppoted(true);
            postVote(cateId, playerId, "1");
        }
        return currentCount;
    }

    @Override
    protected Integer calcSecondaryCount(Object data) {
        Integer currentCount = 0;

        if (data != null && data instanceof PlayerInfoResult.PlayerInfo) {
            PlayerInfoResult.PlayerInfo info = (PlayerInfoResult.PlayerInfo) data;
            currentCount = Integer.valueOf(info.getOppose()) + 1;
            info.setOppose(currentCount);
            info.setOpposed(true);
            postVote(cateId, playerId, "2");
        }
        return currentCount;
    }

    /**
     * The vote request's reply is delivered to this activity's HTTP callbacks; onHttpRecvOK acts
     * only on the player-info tag.
     */
    private void postVote(String cateId, String playerId, String type) {
        TaskManager.execute(ApiRequestFactory.getInstance().getVoteRequest(cateId, playerId, type),
                this);
    }

    @Override
    protected Item getDefaultItem() {
        // Falls back to the base default until player info has been built at least once.
        return playerInfo != null ? playerInfo.getShareInfo() : super.getDefaultItem();
    }
}
