/*
 * Holder for the game card row, keeping the GameItemView that GameCardAdapter looks up when it
 * creates the holder.
 */
package com.tencent.reading.game.webdetail;

import android.view.View;

import com.tencent.reading.game.view.GameItemView;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;

public class GameCardHolder extends CascadeViewHolder {
    public int layoutType = 0;

    GameItemView gameItemView;

    public GameCardHolder(View itemView) {
        super(itemView);
    }
}
