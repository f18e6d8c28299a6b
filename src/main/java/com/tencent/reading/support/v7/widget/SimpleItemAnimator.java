package com.tencent.reading.support.v7.widget;

/**
 * AndroidX's SimpleItemAnimator in the app's package.
 */
public abstract class SimpleItemAnimator extends androidx.recyclerview.widget.SimpleItemAnimator {
}
