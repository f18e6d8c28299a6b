/*
 * A banner view that, when shown, reads how many tags the signed-in account follows and animates
 * in a message. The message gives the counts before and after the new follow, plus an optional
 * line naming the followed tag. show refreshes the text, makes the view and its root visible,
 * starts the show animation and schedules hideRunnable to start the hide animation after 3.5
 * seconds. hide starts that same hide animation at once. Each of the four animations gets its own
 * listener in setListeners, and both the view and its inner root get click listeners.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class FocusSuccessDialog extends RelativeLayout {
    /**
     * Posted from show with a 3500 ms delay; it plays hideAnimation, the same animation that hide
     * plays.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            FocusSuccessDialog.this.successRoot.startAnimation(FocusSuccessDialog.this.hideAnimation);
        }
    };
    Animation reshowAnimation;
    LinearLayout successRoot;
    RelativeLayout rootLayout;
    TextView focusCountFormer;
    TextView focusCountLater;
    TextView focusSuccessHint2;
    private Animation showAnimation;
    Animation hideAnimation;
    Animation dismissAnimation;
    private Context context;
    private TextView focusSuccessHint1;
    private ThemeHelper skinManager;
    /**
     * followCount is the number of followed tags including the new one, and focusCount is the
     * number before it; both are set together in updateContent, so a stored count of 5 shows 4 and
     * 5.
     */
    private int focusCount = 0;
    private int followCount = 1;
    /**
     * Optional; while it is null, updateContent leaves the second hint without a tag.
     */
    private String tagName = null;

    public FocusSuccessDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FocusSuccessDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public FocusSuccessDialog(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    /**
     * Order matters: setListeners attaches to the views and animations created by the two calls
     * before it.
     */
    private void init() {
        findViews();
        loadAnimations();
        setListeners();
    }

    private void findViews() {
        this.skinManager = ThemeHelper.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.focus_success_dialog, this, true);
        this.successRoot = (LinearLayout) findViewById(R.id.focus_success_root);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.focusCountFormer = (TextView) findViewById(R.id.focus_count_former);
        this.focusCountLater = (TextView) findViewById(R.id.focus_count_later);
        this.focusSuccessHint1 = (TextView) findViewById(R.id.focus_success_hint1);
        this.focusSuccessHint2 = (TextView) findViewById(R.id.focus_success_hint2);
    }

    private void loadAnimations() {
        this.showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.push_top_in);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.push_top_out);
        this.dismissAnimation = AnimationUtils.loadAnimation(this.context, R.anim.push_down_out);
        // Loaded from the same resource as showAnimation, but as a separate object with its own
        // listener.
        this.reshowAnimation = AnimationUtils.loadAnimation(this.context, R.anim.push_top_in);
    }

    private void setListeners() {
        this.showAnimation.setAnimationListener(new SuccessShowAnimListener(this));
        this.reshowAnimation.setAnimationListener(new SuccessReshowAnimListener(this));
        this.dismissAnimation.setAnimationListener(new SuccessDismissAnimListener(this));
        this.hideAnimation.setAnimationListener(new SuccessHideAnimListener(this));
        setOnClickListener(new SuccessDialogClickListener(this));
        this.successRoot.setOnClickListener(new SuccessRootClickListener(this));
    }

    private void updateContent() {
        String account = "";
        // The account key depends on the stored login type. For "QQ" it is the user info's
        // account, taken only when isAvailable() is true; for "WX" it is the stored WeiXin openid.
        // Any other type keeps the empty string.
        if ("QQ".equals(AccountPreferences.getLoginType())) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (userInfo.isAvailable()) {
                account = userInfo.getAccount();
            }
        } else if ("WX".equals(AccountPreferences.getLoginType())) {
            account = WeiXinUserSp.getWxUserInfo().getOpenid();
        }
        // The cached count is taken to include the tag just followed, so focusCount is one less; a
        // cached count of 0 would show -1 and 0.
        this.followCount = CacheManager.getInstance().getFocusTagCount(account);
        this.focusCount = this.followCount - 1;
        this.focusCountFormer.setText(String.valueOf(this.focusCount));
        this.focusCountLater.setText(String.valueOf(this.followCount));
        this.focusSuccessHint1.setText("成功关注" + String.valueOf(this.followCount) + "个话题");
        if (this.tagName != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("您将看到更多 " + this.tagName + " 的内容");
            // The fixed color span starts right after the prefix and runs tagName.length() + 1
            // characters, covering the tag and the space after it. With prefix length P and a
            // 4-character tag, it colors indexes P up to P+5.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2b61c0")), "您将看到更多 ".length(), "您将看到更多 ".length() + this.tagName.length() + 1, 0);
            this.focusSuccessHint2.setText(spannableStringBuilder);
            this.focusSuccessHint2.setVisibility(0);
            // Returns early so that the INVISIBLE step below is skipped.
            return;
        }
        // With no tag the second hint is made INVISIBLE, keeping its space. The tag branch above
        // makes it visible again.
        this.focusSuccessHint2.setVisibility(4);
    }

    public void applyTheme() {
        // Each view is themed only if its field has been set.
        if (this.successRoot != null) {
            this.skinManager.setBackgroundColor(this.context, this.successRoot, R.color.focus_success_bg);
        }
        if (this.focusSuccessHint2 != null) {
            this.skinManager.setTextColor(this.context, this.focusSuccessHint2, R.color.focus_success_text2);
        }
    }

    public void show() {
        // Content is rebuilt on every show, so the counts and tag reflect the cache at that
        // moment.
        updateContent();
        setVisibility(0);
        this.rootLayout.setVisibility(0);
        this.successRoot.startAnimation(this.showAnimation);
        // Removing the pending runnable first restarts the 3.5 second timer, so repeated shows
        // give one delayed hide measured from the latest call.
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, 3500L);
    }

    public void hide() {
        // Before animating out, the former count is made VISIBLE and the later count INVISIBLE
        // (4), which keeps its space.
        this.focusCountFormer.setVisibility(0);
        this.focusCountLater.setVisibility(4);
        this.successRoot.startAnimation(this.hideAnimation);
    }

    public String getTagName() {
        // Passes the raw field, which may be null, through StringUtils2.safeString.
        return StringUtils2.safeString(this.tagName);
    }

    public void setTagName(String str) {
        this.tagName = str;
    }
}
