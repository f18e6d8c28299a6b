/*
 * Shows a fortune summary card: a user name, an overall score on a circular progress bar, three
 * five-item ratings for money, career and love, and a row that leads to the lunar card. Every
 * constructor stores the context and runs initView, which inflates the layout into this
 * FrameLayout and configures each bar once. After that, callers push values through the setters.
 * Null or empty names and overall scores outside 0 to 100 are ignored, so the previous content
 * stays on screen. Clicks on the lunar-card row go to a listener the caller supplies.
 */
package com.tencent.reading.lockreading.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.lockreading.view.RatingBar.CustomRatingBarView;
import com.tencent.reading.lockreading.view.RatingBar.LoveRatingViewFactory;
import com.tencent.reading.lockreading.view.RatingBar.MoneyRatingViewFactory;
import com.tencent.reading.lockreading.view.RatingBar.RatingViewFactory;
import com.tencent.reading.utils.StringUtils;

/**
 * 运势解析界面
 */

public class LockerFortuneView extends FrameLayout {

    /**
     * Kept so initView can inflate and read resources; each constructor assigns it before calling
     * initView.
     */
    private Context context;

    private TextView userNameView;

    private CircularProgressBar averageScoreBar;

    private CustomRatingBarView moneyScoreBar;

    private CustomRatingBarView careerScoreBar;

    private CustomRatingBarView loveScoreBar;

    private TextView jumpLunarCardView;

    public LockerFortuneView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LockerFortuneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LockerFortuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only forwards to the superclass; overriding adds no behaviour.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void initView() {
        // With attachToRoot true, the layout's views become children of this view, and the
        // returned rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.locker_fortune_layout, this, true);

        // 用户名
        userNameView = rootView.findViewById(R.id.fortune_name);

        // 平均分
        averageScoreBar = rootView.findViewById(R.id.fortune_average_score);
        // getDimension converts 3dp to pixels; the unfilled part of the ring is drawn white at 30%
        // alpha.
        averageScoreBar.setStrokeWidth(context.getResources().getDimension(R.dimen.dp3));
        averageScoreBar.setNormalColor(Color.WHITE);
        averageScoreBar.setNormalAlpha(0.3f);

        // 财运评分
        moneyScoreBar = rootView.findViewById(R.id.fortune_money_score);
        // The factory decides which view draws each rating item; all three bars share a maximum of
        // 5 and 10dp spacing, truncated to whole pixels.
        moneyScoreBar.setRatingView(new MoneyRatingViewFactory());
        moneyScoreBar.setMaxScore(5);
        moneyScoreBar.setInterval((int) context.getResources().getDimension(R.dimen.dp10));

        // 事业评分
        careerScoreBar = rootView.findViewById(R.id.fortune_career_score);
        careerScoreBar.setRatingView(new RatingViewFactory());
        careerScoreBar.setMaxScore(5);
        careerScoreBar.setInterval((int) context.getResources().getDimension(R.dimen.dp10));

        // 爱情评分
        loveScoreBar = rootView.findViewById(R.id.fortune_love_score);
        loveScoreBar.setRatingView(new LoveRatingViewFactory());
        loveScoreBar.setMaxScore(5);
        loveScoreBar.setInterval((int) context.getResources().getDimension(R.dimen.dp10));

        // 跳转至农历卡片
        jumpLunarCardView = rootView.findViewById(R.id.jump_lunar_card);

        IconFont lockerSwitcherForwardArrow = rootView.findViewById(R.id.locker_switcher_forward_arrow);
        String forwardArrow = context.getResources().getString(R.string.icon_forward);
        int arrowColor = context.getResources().getColor(R.color.locker_switcher_forward_arrow);
        int arrowSize = context.getResources().getDimensionPixelSize(R.dimen.dp15);
        // Pressed and normal states get the same glyph, colour and size, so the arrow looks
        // unchanged when pressed.
        lockerSwitcherForwardArrow.setIconFontPressed(forwardArrow, arrowColor, arrowSize);
        lockerSwitcherForwardArrow.setIconFont(forwardArrow, arrowColor, arrowSize);
    }

    public void setUserName(String username) {
        // A null or empty name leaves the previous text in place.
        if (username != null && !StringUtils.isEmpty(username)) {
            // Length is checked after trimming, and anything over 4 characters keeps its first 3
            // plus "...", so " Alexander " shows as "Ale...". Names of 4 or fewer characters are
            // shown as passed, surrounding spaces included.
            if (username.trim().length() > 4) {
                username = username.trim().substring(0, 3) + "...";
            }
            userNameView.setText(username);
        }
    }

    /**
     * Returns the displayed text, which may be the truncated form rather than the value passed to
     * setUserName.
     */
    public String getUserName() {
        return userNameView.getText().toString();
    }

    public void setAverageScore(int score) {
        // Out-of-range scores are dropped silently; for example 120 leaves the ring at its old
        // progress.
        if (averageScoreBar != null && score >= 0 && score <=100) {
            averageScoreBar.setProgress(score);
        }
    }

    public int getAverageScore() {
        return averageScoreBar.getProgress();
    }

    /**
     * Unlike setAverageScore, no range check happens here; the value goes straight to the bar.
     */
    public void setMoneyScore(float moneyScore) {
        if (moneyScoreBar != null) {
            moneyScoreBar.setScore(moneyScore);
        }
    }

    public void setCareerScore(float careerScore) {
        if (careerScoreBar != null) {
            careerScoreBar.setScore(careerScore);
        }
    }

    public void setLoveScore(float loveScore) {
        if (loveScoreBar != null) {
            loveScoreBar.setScore(loveScore);
        }
    }

    /**
     * Replaces any earlier listener on the lunar-card row.
     */
    public void setJumpLunarCardListener(OnClickListener l) {
        jumpLunarCardView.setOnClickListener(l);
    }
}
