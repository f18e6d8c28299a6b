/*
 * Exposes an Android View, takes a click listener, and binds a GameInfo plus a boolean flag and a
 * chlid string.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.view.View;

import com.tencent.reading.game.model.GameInfo;

public interface GameView {

    View getView();

    void setOnClickListener(View.OnClickListener listener);

    void setData(GameInfo gameInfo, boolean isFromColumn, String chlid);
}
