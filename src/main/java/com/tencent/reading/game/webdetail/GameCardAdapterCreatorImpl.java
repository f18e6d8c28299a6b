/*
 * Implements the creator interface by returning a new GameCardAdapter on each call, passing the
 * context, view pool and RecyclerView straight to its constructor.
 */
package com.tencent.reading.game.webdetail;

import android.content.Context;

import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class GameCardAdapterCreatorImpl implements AbsGameCardAdapter.IGameCardAdapterCreator {
    @Override
    public AbsGameCardAdapter create(Context context, TypedViewPool pool, RecyclerView recyclerView) {
        return new GameCardAdapter(context, pool, recyclerView);
    }
}
