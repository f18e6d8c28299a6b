/*
 * Shows the double-tap seek overlay on a video: a dimmed backdrop, plus a ripple, a text label and
 * a Lottie icon on whichever side was tapped, and it steps the player position by 5000 ms per tap.
 * showSeekIndicator fades the side in, and the end of the ripple fade-in runs endSeekAnimation,
 * which starts that ripple's delayed run. RippleLayout then calls back into onRippleStart, which
 * computes and applies the seek, and into onRippleEnd, which fades everything out and finally
 * calls dismissSeek. The ripple, text and icon each get one animator slot per side, and the state
 * field records which phase is active so repeated taps restart the cycle instead of stacking
 * animations.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NormalClickSeekView extends BaseWidgetView
implements RippleLayout.StateListener {
    /**
     * Held so a new dim fade can cancel the running one instead of both driving dimView's alpha at
     * once.
     */
    private ViewPropertyAnimator dimAnimator;
    protected VibratorHelper seekTipHelper = new VibratorHelper();
    private View dimView;
    private TextView rewindText;
    private TextView forwardText;
    private LottieAnimationView rewindIcon;
    private LottieAnimationView forwardIcon;
    private RippleLayout rewindRipple;
    private RippleLayout forwardRipple;
    /**
     * 1 selects the forward widgets; any other value selects the rewind widgets.
     */
    private int direction;
    /**
     * Number of 5-second steps taken since basePosition was last captured; the seek target is
     * basePosition plus or minus 5000 times this count.
     */
    private int seekCount;
    private View leftHint;
    private View rightHint;
    private VideoProgressCallback videoSeekCap;
    /**
     * Position in ms from which taps are counted, re-read when the direction changes and whenever
     * endSeekAnimation runs with a player available.
     */
    private int basePosition;
    private Interpolator decelerateInterpolator = new DecelerateInterpolator(5.0f);
    private TimeInterpolator pathInterpolator;
    private ValueAnimator primaryRippleAnimator;
    private ValueAnimator primaryTextAnimator;
    private ValueAnimator primaryIconAnimator;
    private ValueAnimator secondaryRippleAnimator;
    private ValueAnimator secondaryTextAnimator;
    private ValueAnimator secondaryIconAnimator;
    /**
     * 0 idle, 1 indicator fading in, 2 ripple running, 3 fading out; onRippleStart uses it to
     * decide what to reset before seeking.
     */
    private int animationState = 0;
    /**
     * Attached only to the ripple fade-in, so the ripple's own run begins once the side has become
     * fully visible.
     */
    private Runnable endSeekTask = new Runnable(){

        @Override
        public void run() {
            NormalClickSeekView.this.endSeekAnimation(true);
        }
    };

    public NormalClickSeekView(Context context) {
        super(context);
    }

    public NormalClickSeekView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalClickSeekView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    /**
     * Sets top, left and right margins given in dp on view; layout params that are neither
     * LinearLayout nor FrameLayout params are left untouched and not reapplied.
     */
    private void setViewMargins(int n, int n2, int n3, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams)layoutParams;
            ((LinearLayout.LayoutParams)layoutParams).topMargin = DeviceUtils2.dipToPx(n);
            ((LinearLayout.LayoutParams)layoutParams).leftMargin = DeviceUtils2.dipToPx(n2);
            ((LinearLayout.LayoutParams)layoutParams).rightMargin = DeviceUtils2.dipToPx(n3);
        } else {
            if (!(layoutParams instanceof FrameLayout.LayoutParams)) return;
            layoutParams = (FrameLayout.LayoutParams)layoutParams;
            ((FrameLayout.LayoutParams)layoutParams).topMargin = DeviceUtils2.dipToPx(n);
            ((FrameLayout.LayoutParams)layoutParams).leftMargin = DeviceUtils2.dipToPx(n2);
            ((FrameLayout.LayoutParams)layoutParams).rightMargin = DeviceUtils2.dipToPx(n3);
        }
        // Reassigning the params triggers a relayout so the new margins take effect.
        view.setLayoutParams(layoutParams);
    }

    /**
     * A change of direction restarts counting from the current position, so switching sides never
     * carries the other side's step count over. Ripple and icon fade in at once and the text after
     * 200 ms, each over 300 ms; bl also fades the dim backdrop in.
     */
    private void showSeekIndicator(int n, boolean bl) {
        if (this.direction != n) {
            this.direction = n;
            this.seekCount = 0;
            if (this.getPlayerRealPresenter() != null) {
                this.basePosition = (int)this.getPlayerRealPresenter().getDuration();
            }
        }
        RippleLayout rippleLayout = this.direction == 1 ? this.forwardRipple : this.rewindRipple;
        TextView textView = this.direction == 1 ? this.forwardText : this.rewindText;
        LottieAnimationView lottieAnimationView = this.direction == 1 ? this.forwardIcon : this.rewindIcon;
        this.animateView(rippleLayout, 0, 300, this.endSeekTask, true, 0);
        this.animateView(textView, 200, 300, null, true, 1);
        this.animateView(lottieAnimationView, 0, 300, null, true, 2);
        if (bl) {
            this.animateDim(true);
        }
        this.animationState = 1;
    }

    /**
     * Stores the animator by kind (0 ripple, 1 text, 2 icon) and by the current direction, so the
     * cancel helpers can later reach it.
     */
    private void saveAnimator(ValueAnimator valueAnimator, int n) {
        if (n == 0) {
            if (this.direction == 1) {
                this.primaryRippleAnimator = valueAnimator;
            } else {
                this.secondaryRippleAnimator = valueAnimator;
            }
        } else if (n == 1) {
            if (this.direction == 1) {
                this.primaryTextAnimator = valueAnimator;
            } else {
                this.secondaryTextAnimator = valueAnimator;
            }
        } else if (n == 2) {
            if (this.direction == 1) {
                this.primaryIconAnimator = valueAnimator;
            } else {
                this.secondaryIconAnimator = valueAnimator;
            }
        }
    }

    /**
     * Fades view in (bl true, alpha 0 to 1) or out over n2 ms after n ms of delay. Kind n3 cancels
     * both sides' animators of that kind first, so at most one animator per kind is running.
     * Fading in forces the view visible at alpha 0 first, so it never flashes at its old alpha.
     */
    private void animateView(final View view, int n, int n2, final Runnable runnable, boolean bl, int n3) {
        if (bl) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        if (n3 == 0) {
            this.cancelRippleAnimators();
        } else if (n3 == 1) {
            this.cancelTextAnimators();
        } else if (n3 == 2) {
            this.cancelIconAnimators();
        }
        ValueAnimator valueAnimator = bl ? ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}) : ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float)valueAnimator.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        // PathInterpolator is only built on API 21 and above in findViews; older devices use the
        // decelerate curve.
        TimeInterpolator timeInterpolator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.pathInterpolator != null ? this.pathInterpolator : this.decelerateInterpolator;
        valueAnimator.setInterpolator(timeInterpolator);
        // Only ripple animators carry the end callback, so runnable is ignored for text and icon.
        if (n3 == 0) {
            valueAnimator.addListener(new Animator.AnimatorListener(){

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        this.saveAnimator(valueAnimator, n3);
        valueAnimator.setStartDelay(n);
        valueAnimator.setDuration(n2);
        valueAnimator.start();
    }

    /**
     * Fading in brings the backdrop to alpha 0.2; fading out goes to 0 and then calls dismissSeek,
     * which ends the whole seek session. Both fades last 300 ms.
     */
    private void animateDim(boolean bl) {
        if (this.dimAnimator != null) {
            this.dimAnimator.cancel();
        }
        if (bl) {
            this.dimAnimator = this.dimView.animate().alpha(0.2f);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.dimAnimator.setInterpolator(this.decelerateInterpolator);
            } else if (this.pathInterpolator != null) {
                this.dimAnimator.setInterpolator(this.pathInterpolator);
            } else {
                this.dimAnimator.setInterpolator(this.decelerateInterpolator);
            }
        } else {
            this.dimAnimator = this.dimView.animate().alpha(0.0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.pathInterpolator != null) {
                this.dimAnimator.setInterpolator(this.pathInterpolator);
            } else {
                this.dimAnimator.setInterpolator(this.decelerateInterpolator);
            }
            this.dimAnimator.withEndAction(new Runnable(){

                @Override
                public void run() {
                    NormalClickSeekView.this.dismissSeek();
                }
            });
        }
        this.dimAnimator.setDuration(300L).start();
    }

    private void cancelIconAnimators() {
        if (this.primaryIconAnimator != null) {
            this.primaryIconAnimator.cancel();
        }
        if (this.secondaryIconAnimator != null) {
            this.secondaryIconAnimator.cancel();
        }
    }

    private void cancelTextAnimators() {
        if (this.primaryTextAnimator != null) {
            this.primaryTextAnimator.cancel();
        }
        if (this.secondaryTextAnimator != null) {
            this.secondaryTextAnimator.cancel();
        }
    }

    private void cancelRippleAnimators() {
        if (this.primaryRippleAnimator != null) {
            this.primaryRippleAnimator.cancel();
        }
        if (this.secondaryRippleAnimator != null) {
            this.secondaryRippleAnimator.cancel();
        }
    }

    /**
     * Used when a tap arrives mid-animation: it stops every fade and restores the full-visibility
     * alphas that a cancelled fade would otherwise leave half-applied.
     */
    private void resetSeekState() {
        this.cancelAllAnimations();
        this.resetViewAlpha();
    }

    private void cancelAllAnimations() {
        if (this.dimAnimator != null) {
            this.dimAnimator.cancel();
            this.dimAnimator = null;
        }
        this.cancelRippleAnimators();
        this.cancelIconAnimators();
        this.cancelTextAnimators();
    }

    /**
     * 0.2 matches the dim level animateDim fades in to, so the backdrop looks the same as after a
     * completed fade-in.
     */
    private void resetViewAlpha() {
        this.dimView.setAlpha(0.2f);
        this.rewindText.setAlpha(1.0f);
        this.forwardText.setAlpha(1.0f);
        this.forwardIcon.setAlpha(1.0f);
        this.rewindIcon.setAlpha(1.0f);
        this.forwardRipple.setAlpha(1.0f);
        this.rewindRipple.setAlpha(1.0f);
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
    }

    /**
     * Always reports the event as consumed, so touches on the overlay never reach views beneath it
     * while the children still see them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        super.dispatchTouchEvent(motionEvent);
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131559467;
    }

    /**
     * Returns the injected callback if one was set, otherwise lazily wraps the player presenter;
     * returns null while neither exists. In the wrapper, getCurrentPosition returns the
     * presenter's duration and getDuration returns its current position, so callers here read
     * basePosition from getDuration and the end limit from getCurrentPosition.
     */
    public VideoProgressCallback getPlayerRealPresenter() {
        if (this.videoSeekCap == null && this.getPlayerPresenter() != null) {
            this.videoSeekCap = new VideoProgressCallback(){

                @Override
                public long getCurrentPosition() {
                    return NormalClickSeekView.this.getPlayerPresenter().getDuration();
                }

                @Override
                public void seekTo(int n) {
                    NormalClickSeekView.this.getPlayerPresenter().seekTo(n);
                }

                @Override
                public long getDuration() {
                    return NormalClickSeekView.this.getPlayerPresenter().getCurrentPosition();
                }
            };
        }
        return this.videoSeekCap;
    }

    /**
     * Replaces the lazily built wrapper; passing null lets the next getPlayerRealPresenter call
     * build one again.
     */
    public void setVideoSeekCap(VideoProgressCallback videoProgressCallback) {
        this.videoSeekCap = videoProgressCallback;
    }

    @Override
    public void findViews() {
        this.forwardRipple = (RippleLayout)this.findViewById(2131364125);
        this.rewindRipple = (RippleLayout)this.findViewById(2131364126);
        this.forwardIcon = (LottieAnimationView)this.findViewById(2131364396);
        this.rewindIcon = (LottieAnimationView)this.findViewById(2131364397);
        this.forwardText = (TextView)this.findViewById(2131364400);
        this.rewindText = (TextView)this.findViewById(2131364401);
        this.leftHint = this.findViewById(2131364398);
        this.rightHint = this.findViewById(2131364399);
        this.dimView = this.findViewById(2131362037);
        this.forwardText.setText("\u5feb\u90005\u79d2");
        this.rewindText.setText("\u5feb\u8fdb5\u79d2");
        // The curve is created only on API 21+, which is why the animation code falls back when
        // pathInterpolator is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.pathInterpolator = new PathInterpolator(0.59f, 0.0f, 0.83f, 0.83f);
        }
    }

    /**
     * Expects prepareSeek to have made the overlay visible; this then always fades the dim
     * backdrop in with the indicator.
     */
    public void showSeekIndicatorAuto(int n) {
        this.showSeekIndicator(n, true);
    }

    @Override
    public void setItem(Item item) {
    }

    /**
     * Captures the current position as the new base and zeroes the count, so later taps step from
     * where the player now is, then restarts the active side's ripple; bl is passed on to
     * RippleLayout.startWithDelay.
     */
    public void endSeekAnimation(boolean bl) {
        this.animationState = 2;
        if (this.getPlayerRealPresenter() != null) {
            this.basePosition = (int)this.getPlayerRealPresenter().getDuration();
            this.seekCount = 0;
        }
        if (this.direction == 1) {
            this.forwardRipple.setAlpha(1.0f);
            this.forwardRipple.startWithDelay(bl);
        } else {
            this.rewindRipple.setAlpha(1.0f);
            this.rewindRipple.startWithDelay(bl);
        }
    }

    /**
     * Mode 0 uses half-size icons, 6 dp text offsets, unscaled text and no hint margins; mode 1
     * uses full-size icons, 12 dp offsets, text at 1.3x and 30 dp inner margins on the hints. Both
     * first dismiss any seek in progress; other modes only reach the superclass.
     */
    @Override
    public boolean setControllerMode2(int n) {
        boolean bl = super.setControllerMode2(n);
        if (n == 0) {
            this.dismissSeek();
            this.forwardIcon.setScale(0.5f);
            this.rewindIcon.setScale(0.5f);
            this.setViewMargins(6, 0, 0, this.forwardText);
            this.setViewMargins(6, 0, 0, this.rewindText);
            this.forwardText.setScaleX(1.0f);
            this.forwardText.setScaleY(1.0f);
            this.rewindText.setScaleX(1.0f);
            this.rewindText.setScaleY(1.0f);
            this.setViewMargins(0, 0, 0, this.leftHint);
            this.setViewMargins(0, 0, 0, this.rightHint);
        } else if (n == 1) {
            this.dismissSeek();
            this.forwardIcon.setScale(1.0f);
            this.rewindIcon.setScale(1.0f);
            this.setViewMargins(12, 0, 0, this.forwardText);
            this.setViewMargins(12, 0, 0, this.rewindText);
            this.forwardText.setScaleX(1.3f);
            this.forwardText.setScaleY(1.3f);
            this.rewindText.setScaleX(1.3f);
            this.rewindText.setScaleY(1.3f);
            this.setViewMargins(0, 0, 30, this.leftHint);
            this.setViewMargins(0, 30, 0, this.rightHint);
        }
        return bl;
    }

    @Override
    public void initListeners() {
        this.rewindRipple.setmStateListener(this);
        this.forwardRipple.setmStateListener(this);
    }

    /**
     * A tap while the indicator is still fading in (state 1) cuts the fade short and rebases;
     * because endSeekAnimation zeroes the count before the increment here and the one below, such
     * a tap counts two steps. A tap during the fade-out (state 3) restores visibility and moves to
     * state 2.
     */
    @Override
    public void onRippleStart(int n) {
        TextView textView = n == 1 ? this.forwardText : this.rewindText;
        if (this.animationState == 1) {
            this.resetSeekState();
            this.endSeekAnimation(false);
            ++this.seekCount;
        } else if (this.animationState != 2 && this.animationState == 3) {
            this.resetSeekState();
            this.animationState = 2;
        }
        if (this.getPlayerRealPresenter() != null) {
            String string;
            long l;
            // When n is 0 the target moves forward: with basePosition 10000 and count 1 it is
            // 15000. If that reaches the limit, say 12000, the count drops back to 0, the target
            // stays at 10000 and the device vibrates.
            ++this.seekCount;
            long l2 = this.getPlayerRealPresenter().getCurrentPosition();
            if (n == 0) {
                l = this.basePosition + 5000L * this.seekCount;
                if (l >= l2) {
                    this.seekCount = this.seekCount - 1;
                    l = this.basePosition + 5000L * this.seekCount;
                    if (this.seekTipHelper != null) {
                        this.seekTipHelper.vibrate(this.getContext());
                    }
                    string = "\u5df2\u5230\u7247\u5c3e";
                } else {
                    string = "\u5feb\u8fdb" + this.seekCount * 5 + "\u79d2";
                }
            } else {
                // Otherwise the target moves back; with basePosition 4000 and count 1 it is -1000,
                // which is 0 or below, so the count drops back to 0 and the target stays at 4000.
                l = this.basePosition - 5000L * this.seekCount;
                if (l <= 0L) {
                    this.seekCount = this.seekCount - 1;
                    l = this.basePosition - 5000L * this.seekCount;
                    if (this.seekTipHelper != null) {
                        this.seekTipHelper.vibrate(this.getContext());
                    }
                    string = "\u5df2\u5230\u7247\u5934";
                } else {
                    string = "\u5feb\u9000" + this.seekCount * 5 + "\u79d2";
                }
            }
            textView.setText(string);
            // Seeks on every tap, including one clamped at an end, which seeks to the unchanged
            // target.
            this.getPlayerRealPresenter().seekTo((int)l);
        }
    }

    /**
     * Must run before showSeekIndicatorAuto: it hides every side widget, shows the container and
     * clears the dim, so only the tapped side fades in afterwards.
     */
    public void prepareSeek() {
        this.forwardRipple.setVisibility(View.INVISIBLE);
        this.rewindRipple.setVisibility(View.INVISIBLE);
        this.rewindText.setVisibility(View.GONE);
        this.forwardText.setVisibility(View.GONE);
        this.forwardIcon.setVisibility(View.GONE);
        this.rewindIcon.setVisibility(View.GONE);
        this.setVisibility(View.VISIBLE);
        this.dimView.setAlpha(0.0f);
        this.shown = true;
    }

    @Override
    public void onRippleEnd(int n) {
        this.hideSeekIndicator(n);
    }

    @Override
    public void release9() {
    }

    /**
     * Returns to idle and restores both default labels; direction is left as it was, so a later
     * tap on the same side reuses basePosition until endSeekAnimation refreshes it.
     */
    public void dismissSeek() {
        this.animationState = 0;
        this.setVisibility(View.GONE);
        this.cancelAllAnimations();
        this.forwardText.setText("\u5feb\u90005\u79d2");
        this.rewindText.setText("\u5feb\u8fdb5\u79d2");
        this.shown = false;
        this.seekCount = 0;
    }

    /**
     * Fades the ripple, text and icon of side n out over 300 ms and the backdrop with them; the
     * backdrop's end action calls dismissSeek.
     */
    public void hideSeekIndicator(int n) {
        this.animationState = 3;
        RippleLayout rippleLayout = n == 1 ? this.forwardRipple : this.rewindRipple;
        TextView textView = n == 1 ? this.forwardText : this.rewindText;
        LottieAnimationView lottieAnimationView = n == 1 ? this.forwardIcon : this.rewindIcon;
        this.animateView(rippleLayout, 0, 300, null, false, 0);
        this.animateView(textView, 0, 300, null, false, 1);
        this.animateView(lottieAnimationView, 0, 300, null, false, 2);
        this.animateDim(false);
    }

    /**
     * Source-retained and empty, so it only marks int values in source and leaves nothing at
     * runtime.
     */
    @Retention(value=RetentionPolicy.SOURCE)
    public @interface RippleState {
    }

}
