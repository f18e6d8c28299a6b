/*
 * A raw response callback whose decoded and raw completions both do nothing, so any response
 * routed to it is discarded.
 */
package app.elmenia;

final class SharkSession$8 extends RawResponseCallback {
    final SharkSession this$0;

    SharkSession$8(SharkSession session) {
        this.this$0 = session;
    }

    @Override
    public final void onFinish(int cmd, int retCode, int dataRetCode, JceStruct2 packet) {
    }

    @Override
    public final void onRawFinish(int pid, int cmd, int retCode, int dataRetCode, byte[] data) {
    }
}
