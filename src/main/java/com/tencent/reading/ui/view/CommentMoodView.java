/*
 * Shows a Lottie mood icon whose animation asset is picked from the vote item's id, with the
 * animation frame kept in step with rememberFocus: the last frame when focused, the first frame
 * when not. toggleFocus plays the animation forward or in reverse and flips the flag. On detach
 * the listener is notified and the icon snaps to the end frame of the remembered state.
 * setMoodDetachedListener must be called before the view detaches, since onDetachedFromWindow
 * calls the listener without a null check.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;

public class CommentMoodView extends RelativeLayout {
    private Context context;
    private LottieAnimationView lottieView;
    public boolean rememberFocus;
    private MoodDetachedListener moodDetachedListener;

    public interface MoodDetachedListener {
        void onDetached();
    }

    public CommentMoodView(Context context) {
        this(context, null);
    }

    public CommentMoodView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentMoodView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        bindViews(LayoutInflater.from(context).inflate(R.layout.common_commentmood_view, this, true));
    }

    private void bindViews(View view) {
        lottieView = view.findViewById(R.id.lottie_smile);
    }

    /**
     * Both helpers cancel any running animation first, so the chosen frame is not overwritten by
     * playback.
     */
    private void resetAnimation() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0.0f);
    }

    private void completeAnimation() {
        lottieView.cancelAnimation();
        lottieView.setProgress(1.0f);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Snaps an animation interrupted by detaching to the frame that matches rememberFocus, so a
     * reattached view shows a settled state.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.moodDetachedListener.onDetached();
        setFocus(this.rememberFocus);
    }

    public void setFocus(boolean forLike) {
        this.rememberFocus = forLike;
        if (forLike) {
            completeAnimation();
        } else {
            resetAnimation();
        }
    }

    /**
     * The id "1" picks the like asset and "2" picks the han asset; any other id, including null,
     * falls through to the anger asset. voteCon itself must be non-null.
     */
    public void setItem(CommentVoteIconItem voteCon) {
        if ("1".equals(voteCon.id)) {
            this.lottieView.setAnimation("lottie/position-like.json");
        } else if ("2".equals(voteCon.id)) {
            this.lottieView.setAnimation("lottie/position-han.json");
        } else {
            this.lottieView.setAnimation("lottie/position-anger.json");
        }
    }

    public void setMoodDetachedListener(MoodDetachedListener listener) {
        this.moodDetachedListener = listener;
    }

    /**
     * Taps during an animation are ignored, so rememberFocus stays in step with the frames. When
     * selected, the animation plays with a reversed speed; otherwise it plays forward.
     */
    public void toggleFocus() {
        LogUploader.logInfo("FaceVote", "changeFocus isRunning = " + isAnimationRunning() + " isFocus = " + this.rememberFocus);
        if (!isAnimationRunning()) {
            if (this.rememberFocus) {
                // Negative speed plays from the end frame back to the start, undoing the focused
                // look; the magnitude of the current speed is kept either way.
                this.lottieView.setSpeed(-Math.abs(this.lottieView.getSpeed()));
            } else {
                this.lottieView.setSpeed(Math.abs(this.lottieView.getSpeed()));
            }
            this.lottieView.playAnimation();
            this.rememberFocus = !this.rememberFocus;
        }
    }

    /**
     * Reports true when lottieView is null, so toggleFocus then does nothing.
     */
    public boolean isAnimationRunning() {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            return lottieAnimationView.isAnimating();
        }
        return true;
    }
}
