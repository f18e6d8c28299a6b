/*
 * Single-method contract that hands out a View through getFloatView.
 */
package com.tencent.reading.kbcontext.audio;

import android.view.View;

public interface IAudioFloatViewController {


    View getFloatView();
}
