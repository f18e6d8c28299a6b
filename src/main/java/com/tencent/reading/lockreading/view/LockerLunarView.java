/*
 * Shows the lunar date and the day's suitable and unsuitable activities, plus two ways into the
 * fortune content: an entry group leading to the fortune page and a row that jumps to the fortune
 * card. Every constructor inflates the layout through initView, which looks up the views, shifts
 * the entry text and styles the two forward arrows. Callers then set texts and listeners, toggle
 * each entry's visibility and move the left guideline. The text setters ignore empty input, so
 * earlier text remains.
 */
package com.tencent.reading.lockreading.view;

import android.content.Context;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.lockreading.helper.GroupClickBinder;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;

/**
 * 农历模块
 */

public class LockerLunarView extends FrameLayout {

    /**
     * Set by each constructor before initView, which uses it to inflate the layout and read
     * resources.
     */
    private Context context;

    /**
     * The inflated root; with attachToRoot true this is the view itself.
     */
    private View rootView;

    // 农历
    private TextView lunarDateView;

    // 每日宜
    private TextView suitThingView;

    // 每日不宜
    private TextView unsuitThingView;

    // 左侧参考线
    private Guideline leftGuideline;

    // 运势页入口的控件组
    private Group  toFortunePageGroup;

    /**
     *  运势页入口文字
     */
    private TextView  toFortuneView;


    /**
     * 跳转运势卡片
     */
    private TextView jumpFortuneCardView;

    /**
     * 跳转运势卡片的控件组
     */
    private Group fortuneCardGroup;


    public LockerLunarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LockerLunarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LockerLunarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void initView() {
        // The views are looked up once here, and every later setter works on these references.
        rootView = LayoutInflater.from(context).inflate(R.layout.locker_lunar_layout, this, true);
        lunarDateView = rootView.findViewById(R.id.locker_ch_date_tv);
        leftGuideline = rootView.findViewById(R.id.dash_guideline_left);

        // 每日宜、不宜
        suitThingView = rootView.findViewById(R.id.locker_ch_date_suitable_tv);
        unsuitThingView = rootView.findViewById(R.id.locker_ch_date_unsuitable_tv);

        // A ConstraintLayout Group, so showing, hiding and click binding act on all the views it
        // references together.
        toFortunePageGroup = rootView.findViewById(R.id.jump_to_fortune_page_group);

        // 跳转运势卡片
        jumpFortuneCardView = rootView.findViewById(R.id.jump_fortune_card);
        // The group that holds the jump-to-fortune-card row and its arrow; hideFortuneCard and
        // showFortuneCard toggle it.
        fortuneCardGroup = rootView.findViewById(R.id.group_jump_protune_card);

        // 运势页入口
        toFortuneView = rootView.findViewById(R.id.jump_to_fortune);
        // Pushes the fortune entry text 10dp down through the ScreenUtils helper; the dimension is
        // truncated to whole pixels.
        ScreenUtils.setViewTopMargin(toFortuneView, (int)(getResources().getDimension(R.dimen.dp10)));
        IconFont toFortunePageIcon = rootView.findViewById(R.id.forward_icon);
        // One glyph serves both arrows: the fortune-page arrow is white at 10dp.
        String forwardArrow = context.getResources().getString(R.string.icon_forward);
        int arrowColor = context.getResources().getColor(R.color.white);
        int arrowSize = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        toFortunePageIcon.setIconFontPressed(forwardArrow, arrowColor, arrowSize);
        toFortunePageIcon.setIconFont(forwardArrow, arrowColor, arrowSize);

        // 跳转运势卡片的右箭头
        IconFont jumpFortuneCardIcon = rootView.findViewById(R.id.locker_switcher_forward_arrow);
        // The fortune-card arrow uses the same colour and 15dp size as the lunar-card arrow in
        // LockerFortuneView.
        int arrowColor2 = context.getResources().getColor(R.color.locker_switcher_forward_arrow);
        int arrowSize2 = context.getResources().getDimensionPixelSize(R.dimen.dp15);
        jumpFortuneCardIcon.setIconFontPressed(forwardArrow, arrowColor2, arrowSize2);
        jumpFortuneCardIcon.setIconFont(forwardArrow, arrowColor2, arrowSize2);

    }

    public void setLunarDate(String lunarDateStr) {
        // Null or empty input leaves the current lunar date unchanged.
        if (lunarDateStr != null && !StringUtils.isEmpty(lunarDateStr)) {
            lunarDateView.setText(lunarDateStr);
        }
    }

    /**
     * Returns whatever the view shows, which is the layout's default text until setLunarDate
     * receives non-empty input.
     */
    public String getLunarDate() {
        return lunarDateView.getText().toString();
    }

    public void setSuitThing(String suitThingStr) {
        // Empty input is skipped, so the previous suitable-activities text stays.
        if (suitThingView != null && !StringUtils.isEmpty(suitThingStr)) {
            suitThingView.setText(suitThingStr);
        }
    }

    public String getSuitThing() {
        return suitThingView.getText().toString();
    }

    public void setUnsuitThing(String unsuitThingStr) {
        // Same rule as setSuitThing: empty input keeps the old text.
        if (unsuitThingView != null && !StringUtils.isEmpty(unsuitThingStr)) {
            unsuitThingView.setText(unsuitThingStr);
        }
    }

    public String getUnsuitThing() {
        return unsuitThingView.getText().toString();
    }

    public void setToFortunePageListener(OnClickListener l) {
        if (toFortunePageGroup != null) {
            // The listener is bound through GroupClickBinder, with this view and the group, rather
            // than set on the Group view itself.
            GroupClickBinder.bind(this, toFortunePageGroup, l);
        }
    }

    public void setJumpFortuneCardListener(OnClickListener l) {
        if (jumpFortuneCardView != null) {
            // Replaces any earlier listener on the fortune-card row.
            jumpFortuneCardView.setOnClickListener(l);
        }
    }

    public void hideToFortunePage() {
        if (toFortunePageGroup != null) {
            // GONE hides every view the group references and removes them from layout.
            toFortunePageGroup.setVisibility(View.GONE);
        }
    }

    public void showToFortunePage() {
        if (toFortunePageGroup != null) {
            toFortunePageGroup.setVisibility(View.VISIBLE);
        }
    }

    public void hideFortuneCard() {
        // Hides the whole fortune-card row, arrow included.
        if (fortuneCardGroup != null) {
            fortuneCardGroup.setVisibility(View.GONE);
        }
    }

    public void showFortuneCard() {
        if (fortuneCardGroup != null) {
            fortuneCardGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * margin is in pixels from the start edge; views constrained to this guideline move with it.
     */
    public void setLeftGuideLinePosition(int margin) {
        if (leftGuideline != null) {
            leftGuideline.setGuidelineBegin(margin);
        }
    }
}
