/*
 * ViewHolderPool variant that files each CascadeViewHolder under its endPosition rather than its
 * item view type, while every other holder keeps the default slot.
 */
package com.tencent.reading.module.comment.viewpool;

import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class CascadeViewPool extends ViewHolderPool {

    public CascadeViewPool(int viewTypeCount, int maxPoolSize) {
        super(viewTypeCount, maxPoolSize);
    }

    @Override
    protected int getViewTypeOf(ViewHolder scrap) {
        // 这里锁定多级评论view，尽量回收利用起来，避免构造新的view
        if (scrap instanceof CascadeViewHolder) {
            // An endPosition of 3 lands in pools[3] when 3 is below the pool array length, and
            // otherwise goes to the overflow cache.
            return ((CascadeViewHolder) scrap).endPosition;
        }

        return super.getViewTypeOf(scrap);
    }
}
