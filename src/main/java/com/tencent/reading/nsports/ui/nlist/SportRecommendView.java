/*
 * A list row that shows one recommended match. It inflates its layout, caches the child views and
 * icon sizes once, and bindMatch fills them from a RecommendLiveItem. The match state from
 * SportUtils.getMatchState drives score visibility and colour, the status dot, the video button
 * and the time text. SportUtils.isReversedOrder decides whether the away team takes the top slot.
 * The last bound item is kept for getMatchData, and getName reads the team names back as shown.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.nsports.data.recommendlive.RecommendLiveItem;
import com.tencent.reading.nsports.ui.recommend.SportMatchFocus;
import com.tencent.reading.nsports.ui.view.SportVideoTriggerBtn;
import com.tencent.reading.nsports.util.SportUtils;
import com.tencent.reading.utils.ThemeHelper;

public class SportRecommendView extends RelativeLayout {
    private static final String TAG = SportRecommendView.class.getSimpleName();
    private Context context;
    protected ThemeHelper imageLoadConfig = ThemeHelper.getInstance();
    private TextView matchTypeView;
    private ImageView circlePointView;
    private TextView matchTimeView;
    private RecommendLiveItem matchData;
    private TextView matchTimeRmd;
    private SportVideoTriggerBtn stateImgBtn;
    private TextView newsTitle;
    private RelativeLayout teamDownContainer;
    private AsyncImageView teamDownLogo;
    private TextView teamDownName;
    private RelativeLayout teamUpContainer;
    private AsyncImageView teamUpLogo;
    private TextView teamUpName;
    private RelativeLayout focusNewsContainer;
    private ImageView rightArrow;
    private TextView upGoal;
    private TextView downGoal;
    /**
     * These starting values are replaced with dimension resources in initViews before any binding
     * uses them.
     */
    private int smallDrawableSize = 30;
    private int mediumDrawableSize = 35;

    public SportRecommendView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SportRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public SportRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    public RecommendLiveItem getMatchData() {
        return this.matchData;
    }

    private void initViews(Context context) {
        // Inflating with attach set to true makes this layout the parent, which is why the
        // findViewById calls on this view find the children.
        LayoutInflater.from(context).inflate(R.layout.sport_new_recommend_list_layout, this, true);

        this.circlePointView = (ImageView) findViewById(R.id.circle_point);
        this.matchTimeView = (TextView) findViewById(R.id.match_time);
        this.matchTypeView = (TextView) findViewById(R.id.match_type);
        this.teamUpContainer = (RelativeLayout) findViewById(R.id.team_up_container);
        this.teamUpLogo = (AsyncImageView) findViewById(R.id.team_up_logo);
        this.teamUpName = (TextView) findViewById(R.id.team_up_name);
        this.upGoal = (TextView) findViewById(R.id.up_goal);
        this.teamDownContainer = (RelativeLayout) findViewById(R.id.team_down_container);
        this.teamDownLogo = (AsyncImageView) findViewById(R.id.team_down_logo);
        this.teamDownName = (TextView) findViewById(R.id.team_down_name);
        this.downGoal = (TextView) findViewById(R.id.down_goal);
        this.stateImgBtn = (SportVideoTriggerBtn) findViewById(R.id.state_img_rmd);
        this.matchTimeRmd = (TextView) findViewById(R.id.match_time_rmd);
        this.focusNewsContainer = (RelativeLayout) findViewById(R.id.focus_news_container);
        this.newsTitle = (TextView) findViewById(R.id.news_title);
        this.rightArrow = (ImageView) findViewById(R.id.right_arrow);
        this.smallDrawableSize = this.context.getResources().getDimensionPixelSize(R.dimen.sport_recommend_small_drawable_size);
        this.mediumDrawableSize = this.context.getResources().getDimensionPixelSize(R.dimen.sport_recommend_medium_drawable_size);
    }

    /**
     * A null item does nothing, leaving the previous content and matchData in place.
     */
    public void bindMatch(RecommendLiveItem item) {
        if (item != null) {
            // The full start timestamp is shown as month-day only. The clock time goes into
            // matchTimeRmd further down.
            this.matchTimeView.setText(SportUtils.formatTime(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
            Drawable subscrible = this.context.getResources().getDrawable(R.drawable.alarm);
            // setCompoundDrawables uses the drawable's existing bounds, so bounds must be set
            // first or the icon would not appear at this size.
            subscrible.setBounds(0, 0, this.smallDrawableSize, this.smallDrawableSize);
            this.matchTimeView.setCompoundDrawables(subscrible, null, null, null);
            // Competition and round names are joined with no separator.
            this.matchTypeView.setText(item.getCompetitionName() + item.getRoundName());
            setMatchTypeIcon(item, this.matchTypeView);
            int matchState = SportUtils.getMatchState(item.getPeriod());
            boolean isReverse = SportUtils.isReversedOrder(item.getCateId());
            // States 0 and 3 hide both scores with INVISIBLE (4), which keeps their space so the
            // team rows do not shift. State 1 shows the scores in red; every other state shows
            // them in white.
            if (matchState == 0 || matchState == 3) {
                this.upGoal.setVisibility(4);
                this.downGoal.setVisibility(4);
            } else if (matchState == 1) {
                // The scores follow the same swap as the team names below, so each score stays
                // beside its own team.
                this.upGoal.setText(isReverse ? item.getAwayGoal() : item.getHomeGoal());
                this.downGoal.setText(isReverse ? item.getHomeGoal() : item.getAwayGoal());
                this.upGoal.setTextColor(this.context.getResources().getColor(R.color.sport_red));
                this.downGoal.setTextColor(this.context.getResources().getColor(R.color.sport_red));
                this.upGoal.setVisibility(View.VISIBLE);
                this.downGoal.setVisibility(View.VISIBLE);
            } else {
                this.upGoal.setText(isReverse ? item.getAwayGoal() : item.getHomeGoal());
                this.downGoal.setText(isReverse ? item.getHomeGoal() : item.getAwayGoal());
                this.upGoal.setTextColor(this.context.getResources().getColor(R.color.white));
                this.downGoal.setTextColor(this.context.getResources().getColor(R.color.white));
                this.upGoal.setVisibility(View.VISIBLE);
                this.downGoal.setVisibility(View.VISIBLE);
            }
            if (isReverse) {
                this.teamUpName.setText(item.getAwayName());
                this.teamUpLogo.setUrl(item.getAwayBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam, this.imageLoadConfig);
                this.teamDownName.setText(item.getHomeName());
                this.teamDownLogo.setUrl(item.getHomeBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam, this.imageLoadConfig);
            } else {
                this.teamUpName.setText(item.getHomeName());
                this.teamUpLogo.setUrl(item.getHomeBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam, this.imageLoadConfig);
                this.teamDownName.setText(item.getAwayName());
                this.teamDownLogo.setUrl(item.getAwayBadge(), ImageType.SMALL_IMAGE, R.drawable.defaultteam, this.imageLoadConfig);
            }
            setRedPointImgView(matchState);
            // getLiveState tells the button which live id, if any, the item carries.
            this.stateImgBtn.setRmdBtnStatus(matchState, getLiveState(item));
            // State 1 shows the period and its clock instead of the start time. A state outside 0
            // to 3 leaves the previous text.
            if (matchState == 0 || matchState == 2 || matchState == 3) {
                this.matchTimeRmd.setText(SportUtils.formatTime(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            } else if (matchState == 1) {
                this.matchTimeRmd.setText(item.getQuarter() + " " + item.getQuarterTime());
            }

            SportMatchFocus focus = item.getFocus();
            // With no focus title, both the text and the icon are cleared, so a recycled row does
            // not keep the old ones.
            if (focus == null || TextUtils.isEmpty(focus.getTitle())) {
                this.newsTitle.setText("");
                this.newsTitle.setCompoundDrawables(null, null, null, null);
            } else {
                this.newsTitle.setText(focus.getTitle());
                Drawable focusIconDrawable;
                // Type 1 gets the news icon; any other type gets the attention icon.
                if (1 == focus.getType()) {
                    focusIconDrawable = this.context.getResources().getDrawable(R.drawable.rmd_news_icon);
                } else {
                    focusIconDrawable = this.context.getResources().getDrawable(R.drawable.rmd_attention_icon);
                }
                focusIconDrawable.setBounds(0, 0, this.mediumDrawableSize, this.mediumDrawableSize);
                this.newsTitle.setCompoundDrawables(focusIconDrawable, null, null, null);
            }
            // Stored only after every field is bound, so getMatchData matches what is shown.
            this.matchData = item;
        }
    }

    /**
     * Returns 0 when a live id is present, otherwise 1 when only the picture-word id is present,
     * otherwise 2. For example, an empty live id with a non-empty picture-word id gives 1.
     */
    private int getLiveState(RecommendLiveItem item) {
        if (item.getLiveId() != null && !"".equals(item.getLiveId())) {
            return 0;
        }
        if (item.getLiveIdPictureWord() == null || "".equals(item.getLiveIdPictureWord())) {
            return 2;
        }
        return 1;
    }

    private void setMatchTypeIcon(RecommendLiveItem item, TextView teamTypeTextView) {
        // An item without a category id keeps whatever icon the view already had. Codes other than
        // 2 and 3 fall back to the football icon.
        if (item != null && !TextUtils.isEmpty(item.getCateId())) {
            Drawable matchTypeIcon;
            int cateCode = SportUtils.getCategoryType(item.getCateId());
            if (cateCode == 2) {
                matchTypeIcon = this.context.getResources().getDrawable(R.drawable.rmd_matchtype_img_basketball);
            } else if (cateCode == 3) {
                matchTypeIcon = this.context.getResources().getDrawable(R.drawable.rmd_matchtype_img_general);
            } else {
                matchTypeIcon = this.context.getResources().getDrawable(R.drawable.rmd_matchtype_img_football);
            }
            matchTypeIcon.setBounds(0, 0, this.smallDrawableSize, this.smallDrawableSize);
            teamTypeTextView.setCompoundDrawables(matchTypeIcon, null, null, null);
        }
    }

    private void setRedPointImgView(int matchState) {
        // The same grouping as the score colours: 0 and 3 share one dot, 1 has its own, and every
        // other state gets the end dot.
        if (matchState == 0 || matchState == 3) {
            this.circlePointView.setImageResource(R.drawable.sport_rmd_point_prestart);
        } else if (matchState == 1) {
            this.circlePointView.setImageResource(R.drawable.sport_rmd_point_living);
        } else {
            this.circlePointView.setImageResource(R.drawable.sport_rmd_point_end);
        }
    }

    public void setStartTime(String startTime) {
        // Replaces only the date text that bindMatch set; the alarm icon stays.
        this.matchTimeView.setText(startTime);
    }

    public String getName() {
        // Built from the displayed names, so under reversed order the away team comes first.
        return this.teamUpName.getText() + " vs " + this.teamDownName.getText();
    }
}
