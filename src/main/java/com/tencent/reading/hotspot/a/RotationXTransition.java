/*
 * Animates a view's X-axis rotation during an AndroidX transition. Both capture methods store the
 * view's current rotationX under the same key, and createAnimator reads that key from the start
 * and end snapshots to build an ObjectAnimator between the two angles, returning null when either
 * snapshot is missing or the angles are equal.
 */
package com.tencent.reading.hotspot.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class RotationXTransition extends Transition {
    @Override
    public void captureStartValues(TransitionValues tv) {
        tv.values.put("android:rotate:rotationX", Float.valueOf(tv.view.getRotationX()));
    }

    @Override
    public void captureEndValues(TransitionValues tv) {
        tv.values.put("android:rotate:rotationX", Float.valueOf(tv.view.getRotationX()));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
                                   TransitionValues startValues,
                                   TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        }

        final View view = endValues.view;
        float startRotateX = ((Float) startValues.values.get("android:rotate:rotationX")).floatValue();
        float endRotateX = ((Float) endValues.values.get("android:rotate:rotationX")).floatValue();
        if (startRotateX == endRotateX) {
            return null;
        }
        // Put the view back at the start angle before animating, because the view already shows
        // its end state when the animator is created and would otherwise jump on the first frame.
        view.setRotationX(startRotateX);
        Animator animator = ObjectAnimator.ofFloat(view, View.ROTATION_X, startRotateX, endRotateX);

        return animator;
    }
}
