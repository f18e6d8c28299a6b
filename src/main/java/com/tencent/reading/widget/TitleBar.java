/*
 * Implements a reusable title bar as a RelativeLayout inflated from a layout resource. It holds a
 * back icon and text on the left, an icon and a text button on the right, a centred title, tips
 * text, a divider and a second container. Every constructor funnels into the three-argument one,
 * which stores the context, calls the overridable initViews to inflate and look up the children,
 * then applies XML attributes. TitleMarginListener keeps the title centred between uneven side
 * buttons: it runs once on the next global layout to give the title equal margins, then removes
 * itself, so code that changes a side's width re-registers it. A second left button and a comment
 * title view are created lazily.
 */
package com.tencent.reading.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.reading.comment.view.CommentTitleView;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.ui.componment.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.lib.skin.manager.SkinManager;

public class TitleBar extends RelativeLayout {
    /**
     * Default resource ids: applyStyle uses the background and the two colours, and
     * applyAttributes uses the colours and icon codes when an attribute is absent.
     */
    protected static final int defaultBackgroundRes = 2131232132;
    protected static final int defaultLeftIconCode = 2131755442;
    protected static final int defaultLeftIconColor = 2131100558;
    protected static final int defaultRightIconCode = 2131755607;
    protected static final int defaultRightIconColor = 2131100561;
    protected static final int normalBackgroundRes = 2131232136;
    protected static final int pressedBackgroundRes = 2131232136;
    /**
     * Resolved once when the class loads, from the application's resources, so AppGlobals must
     * already hold the application by then.
     */
    protected static int leftBtnPadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167137);
    protected IconFont backIcon;
    /**
     * Null until ensureCommentTitleView runs; clearComments checks for null.
     */
    protected CommentTitleView commentTitleView;
    /**
     * Set in the constructor before initViews, so overrides of initViews can use it.
     */
    protected Context context;
    protected View divider;
    /**
     * A single listener instance, created on first registration and reused; it unregisters itself
     * after each run.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    protected TextView leftBtn;
    protected IconFont rightBtn;
    /**
     * Taken from the inflated layout; subclasses may clear and refill it.
     */
    protected LinearLayout secondContainer;
    /**
     * Null until ensureSecondLeftBtn runs; every use either checks for null or creates it first.
     */
    protected TextView secondLeftBtn;
    protected TextView secondRightBtn;
    protected TextView tipsText;
    protected TextView titleTextView;

    public interface ShareButtonListener {
        void disableShareBtn();

        void openShareBtn();
    }

    /** Keeps the title centred by giving it equal margins that clear the widest side's buttons. */
    protected class TitleMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
        protected TitleMarginListener() {
        }

        protected void adjustTitleMargin() {
            // Sums each side's width, counting each child's measured width plus its horizontal
            // margins. The left side counts the back icon and left text whatever their visibility,
            // and the right side counts the right icon; each second button is added only while
            // visible. Subclass hooks add extra space per side, and the larger total becomes both
            // margins. Example: back icon 48, left text 0, right icon 48 and a visible second
            // right button of 60 give left 48 and right 108, so both margins are 108.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) TitleBar.this.backIcon.getLayoutParams();
            int measuredWidth = TitleBar.this.backIcon.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin + 0;
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) TitleBar.this.leftBtn.getLayoutParams();
            int measuredWidth2 = TitleBar.this.leftBtn.getMeasuredWidth() + layoutParams2.leftMargin + layoutParams2.rightMargin;
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) TitleBar.this.rightBtn.getLayoutParams();
            int measuredWidth3 = TitleBar.this.rightBtn.getMeasuredWidth() + layoutParams3.leftMargin + layoutParams3.rightMargin;
            int i = measuredWidth + measuredWidth2;
            if (TitleBar.this.secondLeftBtn != null && TitleBar.this.secondLeftBtn.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) TitleBar.this.secondLeftBtn.getLayoutParams();
                i += TitleBar.this.secondLeftBtn.getMeasuredWidth() + layoutParams4.leftMargin + layoutParams4.rightMargin;
            }
            if (TitleBar.this.secondRightBtn != null && TitleBar.this.secondRightBtn.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) TitleBar.this.secondRightBtn.getLayoutParams();
                measuredWidth3 += TitleBar.this.secondRightBtn.getMeasuredWidth() + layoutParams5.leftMargin + layoutParams5.rightMargin;
            }
            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) TitleBar.this.titleTextView.getLayoutParams();
            layoutParams6.leftMargin = Math.max(i + TitleBar.this.getTitleTextViewExtraLeftMargin(), measuredWidth3 + TitleBar.this.getTitleTextViewExtraRightMargin());
            layoutParams6.rightMargin = layoutParams6.leftMargin;
            // Margins changed on the params object take effect only after a new layout pass.
            TitleBar.this.titleTextView.requestLayout();
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            adjustTitleMargin();
            // removeOnGlobalLayoutListener exists from API 16; older releases only have the
            // removeGlobalOnLayoutListener name for the same removal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TitleBar titleBar = TitleBar.this;
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            TitleBar titleBar2 = TitleBar.this;
            titleBar2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public TitleBar(Context context) {
        // Passes a null attribute set, so applyAttributes sees only theme values and the getters'
        // defaults.
        this(context, null);
    }

    /**
     * Created lazily and added hidden. It sits right of the view with that id, fills the bar's
     * height and is centred vertically.
     */
    protected void ensureSecondLeftBtn() {
        if (this.secondLeftBtn == null) {
            this.secondLeftBtn = new TextView(this.context);
            // getDimension already returns pixels, so the size is set in pixel units to avoid
            // scaling it twice.
            this.secondLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131167162));
            this.secondLeftBtn.setTextColor(ContextCompat.getColor(this.context, 2131100084));
            this.secondLeftBtn.setText(2131755193);
            this.secondLeftBtn.setSingleLine(true);
            this.secondLeftBtn.setIncludeFontPadding(false);
            this.secondLeftBtn.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 2131362105);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(2131167166);
            this.secondLeftBtn.setLayoutParams(layoutParams);
            this.secondLeftBtn.setVisibility(View.GONE);
            addView(this.secondLeftBtn);
            // Schedules a margin pass so the new child is measured into the title margins.
            registerMarginListener();
        }
    }

    protected void applyAttributes(AttributeSet attributeSet) {
        // Styleable entries are read by index into R.styleable.TitleBar. Index 8 drives both the
        // left text and the back icon, and index 9 can then hide the icon alone. Text set here
        // does not change visibility, unlike setLeftBtnText.
        TypedArray obtainStyledAttributes = this.context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TitleBar, 0, 0);
        this.titleTextView.setVisibility(obtainStyledAttributes.getBoolean(14, true) ? View.VISIBLE : View.GONE);
        setTitleText(obtainStyledAttributes.getString(15));
        this.leftBtn.setVisibility(obtainStyledAttributes.getBoolean(8, true) ? View.VISIBLE : View.GONE);
        this.backIcon.setVisibility(obtainStyledAttributes.getBoolean(8, true) ? View.VISIBLE : View.GONE);
        this.leftBtn.setText(obtainStyledAttributes.getString(0));
        if (!obtainStyledAttributes.getBoolean(9, true)) {
            this.backIcon.setVisibility(View.GONE);
        }
        // Left text shown without the back icon gets a start padding, which insets it from the
        // bar's left edge.
        if (this.leftBtn.getVisibility() == View.VISIBLE && this.backIcon.getVisibility() == View.GONE) {
            this.leftBtn.setPadding(leftBtnPadding, 0, 0, 0);
        }
        setLeftIconColor(obtainStyledAttributes.getResourceId(2, defaultLeftIconColor));
        setLeftIconCode(obtainStyledAttributes.getResourceId(1, defaultLeftIconCode));
        // The right icon and second right button default to hidden, while the title and left items
        // default to shown.
        this.rightBtn.setVisibility(obtainStyledAttributes.getBoolean(10, false) ? View.VISIBLE : View.GONE);
        setRightIconColor(obtainStyledAttributes.getResourceId(5, defaultRightIconColor));
        setRightIconCode(obtainStyledAttributes.getResourceId(4, defaultRightIconCode));
        this.secondRightBtn.setVisibility(obtainStyledAttributes.getBoolean(12, false) ? View.VISIBLE : View.GONE);
        // The right-button text goes to secondRightBtn, because rightBtn is an icon.
        setRightBtnText(obtainStyledAttributes.getString(3));
        // Returns the typed array to the system; it must not be read after this.
        obtainStyledAttributes.recycle();
    }

    public void applyTheme(boolean z) {
        int colorRes;
        // Both icons get the same colour; false uses the same resource as defaultLeftIconColor.
        if (z) {
            colorRes = 2131100559;
        } else {
            colorRes = 2131100558;
        }
        setLeftIconColor(colorRes);
        setRightIconColor(colorRes);
    }

    /**
     * The bar's default look: the default background and both icons back in their default
     * colours. A page that themes the bar afterwards overrides what it changes.
     */
    public void applyStyle() {
        setBackgroundResource(defaultBackgroundRes);
        setLeftIconColor(defaultLeftIconColor);
        setRightIconColor(defaultRightIconColor);
    }

    public IconFont getBackIcon() {
        return this.backIcon;
    }

    public CommentTitleView getCommentTitleView() {
        // Creates and adds the view on the first call.
        ensureCommentTitleView();
        return this.commentTitleView;
    }

    public TextView getLeftBtn() {
        return this.leftBtn;
    }

    public CharSequence getLeftBtnText() {
        return this.leftBtn.getText();
    }

    public IconFont getRightBtn() {
        return this.rightBtn;
    }

    public String getRightBtnText() {
        // Reads the second right button, the one setRightBtnText writes.
        return this.secondRightBtn.getText().toString();
    }

    public LinearLayout getSecondContainer() {
        return this.secondContainer;
    }

    public TextView getSecondRightBtn() {
        return this.secondRightBtn;
    }

    public CharSequence getTitleText() {
        return this.titleTextView.getText();
    }

    public int getTitleTextAbsoluteMiddleY() {
        // Screen y of the title's top plus half its height: a top of 120 with a height of 40 gives
        // 140. The result is meaningful only after the title has been laid out.
        int[] iArr = {0, 0};
        this.titleTextView.getLocationOnScreen(iArr);
        return iArr[1] + (this.titleTextView.getHeight() / 2);
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    /**
     * Hooks added to the left and right side widths in adjustTitleMargin; they return 0 here and
     * are overridden to reserve space for extra children.
     */
    protected int getTitleTextViewExtraLeftMargin() {
        return 0;
    }

    protected int getTitleTextViewExtraRightMargin() {
        return 0;
    }

    public void hideBackIcon() {
        this.backIcon.setVisibility(View.GONE);
    }

    public void hideLeftIcon() {
        // Has the same effect as hideBackIcon.
        this.backIcon.setVisibility(View.GONE);
    }

    public void hideRightBtn() {
        // Unlike the second buttons, this does not schedule a margin pass; the icon's measured
        // width is counted either way.
        this.rightBtn.setVisibility(View.GONE);
    }

    public void hideSecondLeftBtn() {
        TextView textView = this.secondLeftBtn;
        // There is nothing to hide if the button was never created.
        if (textView != null) {
            textView.setVisibility(View.GONE);
            registerMarginListener();
        }
    }

    public void hideSecondRightBtn() {
        this.secondRightBtn.setVisibility(View.GONE);
        registerMarginListener();
    }

    public void hideTitle() {
        this.titleTextView.setVisibility(View.GONE);
    }

    protected void initViews(Context context) {
        // Runs from the constructor, before subclass field initialisers. The ids below must exist
        // in the inflated layout, or the fields stay null.
        LayoutInflater.from(context).inflate(2131559423, this);
        this.titleTextView = (TextView) findViewById(R.id.clz);
        this.backIcon = (IconFont) findViewById(R.id.cmf);
        this.leftBtn = (TextView) findViewById(R.id.cc);
        this.rightBtn = (IconFont) findViewById(R.id.ci1);
        this.secondRightBtn = (TextView) findViewById(R.id.ci);
        this.tipsText = (TextView) findViewById(R.id.cm5);
        this.divider = findViewById(R.id.cm7);
        this.secondContainer = (LinearLayout) findViewById(R.id.ck9);
        // The first margin pass runs after the initial layout, when the children have measured
        // widths.
        registerMarginListener();
    }

    protected void registerMarginListener() {
        if (this.globalLayoutListener == null) {
            this.globalLayoutListener = new TitleMarginListener();
        }
        // Adds the shared listener; because it removes itself after one run, each call schedules
        // one more pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    public void resetTitle() {
        showTitle();
    }

    /**
     * Recomputes the title margins on the next layout, after the title or the side buttons
     * changed.
     */
    public void refreshLayout() {
        registerMarginListener();
    }

    public void setLeftBtnContentDescription(String description) {
        this.leftBtn.setContentDescription(description);
    }

    public void setLeftBtnText(int i) {
        setLeftBtnText(getResources().getString(i));
    }

    public void setLeftBtnTextColor(int i) {
        this.leftBtn.setTextColor(i);
    }

    public void setLeftIconCode(int i) {
        String string = SkinManager.getInstance().getString(i);
        // The resolved string is passed as both arguments of setIconCode.
        this.backIcon.setIconCode(string, string);
    }

    public void setLeftIconColor(int i) {
        // i is a colour resource id, resolved through SkinManager.
        int color = SkinManager.getInstance().getColor(i);
        this.backIcon.setIconColor(color);
    }

    public void setOnLeftBtnClickListener(View.OnClickListener onClickListener) {
        // The back icon and the left text share one listener, so tapping either fires it.
        this.leftBtn.setOnClickListener(onClickListener);
        this.backIcon.setOnClickListener(onClickListener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener onClickListener) {
        this.rightBtn.setOnClickListener(onClickListener);
    }

    public void setOnSecondLeftBtnClickListener(View.OnClickListener onClickListener) {
        // Creates the button if needed but leaves it hidden until showSecondLeftBtn is called.
        ensureSecondLeftBtn();
        this.secondLeftBtn.setOnClickListener(onClickListener);
    }

    public void setOnSecondRightBtnClickListener(View.OnClickListener onClickListener) {
        this.secondRightBtn.setOnClickListener(onClickListener);
    }

    public void setOnTipsClickListener(View.OnClickListener onClickListener) {
        this.tipsText.setOnClickListener(onClickListener);
    }

    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        this.titleTextView.setOnClickListener(onClickListener);
    }

    public void setRightBtnContentDescription(String description) {
        this.rightBtn.setContentDescription(description);
    }

    public void setRightBtnText(int i) {
        setRightBtnText(getResources().getString(i));
    }

    public void setRightIconCode(int i) {
        String string = SkinManager.getInstance().getString(i);
        this.rightBtn.setIconCode(string, string);
    }

    public void setRightIconColor(int i) {
        int color = SkinManager.getInstance().getColor(i);
        this.rightBtn.setIconColor(color);
    }

    public void setSecondContainerVisiblity(int i) {
        this.secondContainer.setVisibility(i);
    }

    public void setSecondRightBtnColor(int i) {
        this.secondRightBtn.setTextColor(i);
    }

    public void setSecondRightBtnDrawable(int i) {
        // i is a drawable resource placed on the left; the zeros for the other sides clear them.
        this.secondRightBtn.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    }

    public void setTitleAndShowWithColor(CharSequence charSequence, int i) {
        // i is a colour value, not a resource id.
        this.titleTextView.setText(charSequence);
        this.titleTextView.setTextColor(i);
        this.titleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleContentDescription(String description) {
        this.titleTextView.setContentDescription(description);
    }

    public void setTitleText(int i) {
        setTitleText(getResources().getString(i));
    }

    public void setTitleTextBg(int i) {
        ViewGroup.LayoutParams layoutParams = this.titleTextView.getLayoutParams();
        // The resource must decode to a BitmapDrawable. The title is then sized to the bitmap's
        // pixel size, for example 120 by 40 for a 120x40 bitmap, and no longer wraps its text.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(i)).getBitmap();
        layoutParams.width = bitmap.getWidth();
        layoutParams.height = bitmap.getHeight();
        this.titleTextView.setLayoutParams(layoutParams);
        this.titleTextView.setBackgroundResource(i);
    }

    public void setTitleViewTransparent() {
        TextView textView = this.titleTextView;
        if (textView != null) {
            textView.setBackgroundDrawable(getResources().getDrawable(2131232184));
        }
    }

    public void showLeftIcon() {
        this.backIcon.setVisibility(View.VISIBLE);
    }

    public void showPushBackWording() {
        AbstractAppConfig remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Starts from built-in wording and takes each remote value only when it is non-empty. An
        // empty left wording, the default when no remote value is set, hides the left text. The
        // tips text is shown with a touch area widened by 10 dp converted to pixels, and the
        // divider is shown along with it.
        String leftWording = "";
        String tipsWording = "看更多";
        if (remoteConfig != null) {
            if (!StringUtils2.isEmpty(remoteConfig.getPushBackWording())) {
                leftWording = remoteConfig.getPushBackWording();
            }
            if (!StringUtils2.isEmpty(remoteConfig.getPushBackBtnWording())) {
                tipsWording = remoteConfig.getPushBackBtnWording();
            }
        }
        TextView textView = this.leftBtn;
        if (textView != null) {
            textView.setText(leftWording);
            if (StringUtils2.isEmpty(leftWording)) {
                this.leftBtn.setVisibility(View.GONE);
            }
        }
        TextView textView2 = this.tipsText;
        if (textView2 != null) {
            textView2.setText(tipsWording);
            DeviceUtils2.expandTouchArea(this.tipsText, DeviceUtils2.dipToPx(10));
            this.tipsText.setVisibility(View.VISIBLE);
        }
        View view = this.divider;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showRightBtn() {
        this.rightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The share list behind the right button opens in portrait only, so landscape hides it.
     */
    public void switchToLandscape() {
        hideRightBtn();
    }

    public void switchToPortrait() {
        // Shows the icon whether or not it was shown before switching to landscape.
        showRightBtn();
    }

    public void showSecondLeftBtn() {
        // Creates the button on first use, then shows it and schedules a margin pass so the title
        // re-centres.
        ensureSecondLeftBtn();
        this.secondLeftBtn.setVisibility(View.VISIBLE);
        registerMarginListener();
    }

    public void showSecondRightBtn() {
        // Re-registers the margin listener so the title margins include this button's width.
        this.secondRightBtn.setVisibility(View.VISIBLE);
        registerMarginListener();
    }

    public void showTips(String str, String str2, String str3) {
        // Delegates with the flag set to false.
        showTips(str, str2, str3, false);
    }

    public void showTitle() {
        this.titleTextView.setVisibility(View.VISIBLE);
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void clearComments() {
        // Hides the comment view if it was ever created, then shows the title again.
        CommentTitleView commentTitleView = this.commentTitleView;
        if (commentTitleView != null) {
            commentTitleView.hide();
        }
        showTitle();
    }

    /**
     * Centred (CENTER_IN_PARENT) and filling the bar between equal side margins. It is added
     * after the inflated children, so it draws above them.
     */
    protected void ensureCommentTitleView() {
        if (this.commentTitleView == null) {
            this.commentTitleView = new CommentTitleView(this.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(2131167165);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.commentTitleView.setLayoutParams(layoutParams);
            addView(this.commentTitleView);
        }
    }

    public void setLeftBtnText(CharSequence charSequence) {
        // Unlike applyAttributes, setting text here also makes the left text visible.
        this.leftBtn.setText(charSequence);
        this.leftBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnText(CharSequence charSequence) {
        // Writes the same target as setSecondRightBtnText and leaves visibility unchanged.
        this.secondRightBtn.setText(charSequence);
    }

    public void setSecondRightBtnText(CharSequence charSequence) {
        this.secondRightBtn.setText(charSequence);
    }

    public void setTitleText(CharSequence charSequence) {
        this.titleTextView.setText(charSequence);
    }

    public TitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Order matters: the context must be set before initViews, which subclasses override and
        // which reads it. Attributes are applied only after initViews has found the views they
        // change.
        this.context = context;
        initViews(context);
        applyAttributes(attributeSet);
    }

    public void showTips(String str, String str2, String str3, boolean z) {
    }
}
