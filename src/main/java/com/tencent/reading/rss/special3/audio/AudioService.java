/*
 * Implements IAudioService on top of the topic audio controller view. getAudioFloatView builds the
 * controller, adds it to the given parent as a hidden child sized from dimension resources, and
 * returns it. The show and hide methods pass through AudioFloatHelper after casting the
 * controller's float view back to the concrete view type.
 */
package com.tencent.reading.rss.special3.audio;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.kbcontext.audio.IAudioFloatViewController;
import com.tencent.reading.kbcontext.audio.IAudioService;
import com.tencent.reading.utils.AppGlobals;

public class AudioService implements IAudioService {
    @Override
    public IAudioFloatViewController getAudioFloatView(ViewGroup parent) {
        ZtAudioFloatControllerView view = new ZtAudioFloatControllerView(parent.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165713), AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165907));
        // Pins the controller to the bottom-right corner.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165690);
        // It starts GONE and becomes visible only through showFloatView, once the manager holds
        // audio info.
        view.setVisibility(View.GONE);
        parent.addView(view, layoutParams);
        return view;
    }

    @Override
    public boolean checkShowFloatControllerView() {
        return AudioFloatHelper.hasAudioInfo();
    }

    @Override
    public void showFloatControllerView(IAudioFloatViewController controller) {
        // getFloatView must return a ZtAudioFloatControllerView, as the view built in
        // getAudioFloatView does, or this cast throws.
        AudioFloatHelper.show((ZtAudioFloatControllerView) controller.getFloatView());
    }

    @Override
    public void goneFloatControllerView(IAudioFloatViewController controller) {
        AudioFloatHelper.hide((ZtAudioFloatControllerView) controller.getFloatView());
    }
}
