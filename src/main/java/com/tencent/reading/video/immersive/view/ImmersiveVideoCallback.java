/*
 * Callback interface through which immersive video views report playback state, item clicks, item
 * selection and full-screen changes.
 */
package com.tencent.reading.video.immersive.view;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

public interface ImmersiveVideoCallback {
    void onVideoStateChanged(int videoState, boolean isError);

    void onItemViewClicked(View view);

    void onItemSelected(Item item);

    void onFullScreenChanged(boolean fullScreen);
}
