/*
 * Stat task that hands one pooled count record to the backend's detail callback and then returns
 * the record to its pool.
 */
package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.MTT.PooledStatItem;

class StatManager$1 extends StatManager.StatTask<PooledStatItem> {
    final StatManager owner;

    StatManager$1(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    @Override
    protected void write(PooledStatItem pooledStatItem) throws Exception {
        this.owner.backend.onCountDetail(pooledStatItem.message, pooledStatItem.count, pooledStatItem.isCached, pooledStatItem.type, pooledStatItem.extra);
        // The item goes back to the pool only after the backend has read its fields; if
        // onCountDetail throws, this line is skipped and the item is not released.
        PooledStatItem.release(pooledStatItem);
    }
}
