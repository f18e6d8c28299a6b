/*
 * Shows a floating pendant at a bottom corner of a parent FrameLayout: an icon view, an optional
 * close button and a pill-shaped bubble holding a title and subtitle. show() needs a parent set by
 * setParentView; it detaches the view from any old parent, lays out the children for the task's
 * displayType and fades in, while hide() undoes this and clears the parent. The bubble is driven
 * by handler messages 121 (expand) and 122 (collapse), which startAnimation or startImmediate
 * schedule and setProgress or hide cancel. animateBubble moves expandProgress and slideProgress,
 * and dispatchDraw reads both to paint the bubble and clip the children.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.log.api.LogDelegate;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.animation.ViewAnimatorBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TextMeasureUtils;

public class NewPendantView extends FrameLayout implements Handler.Callback, View.OnClickListener, PendantDisplay {
    private static final String TAG = "NewPendantView";
    /**
     * May be null; each use checks it first.
     */
    public PendantClickListener clickListener;
    private FrameLayout.LayoutParams layoutParams;
    private TextView titleView;
    private TextView subtitleView;
    private PendantBaseIconView iconView;
    private ImageView closeIcon;
    /**
     * Starts at 4, the layout the constructor builds, so a first show() with displayType 4 skips
     * updateLayout.
     */
    private int pendantStyle = 4;
    /**
     * Upper bound that setTitle clamps bubbleWidth to.
     */
    private int maxBubbleWidth = DeviceUtils2.dpToPxWithContext(getContext(), 232.0f);
    private int pendantHeight = DeviceUtils2.dpToPxWithContext(getContext(), 68.0f);
    private int bottomPadding = DeviceUtils2.dpToPxWithContext(getContext(), 2.0f);
    private int sideMargin = DeviceUtils2.dpToPxWithContext(getContext(), 14.0f);
    private int closeIconSize = DeviceUtils2.dpToPxWithContext(getContext(), 16.0f);
    private int textLeftMargin = DeviceUtils2.dpToPxWithContext(getContext(), 16.0f);
    /**
     * Bottom margin inside the parent; setPendantMarginBottom and show() overwrite it.
     */
    private int pendantMarginBottom = DeviceUtils2.dpToPxWithContext(getContext(), 62.0f);
    private int bubbleWidth = this.maxBubbleWidth;
    private FrameLayout parentLayout;
    /**
     * Runs 0 to 1 while the bubble circle grows; at 1 or more dispatchDraw switches to the sliding
     * rect, and at 0 or less onTouchEvent ignores touches.
     */
    public float expandProgress;
    /**
     * Runs 0 to 1 as the bubble rect widens from a circle-sized pill to the full view width.
     */
    public float slideProgress;
    private Paint bubblePaint;
    private RectF bubbleRect;
    /**
     * Set by show() and cleared by hide(); hide() does nothing beyond resetting progress while it
     * is false.
     */
    private boolean showing;
    /**
     * Runs on the main looper with this view as callback and is also handed to each icon view, so
     * the bubble messages and icon work share one queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public interface PendantClickListener {
        boolean onPendantClick();

        boolean shouldInterceptClick();
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void setParentView(FrameLayout frameLayout) {
        this.parentLayout = frameLayout;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public FrameLayout getParentView() {
        return this.parentLayout;
    }

    public NewPendantView(Context context, PendantClickListener pendantClickListener) {
        super(context);
        this.clickListener = pendantClickListener;
        // The bottom padding is also taken off the bubble's bottom edge in dispatchDraw.
        setPadding(0, 0, 0, this.bottomPadding);
        // Layer type 1 is the software layer, which the bubble paint's shadow layer needs to show
        // on drawn circles and rects.
        setLayerType(1, null);
        // Add order sets drawing order in a FrameLayout: the close icon is drawn first, under the
        // icon and text views.
        initCloseIcon(context);
        initIconView(context);
        initTextViews(context);
        initPaint();
        // Width starts at the maximum bubble width; setTitle later narrows it to fit the text.
        this.layoutParams = new FrameLayout.LayoutParams(this.bubbleWidth, this.pendantHeight);
        this.layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        int i = this.sideMargin;
        layoutParams.setMargins(i, 0, i, this.pendantMarginBottom);
        setLayoutParams(this.layoutParams);
        setOnClickListener(this);
    }

    private void initPaint() {
        this.bubblePaint = new Paint();
        // Same colour applyTheme uses for the light bubble, so the bubble is right before any
        // theme is applied.
        this.bubblePaint.setColor(-328966);
        this.bubblePaint.setAntiAlias(true);
        this.bubblePaint.setStyle(Paint.Style.FILL);
        // Soft shadow of radius 8 shifted 2px down in translucent black under the bubble.
        this.bubblePaint.setShadowLayer(8.0f, 0.0f, 2.0f, Color.argb(60, 0, 0, 0));
        this.bubbleRect = new RectF();
    }

    /**
     * Mirrors the child layout for the given displayType. goldCoinIcon is true for icon style 2 and removes
     * the 8dp gap on the icon's outer edge. The params are edited in place and set back so each
     * child re-lays out.
     */
    private void updateLayout(int displayType, boolean goldCoinIcon) {
        this.pendantStyle = displayType;
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.closeIcon.getLayoutParams();
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
        FrameLayout.LayoutParams subtitleParams = (FrameLayout.LayoutParams) this.subtitleView.getLayoutParams();
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) this.titleView.getLayoutParams();
        if (displayType == 4) {
            // Bubble grows leftward from the right edge: text on the left, icon and close button
            // on the right.
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            titleParams.leftMargin = this.textLeftMargin;
            titleParams.rightMargin = 0;
            titleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            subtitleParams.leftMargin = this.textLeftMargin;
            subtitleParams.rightMargin = 0;
            subtitleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            iconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            iconParams.rightMargin = goldCoinIcon ? 0 : DeviceUtils2.dpToPxWithContext(getContext(), 8.0f);
            iconParams.leftMargin = DeviceUtils2.dpToPxWithContext(getContext(), 12.0f);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else {
            // Mirrored: pendant on the left, icon on the left, and text starting 64dp in from the
            // left edge.
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            titleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            titleParams.rightMargin = this.textLeftMargin;
            titleParams.leftMargin = DeviceUtils2.dpToPxWithContext(getContext(), 64.0f);
            subtitleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            subtitleParams.rightMargin = this.textLeftMargin;
            subtitleParams.leftMargin = DeviceUtils2.dpToPxWithContext(getContext(), 64.0f);
            iconParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            iconParams.rightMargin = DeviceUtils2.dpToPxWithContext(getContext(), 12.0f);
            iconParams.leftMargin = goldCoinIcon ? 0 : DeviceUtils2.dpToPxWithContext(getContext(), 8.0f);
            closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        }
        this.titleView.setLayoutParams(titleParams);
        this.subtitleView.setLayoutParams(subtitleParams);
        this.iconView.setLayoutParams(iconParams);
        this.closeIcon.setLayoutParams(layoutParams);
    }

    private void initCloseIcon(Context context) {
        this.closeIcon = new ImageView(context);
        this.closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.closeIcon.setImageResource(R.drawable.pendant_close);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.closeIconSize, this.closeIconSize);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        this.closeIcon.setLayoutParams(layoutParams);
        this.closeIcon.setVisibility(View.GONE);
        addView(this.closeIcon);
        // A listener that asks to intercept keeps the pendant showing; the click is still reported
        // to the event collector either way.
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (NewPendantView.this.clickListener == null || !NewPendantView.this.clickListener.shouldInterceptClick()) {
                    NewPendantView.this.hide(true);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void attachIconView() {
        // Already a child of this view: nothing to reset or add. Under another parent: detach it
        // first, as a view can have only one parent.
        if (this.iconView.getParent() == null || this.iconView.getParent() == this) {
            if (this.iconView.getParent() == this) {
                return;
            }
        } else {
            ((ViewGroup) this.iconView.getParent()).removeView(this.iconView);
        }
        // Clears any leftover visibility, position, fade, scale or flip from earlier icon
        // animations before re-adding.
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setTranslationX(0.0f);
        this.iconView.setTranslationY(0.0f);
        this.iconView.setX(0.0f);
        this.iconView.setY(0.0f);
        this.iconView.setAlpha(1.0f);
        this.iconView.setScaleX(1.0f);
        this.iconView.setScaleY(1.0f);
        this.iconView.setRotationY(0.0f);
        addView(this.iconView);
    }

    private void initIconView(Context context) {
        // The first icon is built with style 2; update() swaps it out when a task asks for a
        // different style.
        this.iconView = PendantBaseIconView.create(context, this.handler, 2);
        this.iconView.setOnClickListener(this);
        addView(this.iconView);
    }

    /**
     * highlighted: the theme of display type three: light text on a dark bubble, otherwise dark text
     * on a light bubble.
     */
    private void applyTheme(boolean highlighted) {
        int subtitleColor;
        int bubbleColor;
        this.titleView.setTextColor(highlighted ? -1 : -14277082);
        if (highlighted) {
            subtitleColor = -7566196;
        } else {
            subtitleColor = -9211021;
        }
        this.subtitleView.setTextColor(subtitleColor);
        if (highlighted) {
            bubbleColor = -14277082;
        } else {
            bubbleColor = -328966;
        }
        this.bubblePaint.setColor(bubbleColor);
        this.iconView.setHighlighted(highlighted);
    }

    private void initTextViews(Context context) {
        // Shared 8dp gap: the subtitle sits 8dp above the bottom and the title 8+16 = 24dp, i.e.
        // one line higher.
        int dpToPxWithContext = DeviceUtils2.dpToPxWithContext(getContext(), 8.0f);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.red_envelope_tips_text_size));
        this.titleView.setTextColor(-14277082);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Both texts start invisible and are faded in by animateBubble once the bubble opens.
        this.titleView.setAlpha(0.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // setTitle later replaces this with 16dp when there is no subtitle, or 24dp when there is
        // one.
        layoutParams.bottomMargin = dpToPxWithContext + DeviceUtils2.dpToPxWithContext(getContext(), 16.0f);
        layoutParams.leftMargin = this.textLeftMargin;
        addView(this.titleView, layoutParams);
        this.subtitleView = new TextView(context);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.red_envelope_tips_sub_text_size));
        this.subtitleView.setTextColor(-9211021);
        this.subtitleView.setSingleLine();
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setAlpha(0.0f);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM;
        layoutParams2.leftMargin = this.textLeftMargin;
        layoutParams2.bottomMargin = dpToPxWithContext;
        addView(this.subtitleView, layoutParams2);
    }

    /**
     * Opens or closes the bubble. Opening: the circle grows 0 to 1 over 0–200ms, the rect slides
     * 200–600ms, and the texts fade in 100–500ms. Closing runs the other way: the texts fade
     * 0–400ms, the rect shrinks 100–500ms, then the circle shrinks 500–700ms. Since expandProgress
     * stays 1 until the slide is done, dispatchDraw shows the pill shrinking before the circle
     * does.
     */
    private void animateBubble(final boolean show) {
        // Opening with no title would show an empty bubble, so it is skipped; closing is always
        // allowed.
        if (show && TextUtils.isEmpty(this.titleView.getText())) {
            LogUtils.e(TAG, "do bubble anim, but bubble title is empty!!!");
            return;
        }
        LogUtils.d(TAG, "real do bubble anim, show=" + show);
        ValueAnimator circleAnimator = show ? ValueAnimator.ofFloat(0.0f, 1.0f) : ValueAnimator.ofFloat(1.0f, 0.0f);
        if (!show) {
            circleAnimator.setStartDelay(500L);
        }
        circleAnimator.setDuration(200L);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                NewPendantView.this.expandProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                NewPendantView.this.invalidate();
            }
        });
        circleAnimator.start();
        ValueAnimator slideAnimator = show ? ValueAnimator.ofFloat(0.0f, 1.0f) : ValueAnimator.ofFloat(1.0f, 0.0f);
        if (show) {
            slideAnimator.setStartDelay(200L);
        } else {
            slideAnimator.setStartDelay(100L);
        }
        slideAnimator.setDuration(400L);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                NewPendantView.this.slideProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                NewPendantView.this.invalidate();
            }
        });
        slideAnimator.start();
        if (show) {
            ViewAnimatorBuilder.animate(this.titleView).alpha(1.0f).duration(400L).startDelay(100L).start();
            ViewAnimatorBuilder.animate(this.subtitleView).alpha(1.0f).duration(400L).startDelay(100L).start();
            return;
        }
        ViewAnimatorBuilder.animate(this.titleView).alpha(0.0f).duration(400L).start();
        ViewAnimatorBuilder.animate(this.subtitleView).alpha(0.0f).duration(400L).start();
    }

    // Draws the bubble background: a growing circle first, then a rounded rect that slides open.
    @Override // android.view.View
    protected void dispatchDraw(Canvas canvas) {
        int dpToPxWithContext = DeviceUtils2.dpToPxWithContext(getContext(), 16.0f);
        // The top 16dp band, the height of the close icon at the top edge, is left outside the
        // bubble.
        int height = getHeight() - dpToPxWithContext;
        int width = getWidth();
        if (this.pendantStyle == 4) {
            if (this.expandProgress >= 1.0f) {
                float top = dpToPxWithContext;
                // Left edge moves from width-height at slideProgress 0 (a circle-sized pill at the
                // right) to 0 at 1. Example: width 300, height 52, slide 0.5 gives left = 248 *
                // 0.5 = 124.
                this.bubbleRect.set((width - height) * (1.0f - this.slideProgress), top, getWidth(), (top + height) - this.bottomPadding);
                RectF rectF = this.bubbleRect;
                // Corner radius of half the rect height gives fully round ends.
                canvas.drawRoundRect(rectF, rectF.height() / 2.0f, this.bubbleRect.height() / 2.0f, this.bubblePaint);
            } else {
                float radius = height / 2.0f;
                // Circle centred one radius in from the right edge and below the top band, with
                // radius scaled by expandProgress.
                canvas.drawCircle(getWidth() - radius, dpToPxWithContext + radius, this.expandProgress * radius, this.bubblePaint);
            }
            canvas.save();
            float diameter = height;
            // Clip left edge goes from width-diameter at slide 0 to 0 at slide 1, so the icon at
            // the right shows at once and the text appears as the bubble opens; save() here is
            // undone by restore() after the children draw.
            canvas.clipRect((getWidth() * (1.0f - this.slideProgress)) - diameter + (this.slideProgress * diameter), 0.0f, getWidth(), getHeight());
        } else {
            if (this.expandProgress >= 1.0f) {
                float diameter = height;
                // Mirror of the right-side case: left fixed at 0, right edge grows from height to
                // the full width.
                this.bubbleRect.set(0.0f, dpToPxWithContext, ((width - height) * this.slideProgress) + diameter, (dpToPxWithContext + height) - this.bottomPadding);
                RectF rectF2 = this.bubbleRect;
                canvas.drawRoundRect(rectF2, rectF2.height() / 2.0f, this.bubbleRect.height() / 2.0f, this.bubblePaint);
            } else {
                float radius = height / 2;
                canvas.drawCircle(radius, dpToPxWithContext + radius, this.expandProgress * radius, this.bubblePaint);
            }
            canvas.save();
            // Children are clipped to the same growing width as the bubble.
            canvas.clipRect(0.0f, 0.0f, ((width - height) * this.slideProgress) + height, getHeight());
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 121) {
            if (what == 122) {
                animateBubble(false);
                return false;
            }
            return false;
        }
        // A new expand can start while the bubble is already fully open; this only logs and runs
        // the animation again from 0.
        if (this.expandProgress >= 1.0f) {
            LogUtils.w(TAG, "warning: bubble is expand");
        }
        animateBubble(true);
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PendantClickListener pendantClickListener = this.clickListener;
        if (pendantClickListener != null) {
            pendantClickListener.onPendantClick();
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While the bubble is closed the view's own area does not take touches; child views with
        // their own listeners, such as the icon, still get theirs first.
        if (this.expandProgress <= 0.0f) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void setPendantMarginBottom(int margin) {
        // Zero or negative values are ignored and keep the current margin.
        if (margin > 0) {
            this.pendantMarginBottom = margin;
            FrameLayout.LayoutParams layoutParams = this.layoutParams;
            if (layoutParams != null) {
                layoutParams.bottomMargin = margin;
                setLayoutParams(this.layoutParams);
            }
        }
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public float getPendantMarginBottom() {
        return this.pendantMarginBottom;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void setProgress(float progress) {
        this.handler.removeMessages(121);
        this.handler.removeMessages(122);
        this.expandProgress = 0.0f;
        this.slideProgress = 0.0f;
        this.titleView.setAlpha(0.0f);
        this.subtitleView.setAlpha(0.0f);
        this.iconView.setCurrentProgress(progress);
    }

    /**
     * Sets both texts and sizes the bubble to the wider of the two, plus 16dp text margin, 50dp
     * and 18dp, capped at 232dp. Example at density 2: title 100px, subtitle 120px gives 120 + 32
     * + 100 + 36 = 288px, under the 464px cap. The new width goes only into layoutParams; update()
     * calls setLayoutParams afterwards to apply it.
     */
    public void setTitle(String title, String subtitle) {
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.red_envelope_tips_text_size);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.red_envelope_tips_sub_text_size);
        int measureTextWidth = TextMeasureUtils.measureTextWidth(title, this.titleView.getPaint(), dimensionPixelSize);
        int measureTextWidth2 = TextMeasureUtils.measureTextWidth(subtitle, this.subtitleView.getPaint(), dimensionPixelSize2);
        if (measureTextWidth <= measureTextWidth2) {
            measureTextWidth = measureTextWidth2;
        }
        int bubbleWidth = measureTextWidth + this.textLeftMargin + DeviceUtils2.dpToPxWithContext(getContext(), 50.0f) + DeviceUtils2.dpToPxWithContext(getContext(), 18.0f);
        if (bubbleWidth >= this.maxBubbleWidth) {
            bubbleWidth = this.maxBubbleWidth;
        }
        this.bubbleWidth = bubbleWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.titleView.getLayoutParams();
        // With no subtitle the title drops to 16dp so it sits nearer the centre of the bubble
        // instead of above an empty line.
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setVisibility(View.GONE);
            layoutParams.bottomMargin = DeviceUtils2.dpToPxWithContext(getContext(), 16.0f);
        } else {
            this.subtitleView.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DeviceUtils2.dpToPxWithContext(getContext(), 24.0f);
        }
        this.titleView.setLayoutParams(layoutParams);
        this.layoutParams.width = this.bubbleWidth;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void setData(PendantTask pendantTask) {
        applyTheme(pendantTask.isDisplayTypeThree());
        attachIconView();
        this.iconView.setAlpha(1.0f);
        this.iconView.onUpdate(pendantTask);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void hide(boolean animated) {
        LogUtils.d(TAG, "hide call");
        // Progress is reset even when not showing, so a later show starts with the bubble closed.
        this.slideProgress = 0.0f;
        this.expandProgress = 0.0f;
        if (!this.showing) {
            LogUtils.d(TAG, "hide call but the pendant is not showing!!!!");
            return;
        }
        this.handler.removeMessages(121);
        this.handler.removeMessages(122);
        this.iconView.reset();
        this.titleView.setAlpha(0.0f);
        this.subtitleView.setAlpha(0.0f);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Clearing the parent means show() fails until setParentView is called again.
        this.parentLayout = null;
        this.showing = false;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public boolean isShowing() {
        return this.showing;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void bindIcon(PendantTask pendantTask) {
        this.iconView.onDismiss(pendantTask);
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void startAnimation(PendantTask pendantTask) {
        applyTheme(pendantTask.isDisplayTypeThree());
        this.iconView.setRotationY(0.0f);
        this.iconView.onStart(pendantTask);
        if (pendantTask.isBubbleValid()) {
            this.handler.removeMessages(121);
            Message obtainMessage = this.handler.obtainMessage(121);
            this.handler.sendMessageDelayed(obtainMessage, this.iconView.getFinishAnimalDuration());
            this.handler.removeMessages(122);
            Message obtainMessage2 = this.handler.obtainMessage(122);
            this.handler.sendMessageDelayed(obtainMessage2, this.iconView.getFinishAnimalDuration() + (pendantTask.bubbleShowSecond * 1000));
        }
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void startImmediate(PendantTask pendantTask) {
        applyTheme(pendantTask.isDisplayTypeThree());
        attachIconView();
        if (pendantTask.isBubbleValid()) {
            this.handler.removeMessages(121);
            Message obtainMessage = this.handler.obtainMessage(121);
            this.handler.sendMessage(obtainMessage);
            this.handler.removeMessages(122);
            Message obtainMessage2 = this.handler.obtainMessage(122);
            this.handler.sendMessageDelayed(obtainMessage2, pendantTask.bubbleShowSecond * 1000);
        }
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void show(PendantTask pendantTask) {
        LogUtils.d(TAG, "show");
        // setParentView must have been called first; otherwise only a warning is logged.
        if (this.parentLayout == null) {
            LogDelegate.warn(TAG, "warning, mFlParent == null ,show pendant view failed.");
            return;
        }
        // Detached first so that addView below does not fail on a view that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Re-laid out only when displayType changes. goldCoinIcon is true when the icon style is 2.
        if (this.pendantStyle != pendantTask.displayType) {
            updateLayout(pendantTask.displayType, pendantTask.style == 2);
        }
        update(pendantTask);
        // The bottom margin is the task's pendantWidth converted from dp.
        this.pendantMarginBottom = DeviceUtils2.dpToPxWithContext(getContext(), pendantTask.pendantWidth);
        this.layoutParams.setMargins(this.sideMargin, 0, this.sideMargin, this.pendantMarginBottom);
        this.parentLayout.addView(this, this.layoutParams);
        // Fades in only on the first show; re-showing an already showing pendant re-adds it at
        // full alpha.
        if (!this.showing) {
            setAlpha(0.0f);
            ViewAnimatorBuilder.animate(this).alpha(1.0f).duration(200L).start();
        }
        this.showing = true;
    }

    @Override // com.tencent.reading.promotion.redenvelope.pendant.PendantDisplay
    public void update(PendantTask pendantTask) {
        applyTheme(pendantTask.isDisplayTypeThree());
        if (pendantTask.isBubbleValid()) {
            setTitle(pendantTask.bubbleTitle, pendantTask.bubbleDesc);
        }
        if (this.pendantStyle == 4) {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        } else {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        setLayoutParams(this.layoutParams);
        // A style change swaps the icon view; the new one copies gravity and side margins from the
        // old params, so the placement set by updateLayout carries over before attachIconView adds
        // it.
        if (pendantTask.style != this.iconView.getIconStyle()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
            if (this.iconView.getParent() != null) {
                ((ViewGroup) this.iconView.getParent()).removeView(this.iconView);
            }
            this.iconView = PendantBaseIconView.create(getContext(), this.handler, pendantTask.style);
            this.iconView.setOnClickListener(this);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
            layoutParams2.gravity = layoutParams.gravity;
            layoutParams2.rightMargin = layoutParams.rightMargin;
            layoutParams2.leftMargin = layoutParams.leftMargin;
            attachIconView();
        }
        this.iconView.setImageUrl(pendantTask.imageUrl);
        this.iconView.setVisibility(View.VISIBLE);
        this.closeIcon.setVisibility(pendantTask.needCloseBtn ? View.VISIBLE : View.GONE);
    }
}
