/*
 * Shows an image caption inside a scroll view whose height is sized to the text. Numbered captions
 * get an index prefix built by the base class, and plain captions are shown as given. Both setText
 * overloads re-lay out through updateText, which records the text and calls adjustScrollHeight.
 * That method measures the caption against a fixed width spec and clamps the scroll view between
 * the heights found by measureLineHeights. Those heights depend on the orientation flag and the
 * width spec, so setOrientation refreshes the spec first and remeasures only when the orientation
 * actually flips. While needDispatchManual is set, touches go straight to the scroll view.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class ImageDescriptionView1 extends ImageDescriptionViewBase implements View.OnClickListener{

    protected ScrollViewEx scrollView;
    protected TextView descriptionText;

    /**
     * The width spec is EXACTLY the screen's short side minus 18dp on each side. The height spec
     * of 0 is UNSPECIFIED with size 0, so measuring yields the text's natural height.
     */
    protected int widthMeasureSpec;
    protected int heightMeasureSpec;
    /**
     * Cached by measureLineHeights: the height of one rendered line, and the cap of four lines in
     * landscape or six in portrait. adjustScrollHeight clamps the scroll view between them.
     */
    protected int singleLineHeight;
    protected int multiLineHeight;
    /**
     * Set by setTextSizeChanged so that the next numbered setText re-lays out even when the
     * caption string is unchanged.
     */
    protected boolean textSizeChanged;

    // 行间距
    private int lineSpacing = DeviceUtils2.dipToPxRounded(6);

    public ImageDescriptionView1(Context context) {
        super(context);
        // The short side is used, so the width spec is the same whichever way the device is held.
        this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(18) * 2,
                MeasureSpec.EXACTLY);
        this.heightMeasureSpec = 0;
        this.textSizeChanged = false;
        initViews(context);
    }

    public ImageDescriptionView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(18) * 2,
                MeasureSpec.EXACTLY);
        this.heightMeasureSpec = 0;
        this.textSizeChanged = false;
        initViews(context);
    }

    public ImageDescriptionView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(18) * 2,
                MeasureSpec.EXACTLY);
        this.heightMeasureSpec = 0;
        this.textSizeChanged = false;
        initViews(context);
    }

    private View backgroundView;
    private RelativeLayout rootLayout;
    private View indicatorView;

    boolean needDispatchManual = false;  //为true时，触摸事件手动分发给ScrollView

    /**
     * Inflates the layout into this view and measures line heights. The orientation flag is still
     * false here, so the cap uses six lines until setOrientation reports landscape.
     */
    protected void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.image_description_view, this, true);
        rootLayout = this;

        scrollView = (ScrollViewEx) findViewById(R.id.image_description_scrollview);
        DeviceUtils2.setOverScrollMode(this.scrollView, View.OVER_SCROLL_NEVER);
        descriptionText = (TextView) findViewById(R.id.image_description);

        backgroundView = findViewById(R.id.background);
        indicatorView = findViewById(R.id.input_method_indicator);

        measureLineHeights();
    }

    /**
     * 需要时将事件手动分发给ScrollView
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is printed, and the event is reported as not
        // consumed.
        try {
            // While set, every event goes to the scroll view directly, bypassing this layout's own
            // dispatch and interception.
            if (needDispatchManual) {
                return scrollView.dispatchTouchEvent(ev);
            }else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public void setNeedDispatchManual(boolean needDispatchManual) {
        this.needDispatchManual = needDispatchManual;
    }

    /**
     * Indicate whether the current orientation is landscape.
     * Height is measured according to the orientation.
     * @param landscape Whether landscape.
     */
    @Override
    public void setOrientation(boolean landscape) {
        this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(18) * 2,
                MeasureSpec.EXACTLY);
        // The width spec is refreshed on every call, but heights are remeasured only on an actual
        // change. Remeasuring must come before adjustScrollHeight, which reads the new caps.
        if (this.orientation != landscape) {
            this.orientation = landscape;
            measureLineHeights();
            adjustScrollHeight();
            updateInputViewVisibility();
        }
    }

    @Override
    public void setText(int curr, int total, String text) {
        if (text == null) {
            text = "";
        } else {
            text = StringUtils2.toHalfWidth(text);
        }
        // Syncs with the current configuration before building the text, so the line caps match
        // the screen.
        this.setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        this.numbered = true;
        this.backgroundView.setBackgroundResource(R.drawable.image_description_background1);

        // The spanned text is always reset because the index prefix changes per image, even when
        // the caption does not.
        this.descriptionText.setText(this.buildDescriptionText(curr, total, text));

        // With the same caption and no font change, the height already fits, so the view only
        // returns to the top. Otherwise the flag is cleared and the caption is re-measured.
        if (this.text != null && this.text.equals(text) && !this.textSizeChanged) {
            this.scrollView.scrollTo(0, 0);
            this.scrollView.flashScrollBars();
        } else {
            this.textSizeChanged = false;
            updateText(text);
        }
    }

    @Override
    public void setText(String text) {
        if (text == null) {
            text = "";
        }

        boolean wasNumbered = this.numbered;
        this.numbered = false;

        // Re-layout is skipped only if the previous call was also plain text with the same string.
        // Switching from a numbered caption always rebuilds.
        if (!wasNumbered && this.text != null && this.text.equals(text)) {
            this.scrollView.scrollTo(0, 0);
            this.scrollView.flashScrollBars();
        } else {
            // Plain text carries no spans, so the font scale is applied to the TextView's own size
            // in pixels.
            float scale = FontSizeSetting.getInstance().getTitleTextScale();
            float textSize = getResources().getDimensionPixelSize(R.dimen.image_description_text_size) * scale;
            this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            this.descriptionText.setText(text);
            updateText(text);
        }
    }

    /**
     * Must run after the TextView holds its new content, since adjustScrollHeight measures it.
     */
    private void updateText(String text) {
        this.text = text;
        adjustScrollHeight();
        invalidate();
        // rootLayout is this view, so its own background is cleared; the visible background comes
        // from backgroundView.
        this.rootLayout.setBackgroundDrawable(null);
    }

    public void setTextSizeChanged() {
        this.textSizeChanged = true;
    }

    @Override
    protected void updateInputViewVisibility() {
        final int state = haveInputView ? View.VISIBLE : View.GONE;
        indicatorView.setVisibility(state);
    }

    protected void adjustScrollHeight() {
        int singleLineHeight = this.singleLineHeight;
        int multiLineHeight = this.multiLineHeight;

        this.descriptionText.measure(this.widthMeasureSpec, this.heightMeasureSpec);
        final int measuredHeight = this.descriptionText.getMeasuredHeight();

        // Setup the height of ScrollView
        ViewGroup.LayoutParams params = this.scrollView.getLayoutParams();
        FrameLayout.LayoutParams tp = (FrameLayout.LayoutParams) this.descriptionText.getLayoutParams();

        // padding
        final int padding = 2;
        // Example with singleLineHeight 40 and multiLineHeight 200: measured 30 gives height 42.
        // Measured 100 gives 102 with bottom gravity. Measured 300 gives 202, and the text is
        // aligned top-left so it scrolls within the cap.
        if (measuredHeight > singleLineHeight + padding) {
            if (measuredHeight > multiLineHeight + padding) {
                // If the total height is larger than the max size, align the text to the top left
                params.height = multiLineHeight + padding;
                tp.gravity = Gravity.LEFT;
                this.descriptionText.setLayoutParams(tp);
            } else {
                // Otherwise, bottom align the text
                params.height = measuredHeight + padding;
                // Layout params are reassigned only when the gravity actually changes, which
                // avoids an extra layout request.
                if (Gravity.BOTTOM != tp.gravity) {
                    tp.gravity = Gravity.BOTTOM;
                    this.descriptionText.setLayoutParams(tp);
                }
            }
        } else {
            params.height = singleLineHeight + padding;
        }
        this.scrollView.setLayoutParams(params);
        scrollView.scrollTo(0, 0); // reset scroll position
        scrollView.flashScrollBars(); // show the user we scrolled up
    }

    /**
     * Measures a throwaway TextView with the same line spacing and base text size, filled with a
     * long multi-line numbered sample. It is measured once limited to one line and once limited to
     * the orientation's cap.
     */
    private void measureLineHeights() {
        // Measure the lines
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(lp);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLineSpacing(lineSpacing, 1.0f);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getResources().getDimensionPixelSize(R.dimen.image_description_text_size));

        tv.setText(buildDescriptionText(2, 10, "设置\n足够\n长的\n字符\n串看\n看最\n大4行\n是多\n高。宽度要小，高度要大"));

        tv.setMaxLines(1);
        tv.measure(this.widthMeasureSpec, this.heightMeasureSpec);
        this.singleLineHeight = tv.getMeasuredHeight();

        tv.setMaxLines(orientation ? 4 : 6);
        tv.measure(this.widthMeasureSpec, this.heightMeasureSpec);
        this.multiLineHeight = tv.getMeasuredHeight();
    }
}
