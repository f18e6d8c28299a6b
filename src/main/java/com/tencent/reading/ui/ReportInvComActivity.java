/*
 * Shows a report form whose target is a comment, a user or an article, chosen by the extras of the
 * launching intent. onCreate reads those extras, finds five reason items and the title bar
 * buttons, and hands clicks to listener classes; the package-visible selectedReason and extraInfo
 * fields are what those listeners fill in before submitReport runs. submitReport sends the report
 * by one of three routes and closes the page half a second later. quitActivity, used by back, by
 * cancel and after submission, broadcasts a refresh for the comment unless a user was reported.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.shareprefrence.CommentReportPrefs;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.ReportItemView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.AudioPlaybackManager;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.BroadcastUtils;

public class ReportInvComActivity extends BaseActivity {
    ReportItemView advertItem;
    Button sendButton;
    ReportItemView extraItem;
    private View maskView;
    ReportItemView sexItem;
    private LinearLayout rootLayout;
    /**
     * Reason code sent by every route of submitReport, where it is joined to an empty string, so a
     * value of 3 goes out as "3".
     */
    int selectedReason;
    ReportItemView disturbItem;
    private String commentId = "";
    private String userId = "";
    private String userUin = "";
    private String replyId = "";
    private String itemId = "";
    private String url = "";
    private Button cancelButton;
    /**
     * Only the exact value "article" picks the article route; a missing extra makes this null,
     * which the equals call in submitReport handles.
     */
    String fromSource = "";
    ReportItemView reportItem;
    private boolean isReportUser = false;
    ReportItemView attackItem;
    String extraInfo;
    private TitleBar titleBar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation before the layout is shown; quitActivity plays the same pair on
        // exit.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        setContentView(R.layout.report_invalid_coment_layout);
        parseIntent(getIntent());
        initViews();
        setupData();
        // bindListeners must run after initViews, because it calls methods on the title bar and
        // items that initViews looks up.
        bindListeners();
    }

    /**
     * With a null intent every field keeps its default; a missing string extra replaces that
     * default with null, so commentId and the others may end up null.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            this.url = intent.getStringExtra("URL");
            this.commentId = intent.getStringExtra("COMMENT_ID");
            this.replyId = intent.getStringExtra("REPLY_ID");
            this.isReportUser = intent.getBooleanExtra("isReportUser", false);
            this.userId = intent.getStringExtra("uid");
            this.userUin = intent.getStringExtra("uin");
            this.fromSource = intent.getStringExtra("from");
            this.itemId = intent.getStringExtra("itemId");
        }
    }

    @Override
    public void quitActivity() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        // Article reports also pass this check, since only isReportUser is tested, so they
        // broadcast the refresh too.
        if (!this.isReportUser) {
            AudioPlaybackManager.getInstance().onCommentReported(this.commentId);
            // The broadcast carries the reported comment id and an only-refresh marker for
            // receivers of this action.
            Intent intent = new Intent();
            intent.setAction("com.tencent.reading.write.success");
            intent.putExtra("com.tencent.reading.write.success.back.onlyRefresh", "onlyRefresh");
            intent.putExtra("com.tencent.reading.write.success.back.commentid", this.commentId);
            BroadcastUtils.sendBroadcast(this, intent);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it is routed through quitActivity so the refresh broadcast
        // still fires, and returning true stops the default finish.
        if (event.getKeyCode() == 4) {
            quitActivity();
            return true;
        } else if (keyCode == 82) {
            // the menu key is consumed
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void initViews() {
        this.rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        this.titleBar = (TitleBar) findViewById(R.id.titlebar);
        this.titleView = (TextView) findViewById(R.id.title);
        this.sexItem = (ReportItemView) findViewById(R.id.sex);
        this.disturbItem = (ReportItemView) findViewById(R.id.disturb);
        this.advertItem = (ReportItemView) findViewById(R.id.advert);
        this.attackItem = (ReportItemView) findViewById(R.id.attack);
        this.extraItem = (ReportItemView) findViewById(R.id.extra);
        this.maskView = findViewById(R.id.mask_view);
        this.titleBar.setTitleText("举报");
        this.cancelButton = this.titleBar.getLeftBtn();
        this.sendButton = this.titleBar.getRightBtn();
        // 0 is View.VISIBLE; both title bar buttons are shown, and send starts disabled with grey
        // text.
        this.cancelButton.setVisibility(0);
        this.cancelButton.setText("取消");
        this.sendButton.setVisibility(0);
        this.sendButton.setText("发送");
        this.sendButton.setEnabled(false);
        this.sendButton.setTextColor(Color.parseColor("#bebebe"));
    }

    private void setupData() {
    }

    private void bindListeners() {
        this.titleBar.setLeftBtnClickListener(new ReportCancelListener(this));
        this.titleBar.setRightBtnClickListener(new ReportSendListener(this));
        // One listener instance is shared by all five reason items.
        ReportItemClickListener listener = new ReportItemClickListener(this);
        this.sexItem.setOnClickListener(listener);
        this.disturbItem.setOnClickListener(listener);
        this.advertItem.setOnClickListener(listener);
        this.attackItem.setOnClickListener(listener);
        this.extraItem.setOnClickListener(listener);
    }

    /**
     * The success toast appears before any request is sent. Article wins over user: fromSource is
     * checked first, so an article report ignores isReportUser.
     */
    public void submitReport() {
        ToastManager.getInstance().showSuccess(getResources().getString(R.string.report_ok));
        if ("article".equals(this.fromSource)) {
            TaskManager.sendRequest(ApiRequestFactory.getInstance().createArticleReportRequest(this.itemId, "1", "" + this.selectedReason, this.extraInfo), this);
        } else if (this.isReportUser) {
            BlacklistManager.getInstance().reportUser(this.userId, this.userUin, "" + this.selectedReason);
        } else {
            // The comment and reply pair is stored locally before the request is sent.
            CommentReportPrefs.saveReportedComment(this.commentId, this.replyId);
            TaskManager.sendRequest(ApiRequestFactory.getInstance().createCommentReportRequest(this.url, this.commentId, this.replyId, "" + this.selectedReason, ""), this);
        }
        // The Handler is bound to the calling thread's looper and closes the page 500 ms after the
        // request was queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReportInvComActivity.this.quitActivity();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; only a successful return for request code 10 submits the report.
        if (resultCode == -1 && requestCode == 10) {
            submitReport();
        }
    }

    @Override
    public void applyTheme() {
        this.titleBar.applyTheme(this);
        this.themeSettingsHelper.setBackgroundColor(this, this.rootLayout, R.color.setting_scroll_view_bg_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
        // The top, middle and bottom selectors make the five items look like one grouped block:
        // the first item gets the top shape, the last the bottom one.
        this.themeSettingsHelper.setBackground(this, this.sexItem, R.drawable.setting_top_block_selector);
        this.themeSettingsHelper.setBackground(this, this.disturbItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackground(this, this.advertItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackground(this, this.attackItem, R.drawable.setting_mid_block_selector);
        this.themeSettingsHelper.setBackground(this, this.extraItem, R.drawable.setting_bottom_block_selector);
        this.sexItem.applyTheme(this);
        this.disturbItem.applyTheme(this);
        this.advertItem.applyTheme(this);
        this.attackItem.applyTheme(this);
        this.extraItem.applyTheme(this);
        this.themeSettingsHelper.setTextColor(this, this.titleView, R.color.setting_list_left_desc_color);
    }
}
