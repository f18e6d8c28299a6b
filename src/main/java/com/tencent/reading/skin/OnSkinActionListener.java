/*
 * Single-method callback that takes no arguments and returns nothing, so lambdas fit.
 */
package com.tencent.reading.skin;

public interface OnSkinActionListener {

    void onAction();
}
