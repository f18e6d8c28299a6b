/*
 * Shows a multi-question vote described by a JSON string passed in the launching intent, and lets
 * the user submit answers. onCreate reads the extras, parses the JSON into RoseVoteItem questions
 * with their options, and then builds the list, so the parsed state must exist before the views
 * read it. Votes are remembered locally in VotePrefs under the project id and under one key per
 * chosen option; fixOptionData uses these to add the user's own votes to the counts and
 * percentages. Submitting sends the selections over HTTP, and onDestroy broadcasts a refresh
 * request carrying the reply id.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.model.pojo.rose.RoseVoteItem;
import com.tencent.reading.model.pojo.rose.RoseVoteOptionItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.data.RoseVoteAdapter;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.tencent.renews.network.http.request.HttpRecvListener;

/**
 * Also subscribes to AccountValueEvent through accept, so a pending submission can resume after a
 * login round trip.
 */
public class RoseMultiVoteDetailActivity extends BaseActivity implements Consumer<AccountValueEvent>, HttpRecvListener {
    private Context appContext;
    private RelativeLayout footerView;
    private ExpandableListView voteList;

    private LinearLayout headerView;
    private TextView titleView;
    private TextView subjectCountView;
    private TextView endTimeView;
    private TextView totalVotesView;
    public TitleBar mTitleBar;
    public RoseVoteAdapter mAdapter;
    public Button mSubmitBtn;

    /**
     * Parsed questions in the order of the SUBPROJ array; the same list is handed to the adapter,
     * and submitVotes later reads it back through the adapter.
     */
    private List<RoseVoteItem> voteItems = new ArrayList<>();
    private String voteStr;
    private JSONObject voteJson;
    private int totalVotes = 0;
    /**
     * Default header title, kept when PJT_TITLE is missing because parsing stops at the first JSON
     * error.
     */
    private String title = "投票";
    private int subjectCount = 0;
    /**
     * "1" means a login is needed before submitting; a missing PJT_LOGIN key is treated as "0".
     */
    private String loginRequired;
    /**
     * End time in epoch milliseconds; it stays 0 until END_TIME parses, and the header shows an
     * end date only when it is positive.
     */
    long endTime = 0;
    Date endDate = null;
    Date serverDate = null;
    Date beginDate = null;
    String projectId;
    /**
     * True once the whole project is recorded as voted in VotePrefs; it controls the footer, the
     * right button and whether fixOptionData adds local votes.
     */
    private boolean voted = false;
    /**
     * Set only after a successful local submit, so onDestroy sends the refresh broadcast only in
     * that case.
     */
    private boolean hasSubmitted = false;
    String replyId;
    /**
     * 0 shows the voting view and 1 shows results; only the right title button toggles it, and
     * showVoteResult exposes it.
     */
    public byte pageStatus = 0;

    private Boolean isLoggedIn() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable();
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            voteStr = intent.getStringExtra("voteStr");
            replyId = intent.getStringExtra("replyId");
        }
    }

    /**
     * Needs parseVoteData to have run first, since the footer, header texts, right button and
     * adapter contents all depend on the parsed fields.
     */
    private void initViews() {

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleText(getResources().getString(R.string.vote_detail_title));
        mTitleBar.showLeftIcon();
        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_vote_quit");
                quitActivity();
                EventCollector.getInstance().onViewClicked(arg0);
            }
        });

        // Called here because mTitleBar was just assigned; setupRightButton dereferences it.
        setupRightButton();

        voteList = (ExpandableListView) findViewById(R.id.vote_list);
        headerView = (LinearLayout) LayoutInflater.from(RoseMultiVoteDetailActivity.this).inflate(R.layout.rose_vote_list_header, null);
        // Adds 15dp of horizontal padding around the header, converted to pixels for the current
        // density.
        headerView.setPadding(DeviceUtils2.dipToPx(15), 0, DeviceUtils2.dipToPx(15), 0);
        titleView = (TextView) headerView.findViewById(R.id.vote_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        subjectCountView = (TextView) headerView.findViewById(R.id.vote_subject_count);
        endTimeView = (TextView) headerView.findViewById(R.id.vote_end_time);
        totalVotesView = (TextView) headerView.findViewById(R.id.vote_total_count);

        voteList.addHeaderView(headerView);

        // The submit footer is added only while the user has not voted and the vote has not ended,
        // so mSubmitBtn stays null otherwise.
        if (!voted && !getIsEnd()) {
            footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.rose_vote_list_footer, null);
            mSubmitBtn = (Button) footerView.findViewById(R.id.vote_submit_btn);

            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A vote that has not started only shows a tip; otherwise the login check
                    // decides between opening login and submitting at once.
                    if (!getIsBegin()) {
                        showTips(getResources().getString(R.string.vote_has_not_begin));
                    } else {
                        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_vote_commit");
                        needLoginCallback();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            voteList.addFooterView(footerView);
        }

        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }

        if (subjectCount > 0) {
            subjectCountView.setText(String.format(getResources().getString(R.string.vote_subjects_count), subjectCount));
            subjectCountView.setVisibility(View.VISIBLE);
        }

        if (endTime > 0) {
            // Formats the stored millisecond end time in the default time zone, for example month,
            // day, then hour and minute.
            endTimeView.setText(String.format(getResources().getString(R.string.vote_end_date), new SimpleDateFormat("MM月dd日HH:mm").format(endTime)));
        }

        totalVotesView.setText(" " + String.format(getResources().getString(R.string.simple_votes_count), totalVotes));

        if (mAdapter == null) {
            mAdapter = new RoseVoteAdapter(this);
        }

        voteList.setAdapter(mAdapter);

        this.mAdapter.setVoteItems(voteItems);

        int groupCount = this.mAdapter.getGroupCount();

        // Expands every question so its options are visible from the start.
        for (int i = 0; i < groupCount; i++) {
            voteList.expandGroup(i);
        }

        voteList.setGroupIndicator(null);
        // Returning true consumes group clicks, so the user cannot collapse a question.
        voteList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                        int arg2, long arg3) {
                return true;
            }
        });

        ImmersiveHelper.applyImmersivePadding(mTitleBar, this, 0);
    }

    /**
     * Parses the vote JSON into fields; a JSONException is swallowed silently, leaving every field
     * set before the failing key and the defaults after it.
     */
    private void parseVoteData() {
        try {
            voteJson = new JSONObject(voteStr);
            totalVotes = StringUtils2.toIntSafe(voteJson.getString("VOTE_TOTAL"));
            title = voteJson.getString("PJT_TITLE");
            // Uses has() so that a missing login flag does not throw and abort the rest of the
            // parse.
            loginRequired = voteJson.has("PJT_LOGIN") ? voteJson.getString("PJT_LOGIN") : "0";
            JSONArray voteSubProj = voteJson.getJSONArray("SUBPROJ");
            if (voteSubProj != null && voteSubProj.length() > 0) {
                for (int i = 0; i < voteSubProj.length(); i++) {
                    JSONObject subProj = (JSONObject) voteSubProj.get(i);
                    RoseVoteItem voteItem = JSON.parseObject(subProj.toString(), RoseVoteItem.class);
                    List<RoseVoteOptionItem> mOptions = new ArrayList<>();
                    // Every key of a question whose name contains OPTION becomes one option, in
                    // the JSONObject's key iteration order.
                    Iterator<String> keys = subProj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.contains("OPTION")) {
                            JSONArray voteOptions = subProj.getJSONArray(key);
                            // Only the first object of each option array is read; any further
                            // elements are ignored.
                            RoseVoteOptionItem voteOptionItem = JSON.parseObject(voteOptions.getJSONObject(0).toString(), RoseVoteOptionItem.class);
                            mOptions.add(voteOptionItem);
                        }
                    }
                    voteItem.setOptions(mOptions);
                    voteItems.add(voteItem);
                }
                subjectCount = voteSubProj.length();
            }

            // All three timestamps share this pattern with a US locale and are parsed in the
            // device's default time zone; a ParseException stops parsing the later dates and the
            // ID.
            final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);

            endDate = sf.parse(voteJson.getString("END_TIME"));
            endTime = endDate.getTime();

            // SERVER_TIME, not the device clock, is compared with the begin and end times in
            // getIsBegin and getIsEnd.
            serverDate = sf.parse(voteJson.getString("SERVER_TIME"));

            beginDate = sf.parse(voteJson.getString("BEGIN_TIME"));

            projectId = voteJson.getString("ID");

            // Must run before fixOptionData, because that method adds the user's stored votes only
            // when voted is true.
            testIsVoted();

            fixOptionData(voteItems);
        } catch (JSONException e1) {
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the selections, records them locally, updates the display, then sends the request;
     * any validation failure returns before anything is sent.
     */
    private void submitVotes() {
        if (mAdapter == null) {
            return;
        }

        Map<String, String> voteRequestParam = new HashMap<>();

        List<RoseVoteItem> voteItems = mAdapter.voteItems;

        for (int i = 0; i < voteItems.size(); i++) {
            RoseVoteItem voteItem = voteItems.get(i);
            // A required question ("1") with no selection scrolls to that question and shows a tip
            // naming its 1-based number, for example the third question when i is 2.
            if ("1".equals(voteItem.isNeed()) && voteItem.getSelectLength() == 0) {
                voteList.setSelectedGroup(i);
                showTips("第" + (i + 1) + "题未选择");
                return;
            }

            if (voteItem.getSelectLength() > 0) {
                List<RoseVoteOptionItem> options = voteItem.getOptions();
                for (int j = 0; j < options.size(); j++) {
                    RoseVoteOptionItem optionItem = options.get(j);
                    if (optionItem.isSelected()) {
                        // Stores a per-option key of the form projectId_optionId_questionId, which
                        // fixOptionData later checks to add the user's own vote to that option.
                        setVotedData(projectId + "_" + optionItem.getId() + "_" + voteItem.getId());
                        // The request key is built from the option id and its value is the
                        // question id; two options sharing an id would keep only the last one put.
                        voteRequestParam.put("sbj_" + optionItem.getId() + "[]", voteItem.getId());
                    }
                    // Every option of an answered question gets state 1, whether it was selected
                    // or not.
                    optionItem.setState(1);
                }
            }
        }

        // Stops with a tip when nothing at all was selected, even if no question was required.
        if (voteRequestParam.size() == 0) {
            showTips("请选择投票选项再提交！");
            return;
        }

        // The project-level key is written only after validation passes; testIsVoted reads this
        // key on later visits.
        setVotedData(projectId);
        voted = true;

        // Recomputed after voted is set, so selected options gain one vote and the total count
        // rises by one.
        fixOptionData(voteItems);

        hasSubmitted = true;

        // With voted now true, this hides the right button and resets pageStatus to 0.
        setupRightButton();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Assumes the footer exists; it is added only when the page opened unvoted and not yet
        // ended.
        mSubmitBtn.setVisibility(View.GONE);

        // The project id is added after the empty check, so it never makes an empty selection look
        // non-empty.
        voteRequestParam.put("PjtID", this.projectId);

        submitVoteData(voteRequestParam);
    }

    private void setupRightButton() {
        // The vote/result toggle is offered only while the vote is open and the user has not
        // voted; in every other case the page shows results.
        if (this.getIsBegin() && !this.getIsEnd() && !voted) {
            final String voteText = this.getResources().getString(R.string.vote_vote);
            final String resultText = this.getResources().getString(R.string.vote_vote_result);
            mTitleBar.showRightBtn();
            mTitleBar.setRightBtnText(voteText);
            mTitleBar.getSecondRightBtn().setTextColor(this.getResources().getColor(R.color.rose_vote_content));
            mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between the result view (1, submit hidden) and the voting
                    // view (0, submit shown), then refreshes the list so it redraws in the new
                    // mode.
                    if (pageStatus == 1) {
                        mTitleBar.setRightBtnText(voteText);
                        pageStatus = 0;
                        if (mSubmitBtn != null) {
                            mSubmitBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTitleBar.setRightBtnText(resultText);
                        pageStatus = 1;
                        if (mSubmitBtn != null) {
                            mSubmitBtn.setVisibility(View.GONE);
                        }
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

        } else {
            pageStatus = 0;
            mTitleBar.hideRightBtn();
        }
    }

    @Override
    public void accept(AccountValueEvent event) {
        // Type 1 resumes the submission that needLoginCallback deferred; any other account event
        // clears voted and redraws the list.
        if (event.mEventType != 1) {
            voted = false;

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            submitVotes();
        }
    }

    public boolean showVoteResult() {
        return this.pageStatus == 1;
    }

    /**
     * 计算各选项的票数与百分比
     */
    public void fixOptionData(List<RoseVoteItem> voteItems) {
        for (int i = 0; i < voteItems.size(); i++) {
            RoseVoteItem voteItem = voteItems.get(i);
            List<RoseVoteOptionItem> options = voteItem.getOptions();
            int allVotes = 0;

            for (int j = 0; j < options.size(); j++) {
                RoseVoteOptionItem optionItem = options.get(j);
                // Only options stored by submitVotes are bumped, and only when the project is
                // marked voted.
                if (testVotedData(projectId + "_" + optionItem.getId() + "_" + voteItem.getId()) && voted) {
                    optionItem.setOpCount(String.valueOf(StringUtils2.toIntSafe(optionItem.getOpCount()) + 1));
                    optionItem.setIsVoted(true);
                }

                allVotes += StringUtils2.toIntSafe(optionItem.getOpCount());
            }

            // Clamps the total to at least 1 so the division below cannot be by zero.
            if (allVotes <= 0) {
                allVotes = 1;
            }

            voteItem.setAllVotes(String.valueOf(allVotes));

            double sumVotesPercent = 0;
            double votePercent = 0;
            for (int j = 0; j < options.size(); j++) {
                RoseVoteOptionItem optionItem = options.get(j);
                // The last option takes 100 minus the floored shares before it, so the shares add
                // up to 100. Counts 1, 1, 1 give 33, 33, and 100 - 66 = 34.
                if (j == options.size() - 1) {
                    votePercent = 100 - sumVotesPercent;
                } else {
                    int allVoteSize = StringUtils2.toIntSafe(voteItem.getAllVotes());
                    if (allVoteSize == 0) {
                        votePercent = 0;
                    } else {
                        // The float division is floored to a whole percent; 2 of 3 votes gives
                        // floor(66.66...) = 66.
                        votePercent = Math.floor((float) StringUtils2.toIntSafe(optionItem.getOpCount()) / allVoteSize * 100);
                    }
                    sumVotesPercent += votePercent;
                }

                // An option with no votes shows 0 even when it is last, so with all counts at zero
                // every option shows 0.00 instead of the last showing 100.
                if (StringUtils2.toIntSafe(optionItem.getOpCount()) == 0 || votePercent < 0) {
                    votePercent = 0;
                }

                optionItem.setOpPercent(String.format("%.2f", votePercent));
            }
        }

        // Adds the user's own vote to the total on every call made while voted; during parsing the
        // header views do not exist yet, so only the field changes and initViews shows it later.
        if (voted) {
            totalVotes += 1;
            if (totalVotesView != null) {
                totalVotesView.setText(String.format(getResources().getString(R.string.simple_votes_count), totalVotes));
            }
        }
    }

    /**
     * 获取活动状态
     */
    public boolean getIsBegin() {
        // False until both dates have parsed; the server time must be strictly after the begin
        // time.
        return serverDate != null && beginDate != null && serverDate.getTime() > beginDate.getTime();
    }

    /**
     * 获取活动状态
     */
    public boolean getIsEnd() {
        // The end check is also against server time and is strict. Without a parsed server time
        // the vote counts as ended.
        return serverDate == null || serverDate.getTime() > endTime;
    }

    /**
     * 是否已经投过票
     */
    public boolean getIsVoted() {
        return voted;
    }

    public boolean testIsVoted() {
        // Reads only the project-level key, so a project counts as voted once submitVotes got past
        // validation.
        voted = testVotedData(projectId);
        return voted;
    }

    public void showTips(String message) {
        ToastHelper.getInstance().showDefault(message);
    }

    /**
     * When login is required and the user is not logged in, this opens the login screen instead of
     * submitting.
     */
    public void needLoginCallback() {
        if ("1".equals(loginRequired) && !isLoggedIn()) {
            showNativeLogin();
        } else {
            submitVotes();
        }
    }

    public void showNativeLogin() {
        Router.route(appContext, "/login/fullscreen").start();
    }

    public void submitVoteData(Map<String, String> voteRequest) {
        try {
            NewsRequestBuilder.getInstance();
            // Passes this activity as the HTTP listener. A JSONException from building the request
            // skips both the send and the tracking event below.
            ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildInputVote(voteRequest), this);

            Properties info = new PropertiesSafeWrapper();
            info.setProperty("clickVoteId", this.projectId);
            BossReporter.trackEventWithProperties(appContext, "boss_imgtxt_live_vote", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean testVotedData(String voteId) {
        // A key counts as voted only when its stored value is exactly "1"; a null key reads as
        // null and so as not voted.
        return "1".equals(get(voteId));
    }

    public void setVotedData(String voteId) {
        set(voteId, "1");
    }

    /**
     * A null key clears every stored vote instead of removing a single one.
     */
    public void clear(String key) {
        if (key != null) {
            VotePrefs.removeVote(key);
        } else {
            VotePrefs.clearVotes();
        }
    }

    public void set(String key, String value) {
        // Null keys or values are ignored, so nothing is saved when projectId never parsed.
        if (key != null && value != null) {
            VotePrefs.saveVote(key, value);
        }
    }

    public String get(String key) {
        if (key != null) {
            return VotePrefs.getVoteValue(key);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.rose_multi_vote_detail);
        readIntentExtras();
        parseVoteData();
        initViews();
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_vote_pv");
        // The account event subscription lasts until DESTROY, so accept is not called after the
        // activity is destroyed.
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(lifecycleProvider.<AccountValueEvent>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(this);
    }

    @Override
    public void quitActivity() {
        // Reports a slide-to-close exit separately before the normal quit.
        if (mIsFinishFromSlide) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_vote_slide_quit");
        }
        super.quitActivity();
    }

    @Override
    protected void onDestroy() {
        // 如果提交过投票，发送刷新投票数的广播
        if (this.hasSubmitted) {
            // Sent before super.onDestroy so receivers can refresh the vote count for the reply
            // this vote belongs to.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
            Intent intent = new Intent();
            intent.setAction("refresh_rose_vote_count_action");
            intent.putExtra("replyId", this.replyId);
            localBroadcastManager.sendBroadcast(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch event both before and after dispatch, passing the dispatch result in
        // the second call, then returns that result unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean onDispatchTouchEventResult = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, onDispatchTouchEventResult, false);
        return onDispatchTouchEventResult;
    }
}
