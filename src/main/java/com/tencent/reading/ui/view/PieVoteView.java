/*
 * Renders a vote project, read from the SUBPROJ array of subjectJson, as one pie-wheel block per
 * two-option subject, and sends the user's choice to the server. buildSubjects parses each subject
 * and its options into subjectMap and optionMap under keys pjtId_subjectId and
 * pjtId_subjectId_optionId. It wires the option buttons only while no local vote is stored for the
 * project. A click goes through onClick, handleVote and, when login is demanded, a one-shot login
 * wait; submitVote then records the choice in VotePrefs, rebuilds the views and posts the request.
 * A failed request removes those records and rebuilds again, so the buttons become clickable for
 * another try.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PieVoteView extends LinearLayout implements View.OnClickListener, HttpRecvListener {
    private PostListener postListener;
    private RenderStateListener renderListener;
    /**
     * Set by onClick and read by submitVote and onHttpRecvError; a submit started after login uses
     * the option clicked before the login page opened.
     */
    private OptionTag selectedOption;
    private SubjectInfo selectedSubject;
    /**
     * Login is demanded only when this equals "1"; null or any other value lets a vote go straight
     * out.
     */
    private String loginRequired = null;
    /**
     * Cache of the last refreshVoted result.
     */
    private Boolean votedNow = false;
    private Boolean ended = false;
    private Date startTime;
    private Date endTime;
    private long voterCount = 0;
    private String pjtId;
    private Context context;
    private JSONObject subjectJson;
    public ProgressWheel progressWheel;
    public int progress = 0;
    /**
     * Angle the next animateProgress call starts from; each call replaces it with its target.
     */
    private int lastAngle = 180;
    public Handler handler = new Handler();
    public int targetProgress = 50;
    public boolean animating = false;
    /**
     * Both maps are left alone by removeAllViews in buildSubjects, so entries from earlier builds
     * remain and are overwritten only when the same key comes back.
     */
    private HashMap<String, Object> subjectMap = new HashMap<>();
    private HashMap<String, Object> optionMap = new HashMap<>();
    // Steps the wheel towards targetProgress by 4 per tick until it is within range.
    final Runnable progressRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            PieVoteView.this.animating = true;
            if (PieVoteView.this.progress > PieVoteView.this.targetProgress + 4) {
                PieVoteView.this.progressWheel.setProgress(PieVoteView.this.progress);
                PieVoteView.this.progress -= 4;
                PieVoteView.this.handler.postDelayed(PieVoteView.this.progressRunnable, 1L);
            } else if (PieVoteView.this.progress < PieVoteView.this.targetProgress - 4) {
                PieVoteView.this.progressWheel.setProgress(PieVoteView.this.progress);
                PieVoteView.this.progress += 4;
                PieVoteView.this.handler.postDelayed(PieVoteView.this.progressRunnable, 1L);
            } else {
                PieVoteView.this.progressWheel.setProgress(PieVoteView.this.targetProgress);
                PieVoteView.this.handler.removeCallbacks(PieVoteView.this.progressRunnable);
            }
            PieVoteView.this.animating = false;
        }
    };
    private Boolean submitted = false;

    public PieVoteView(Context context) {
        super(context);
        this.context = context;
    }

    public void setPieOnPostData(PostListener listener) {
        this.postListener = listener;
    }

    public void setOnRenderState(RenderStateListener listener) {
        this.renderListener = listener;
    }

    /**
     * Stores nothing when key or value is null, so a null pjtId leaves no record.
     */
    public void set(String key, String value) {
        if (key != null && value != null) {
            VotePrefs.saveVote(key, value);
        }
    }

    private void setVotedData(String key) {
        set(key, "1");
    }

    public String getSavedVote(String key) {
        if (key != null) {
            return VotePrefs.getVoteValue(key);
        }
        return null;
    }

    /**
     * "1".equals also covers a missing record, which reads as not voted.
     */
    private boolean isVoted(String key) {
        return "1".equals(getSavedVote(key));
    }

    /**
     * Each wheel steps on its own runnable. Each call starts from lastAngle and stores target as the
     * next start. For example, a first call with 270 sweeps 180 to 270, and the next call starts
     * at 270.
     */
    private void animateProgress(final ProgressWheel pw, final int target) {
        if (!this.animating) {
            // Stored for progressRunnable, which reads these two fields.
            this.progressWheel = pw;
            this.targetProgress = target;
            final int start = this.lastAngle;
            this.handler.postDelayed(new Runnable() {
                private int current = start;

                @Override // java.lang.Runnable
                public void run() {
                    // Moves 4 degrees per 1 ms tick and snaps to target once within 4; from 180
                    // towards 90 the last stepped value is 96, then 92 lies within range and 90 is
                    // set.
                    if (current > target + 4) {
                        pw.setProgress(current);
                        current -= 4;
                        PieVoteView.this.handler.postDelayed(this, 1L);
                    } else if (current < target - 4) {
                        pw.setProgress(current);
                        current += 4;
                        PieVoteView.this.handler.postDelayed(this, 1L);
                    } else {
                        pw.setProgress(target);
                    }
                }
            }, 1L);
            // Set before any step runs, so a second call starts from this target even while the
            // first wheel is still moving.
            this.lastAngle = target;
        }
    }

    public void release() {
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public void postVote(Map<String, String> inputs) {
        try {
            // The request is built before anything is sent; if building it throws JSONException,
            // neither the request nor the click report goes out. This view is the listener, so the
            // reply lands in the onHttpRecv methods.
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildInputVote(inputs), this);
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("clickVoteId", this.pjtId);
            BossReporter.trackEventWithProperties(this.context, "boss_imgtxt_live_vote", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean refreshVoted() {
        // Reads only the project-level marker stored under pjtId, not any option marker.
        this.votedNow = Boolean.valueOf(isVoted(this.pjtId));
        return this.votedNow.booleanValue();
    }

    /**
     * Rebuilds every child view from subjectJson, and runs again after each vote and each failed
     * request so the views match VotePrefs. Throws JSONException when SUBPROJ or a required field
     * is missing, and then the render listener is not called.
     */
    public void buildSubjects() throws JSONException {
        removeAllViews();
        JSONArray SubProj = this.subjectJson.getJSONArray("SUBPROJ");
        int spLength = SubProj.length();
        LinearLayout.LayoutParams subViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subViewParams.setMargins(DeviceUtils2.dipToPx(10), 0, DeviceUtils2.dipToPx(10), 0);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The local vote is added once to the shown count, so a voterCount of 99 shows as 100
        // after voting.
        long shownVoters = refreshVoted() ? this.voterCount + 1 : this.voterCount;
        for (int i = 0; i < spLength; i++) {
            JSONObject vote = SubProj.getJSONObject(i);
            String sbj_id = vote.getString("ID");
            SubjectInfo subject = new SubjectInfo();
            subject.isNeed = vote.getInt("IS_NEED");
            subject.selectMax = vote.getInt("SELECT_MAX");
            subject.subjectType = vote.getInt("SBJ_TYPE");
            subject.title = vote.getString("SBJ_TITLE");
            subject.voteType = vote.getInt("VOTE_TYPE");
            subject.pjtId = this.pjtId;
            subject.subjectId = sbj_id;
            subject.optionCount = spLength;
            String voterKey = this.pjtId + "_" + sbj_id;
            this.subjectMap.put(voterKey, subject);
            subject.totalVotes = vote.getInt("ALLVOTES");
            // Any key containing OPTION counts as an option, and only the first object of its
            // array is read.
            Iterator<String> options = vote.keys();
            subject.optionNum = 0;
            int op_length = 0;
            while (options.hasNext()) {
                String optionName = options.next();
                if (optionName.indexOf("OPTION") > -1) {
                    JSONObject option = vote.getJSONArray(optionName).getJSONObject(0);
                    OptionInfo opOption = new OptionInfo();
                    int oid = option.getInt("ID");
                    String optionKey = voterKey + "_" + oid;
                    opOption.opCount = option.getInt("OP_COUNT");
                    opOption.optionId = oid;
                    opOption.isRight = option.getInt("IS_RIGHT");
                    // An option counts the stored vote only when the project marker is also set,
                    // adding one to both its own count and the subject total.
                    if (isVoted(optionKey) && refreshVoted()) {
                        subject.totalVotes++;
                        opOption.opCount++;
                        opOption.chosen = true;
                    }
                    this.optionMap.put(optionKey, opOption);
                    subject.optionNum++;
                    op_length++;
                }
            }
            // A floor of 1 keeps the angle division below from dividing by zero when nobody has
            // voted.
            subject.totalVotes = subject.totalVotes <= 0 ? 1 : subject.totalVotes;
            // Only subjects with exactly two option keys get a block; others stay in the maps with
            // no view.
            if (op_length == 2) {
                RelativeLayout titleBar = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.pie_vote_title, null);
                LinearLayout objSubView = new LinearLayout(this.context);
                objSubView.setOrientation(LinearLayout.VERTICAL);
                addView(objSubView, subViewParams);
                String subjectKey = this.pjtId + "_" + sbj_id;
                // The voter count appears only in the first subject's title, and not at all if the
                // first subject is not drawn.
                if (i == 0) {
                    TextView titleIntro = (TextView) titleBar.findViewById(R.id.vote_title_lbl_txt);
                    titleIntro.setText(shownVoters + "人参与投票");
                    titleIntro.setVisibility(View.VISIBLE);
                }
                TextView titleLbl = (TextView) titleBar.findViewById(R.id.vote_title_lbl);
                titleLbl.setText(subject.title);
                objSubView.addView(titleBar, childParams);
                RelativeLayout body = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.pie_vote_body, null);
                objSubView.addView(body, childParams);
                ProgressWheel pw = (ProgressWheel) body.findViewById(R.id.progress_wheel);
                pw.setTextColor(-7829368);
                TextView finalOption0 = (TextView) body.findViewById(R.id.txt_pie_vote_option0);
                TextView finalOption1 = (TextView) body.findViewById(R.id.txt_pie_vote_option1);
                TextView finalSign0 = (TextView) body.findViewById(R.id.txt_pie_vote_option0_sign);
                TextView finalSign1 = (TextView) body.findViewById(R.id.txt_pie_vote_option1_sign);
                // These keys must be exactly OPTION0 and OPTION1; two option keys with other names
                // make getJSONArray throw here.
                JSONObject option0 = vote.getJSONArray("OPTION0").getJSONObject(0);
                JSONObject option1 = vote.getJSONArray("OPTION1").getJSONObject(0);
                int option0_id = option0.getInt("ID");
                int option1_id = option1.getInt("ID");
                String optionKey0 = voterKey + "_" + option0_id;
                String optionKey1 = voterKey + "_" + option1_id;
                // Views are new on every build, so once the project is marked voted the buttons
                // get no tag or listener and cannot vote again.
                if (!refreshVoted()) {
                    OptionTag option0Data = new OptionTag();
                    option0Data.voteKey = subjectKey;
                    option0Data.optionId = option0.getString("ID");
                    option0Data.subjectId = sbj_id;
                    OptionTag option1Data = new OptionTag();
                    option1Data.voteKey = subjectKey;
                    option1Data.optionId = option1.getString("ID");
                    option1Data.subjectId = sbj_id;
                    finalOption0.setTag(option0Data);
                    finalOption0.setText(option0.getString("OP_TITLE"));
                    finalOption0.setOnClickListener(this);
                    finalOption1.setTag(option1Data);
                    finalOption1.setText(option1.getString("OP_TITLE"));
                    finalOption1.setOnClickListener(this);
                }
                // The wheel shows the share of option1 as an angle out of 360.
                OptionInfo op1Info = (OptionInfo) this.optionMap.get(optionKey1);
                if (op1Info != null) {
                    int vote_count = op1Info.opCount;
                    // Example: 30 of 120 votes gives round(30 * 360 / 120) = 90 degrees.
                    int vote_percent = Math.round((vote_count * 360.0f) / subject.totalVotes);
                    // Draws the previous angle first so the animation starts where the last one
                    // ended.
                    pw.setProgress(this.lastAngle);
                    finalOption0.setText(option0.getString("OP_TITLE"));
                    finalOption1.setText(option1.getString("OP_TITLE"));
                    if (isVoted(optionKey0) && refreshVoted()) {
                        finalOption0.setBackgroundResource(R.drawable.pie_vote_item_hasvotebg_0);
                        finalOption0.setTextColor(-1);
                        finalSign0.setVisibility(View.VISIBLE);
                    }
                    if (isVoted(optionKey1) && refreshVoted()) {
                        finalOption1.setBackgroundResource(R.drawable.pie_vote_item_hasvotebg_1);
                        finalOption1.setTextColor(-1);
                        finalSign1.setVisibility(View.VISIBLE);
                    }
                    animateProgress(pw, vote_percent);
                }
                objSubView.setPadding(0, 0, 0, DeviceUtils2.dipToPx(20));
            }
        }
        // Called once for each build that finishes.
        if (this.renderListener != null) {
            this.renderListener.onRendered();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A view without an OptionTag gives null here and no vote is sent, but the click is still
        // reported below.
        this.selectedOption = (OptionTag) v.getTag();
        if (this.selectedOption != null && this.subjectMap != null) {
            String parentVoteId = this.selectedOption.voteKey;
            // voteKey is pjtId_subjectId, the same key buildSubjects used for subjectMap.
            this.selectedSubject = (SubjectInfo) this.subjectMap.get(parentVoteId);
            handleVote();
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override // com.tencent.renews.network.http.request.HttpRecvListener
    public void onHttpRecvOK(SignedRequest request, Object obj) {
    }

    @Override // com.tencent.renews.network.http.request.HttpRecvListener
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override // com.tencent.renews.network.http.request.HttpRecvListener
    public void onHttpRecvError(SignedRequest request, HttpCode arg1, String arg2) {
        // Read now so the runnable undoes the option that was selected when the error arrived.
        final OptionTag failed = this.selectedOption;
        // Posted to the handler created with the view, so the prefs change and rebuild run on that
        // looper rather than on the thread that delivers the error.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Removing both markers makes the rebuild show unvoted counts and clickable
                // buttons again.
                VotePrefs.removeVote(PieVoteView.this.pjtId);
                if (failed != null) {
                    VotePrefs.removeVote(failed.voteKey + "_" + failed.optionId);
                }
                try {
                    PieVoteView.this.buildSubjects();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean getIsEnd() {
        // Compares only the two stored times, not the current clock. Without both, the last answer stays.
        if (this.startTime == null || this.endTime == null) {
            return this.ended.booleanValue();
        }
        // Equal times give false; only an end time later than the start time marks the vote as
        // ended.
        this.ended = Boolean.valueOf(this.endTime.getTime() > this.startTime.getTime());
        return this.ended.booleanValue();
    }

    public void handleVote() {
        // The vote goes ahead directly when no login is demanded or the user is already logged in.
        if (!"1".equals(this.loginRequired) || isLoggedIn().booleanValue()) {
            submitVote();
        } else {
            gotoLogin();
        }
    }

    public void gotoLogin() {
        // Subscribes before opening the login page so the account event from that page is not
        // missed.
        waitLoginResult();
        Router.route(this.context, "/login/fullscreen").start();
    }

    public void submitVote() {
        Map<String, String> inputs = new HashMap<>();
        // Markers are written before the rebuild so it already shows the vote: counts plus one,
        // the choice highlighted, no clickable buttons. selectedOption, selectedSubject and
        // postListener must be non-null here, or a NullPointerException follows.
        setVotedData(this.pjtId);
        setVotedData(this.selectedOption.voteKey + "_" + this.selectedOption.optionId);
        try {
            buildSubjects();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.postListener.onPost();
        // The server receives the option under sbj_<subjectId>[] together with PjtID.
        inputs.put("sbj_" + this.selectedSubject.subjectId + "[]", this.selectedOption.optionId);
        inputs.put("PjtID", this.pjtId);
        postVote(inputs);
        this.submitted = false;
    }

    private Boolean isLoggedIn() {
        return Boolean.valueOf(UserInfoManager.getInstance().getUserInfo().isAvailable());
    }

    public void waitLoginResult() {
        // take(1) acts on the first account event only: type 1 submits the pending vote, any other
        // type drops it with no further wait. bindView ends the subscription when the view
        // detaches.
        EventBus.getInstance().toObservable(AccountValueEvent.class).take(1L).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent event) throws Exception {
                onLoginEvent(event);
            }

            public void onLoginEvent(AccountValueEvent event) {
                if (event.mEventType == 1) {
                    PieVoteView.this.submitVote();
                }
            }
        });
    }

    /**
     * Called by submitVote after the local rebuild and before the request is sent.
     */
    public interface PostListener {
        void onPost();
    }

    /**
     * Called at the end of each buildSubjects that finishes, including rebuilds after a vote or a
     * failed request.
     */
    public interface RenderStateListener {
        void onRendered();
    }

    /**
     * Per-subject values parsed in buildSubjects; totalVotes includes any locally stored vote and
     * is at least 1 once parsing ends.
     */
    public final class SubjectInfo {
        public int answerCount = 0;
        public int isNeed;
        public HashMap<String, Object> options;
        public String pjtId;
        public int selectMax;
        public int subjectType;
        public String title;
        public int totalVotes = 0;
        public String subjectId = null;
        public int optionCount = 0;
        public int voteType;
        public int optionNum = 0;

        public SubjectInfo() {
            this.options = new HashMap<>();
        }
    }

    /**
     * Set as the tag of each option button while voting is open; voteKey matches the subjectMap
     * keys.
     */
    public final class OptionTag {
        public String optionId;
        public String subjectId;
        public String voteKey;
    }

    /**
     * opCount and chosen already include a locally stored vote for this option.
     */
    public final class OptionInfo {
        public boolean chosen;
        public int opCount;
        public int optionId;
        public int isRight = 0;
    }
}
