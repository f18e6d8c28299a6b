/*
 * Abstract header/footer adapter over GameInfo that also acts as a retry callback. Subclasses take
 * a game and its extra info through setData and expose the view pool they inflate into. The nested
 * creator interface, marked with the @Service annotation, builds a concrete adapter from a
 * context, a pool and a RecyclerView.
 */
package com.tencent.reading.game.webdetail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;

public abstract class AbsGameCardAdapter<T extends CascadeViewHolder>
        extends BaseHeaderFooterAdapter<T, GameInfo>
        implements RetryCallback {
    public abstract void setData(GameInfo gameInfo, ExtraInfo extraInfo);

    public abstract TypedViewPool getViewPool();

    @Service
    public interface IGameCardAdapterCreator {
        AbsGameCardAdapter create(Context context, TypedViewPool pool, RecyclerView recyclerView);
    }
}
