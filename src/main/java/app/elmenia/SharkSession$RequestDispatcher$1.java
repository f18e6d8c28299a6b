/*
 * Handler on the given looper that treats each message's obj as a PendingRequest. It passes that
 * request's seqNo, the message's what value and code -11050000 to RequestDispatcher.access$24900.
 * msg.obj must be a PendingRequest, or the cast throws ClassCastException.
 */
package app.elmenia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SharkSession$RequestDispatcher$1 extends Handler {
    final SharkSession.RequestDispatcher this$1;
    final SharkSession val$parent;

    SharkSession$RequestDispatcher$1(SharkSession.RequestDispatcher dispatcher, Looper looper, SharkSession session) {
        super(looper);
        this.this$1 = dispatcher;
        this.val$parent = session;
    }

    @Override
    public final void handleMessage(Message msg) {
        SharkSession.RequestDispatcher.PendingRequest request = (SharkSession.RequestDispatcher.PendingRequest) msg.obj;
        SharkSession.RequestDispatcher.access$24900(this.this$1, request.seqNo, msg.what, -11050000);
    }
}
