/*
 * Delivers one incoming push to the listener stored in a registration pair and queues any reply it
 * returns. A RawPushListener receives the raw bytes. Any other listener is treated as a
 * PushListener and gets the bytes decoded against the pair's first element. A non-null reply
 * Triple becomes a PendingMessage with a fresh service sequence number and is added to the proxy's
 * pending list under its lock. Handler message 1 is then sent so the work handler batches it for
 * sending.
 */
package app.elmenia;

import android.util.Pair;

public final class SharkProcessProxy$5 extends NamedTask {
    final SharkProcessProxy this$0;
    final int val$cmdArg;
    final Pair val$pair;
    final int val$processSnArg;
    final long val$pushHandleIdArg;
    final byte[] val$rawDataArg;

    public SharkProcessProxy$5(SharkProcessProxy sharkProcessProxy, Pair pair, int processSn, long pushHandleId, int cmd, byte[] rawData) {
        this.this$0 = sharkProcessProxy;
        this.val$pair = pair;
        this.val$processSnArg = processSn;
        this.val$pushHandleIdArg = pushHandleId;
        this.val$cmdArg = cmd;
        this.val$rawDataArg = rawData;
    }

    @Override
    public final void runTask() {
        if (this.val$pair.second instanceof RawPushListener) {
            Triple result = ((RawPushListener) this.val$pair.second).onRecvRawPush(this.val$processSnArg, this.val$pushHandleIdArg, this.val$cmdArg, this.val$rawDataArg);
            if (result != null) {
                SharkProcessProxy sharkProcessProxy = this.this$0;
                int serviceSn = sharkProcessProxy.idGenerator.next();
                // The reply's second element is the command and its third is raw bytes, stored as
                // rawData with no request packet. connId and timeout are -1, so SendTask applies
                // its 605000 ms default, and flags are 1073741824.
                SharkProcessProxy.PendingMessage pendingMessage = sharkProcessProxy.new PendingMessage(serviceSn, this.val$processSnArg, this.val$pushHandleIdArg, -1, ((Integer)result.second).intValue(), null, (byte[])result.third, null, 1073741824, null, -1, 0);
                synchronized (this.this$0.lock) {
                    this.this$0.pendingMessages.add(pendingMessage);
                }
                // The message is added under the lock before the handler is signalled, and the
                // handler drains the list under that same lock.
                this.this$0.handler.sendEmptyMessage(1);
                return;
            }
            return;
        }
        JceStruct2 decoded = PacketCodec.decode(this.val$rawDataArg, (JceStruct2) this.val$pair.first);
        Triple pushResult = ((PushListener) this.val$pair.second).onRecvPush(this.val$pushHandleIdArg, this.val$cmdArg, decoded);
        if (pushResult != null) {
            SharkProcessProxy sharkProcessProxy2 = this.this$0;
            int nextSn = sharkProcessProxy2.idGenerator.next();
            // Same as the raw case, except the third element is a packet kept as requestPacket and
            // encoded only when SendTask sends it.
            SharkProcessProxy.PendingMessage pendingMessage2 = sharkProcessProxy2.new PendingMessage(nextSn, this.val$processSnArg, this.val$pushHandleIdArg, -1, ((Integer)pushResult.second).intValue(), (JceStruct2) pushResult.third, null, null, 1073741824, null, -1, 0);
            synchronized (this.this$0.lock) {
                this.this$0.pendingMessages.add(pendingMessage2);
            }
            this.this$0.handler.sendEmptyMessage(1);
        }
    }
}
