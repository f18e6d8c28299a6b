/*
 * Stat task that JCE-encodes a metrics object, returns the object to its pool, and passes the
 * bytes to the backend's ack callback.
 */
package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.MTT.StatMetrics;

class StatManager$12 extends StatManager.StatTask<StatMetrics> {
    final StatManager owner;

    StatManager$12(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    @Override
    protected void write(StatMetrics statMetrics) throws Exception {
        byte[] bytes = com.taf.JceUtil.encode(statMetrics);
        // Encoding comes first because the object may be reused once released; the byte array does
        // not depend on it.
        StatMetrics.release(statMetrics);
        this.owner.backend.onAck(bytes);
    }
}
