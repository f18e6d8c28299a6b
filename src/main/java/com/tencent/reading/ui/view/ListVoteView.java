/*
 * Renders a poll from a project JSON object inside a vertical LinearLayout, either as tappable
 * option rows or as percentage bars, and submits the user's choices. bindData parses the JSON into
 * the ID, login flag, the three times and a voter total, then render shows results if the poll has
 * ended or the project is marked voted in VotePrefs, and the voting form otherwise. Option taps
 * update per-subject selection state held in the subjects map. Submitting checks required
 * subjects, writes vote marks to VotePrefs, redraws as animated results and then posts the
 * request; an HTTP error removes those marks and renders again. When the project requires login
 * and no account is available, the view subscribes to account events, opens login, and submits on
 * a success event.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.v4.R;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.anim.WidthTranslateAnimation;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.VotePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.VoteView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表投票框
 */
public class ListVoteView extends LinearLayout implements View.OnClickListener, HttpRecvListener, Consumer {

    /**
     * 列表页发布投票回调
     */
    public interface OnListPostDataListener {
        /**
         * Called by submitVote after the local result view is drawn and before the request is
         * posted; it is invoked without a null check, so a listener must be set before any submit.
         */
        void onPrepareSubmit();
    }

    /**
     * 呈现状态回调
     */
    public interface OnRenderStateListener {

        /**
         * Invoked at the end of renderVoting when a listener is set.
         */
        void onVotingRendered();

        /**
         * Invoked at the end of renderResult, including the local redraw done by submitVote.
         */
        void onResultRendered();
    }

    /** 投票项容器宽度 */
    protected int containerWidth = 200;

    /** 投票项JSON */
    protected JSONObject projectJson;

    /** 是否已投票 */
    protected Boolean voted = false;

    /** 是否已结束 */
    private Boolean ended = false;

    /** 服务器时间 */
    private Date serverTime;

    /** 开始时间 */
    private Date beginTime;

    /** 结束时间 */
    private Date endTime;

    /** 是否已提交 */
    private Boolean submitting;
    /**
     * Storage keys written by the last submit, kept so onHttpRecvError can remove exactly those
     * marks.
     */
    private ArrayList<String> sentVoteMarks;

    /** 样式 */
    protected int style;

    /** 投票ID */
    protected String pjtId;

    /** 是否需要登录投票 */
    private String pjtLogin;

    /** 播放动画 */
    protected Boolean animate = false;
    protected OnListPostDataListener listPostListener;
    protected OnRenderStateListener renderStateListener;

    /** 投票人总数 */
    protected long totalVoters = 0;

    /** 投票项的子项索引 */
    protected int index;

    /** 子题列表 */
    protected HashMap<String, Object> subjects = new LinkedHashMap<String, Object>();

    /** 子项列表 */
    protected HashMap<String, Object> options = new LinkedHashMap<String, Object>();

    protected Context context;
    /**
     * Bound to the thread that created the view; used to run the HTTP error rollback and the
     * delayed bar animation there.
     */
    protected Handler handler = new Handler();

    /** 监听登陆事件 */
    private Disposable disposable;

    /**
     * Only constructor; the view stays empty until bindData supplies the poll JSON.
     */
    public ListVoteView(Context context) {
        super(context);
        submitting = false;
        this.context = context;
    }

    /**
     * Reads the current account state from UserInfoManager each time, so a login completed
     * elsewhere is seen on the next submit.
     */
    private Boolean isAccountAvailable() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable();
    }

    /**
     * 解析投票项JSON
     *
     * @param projectJson
     */
    private void parseVoteInfo(JSONObject projectJson) {
        this.projectJson = projectJson;
        try {
            this.pjtId = projectJson.getString("ID");
            // has() check makes PJT_LOGIN optional, unlike the other keys read here.
            this.pjtLogin = projectJson.has("PJT_LOGIN") ? projectJson.getString("PJT_LOGIN") : "0";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String serverTime = projectJson.getString("SERVER_TIME");
            try {
                // Each time is parsed in its own try so one bad format does not stop the others
                // from being read.
                this.serverTime = sdf.parse(serverTime);
            } catch (ParseException e) {
            }
            String endTime = projectJson.getString("END_TIME");
            try {
                this.endTime = sdf.parse(endTime);
            } catch (ParseException e) {
            }
            String beginTime = projectJson.getString("BEGIN_TIME");
            try {
                this.beginTime = sdf.parse(beginTime);
            } catch (ParseException e) {
            }
            // Reached only when every required key above was present.
            countVoters();
        } catch (JSONException e) {
        }
    }

    /**
     * 统计投票人总数
     *
     * @throws JSONException
     */
    private void countVoters() throws JSONException {
        // Reset so a rebind does not add to the previous total.
        this.totalVoters = 0;
        JSONArray subprojs = this.projectJson.getJSONArray("SUBPROJ");
        int count = subprojs.length();
        for (int i = 0; i < count; i++) {
            JSONObject subproj = subprojs.getJSONObject(i);
            Iterator<?> itr = subproj.keys();
            while (itr.hasNext()) {
                String key = (String) itr.next();
                // Substring match, so any key with OPTION anywhere in it is treated as an option
                // array.
                if (key.indexOf("OPTION") > -1) {
                    JSONObject option = subproj.getJSONArray(key).getJSONObject(0);
                    int optVotes = option.getInt("OP_COUNT");
                    this.totalVoters += optVotes;
                }
            }
        }
    }

    /**
     * 提交投票结果
     */
    private void submitVote() {
        Map<String, String> voteData = new HashMap<String, String>();
        ArrayList<String> voteMarks = new ArrayList<String>();

        Iterator<Map.Entry<String, Object>> itr = subjects.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Object> entry = itr.next();
            String sKey = entry.getKey();
            // Looks the subject up again by key; this yields the same object as entry.getValue().
            Subject2 subject = (Subject2) subjects.get(sKey);
            // IS_NEED "1" marks a required subject; returning here happens before anything is
            // stored, so no marks are written.
            if (subject.isNeed.equals("1") && subject.selectedCount == 0) {
                showToast("请完成必选题" + subject.index + "后再提交");
                return;
            }
            HashMap<String, Object> opts = subject.selectedOptions;
            if (subject.selectedCount > 0) {
                Iterator<Map.Entry<String, Object>> itr2 = opts.entrySet().iterator();
                while (itr2.hasNext()) {
                    Map.Entry<String, Object> entry2 = itr2.next();
                    String oId = entry2.getKey();
                    // Same key format renderResult builds to find chosen options, e.g. project 7,
                    // subject 3, option 12 gives "7_3_12".
                    String vMark = this.pjtId + "_" + subject.subjectId + "_" + oId;
                    voteMarks.add(vMark);
                    // Form field name is per subject, e.g. subject 3 gives "sbj_3[]".
                    String vKey = "sbj_" + subject.subjectId + "[]";
                    voteData.put(vKey, oId);
                }
            }
        }
        // Reached with an empty map only when no subject has any selection and none of them is
        // required.
        if (voteData.size() == 0) {
            showToast("请选择投票选项再提交！");
            return;
        }
        int sum = voteMarks.size();
        // Marks are written before renderResult so its isVoted checks already see the new choices.
        for (int i = 0; i < sum; i++) {
            this.setVotedData(voteMarks.get(i));
        }
        // The project-level mark makes checkVoted true, so this and later renders show results
        // instead of the form.
        this.setVotedData(this.pjtId);
        // Retained for the rollback in onHttpRecvError.
        this.sentVoteMarks = voteMarks;
        animate = true;
        try {
            this.renderResult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Added after the emptiness check so the project ID alone never counts as a selection.
        voteData.put("PjtID", pjtId);
        listPostListener.onPrepareSubmit();
        // The request runs asynchronously, so results are already on screen before the server
        // answers.
        postVote(voteData);
        submitting = false;
    }

    /**
     * Receives AccountValueEvent items from the subscription made in requireLogin, already moved
     * to the main thread.
     */
    @Override
    public void accept(Object t) throws Exception {
        onLoginEvent((AccountValueEvent) t);
    }

    /**
     * 自定义析构方法
     *
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    /**
     * 获取是否开始
     *
     * @return
     */
    public boolean getIsBegin() {
        return this.serverTime.getTime() > this.beginTime.getTime();
    }

    /**
     * 获取是否结束
     *
     * @return
     */
    public boolean getIsEnd() {
        return ended = this.serverTime.getTime() > this.endTime.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            OptionTag optionData = (OptionTag) v.getTag();
            if (optionData != null && this.subjects != null) {
                String subjectKey = optionData.subjectKey;
                View subjectBody = this.findViewWithTag(subjectKey);
                Subject2 subject = (Subject2) this.subjects.get(subjectKey);
                if (subjectBody != null && subject != null) {
                    String optionId = optionData.optionId;
                    ImageView mark = (ImageView) v.findViewById(R.id.mark);
                    // Unchecking happens only outside "0" subjects; in a "0" subject a tap on the
                    // selected row falls through and selects it again.
                    if (optionData.checked && !subject.subjectType.equals("0")) {
                        mark.setImageResource(R.drawable.icon_vote_option_normal);
                        optionData.checked = false;
                        subject.selectedOptions.remove(optionId);
                        subject.selectedCount--;
                        if (subject.selectedCount < 0) {
                            subject.selectedCount = 0;
                        }
                    } else {
                        // Taken for the first selection in any subject and for every tap in a "1"
                        // subject.
                        if (subject.selectedCount == 0 || subject.subjectType.equals("1")) {
                            // SELECT_MAX 0 means no limit, e.g. maxSelect 2 with two options
                            // already chosen refuses a third with the toast.
                            int canSelectMax = subject.maxSelect == 0 ? Integer.MAX_VALUE : subject.maxSelect;
                            if (subject.selectedCount != 0 && subject.subjectType.equals("1")
                                    && subject.selectedCount >= canSelectMax) {
                                showToast("本题最多可选择" + subject.maxSelect + "个选项!");
                            } else {
                                mark.setImageResource(R.drawable.icon_vote_option_selected);
                                optionData.checked = true;
                                subject.selectedOptions.put(optionId, optionData);
                                subject.selectedCount++;
                            }
                        } else if (subject.subjectType.equals("0")) {
                            LinearLayout subjectBody2 = (LinearLayout) subjectBody;
                            int count = subjectBody2.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View vChild = subjectBody2.getChildAt(i);
                                // Only RelativeLayout children are considered, and those without a
                                // mark view are skipped.
                                if (vChild instanceof RelativeLayout) {
                                    ImageView m = (ImageView) vChild.findViewById(R.id.mark);
                                    if (m != null) {
                                        OptionTag optionD = (OptionTag) vChild.getTag();
                                        m.setImageResource(R.drawable.icon_vote_option_normal);
                                        optionD.checked = false;
                                        m.setTag(optionD);
                                    }
                                }
                            }
                            subject.selectedOptions.clear();
                            subject.selectedCount = 0;
                            mark.setImageResource(R.drawable.icon_vote_option_selected);
                            optionData.checked = true;
                            subject.selectedOptions.put(optionId, optionData);
                            subject.selectedCount++;
                        }
                    }
                    this.subjects.put(subjectKey, subject);
                    // A poll with one single-choice subject submits on the first tap; renderVoting
                    // adds no submit button in that case.
                    if (subject.subjectType.equals("0") && subject.selectedCount == 1 && subject.subjectCount == 1) {
                        this.onSubmitClick();
                    }
                }
            }
        } else {
            // The footer's submit button shares this listener.
            this.onSubmitClick();
        }
        // The click is reported to the event collector after it is handled, for every branch.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errorCode, String msg) {
        final ArrayList<String> marks = this.sentVoteMarks;
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                VotePrefs.removeVote(pjtId);
                for (int i = 0; marks != null && i < marks.size(); i++) {
                    VotePrefs.removeVote(marks.get(i));
                }
                try {
                    render();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        if (request.tag.equals(HttpTag.REPORT_INPUT_VOTE)) {

        }
    }

    /**
     * 将数据写入缓存
     *
     * @param key
     * @param value
     */
    public void set(String key, String value) {
        if (key != null && value != null) {
            VotePrefs.saveVote(key, value);
        }
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setOnListPostData(OnListPostDataListener listener) {
        this.listPostListener = listener;
    }

    public void setOnRenderState(OnRenderStateListener listener) {
        this.renderStateListener = listener;
    }

    /**
     * 设置样式
     *
     * @param style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * 设置投票已投数据
     *
     * @param voteKey
     */
    public void setVotedData(String voteKey) {
        // "1" is the exact value isVoted compares against.
        this.set(voteKey, "1");
    }

    /**
     * 获取选项的背景
     *
     * @param sn
     * @return
     */
    protected int getOptionBackground(int sn) {
        int bg;
        switch (sn) {
            case 0:
                bg = R.color.vote_20e8da;
                break;
            case 2:
                bg = R.color.vote_a8cf2b;
                break;
            case 3:
                bg = R.color.vote_ffe50f;
                break;
            case 4:
                bg = R.color.vote_febf00;
                break;
            default:
                bg = R.color.vote_ff8400;
        }
        return bg;
    }

    /**
     * 从缓存获取数据
     *
     * @param key
     * @return
     */
    public String getPreference(String key) {
        if (key == null)
            return null;
        return VotePrefs.getVoteValue(key);
    }

    /**
     * 释放资源
     */
    public void release() {

    }

    /**
     * 动画展示进度
     *
     * @param pbar
     * @param pctText
     * @param width
     * @param percent
     */
    protected void animateProgress(final View pbar, final TextView pctText, final int width, final int percent) {
        // Width and percent are handed to the animation together with the text view; minWidth and
        // the 1000 ms duration are fixed here.
        WidthTranslateAnimation animation = new WidthTranslateAnimation(pbar, pctText, width, percent);
        animation.minWidth = 40;
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The label is set to the final percent when the animation finishes.
                pctText.setText(percent + "%");
            }
        });
        pbar.startAnimation(animation);
    }

    /**
     * Type 1 submits the current selections, type 3 is ignored, and any other type calls
     * onLoginFailed.
     */
    public void onLoginEvent(AccountValueEvent event) {
        switch (event.mEventType) {
            case 1:
                onLoginSucceeded();
                break;
            case 3:
                break;
            default:
                onLoginFailed();
                break;
        }
    }

    /**
     * 提示消息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastHelper.getInstance().showDefault(msg);
    }

    /**
     * 提交投票
     *
     * @param voteData
     */
    public void postVote(Map<String, String> voteData) {
        try {
            ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildInputVote(voteData), this);
            Properties property = new PropertiesSafeWrapper();
            property.setProperty("clickVoteId", pjtId);
            BossReporter.trackEventWithProperties(context, "boss_imgtxt_live_vote", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for new data: parses the JSON and renders at once, choosing results or the form.
     */
    public void bindData(JSONObject projectJson, int index) {
        this.index = index;
        this.parseVoteInfo(projectJson);
        try {
            this.render();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否已投票
     *
     * @return
     */
    public boolean checkVoted() {
        return this.voted = this.isVoted(this.pjtId);
    }

    /**
     * 检查某投票是否投票
     *
     * @param key
     * @return
     */
    public boolean isVoted(String key) {
        return "1".equals(this.getPreference(key));
    }

    /**
     * 渲染投票界面
     */
    public void render() throws JSONException {
        this.checkVoted();
        if (this.getIsEnd() || this.checkVoted()) {
            this.renderResult();
        } else {
            this.renderVoting();
        }
    }

    /**
     * 渲染投票
     */
    public void renderVoting() throws JSONException {
        this.checkVoted();
        this.removeAllViews();
        this.subjects.clear();
        JSONArray subprojs = this.projectJson.getJSONArray("SUBPROJ");
        int count = subprojs.length();
        LinearLayout.LayoutParams vg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vg.setMargins(DeviceUtils2.dipToPx(1), 0, DeviceUtils2.dipToPx(1), 0);
        RelativeLayout.LayoutParams wfLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams voteLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils2.dipToPx(45));
        // After the loop this holds the last subject's type, which decides whether the footer is
        // added.
        String subjectType = "0";
        for (int i = 0; i < count; i++) {
            RelativeLayout wf = (RelativeLayout) LayoutInflater.from(this.context)
                    .inflate(R.layout.v_list_vote_wrapper, null);
            LinearLayout subject = new LinearLayout(this.context);
            subject.setOrientation(VERTICAL);
            this.addView(subject, vg);
            JSONObject subjectData = subprojs.getJSONObject(i);
            String sId = subjectData.getString("ID");
            Subject2 subjectIns = new Subject2();
            subjectIns.isNeed = subjectData.getString("IS_NEED");
            subjectIns.maxSelect = subjectData.getInt("SELECT_MAX");
            subjectIns.subjectType = subjectData.getString("SBJ_TYPE");
            subjectIns.title = subjectData.getString("SBJ_TITLE");
            subjectIns.pjtId = this.pjtId;
            subjectIns.subjectId = sId;
            subjectIns.subjectCount = count;
            subjectType = subjectIns.subjectType;
            subjectIns.index = i + 1;
            String subId = this.pjtId + "_" + sId;
            TextView seq = (TextView) wf.findViewById(R.id.seq);
            TextView wfTitle = (TextView) wf.findViewById(R.id.wf_title);
            TextView subTitle = (TextView) wf.findViewById(R.id.sub_title);

            // The voter total appears only in the first subject's header.
            if (i == 0) {
                TextView voters = (TextView) wf.findViewById(R.id.voters);
                voters.setText(this.totalVoters + "人参与投票");
                voters.setVisibility(VISIBLE);
            }
            // Sequence numbers and extra title padding are used only when there is more than one
            // subject.
            if (count > 1) {
                seq.setVisibility(VISIBLE);
                seq.setText((i + 1) + "");
                wfTitle.setPadding(0, 0, 0, DeviceUtils2.dipToPx(10));
            }
            if (subjectIns.subjectType.equals("1")) {
                if (subjectIns.maxSelect > 0) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选多选题，最多可选" + subjectIns.maxSelect + "项)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                } else if (subjectIns.maxSelect == 0) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选多选题)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                }
            } else {
                if (count > 1) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选单选题)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                }
            }
            wfTitle.setText(subjectIns.title);
            subject.addView(wf, wfLp);
            int optionOrder = 0;

            Iterator<?> itr = subjectData.keys();
            while (itr.hasNext()) {
                String key = (String) itr.next();
                if (key.indexOf("OPTION") > -1) {
                    // Colours cycle through five entries, e.g. the sixth option gets index 0
                    // again.
                    int palette = Math.round(optionOrder % 5);
                    RelativeLayout optionWrapper = (RelativeLayout) LayoutInflater.from(context).inflate(
                            R.layout.v_list_vote_option, null);

                    final View container = optionWrapper.findViewById(R.id.left);
                    final View semiContainer = optionWrapper.findViewById(R.id.right);

                    container.setBackgroundResource(getOptionBackground(palette));
                    if (style == VoteView.STYLE_COMPACT) {
                        semiContainer.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    }
                    ImageView mark = (ImageView) optionWrapper.findViewById(R.id.mark);
                    // A lone single-choice subject hides the check marks because a tap submits at
                    // once.
                    if (!subjectType.equals("1") && count == 1) {
                        mark.setVisibility(GONE);
                    }
                    JSONObject optionData = subjectData.getJSONArray(key).getJSONObject(0);
                    String oId = optionData.getString("ID");
                    TextView oSn = (TextView) optionWrapper.findViewById(R.id.o_sn);

                    // Pre-increment numbers the rows from 1, while the palette above used the
                    // value before incrementing.
                    oSn.setText(++optionOrder + "");
                    ((TextView) optionWrapper.findViewById(R.id.option_title)).setText(optionData.getString("OP_TITLE"));

                    optionWrapper.setOnClickListener(this);
                    OptionTag od = new OptionTag();
                    // The subject key links a tapped row back to its container and its Subject2
                    // entry.
                    od.subjectKey = subId;
                    od.optionId = oId;
                    optionWrapper.setTag(od);
                    subject.addView(optionWrapper, voteLp);
                    View space = new View(this.context);
                    space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            DeviceUtils2.dipToPx(15)));
                    subject.addView(space);
                }
            }
            subjects.put(subId, subjectIns);
            subject.setTag(subId);
        }
        // The submit footer is added for several subjects or a lone multiple-choice subject; a
        // lone single-choice subject relies on the auto-submit in onClick.
        if (count > 1 || (subjectType.equals("1") && count == 1)) {
            RelativeLayout footer = (RelativeLayout) LayoutInflater.from(this.context)
                    .inflate(R.layout.v_list_vote_footer, null);
            this.addView(footer, vg);

            Button submit = (Button) footer.findViewById(R.id.submit);
            final View space = new View(this.context);
            space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DeviceUtils2.dipToPx(15)));
            this.addView(space);

            submit.setOnClickListener(this);
        }
        if (this.renderStateListener != null) {
            this.renderStateListener.onVotingRendered();
        }
    }

    /**
     * 渲染结果
     */
    public void renderResult() throws JSONException {
        this.checkVoted();
        this.removeAllViews();
        JSONArray subprojs = this.projectJson.getJSONArray("SUBPROJ");
        int count = subprojs.length();
        final LinearLayout.LayoutParams vg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final RelativeLayout.LayoutParams wfLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        final RelativeLayout.LayoutParams voteLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils2.dipToPx(60));
        // While the project is marked voted, the participant total shown gains one on each call.
        if (this.checkVoted()) {
            this.totalVoters++;
        }
        // Holds the last subject's type after the loop, for the footer decision as in
        // renderVoting.
        String qType = "0";
        for (int i = 0; i < count; i++) {
            RelativeLayout wf = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.v_list_vote_wrapper_result, null);

            TextView wfTitle = (TextView) wf.findViewById(R.id.wf_title);
            TextView seq = (TextView) wf.findViewById(R.id.seq);
            TextView subTitle = (TextView) wf.findViewById(R.id.sub_title);

            final LinearLayout subject = new LinearLayout(this.context);
            subject.setOrientation(LinearLayout.VERTICAL);
            subject.setPadding(DeviceUtils2.dipToPx(1), 0, DeviceUtils2.dipToPx(1),
                    DeviceUtils2.dipToPx(1));
            this.addView(subject, vg);
            final JSONObject subjectData = subprojs.getJSONObject(i);
            String subjectId = subjectData.getString("ID");
            Subject2 subjectIns = new Subject2();
            subjectIns.isNeed = subjectData.getString("IS_NEED");
            subjectIns.maxSelect = subjectData.getInt("SELECT_MAX");
            subjectIns.subjectType = subjectData.getString("SBJ_TYPE");
            subjectIns.title = subjectData.getString("SBJ_TITLE");
            subjectIns.voteType = subjectData.getString("VOTE_TYPE");
            subjectIns.pjtId = this.pjtId;
            subjectIns.subjectId = subjectId;
            subjectIns.subjectCount = count;
            qType = subjectIns.subjectType;

            if (count > 1) {
                seq.setVisibility(VISIBLE);
                seq.setText((i + 1) + "");
                wfTitle.setPadding(0, 0, 0, DeviceUtils2.dipToPx(10));
            }
            if (subjectIns.subjectType.equals("1")) {
                if (subjectIns.maxSelect > 0) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选多选题，最多可选" + subjectIns.maxSelect + "项)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                } else if (subjectIns.maxSelect == 0) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选多选题)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                }
            } else {
                if (count > 1) {
                    subTitle.setVisibility(VISIBLE);
                    String tip = "(必选单选题)";
                    subTitle.setText(tip);
                    wfTitle.setPadding(0, 0, 0, 0);
                }
            }
            if (i == 0) {
                TextView voters = (TextView) wf.findViewById(R.id.voters);
                voters.setText(this.totalVoters + "人参与投票");
                voters.setVisibility(VISIBLE);
            }
            String subId = this.pjtId + "_" + subjectId;
            // An empty ALLVOTES string counts as 0 instead of failing getInt.
            int vTotal = subjectData.getString("ALLVOTES").equals("") ? 0 : subjectData.getInt("ALLVOTES");// 投票内容总数
            subjectIns.totalVotes = vTotal;
            wfTitle.setText(subjectIns.title);
            subject.addView(wf, wfLp);
            int optionOrder = 0;

            Iterator<?> itr = subjectData.keys();
            subjectIns.optionCount = 0;
            while (itr.hasNext()) {
                String key = (String) itr.next();
                if (key.indexOf("OPTION") > -1) {
                    JSONObject optionData = subjectData.getJSONArray(key).getJSONObject(0);
                    Option option = new Option();
                    // The ID is read as an int here, so a numeric ID such as "12" yields the same
                    // key "…_12" that submitVote wrote.
                    int oId = optionData.getInt("ID");
                    String oKey = subId + "_" + oId;
                    String voteCountStr = optionData.getString("OP_COUNT");
                    int voteCount = 0;
                    // An empty OP_COUNT is treated as 0.
                    if (voteCountStr != null && !voteCountStr.equals("")) {
                        voteCount = optionData.getInt("OP_COUNT");
                    }
                    option.voteCount = voteCount;
                    option.optionId = oId;
                    option.isRight = optionData.getInt("IS_RIGHT");
                    // Requires both the option mark and the project mark, so option marks without
                    // a project mark do not alter counts; a chosen option adds one to both its
                    // count and the subject total.
                    if (this.isVoted(oKey) && this.voted) {
                        subjectIns.totalVotes++;
                        option.voteCount++;
                        option.chosen = true;
                    }
                    options.put(oKey, option);
                    subjectIns.optionCount++;
                }
            }
            // A total of zero becomes 1 so the division below cannot divide by zero; all rates are
            // then 0.
            subjectIns.totalVotes = subjectIns.totalVotes <= 0 ? 1 : subjectIns.totalVotes;
            int countRate = 0;
            Iterator<?> option_itr = subjectData.keys();
            while (option_itr.hasNext()) {
                String key = (String) option_itr.next();
                if (key.indexOf("OPTION") > -1) {
                    int colorIndex = Math.round(optionOrder % 5);
                    JSONObject option = subjectData.getJSONArray(key).getJSONObject(0);
                    String oKey = subId + "_" + option.getInt("ID");
                    Option optionIns = (Option) this.options.get(oKey);
                    int rate = 0;
                    // 最后一项取剩余百分比，保证总和为100
                    if (optionOrder == subjectIns.optionCount - 1) {
                        rate = 100 - countRate;
                    } else {
                        // Rounded share of the subject total, e.g. counts 1, 1, 1 give 33 and 33,
                        // and the last option takes 100 - 66 = 34.
                        rate = Math.round((float) optionIns.voteCount / subjectIns.totalVotes * 100);
                        countRate += rate;
                    }
                    // An option with no votes always shows 0%, including the last one.
                    if (optionIns.voteCount == 0) {
                        rate = 0;
                    }
                    RelativeLayout optionWrapper = (RelativeLayout) LayoutInflater.from(context).inflate(
                            R.layout.v_list_vote_option_result, null);
                    final ImageView pbar = (ImageView) optionWrapper.findViewById(R.id.pbar);

                    pbar.setBackgroundResource(this.getOptionBackground(colorIndex));
                    ((TextView) optionWrapper.findViewById(R.id.option_title)).setText(option.getString("OP_TITLE"));

                    TextView oSn = (TextView) optionWrapper.findViewById(R.id.o_sn);
                    oSn.setText((++optionOrder) + "");

                    TextView mark = (TextView) optionWrapper.findViewById(2131363084);
                    // When VOTE_TYPE is "1", options carry IS_RIGHT: a chosen right option gets
                    // the right icon, an unchosen right option gets the wrong icon only in
                    // multiple-choice subjects or single-choice ones with more than two options,
                    // and a chosen non-right option gets its own marker. Otherwise only chosen
                    // options are marked.
                    if (subjectIns.voteType.equals("1")) {
                        if (optionIns.isRight == 1) {
                            if (optionIns.chosen) {
                                mark.setVisibility(VISIBLE);
                                optionWrapper.setBackgroundColor(Color.parseColor("#ECECEC"));
                                Drawable rightDr = this.context.getResources().getDrawable(R.drawable.icon_right_trans);
                                // setCompoundDrawables uses the drawable's own bounds, so they
                                // must be set first; here 20 by 20 pixels.
                                rightDr.setBounds(0, 0, 20, 20);
                                mark.setCompoundDrawables(rightDr, null, null, null);
                                mark.setCompoundDrawablePadding(5);
                                mark.setText(2131755776);
                            } else {
                                if (subjectIns.subjectType.equals("1")
                                        || (subjectIns.subjectType.equals("0") && subjectIns.optionCount > 2)) {
                                    mark.setVisibility(VISIBLE);
                                    optionWrapper.setBackgroundColor(Color.parseColor("#ECECEC"));
                                    Drawable rightDr = this.context.getResources().getDrawable(R.drawable.icon_wrong);
                                    rightDr.setBounds(0, 0, 20, 20);
                                    mark.setCompoundDrawables(rightDr, null, null, null);
                                    mark.setCompoundDrawablePadding(5);
                                    mark.setText(2131755772);
                                }
                            }
                        } else {
                            if (optionIns.chosen) {
                                mark.setVisibility(VISIBLE);
                                optionWrapper.setBackgroundColor(Color.parseColor("#ECECEC"));
                                Drawable rightDr = this.context.getResources().getDrawable(2131232297);
                                rightDr.setBounds(0, 0, 20, 20);
                                mark.setCompoundDrawables(rightDr, null, null, null);
                                mark.setCompoundDrawablePadding(5);
                                mark.setText(2131755784);
                            }
                        }
                    } else {
                        if (optionIns.chosen) {
                            mark.setVisibility(VISIBLE);
                            optionWrapper.setBackgroundColor(Color.parseColor("#ECECEC"));
                            mark.setVisibility(VISIBLE);
                            Drawable rightDr = this.context.getResources().getDrawable(R.drawable.icon_wrong);
                            rightDr.setBounds(0, 0, 20, 20);
                            mark.setCompoundDrawables(rightDr, null, null, null);
                            mark.setCompoundDrawablePadding(5);
                            mark.setText(2131755783);
                        }
                    }
                    final TextView pctText = (TextView) optionWrapper.findViewById(R.id.percent);
                    pctText.setText(rate + "%");
                    final int percentValue = rate;
                    // Animated only after a submit and on SDK versions above 10; the 100 ms delay
                    // runs after the rows are added, and containerWidth is the floor when the
                    // subject reports a smaller measured width.
                    if (this.animate && DeviceUtils2.getSdkVersion() > 10) {
                        handler.postDelayed(new Runnable() {

                            public void run() {
                                int maxW = Math.max(containerWidth, subject.getMeasuredWidth());
                                // 140 dp is reserved outside the bar, e.g. maxW 600 px at density
                                // 2 leaves 320 px, so 50% gives 160 px.
                                int w = Math.round((maxW - DeviceUtils2.dipToPx(140)) * percentValue / 100f);
                                // The animated path floors the bar at 40 px, while the static path
                                // below uses 18 dp.
                                if (w < 40) {
                                    w = 40;
                                }
                                animateProgress(pbar, pctText, w, percentValue);
                            }
                        }, 100);
                    } else {
                        int maxW = Math.max(this.containerWidth, subject.getMeasuredWidth());
                        int w = Math.round((maxW - DeviceUtils2.dipToPx(140)) * rate / 100f);
                        if (w < DeviceUtils2.dipToPx(18)) {
                            w = DeviceUtils2.dipToPx(18);
                        }
                        pbar.getLayoutParams().width = w;
                    }
                    subject.addView(optionWrapper, voteLp);
                    final View space = new View(this.context);
                    space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            DeviceUtils2.dipToPx(5)));
                    subject.addView(space);
                }
            }

        }
        // Uses the same rule as the voting footer; the button only shows the voted text and no
        // click listener is attached here.
        if (count > 1 || (qType.equals("1") && count == 1)) {
            RelativeLayout footer = (RelativeLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.v_list_vote_footer_result, null);
            this.addView(footer, vg);

            Button submit = (Button) footer.findViewById(R.id.submit);
            footer.setPadding(DeviceUtils2.dipToPx(9), 0, DeviceUtils2.dipToPx(9), 0);
            final View space = new View(this.context);
            space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DeviceUtils2.dipToPx(15)));
            this.addView(space);
            submit.setText(R.string.vote_has_voted);
        }
        if (this.renderStateListener != null) {
            this.renderStateListener.onResultRendered();
        }
        // Cleared so only the redraw right after a submit animates.
        if (this.animate) {
            this.animate = false;
        }
    }

    /**
     * 投票提交事件
     */
    public void onSubmitClick() {
        if ("1".equals(this.pjtLogin) && !this.isAccountAvailable()) {
            this.requireLogin();
        } else {
            this.submitVote();
        }
    }

    /**
     * 投票请求登录
     */
    public void requireLogin() {
        Bundle loginBundle = new Bundle();
        if (disposable == null || disposable.isDisposed()) {
            EventBus eventBus = EventBus.getInstance();
            disposable = eventBus.toObservable(AccountValueEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe(this);
        }

        AppManifest.getInstance()
                .queryService(ILoginHolder.class)
                .startNormalLoginActivity(context, loginBundle);
    }

    /**
     * 登录成功
     */
    protected void onLoginSucceeded() {
        this.submitVote();
    }

    protected void onLoginFailed() {

    }

    /**
     * Tag on each option row in the voting form; checked mirrors whether the row is currently
     * selected.
     */
    public final class OptionTag {

        public String subjectKey;

        public boolean checked;

        public String optionId;
    }

    /**
     * Per-subject state: renderVoting fills the selection fields used by onClick and submitVote,
     * and renderResult fills the vote totals and option count used for percentages.
     */
    public final class Subject2 {

        public String title;

        public String subjectId;

        public String pjtId;

        public int optionCount = 0;

        public int selectedCount = 0;

        public String subjectType;

        /**
         * Keyed by option ID to the row's OptionTag; onClick keeps selectedCount in step with its
         * size.
         */
        public HashMap<String, Object> selectedOptions = new HashMap<String, Object>();

        public String isNeed;

        /**
         * 0 means no limit on selections in a multiple-choice subject.
         */
        public int maxSelect;

        /**
         * Subject total from ALLVOTES plus the user's local choices, floored to 1 before
         * percentages are computed.
         */
        public int totalVotes;

        public int subjectCount;

        /**
         * 1-based position, shown in the toast for an incomplete required subject.
         */
        public int index;

        public String voteType;
    }

    /**
     * Per-option counts and flags built in renderResult's first pass, stored in options for its
     * second pass.
     */
    public final class Option {

        public int optionId;

        public int voteCount;

        /**
         * 1 marks a correct answer; only consulted when the subject's VOTE_TYPE is "1".
         */
        public int isRight;

        /**
         * True when the option's local mark and the project mark are both set.
         */
        public boolean chosen;
    }
}
