/*
 * Declares the contract for game list adapters: a HeaderFooterAdapter whose data items are
 * GameInfo, which must also take a game plus its ExtraInfo through bindData, expose a
 * ViewHolderPool and free its state through Releasable.
 */
package com.tencent.reading.game.adapter;

import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;

public abstract class BaseGameAdapter<T extends CascadeViewHolder> extends HeaderFooterAdapter<T, GameInfo> implements  Releasable {

    public abstract void bindData(GameInfo gameInfo, ExtraInfo extraInfo);

    /**
     *获取viewPool
     */

    public abstract ViewHolderPool getViewPool();


}
