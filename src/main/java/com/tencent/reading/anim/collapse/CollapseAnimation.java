/*
 * Shrinks a view's height to zero with a 300 ms animation that starts after a 100 ms delay. Each
 * frame sets the height through the view's layout params and requests a new layout. On the last
 * frame the height goes back to WRAP_CONTENT and the animation is cleared. If a callback was
 * given, a posted task then shows the "complaint reported" success toast and runs the callback.
 */
package com.tencent.reading.anim.collapse;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ui.ToastHelper;

public class CollapseAnimation {
    public static void collapse(View view, Runnable runnable) {
        // Everything below runs only after the 100 ms delay, so the view's measured height is read
        // when the delayed task builds the animation, not when collapse is called.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Animation animation = new Animation() {

                    private final int initialHeight;

                    {
                        // The height is captured once, when the animation object is built. Each
                        // frame scales this fixed value, so later changes to the measured height
                        // don't alter the collapse.
                        this.initialHeight = view.getMeasuredHeight();
                    }

                    @Override // android.view.animation.Animation
                    protected void applyTransformation(float f, Transformation transformation) {
                        // f is the interpolated progress from 0 to 1. At 1 or beyond, the collapse
                        // ends here instead of applying a zero height.
                        if (f >= 1.0f) {
                            // The final frame hands the height back to the layout instead of
                            // leaving it at zero.
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.clearAnimation();
                            if (runnable != null) {
                                // The toast and callback run in a separate posted task rather than
                                // inside applyTransformation. With a null runnable, neither the
                                // toast nor a callback happens.
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getString(FeedsResources.Strings.complaint_reported));
                                        runnable.run();
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int i = this.initialHeight;
                        // Height falls linearly with f. With initialHeight 200 and f 0.333, 200 *
                        // 0.333 = 66.6 truncates to 66, giving a height of 134.
                        layoutParams.height = i - ((int) (i * f));
                        // Changing layoutParams.height alone does not re-measure the view, so a
                        // layout pass is requested every frame.
                        view.requestLayout();
                    }

                    @Override // android.view.animation.Animation
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setDuration(300L);
                view.startAnimation(animation);
            }
        }, 100L);
    }
}
