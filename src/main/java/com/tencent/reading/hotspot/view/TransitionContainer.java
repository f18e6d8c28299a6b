/*
 * FrameLayout subclass that only forwards the three standard view constructors to FrameLayout and
 * adds no behavior of its own.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransitionContainer extends FrameLayout {

    public TransitionContainer(@NonNull Context context) {
        super(context);
    }

    public TransitionContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
