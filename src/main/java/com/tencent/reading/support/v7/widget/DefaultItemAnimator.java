package com.tencent.reading.support.v7.widget;

/**
 * AndroidX's DefaultItemAnimator in the app's package.
 */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
