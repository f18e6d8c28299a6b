/*
 * Holds the GameItemView that GameCardAdapter looks up in the inflated card layout and fills with
 * game data.
 */
package com.tencent.reading.game.adapter;

import android.view.View;

import com.tencent.reading.game.view.GameItemView;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;

public class GameViewHolder extends CascadeViewHolder {
    GameItemView gameItemView;

    public GameViewHolder(View convertView) {
        super(convertView);
    }

}
