/*
 * Extends the base title bar for a special list page. It replaces the contents of the centred
 * second container with a square calendar view followed by a single-line date label, and can add
 * an audio icon button to the left of the right button. The base constructor calls initViews, so
 * the second container is rebuilt while the object is still being constructed. The audio container
 * exists only after setAudioInfo receives non-null info. The listener, theme, click and visibility
 * methods act on it after that, and its visible width feeds the base class's title-margin
 * calculation through getTitleTextViewExtraRightMargin. setAlwaysGone can keep the whole bar
 * hidden.
 */
package com.tencent.reading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.channels.view.SpecialCalendarView;
import com.tencent.reading.rss.special3.audio.ZtAudioInfo;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.lib.skin.manager.SkinManager;

public class SpecialListTitleBar extends TitleBar {
    /**
     * Null until setAudioInfo gets non-null info; every method that touches it, except
     * setAudioBtnClickListener, checks for null first.
     */
    private FrameLayout audioContainer;
    private SpecialCalendarView calendarView;
    private TextView dateText;
    /**
     * When true, setVisibility drops requests to become visible; it defaults to false.
     */
    private boolean alwaysGone;
    private IconFont audioIcon;

    public SpecialListTitleBar(Context context) {
        super(context);
    }

    public SpecialListTitleBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public SpecialListTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void addDateText() {
        // Creates a fresh label on each call and appends it, so it follows whatever the container
        // already holds, which is the calendar when called from setupSecondContainer.
        setupDateText();
        this.secondContainer.addView(this.dateText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setupSecondContainer() {
        // Clears the children the inflated layout put in the container before adding this bar's
        // own two views. The cast requires the container's parent to be a RelativeLayout; centring
        // it horizontally puts the calendar and date in the middle of the bar.
        getSecondContainer().removeAllViews();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.secondContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        addCalendarView();
        addDateText();
    }

    private void setupDateText() {
        this.dateText = new TextView(this.context);
        // Pixels, so the already-resolved pixel size is not scaled again.
        this.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166056));
        this.dateText.setTextColor(AppGlobals.getApplication().getResources().getColor(2131099725));
        this.dateText.setIncludeFontPadding(false);
        // The same offset is used on both sides, with no vertical padding.
        int dimensionPixelOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167144);
        this.dateText.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
        this.dateText.setMaxLines(1);
        // The date stays on one line and is cut with an ellipsis at the end.
        this.dateText.setGravity(Gravity.CENTER);
        this.dateText.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override // com.tencent.reading.widget.TitleBar
    public void applyTheme(boolean z) {
        int i;
        super.applyTheme(z);
        // Keeps the audio icon in step with the back and right icons by using the same colour pair
        // the base class picks with the same flag.
        if (this.audioIcon != null) {
            if (z) {
                i = 2131100559;
            } else {
                i = 2131100558;
            }
            int color = SkinManager.getInstance().getColor(i);
            this.audioIcon.setIconColor(color);
        }
    }

    @Override // com.tencent.reading.widget.TitleBar
    protected int getTitleTextViewExtraRightMargin() {
        // Feeds the base margin pass: while the audio container is visible, its laid-out width is
        // reserved on the right. For example, right buttons 96 px wide plus a 56 px audio
        // container give 152 px, so both title margins become at least 152. Before the container's
        // first layout, getWidth is 0 and nothing extra is reserved.
        FrameLayout frameLayout = this.audioContainer;
        if (frameLayout != null && frameLayout.getVisibility() == View.VISIBLE) {
            return this.audioContainer.getWidth();
        }
        return super.getTitleTextViewExtraRightMargin();
    }

    public void setAlwaysGone(boolean alwaysGone) {
        this.alwaysGone = alwaysGone;
    }

    public void setAudioBtnClickListener(ThrottledClickListener throttledClickListener) {
        // Call only after setAudioInfo with non-null info; the container is null before that.
        this.audioContainer.setOnClickListener(throttledClickListener);
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        // 0 is View.VISIBLE. While alwaysGone is set, only that request is dropped; GONE and
        // INVISIBLE still pass through.
        if (this.alwaysGone && i == 0) {
            return;
        }
        super.setVisibility(i);
    }

    private void addCalendarView() {
        this.calendarView = new SpecialCalendarView(this.context);
        // Width and height come from one dimension, so the calendar is square.
        int dimensionPixelSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165411);
        this.secondContainer.addView(this.calendarView, new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
    }

    @Override // com.tencent.reading.widget.TitleBar
    protected void initViews(Context context) {
        super.initViews(context);
        // Runs inside the base constructor after the inflate, so the container already exists.
        setupSecondContainer();
        ViewGroup.LayoutParams layoutParams = this.titleTextView.getLayoutParams();
        if (layoutParams != null) {
            // -2 is WRAP_CONTENT, so the title sizes to its text instead of to the layout's width.
            layoutParams.width = -2;
            this.titleTextView.setLayoutParams(layoutParams);
        }
    }

    public void setAudioInfo(ZtAudioInfo ztAudioInfo) {
        // None of the info's fields are read; only its presence decides whether the button is
        // built.
        if (ztAudioInfo == null) {
            return;
        }
        this.audioContainer = new FrameLayout(this.context);
        this.audioIcon = new IconFont(getContext());
        this.audioIcon.setNeedPressedState(false);
        String string = SkinManager.getInstance().getString(2131755688);
        this.audioIcon.setIconFont(string, SkinManager.getInstance().getColor(2131100559), SkinManager.getInstance().getDimension(2131165712));
        this.audioContainer.addView(this.audioIcon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the left of the right button and centred vertically in the bar.
        layoutParams.addRule(RelativeLayout.LEFT_OF, getRightBtn().getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        FrameLayout frameLayout = this.audioContainer;
        // One dimension sets the icon size, the container's left padding and the touch-area
        // expansion; the right padding uses a separate one.
        int dimension = (int) SkinManager.getInstance().getDimension(2131165712);
        int dimension2 = (int) SkinManager.getInstance().getDimension(2131165667);
        frameLayout.setPadding(dimension, 0, dimension2, 0);
        addView(this.audioContainer, layoutParams);
        TouchDelegateHelper.expandTouchAreaByDimen(this.audioContainer, 2131165712);
    }

    public void performAudioClick() {
        // Does nothing until the audio button exists; otherwise it fires the button's click
        // listener as if it were tapped.
        FrameLayout frameLayout = this.audioContainer;
        if (frameLayout != null) {
            frameLayout.performClick();
        }
    }

    public void updateAudioVisibility() {
        // Only hides: when the remote config turns the feature off, the button goes GONE, and
        // nothing here shows it again.
        if (!DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable() && this.audioContainer != null) {
            this.audioContainer.setVisibility(View.GONE);
        }
    }
}
