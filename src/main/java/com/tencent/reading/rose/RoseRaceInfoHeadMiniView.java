/*
 * Compact match header showing the two team names, their scores and the match period, with back,
 * share and title areas whose click listeners the caller sets. setData fills every field, while
 * updateScores, the RaceHeadCallback hook, refreshes only the scores and period. Both ignore a
 * null info. The constructors never call applyTheme, so theme colours apply only when a caller
 * invokes it.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RoseRaceInfo;
import com.tencent.reading.utils.ThemeHelper;

public class RoseRaceInfoHeadMiniView extends RelativeLayout implements RaceHeadCallback {
    private Button backButton;
    private Context context;
    private RelativeLayout headerLayout;
    private TextView leftTeamGoal;
    private TextView leftTeamName;
    private TextView matchPeriod;
    private ImageButton shareButton;
    private TextView rightTeamGoal;
    private TextView rightTeamName;
    private ThemeHelper themeManager;
    private View topTitleView;

    public RoseRaceInfoHeadMiniView(Context context) {
        super(context);
        this.themeManager = null;
        initViews(context);
    }

    public RoseRaceInfoHeadMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeManager = null;
        initViews(context);
    }

    public RoseRaceInfoHeadMiniView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.themeManager = null;
        initViews(context);
    }

    @Override
    public void updateScores(RoseRaceInfo info) {
        if (info != null) {
            this.leftTeamGoal.setText(info.getHtscore());
            this.rightTeamGoal.setText(info.getAtscore());
            this.matchPeriod.setText(info.getMatchtime());
        }
    }

    /**
     * Inflates into this view with getContext(), then caches every child; all setters below assume
     * these lookups found their views.
     */
    private void initViews(Context context) {
        this.context = context;
        this.themeManager = ThemeHelper.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.rose_top_race_info_mini_layout, this, true);
        this.headerLayout = (RelativeLayout) findViewById(R.id.rose_top_raceinfo_back);
        this.backButton = (Button) findViewById(R.id.rose_title_btn_back);
        this.shareButton = (ImageButton) findViewById(R.id.rose_title_btn_share);
        this.leftTeamName = (TextView) findViewById(R.id.left_team_name);
        this.rightTeamName = (TextView) findViewById(R.id.right_team_name);
        this.leftTeamGoal = (TextView) findViewById(R.id.left_team_goal);
        this.rightTeamGoal = (TextView) findViewById(R.id.right_team_goal);
        this.matchPeriod = (TextView) findViewById(R.id.match_period);
        this.topTitleView = findViewById(R.id.rose_show_title_size);
    }

    public void setData(RoseRaceInfo info) {
        if (info != null) {
            this.leftTeamName.setText(info.getHtnick());
            this.leftTeamGoal.setText(info.getHtscore());
            this.rightTeamName.setText(info.getAtnick());
            this.rightTeamGoal.setText(info.getAtscore());
            this.matchPeriod.setText(info.getMatchtime());
        }
    }

    /**
     * The share, back and title listeners replace whatever listener each view had before.
     */
    public void setShareClickListener(OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setTopClickListener(OnClickListener listener) {
        this.topTitleView.setOnClickListener(listener);
    }

    /**
     * Passes the caller's context and the header layout, the two goal texts and the period text,
     * each with its resource, to ThemeHelper.applyTheme.
     */
    public void applyTheme(Context context) {
        this.themeManager.applyTheme(context, this.headerLayout, R.drawable.navigation_bar_top);
        this.themeManager.applyTheme(context, this.leftTeamGoal, R.color.rose_race_mini_team_goal_text);
        this.themeManager.applyTheme(context, this.rightTeamGoal, R.color.rose_race_mini_team_goal_text);
        this.themeManager.applyTheme(context, this.matchPeriod, R.color.rose_race_mini_match_period);
    }
}
