/*
 * Draws the collapsible header of a match page: a background image, a title bar with back and
 * share buttons, and both teams' names, logos and scores with the match period. setData fills the
 * views from a RoseRaceInfo, and updateScores later refreshes only the scores and period. The host
 * must first pass the collapse limit through setMinTopMargin. It then drives setTopMargin or
 * updateScrollProgress with the current offset. Each call interpolates name heights, side margins,
 * score text size and alpha between the resting layout at offset 0 and the collapsed layout at
 * minTopMargin, while onScroll events are passed on to the RaceInfoListener.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.RoseRaceInfo;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

/**
 * 头图控件
 *
 */
public class RoseRaceInfoHeadView extends RelativeLayout implements HeadScrollListener, RaceHeadCallback {

    private LinearLayout titleBar;
    private Button backButton;
    private ImageButton shareButton;
    private TextView titleText;
    private LinearLayout teamNameLayout;
    private TextView leftTeamName,rightTeamName;
    private AsyncImageView  leftHeadIcon,rightHeadIcon,backImage;
    private FrameLayout leftHeadIconGroup,rightHeadIconGroup;
    private TextView leftTeamGoal,rightTeamGoal,teamGoalVs,matchPeriod;
    private View leftTeamNameBg,rightTeamNameBg,showTitleSize;
    private ThemeHelper themeManager = null;
    private DecodeOptions decodeOption;
    private Bitmap defaultHeadBitmap;
    private String headImg;
    /**
     * Cached layout sizes in pixels. teamNameHeight and teamNameLayoutHeight stay 0 until the
     * first updateScrollProgress call that finds the views measured. minTopMargin stays 0 until
     * setMinTopMargin is called, and while it is 0 scrolling changes nothing.
     */
    private int teamNameHeight = 0, teamNameLayoutHeight = 0, teamNameBgMinWidth = 0, minTopMargin = 0,titleWidth = 0,minMarginShow = 0,titleMaxWidth = 0,titleBlank = 0, teamNameLessMargin = 0;
    private int miniGoalTextSize = 0,goalTextSize = 0;
    private RaceInfoListener raceInfoListener;
    private int screenWidth;

    public RoseRaceInfoHeadView(Context context) {
        super(context);
        init(context);
    }

    public RoseRaceInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoseRaceInfoHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        themeManager = ThemeHelper.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.rose_top_race_info_layout, this, true);
        backButton  = (Button)findViewById(R.id.rose_title_btn_back);
        shareButton = (ImageButton) findViewById(R.id.rose_title_btn_share);
        titleText = (TextView) findViewById(R.id.rose_title_title);
        titleBar = (LinearLayout)findViewById(R.id.rose_top_raceinfo_title_bar);
        showTitleSize = findViewById(R.id.rose_show_title_size);
        backImage = (AsyncImageView)findViewById(R.id.rose_top_raceinfo_back_image);
        teamNameLayout = (LinearLayout)findViewById(R.id.team_name_layout);
        leftTeamName = (TextView)findViewById(R.id.left_team_name);
        rightTeamName = (TextView)findViewById(R.id.right_team_name);
        leftHeadIcon = (AsyncImageView)findViewById(R.id.lefthead_icon);
        leftHeadIconGroup = (FrameLayout)findViewById(R.id.lefthead_icon_group);
        leftTeamGoal = (TextView)findViewById(R.id.left_team_goal);
        rightTeamGoal = (TextView)findViewById(R.id.right_team_goal);
        teamGoalVs = (TextView)findViewById(R.id.team_goal_vs);
        rightHeadIcon = (AsyncImageView)findViewById(R.id.righthead_icon);
        rightHeadIconGroup = (FrameLayout)findViewById(R.id.righthead_icon_group);
        matchPeriod = (TextView)findViewById(R.id.match_period);
        leftTeamNameBg = findViewById(R.id.left_team_name_bg);
        rightTeamNameBg = findViewById(R.id.right_team_name_bg);

        if(themeManager.isNightTheme()) {
        }

        // One default logo bitmap is loaded here; setData wraps it in a new BitmapDrawable for
        // each team.
        defaultHeadBitmap = BitmapUtils.getBitmap(R.drawable.default_comment_user_man_icon,-1);
        //解码操作
        decodeOption = new DecodeOptions();
        // Both team logos share this one DecodeOptions object. From API 14 on, it also resizes
        // decoded images to the logo's dimension resources.
        decodeOption.enabled = true;
        if(DisplayUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decodeOption.resize = true;
            decodeOption.targetWidth = this.getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_team_head_icon_width);
            decodeOption.targetHeight = this.getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_team_head_icon_height);
        }

        leftHeadIcon.setDecodeOption(decodeOption);
        leftHeadIcon.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        rightHeadIcon.setDecodeOption(decodeOption);
        rightHeadIcon.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        screenWidth = DisplayUtils.getScreenWidth();
        teamNameBgMinWidth = getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_team_name_bg_min_width);
        // Negated dimension; updateScrollProgress hides the logos and title once the offset is at
        // or below this value.
        minMarginShow = -1 * getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_min_margin_show);
        titleBlank = getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_title_blank);
        teamNameLessMargin = getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_team_name_less_margin);
        miniGoalTextSize = getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_mini_team_goal_text_size);
        goalTextSize = getResources().getDimensionPixelSize(R.dimen.rose_top_raceinfo_team_goal_text_size);

        // The title may use the screen width minus titleBlank on each side. For example, a 1080 px
        // screen with titleBlank 150 allows 780 px.
        titleMaxWidth = screenWidth - titleBlank * 2;

        //调整vs和team_goal位置
        Paint.FontMetricsInt fontMetricsInt = leftTeamGoal.getPaint().getFontMetricsInt();
        Paint.FontMetricsInt vsFontMetricsInt = teamGoalVs.getPaint().getFontMetricsInt();
        // Lifts "vs" by the difference of the two fonts' bottom metrics so its text bottom lines
        // up with the score digits. updateScrollProgress repeats this whenever the score size
        // changes.
        int bottomMargin = fontMetricsInt.bottom - vsFontMetricsInt.bottom;
        LinearLayout.LayoutParams vsLayoutParams = (LinearLayout.LayoutParams)teamGoalVs.getLayoutParams();
        vsLayoutParams.bottomMargin = bottomMargin;
        teamGoalVs.setLayoutParams(vsLayoutParams);

    }

    /**
     * 加载背景图
     */
    private void loadBackImage(String imgUrl){
        // Fills the background with the theme's logo color and shows the theme's default bitmap
        // until the large image at imgUrl loads.
        backImage.setBackgroundColor(getResources().getColor(themeManager.isNightTheme() ? R.color.night_default_logo_bg_color : R.color.default_logo_bg_color));
        Bitmap bitmap = themeManager.isNightTheme() ? BitmapUtils.getNightDefaultImage() : BitmapUtils.getDefaultImage();
        backImage.setUrl(imgUrl,  ImageType.LARGE_IMAGE, bitmap);
    }

    /**
     * 设置数据
     */
    public void setData(RoseRaceInfo roseRaceInfo, String race_type, boolean initAlpha){
        // A null roseRaceInfo leaves every view unchanged, and a null race_type is shown as an
        // empty title.
        if(roseRaceInfo != null){

            if (race_type == null) {
                race_type = "";
            }

            headImg = roseRaceInfo.getHead_img();
            // An empty head image URL skips the load, so the previous background stays.
            if(!StringUtils2.isEmpty(headImg)){
                this.loadBackImage(headImg);
            }

            titleText.setText(race_type);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
            if(layoutParams != null){
                // The title is measured with its own paint. Only when it is wider than
                // titleMaxWidth is its width fixed to that limit; otherwise the layout's existing
                // width rule stays.
                int titleWidth = (int)titleText.getPaint().measureText(race_type);
                if(titleWidth > titleMaxWidth){
                    layoutParams.width = titleMaxWidth;
                    titleText.setLayoutParams(layoutParams);
                    this.titleWidth = titleMaxWidth;
                }else{
                    this.titleWidth = titleWidth;
                }
            }

            leftTeamName.setText(roseRaceInfo.getHtnick());
            leftTeamGoal.setText(roseRaceInfo.getHtscore());
            leftHeadIcon.setUrl(roseRaceInfo.getHtlogo(), ImageRequest.ImageType.SMALL, new BitmapDrawable(defaultHeadBitmap));

            rightTeamName.setText(roseRaceInfo.getAtnick());
            rightTeamGoal.setText(roseRaceInfo.getAtscore());
            rightHeadIcon.setUrl(roseRaceInfo.getAtlogo(), ImageRequest.ImageType.SMALL, new BitmapDrawable(defaultHeadBitmap));

            matchPeriod.setText(roseRaceInfo.getMatchtime());


            // Each name background is as wide as the measured nickname but at least
            // teamNameBgMinWidth. For example, with a 120 px minimum a 90 px name gets 120 px and
            // a 150 px name gets 150 px.
            int htnickWidth = (int)leftTeamName.getPaint().measureText(roseRaceInfo.getHtnick());
            int atnickWidth = (int)rightTeamName.getPaint().measureText(roseRaceInfo.getAtnick());

            FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams)leftTeamNameBg.getLayoutParams();
            // Fresh WRAP_CONTENT params are used when a background has none yet, so the width
            // below can still be applied.
            if(leftLayoutParams == null){
                leftLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams)rightTeamNameBg.getLayoutParams();
            if(rightLayoutParams == null){
                rightLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            if(htnickWidth < teamNameBgMinWidth){
                leftLayoutParams.width = teamNameBgMinWidth;
            }else{
                leftLayoutParams.width = htnickWidth;
            }

            if(atnickWidth < teamNameBgMinWidth){
                rightLayoutParams.width = teamNameBgMinWidth;
            }else{
                rightLayoutParams.width = atnickWidth;
            }
            leftTeamNameBg.setLayoutParams(leftLayoutParams);
            rightTeamNameBg.setLayoutParams(rightLayoutParams);

            // initAlpha starts both name backgrounds invisible, matching the zero alpha that
            // updateScrollProgress gives them at offset 0.
            if(initAlpha) {
                setViewAlpha(leftTeamNameBg, 0);
                setViewAlpha(rightTeamNameBg, 0);
            }
        }
    }

    public void setRaceInfoListener(RaceInfoListener raceInfoListener) {
        this.raceInfoListener = raceInfoListener;
    }

    public void setShareClickListener(OnClickListener clickListener) {
        shareButton.setOnClickListener(clickListener);
    }

    public void setBackClickListener(OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Clicks on the showTitleSize view go to this listener.
     */
    public void setTopClickListener(OnClickListener clickListener) {
        showTitleSize.setOnClickListener(clickListener);
    }

    /**
     * 设置头部滑动时的topMargin
     * @param topMargin
     */
    public void setTopMargin(int topMargin){
        // The cast requires this view's parent to be a LinearLayout. Missing params only skip the
        // margin change; the scroll progress is updated either way.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.topMargin = topMargin;
            this.setLayoutParams(layoutParams);
        }
        updateScrollProgress(topMargin);
    }

    @Override
    public void onScroll(int l, int t) {
        // Forwards scroll offsets to the listener and ignores them when none is set.
        if(raceInfoListener != null){
            raceInfoListener.onScroll(l,  t);
        }
    }

    /**
     * Maps the offset to a ratio r = (minTopMargin - topMargin) / minTopMargin, which is 1 at
     * offset 0 and 0 at minTopMargin. Most values below are linear in r and use integer division.
     * Nothing happens until minTopMargin is nonzero, which also keeps these divisions from
     * dividing by zero.
     */
    @Override
    public void updateScrollProgress(int topMargin){
        if(minTopMargin != 0) {
            RelativeLayout.LayoutParams paramTeamNameLayout = (RelativeLayout.LayoutParams) teamNameLayout.getLayoutParams();
            FrameLayout.LayoutParams paramLeftTeamNameBg = (FrameLayout.LayoutParams) leftTeamNameBg.getLayoutParams();
            FrameLayout.LayoutParams paramRightTeamNameBg = (FrameLayout.LayoutParams) rightTeamNameBg.getLayoutParams();

            // Heights are cached from the first call that sees them measured. Later calls enlarge
            // these same views, so re-reading getHeight would compound the growth.
            if(teamNameLayoutHeight == 0){
                teamNameLayoutHeight = teamNameLayout.getHeight();
            }

            int maxHeight = backButton.getHeight();
            if(teamNameHeight == 0){
                teamNameHeight = rightTeamName.getHeight();
            }

            // Names grow only when the back button is taller than a name. Example: back button 96,
            // name 40, minTopMargin -200, offset -50 gives PX = 56 * -150 / -200 = 42 and delta =
            // 56 - 42 = 14, so names become 54 px tall. At offset 0 delta is 0, and at
            // minTopMargin it reaches 56.
            if(teamNameHeight > 0 && maxHeight > teamNameHeight){
                int PX = (maxHeight - teamNameHeight) * (minTopMargin - topMargin) / minTopMargin;
                int delta = maxHeight - teamNameHeight - PX;
                // teamNameLessMargin trims the growth, and the clamp keeps names from shrinking
                // below their cached height.
                if(teamNameLessMargin > 0){
                    delta = delta - teamNameLessMargin;
                    if(delta < 0){
                        delta = 0;
                    }
                }

                FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams)leftTeamName.getLayoutParams();
                if(leftParams != null){
                    leftParams.height = teamNameHeight + delta;
                    leftTeamName.setLayoutParams(leftParams);
                }

                FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams)rightTeamName.getLayoutParams();
                if(rightParams != null){
                    rightParams.height = teamNameHeight + delta;
                    rightTeamName.setLayoutParams(rightParams);
                }
                int newTeamNameHeight = teamNameHeight + delta;

                if(teamNameLayoutHeight > 0){
                    // Only the params field is changed here. It is applied with setLayoutParams
                    // after the side margins are set below.
                    paramTeamNameLayout.height = teamNameLayoutHeight + delta;
                }

                int leftWidth = leftTeamName.getWidth();
                int rightWidth = rightTeamName.getWidth();

                // Backgrounds keep the original name height and follow the name view's current
                // width, at least teamNameBgMinWidth. A width of 0 means the view is not laid out
                // yet, and that background is left alone.
                if(paramLeftTeamNameBg != null && leftWidth > 0){
                    paramLeftTeamNameBg.height = teamNameHeight;
                    if(leftWidth < teamNameBgMinWidth){
                        leftWidth = teamNameBgMinWidth;
                    }
                    paramLeftTeamNameBg.width = leftWidth;
                    leftTeamNameBg.setLayoutParams(paramLeftTeamNameBg);

                }

                if(paramRightTeamNameBg != null && rightWidth > 0){
                    paramRightTeamNameBg.height = teamNameHeight;
                    if(rightWidth < teamNameBgMinWidth){
                        rightWidth = teamNameBgMinWidth;
                    }
                    paramRightTeamNameBg.width = rightWidth;
                    rightTeamNameBg.setLayoutParams(paramRightTeamNameBg);
                }
            }

            RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams)titleBar.getLayoutParams();
            if(titleBarParams != null){
                // setTopMargin shifts the whole view by topMargin. The opposite margin here keeps
                // the title bar where it was on screen.
                titleBarParams.topMargin = -1 * topMargin;
                titleBar.setLayoutParams(titleBarParams);
            }
            //teamNameLayout
            if(paramTeamNameLayout != null){
                // Side margins run from 0 at rest to titleBlank when collapsed. For example,
                // titleBlank 150 with minTopMargin -200 and offset -50 gives 150 - 22500 / 200 =
                // 150 - 112 = 38 px.
                paramTeamNameLayout.leftMargin = titleBlank - titleBlank * (minTopMargin - topMargin) / minTopMargin;
                paramTeamNameLayout.rightMargin = titleBlank - titleBlank  * (minTopMargin - topMargin) / minTopMargin;
                teamNameLayout.setLayoutParams(paramTeamNameLayout);
            }

            //调整比分位置
            int size = miniGoalTextSize + (goalTextSize - miniGoalTextSize) * (minTopMargin - topMargin)/minTopMargin; //进度
            leftTeamGoal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            rightTeamGoal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            //调整vs和team_goal位置
            Paint.FontMetricsInt fontMetricsInt = leftTeamGoal.getPaint().getFontMetricsInt();
            Paint.FontMetricsInt vsFontMetricsInt = teamGoalVs.getPaint().getFontMetricsInt();
            // The new text size changes the font metrics, so the vs offset from init is
            // recomputed.
            int bottomMargin = fontMetricsInt.bottom - vsFontMetricsInt.bottom;
            LinearLayout.LayoutParams vsLayoutParams = (LinearLayout.LayoutParams)teamGoalVs.getLayoutParams();
            vsLayoutParams.bottomMargin = bottomMargin;
            teamGoalVs.setLayoutParams(vsLayoutParams);

            //调整头像和标题透明度
            float progress = (float) topMargin / minMarginShow;//进度
            // Logo and title fade: progress = |topMargin / minMarginShow| capped at 1, and alpha =
            // 1 - progress. For example, minMarginShow -60 and offset -30 give alpha 0.5. At or
            // past minMarginShow they become fully transparent.
            if(progress < 0){
                progress = -1 * progress;
            }
            if(progress > 1){
                progress = 1;
            }
            if(topMargin <= minMarginShow){//minMarginShow开始显示头像
                setViewAlpha(leftHeadIconGroup, 0);
                setViewAlpha(rightHeadIconGroup, 0);
                setViewAlpha(titleText, 0);

            }else{
                setViewAlpha(leftHeadIconGroup, 1 - progress);
                setViewAlpha(rightHeadIconGroup, 1 - progress);
                setViewAlpha(titleText, 1 - progress);
            }

            // Name backgrounds fade the other way, with alpha = 1 - r: 0 at rest and near 1 when
            // collapsed. For example, r = 0.75 gives 0.25.
            float alphaProgress = 1 - (float)(minTopMargin - topMargin) / minTopMargin;
            setViewAlpha(leftTeamNameBg, alphaProgress);
            setViewAlpha(rightTeamNameBg, alphaProgress);
        }
    }

    /**
     * Sets alpha through a zero-length AlphaAnimation kept with fillAfter, so the value holds
     * after the animation ends; each call replaces the previous one. Requested values above 0.99
     * are applied as 0.99, and a null view is ignored.
     */
    private void setViewAlpha(View view, float alpha){
        if(view != null) {
            if (alpha > 0.99f) {
                alpha = 0.99f;
            }

            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0L);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    @Override
    public void setMinTopMargin(int minTopMargin) {
        // The offset at which the header counts as fully collapsed. It must be set before
        // scrolling has any effect.
        this.minTopMargin = minTopMargin;
    }

    @Override
    public void updateScores(RoseRaceInfo roseRaceInfo) {
        // Refreshes only the scores and match period; names, logos and title keep the values from
        // setData. Null input is ignored.
        if(roseRaceInfo != null) {
            leftTeamGoal.setText(roseRaceInfo.getHtscore());
            rightTeamGoal.setText(roseRaceInfo.getAtscore());
            matchPeriod.setText(roseRaceInfo.getMatchtime());//当前状态
        }
    }
}
