/*
 * Forwards a finished response from onProcessFinish back across the process transport. The values
 * are packed into a Bundle with response type 100 and the stored client info, then sent with
 * sendResponse. onFinish does nothing, so only the raw-byte path produces output.
 */
package app.elmenia;

import android.os.Bundle;

public final class SharkProcessProxy$3 implements ProcessResponseCallback {
    final SharkProcessProxy this$0;
    final String val$clientInfo;

    public SharkProcessProxy$3(SharkProcessProxy sharkProcessProxy, String clientInfo) {
        this.this$0 = sharkProcessProxy;
        this.val$clientInfo = clientInfo;
    }

    @Override
    public final void onProcessFinish(final int pid, final int serviceSn, final int sn, final int cmd, final int retCode, final int dataRetCode, final byte[] responseData) {
        this.this$0.executor.submit(new NamedTask() {
            @Override
            public final void runTask() {
                Bundle bundle = new Bundle();
                bundle.putString("s.cia", SharkProcessProxy$3.this.val$clientInfo);
                bundle.putInt("s.rt", 100);
                bundle.putInt("s.pid", pid);
                bundle.putInt("s.isn", serviceSn);
                bundle.putInt("s.sn", sn);
                bundle.putInt("s.cm", cmd);
                bundle.putInt("s.rc", retCode);
                bundle.putInt("s.drc", dataRetCode);
                bundle.putByteArray("s.rpd", responseData);
                SharkProcessProxy$3.this.this$0.transport.sendResponse(bundle);
            }
        });
    }

    @Override
    public final void onFinish(int cmd, int retCode, int dataRetCode, JceStruct2 jceStruct2) {
    }
}
