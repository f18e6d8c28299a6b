/*
 * A controller contract that exposes one Android View as its float view.
 */
package com.tencent.reading.kkcontext.audio;

import android.view.View;

public interface IAudioFloatViewController {

    View getFloatView();
}
