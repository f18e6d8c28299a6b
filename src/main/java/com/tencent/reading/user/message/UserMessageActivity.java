/*
 * Shows the user's comment messages as a pull-to-refresh list, headed by a row that opens the
 * system messages screen. onCreate reads any push extras, inflates the layout and builds a
 * UserMessagePresenter with a MessageCommentSource. It then wires the views and listeners and asks
 * the presenter for the first page. The presenter calls back through the View2 methods to fill the
 * adapter, set the footer and list state, or show the empty view. The push origin is kept in
 * newFrom, pushId and pushSystem, and newFromConsumed lets getFrom hand that origin to only one
 * request.
 */
package com.tencent.reading.user.message;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.comment.audio.CommentAudioController;
import com.tencent.reading.config.Constants;
import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.adapter.CommentListAdapter;
import com.tencent.reading.user.view.CommentActionPopup;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 评论列表页面
 */

public class UserMessageActivity extends NavActivity implements UserMessageContract.View2, ProtectedActivity {

    /**
     * Assigned directly in onCreate rather than through setPresenter, which is empty.
     */
    public UserMessagePresenter mPresenter;
    private PullRefreshListView listView;
    private View emptyView;
    private ViewGroup contentContainer;
    private TitleBar titleBar;
    private CommentListAdapter messageAdapter;
    private CommentActionPopup messageTouchHelper;
    private CommentAudioController commentHelper;
    private PullToRefreshFrameLayout refreshLayout;
    public String newFrom = "";
    public String pushId = "";
    public String pushSystem = "";
    /**
     * True means the push origin has already been handed out. handlePushIntent and onNewIntent set
     * it to false, and getFrom sets it back to true.
     */
    private volatile boolean newFromConsumed = true;

    /**
     * Entry point for a message push: it marks the intent as a push, copies the channel and push
     * identifiers into extras and starts this screen from the application context.
     */
    public static void startUserMessageActivity(String channelId, String pushServiceId, String pushSeqNum, String otherInfo, String pushSystem){
        Application context = AppGlobals.getApplication();
        Intent intent = new Intent(context, UserMessageActivity.class);
        intent.putExtra("key_from_msg_push", true);
        intent.putExtra("com.tencent_news_detail_chlid", channelId); // channelId
        intent.putExtra("com.tencent.reading.newsdetail", Constants.sPendingTag);
        intent.putExtra("pushserviceid", pushServiceId);
        intent.putExtra("pushsystem", pushSystem);
        intent.putExtra("otherinfo", otherInfo);
        intent.putExtra("push_seq_num", pushSeqNum);

        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity. CLEAR_TOP removes any activities above an existing instance of this screen
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private Properties buildReportProperties() {
        // Concatenating with an empty string turns a null pushSystem or pushId into the text
        // "null" instead of passing null to setProperty.
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("pushFrom", "" + pushSystem);
        properties.setProperty("pushSeq", "" + pushId);
        properties.setProperty("appVersion", "7.5.20");
        return properties;
    }

    /**
     * Runs in onCreate before the presenter exists, so the first reload already sees the push
     * fields. Only an intent with key_from_msg_push set to true fills those fields, logs them,
     * sends the click report, records the start source and arms newFromConsumed. Any other intent
     * leaves the defaults. Every exception is caught and dropped, so a bad intent does not stop
     * onCreate.
     */
    private void handlePushIntent(){
        /** 处理消息推送进入此页面的情况 */
        final Intent intent;
        Properties properties;
        try {
            intent = getIntent();
            // 检查intent是否为null
            if (intent == null) {
                return;
            }
            // properties doubles as the flag for the push branch: it stays null for a non-push
            // intent, and the report below is then skipped.
            properties = null;
            if (intent.getBooleanExtra("key_from_msg_push", false)) {
                newFrom = "push";
                pushSystem = intent.getStringExtra("pushsystem");
                pushId = intent.getStringExtra("push_seq_num");
                properties = buildReportProperties();
                LogUploader.logDebug("MsgPush", "pushFrom = " + pushSystem + " pushSeq = " + pushId);
            }
            if (properties != null){
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_message_push_click_notification", properties);
                StartFromTracker.setStartFrom("msg_push");
                newFromConsumed = false;
            }
        } catch (Throwable e){

        }
    }

    private void initViews(){
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        titleBar = (TitleBar) findViewById(R.id.message_title_bar);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pull_refresh_frame);
        refreshLayout.setListStatus(3);
        refreshLayout.setHasTopShadow(false);
        listView = refreshLayout.getPullToRefreshListView();
        listView.setRefreshStr(getResources().getString(R.string.home_listview_refresh_string));
        listView.setSelector(R.drawable.long_select_bg);
        listView.setDivider(getResources().getDrawable(R.drawable.home_list_divider));
        listView.setDividerHeight(1);
        messageAdapter = new CommentListAdapter(this, listView);
        listView.setAdapter(messageAdapter);

        // Inflated without a parent and added as the first header, so it scrolls with the comments
        // and sits at list position 0.
        RelativeLayout tempHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.user_message_list_header, null);
        RelativeLayout systemMsgBtn = (RelativeLayout) tempHeaderView.findViewById(R.id.comment_message_header_btn);
        systemMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(UserMessageActivity.this, "boss_user_message_enter_notify");
                Intent intent = new Intent();
                intent.setClass(UserMessageActivity.this, UserSystemMessageActivity.class);
                UserMessageActivity.this.startActivity(intent);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        listView.addHeaderView(tempHeaderView);
        // The header's red dot is bound under key 14, and onDestroy unbinds the same key.
        RedDotManager.getInstance().bindView(14, tempHeaderView.findViewById(R.id.message_item_red_dot));

        commentHelper = new CommentAudioController(listView, messageAdapter);
        // The popup helper receives every touch from dispatchTouchEvent and works on the same
        // adapter as the list.
        messageTouchHelper = new CommentActionPopup(contentContainer, messageAdapter, 2);
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    /**
     * Sends the title's back button to quitActivity and a title tap to jumpToTop. A footer tap
     * loads the presenter's next page, while pull-down refresh and the retry button both trigger a
     * full reload from page 1.
     */
    private void initListeners(){
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToTop();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                mPresenter.loadNextPage();
            }
        });
        listView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isFirstPage, String pullDownTime, boolean isTriggeredAuto) {
                mPresenter.reload();
            }
        });
        refreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reload();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * When this screen is the only activity in the stack, passes an intent with fromWhere set to
     * msgpush to SplashNavigator.backToMain before the screen closes.
     */
    private void returnToHomeIfAlone() {
        if (isOnlyMySelfInStack()) {
            Intent intent = new Intent();
            intent.putExtra("fromWhere", "msgpush");
            SplashNavigator.backToMain(this, intent);
        }
    }

    @Override
    public void addDataList(List<Comment[]> dataGroups) {
        if (messageAdapter != null ) {
            messageAdapter.addMoreDataList(dataGroups);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector sees each event twice: once before dispatch with a placeholder result of
        // false, and once after with the real result. The popup gets the event before any child
        // view does.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false,true);
        if(messageTouchHelper != null){
            messageTouchHelper.onTouchEvent(event);
        }
        boolean ret = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, ret,false);
        return ret;
    }

    @Override
    public String getBossPageId() {
        return "27";
    }

    @Override
    public String getDTPageId() {
        return "27";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        // Copies the incoming map so the caller's map is left unchanged, then adds status 1 when
        // the user is logged in and 0 otherwise.
        Map<String, Object> pageParams = new HashMap<>(map);
        pageParams.put("status", UserInfoManager.isLoggedIn() ? 1 : 0);
        return pageParams;
    }

    @Override
    public String getFrom() {
        // One-shot read. After a push arms the flag, the first call returns newFrom, for example
        // "push", and each later call returns null until the flag is armed again. The presenter
        // calls this once per reload, so only the first request after a push carries the origin.
        if (newFromConsumed) {
            return null;
        }

        newFromConsumed = true;
        return newFrom;
    }

    @Override
    public String getPushId() {
        return pushId;
    }

    @Override
    public String getPushSystem() {
        // A pushSystem of "selfPush" reaches requests as null, while the click report still sends
        // the raw value.
        if ("selfPush".equals(pushSystem)) {
            return null;
        }

        return pushSystem;
    }

    /**
     * Position 0 is the header row added in initViews, so this brings the system messages entry
     * into view rather than the first comment.
     */
    public void jumpToTop() {
        if (listView != null) {
            listView.smoothScrollBy(0, 0);
            listView.setSelection(0);
        }
    }

    @Override
    public boolean listViewHasData() {
        // The presenter uses this to drop a cached first page once the list already holds rows.
        // The count covers only adapter items, not the header or footers.
        return messageAdapter != null && messageAdapter.getCount() > 0;
    }

    @Override
    public void notifyListViewRefreshComplete() {
        if (listView != null) {
            listView.finishRefresh(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through quitActivity, so the red dot event and the
        // return-to-home check run here as well.
        quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this,newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent();
        setContentView(R.layout.activity_user_message);
        // The presenter casts its view to UserMessageActivity. refresh comes last because its
        // callbacks touch listView, footer and refresh layout.
        mPresenter = new UserMessagePresenter(this, new MessageCommentSource());
        initViews();
        initListeners();
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        // Releases the audio controller and clears it, so the null checks in onPause and onResume
        // skip it afterwards.
        if(commentHelper != null){
            commentHelper.release();
            commentHelper = null;
        }

        RedDotManager.getInstance().unbindViews(14);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The one-shot flag is re-armed here, and a push intent's pushSystem and pushId replace the
        // earlier values before the report. Nothing happens before views exist.
        try {
            if (listView != null) {
                if (intent != null && intent.getBooleanExtra("key_from_msg_push", false)) {
                    newFrom = "push";
                    pushSystem = intent.getStringExtra("pushsystem");
                    pushId = intent.getStringExtra("push_seq_num");
                }
                newFromConsumed = false;
                // The refresh is requested after the flag is armed, so any reload it causes can
                // pick up the origin through getFrom. The click report is sent for non-push
                // intents too, using whatever push fields are current.
                listView.refresh(false, "");
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_message_push_click_notification", buildReportProperties());
            }
        }catch(Throwable e){
            // A failure here is logged under the MsgPush tag instead of ending the screen.
            LogUploader.logError("MsgPush", "OnNewIntent. Error occurs when Start new UserMessageActivity.", e);
        }
    }

    @Override
    protected void onPause() {
        if(commentHelper != null){
            commentHelper.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if(commentHelper != null){
            commentHelper.resume();
        }

        // Makes the visible rows bind again each time the screen comes back.
        if(messageAdapter != null){
            messageAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Override
    public void quitActivity() {
        // The title back button, the back key and an expired account all end here. It posts a
        // RefreshRedDotEvent for this class with value 0, clears the inherited mSchemeFrom and may
        // route to the main screen before the base class closes this one.
        EventBus.getInstance().post(new RefreshRedDotEvent(UserMessageActivity.class, 0));
        mSchemeFrom = null;
        returnToHomeIfAlone();
        super.quitActivity();
    }

    @Override
    public void setListViewFooterState(boolean isEnable, boolean hasMore, boolean isError) {
        if (listView != null) {
            // The three flags pass through unchanged from the presenter, for example (true, false,
            // true) after a failed next page when no more pages are known.
            listView.setFootViewAddMore(isEnable, hasMore, isError);
        }
    }

    @Override
    public void setPresenter(UserMessageContract.Presenter presenter) {
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    @Override
    public void showEmptyView() {
        if (listView == null) {
            return;
        }
        TextView title;
        ImageView icon;
        // Inflated and filled on the first call only, then reused.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.personal_empty_layout, null);
            title = (TextView) emptyView.findViewById(R.id.empty_tips_1);
            title.setText(R.string.user_message_empty_text);
            icon = (ImageView) emptyView.findViewById(androidx.core.R.id.icon);
            icon.setImageResource(R.drawable.personal_comment_icon);
        }
        // GONE hides the built-in footer. Removing before adding keeps the empty
        // view in the footers exactly once over repeated calls.
        listView.getFootView().setVisibility(View.GONE);
        listView.removeFooterView(emptyView);
        listView.addFooterView(emptyView);
    }

    @Override
    public void showFirstPage(List<Comment[]> dataGroups) {
        // The list state is set to 0 before the rows are added. The adapter's addDataList is used
        // for the first page, and addMoreDataList for later ones.
        showState(0);
        if (messageAdapter != null) {
            messageAdapter.addDataList(dataGroups);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showState(int state) {
        if (refreshLayout != null) {
            refreshLayout.setListStatus(state);
        }
    }
}
