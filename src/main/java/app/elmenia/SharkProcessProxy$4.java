/*
 * Relays a raw push received in this process back over the transport as a type-101 Bundle. The
 * Bundle carries the client info, sequence number, command, push id and bytes, and is built and
 * sent on the proxy's executor.
 */
package app.elmenia;

import android.os.Bundle;

public final class SharkProcessProxy$4 implements ProcessPushListener {
    final SharkProcessProxy this$0;
    final String val$clientInfo;

    public SharkProcessProxy$4(SharkProcessProxy sharkProcessProxy, String clientInfo) {
        this.this$0 = sharkProcessProxy;
        this.val$clientInfo = clientInfo;
    }

    @Override
    public final Triple<Long, Integer, JceStruct2> onRecvRawPush(final int sn, final long pushId, final int cmd, final byte[] pushData) {
        this.this$0.executor.submit(new NamedTask() {
            @Override
            public final void runTask() {
                Bundle bundle = new Bundle();
                bundle.putString("s.cia", SharkProcessProxy$4.this.val$clientInfo);
                bundle.putInt("s.rt", 101);
                bundle.putInt("s.sn", sn);
                bundle.putInt("s.cm", cmd);
                bundle.putLong("s.phid", pushId);
                bundle.putByteArray("s.phd", pushData);
                SharkProcessProxy$4.this.this$0.transport.sendResponse(bundle);
            }
        });
        return null;
    }

    @Override
    public final Triple<Long, Integer, JceStruct2> onRecvPush(long pushId, int cmd, JceStruct2 jceStruct2) {
        return null;
    }
}
