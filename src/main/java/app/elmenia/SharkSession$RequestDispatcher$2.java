/*
 * Handler that acts only on messages whose what is 1, passing arg2, then arg1, with code -10000017
 * to RequestDispatcher.access$24900. Senders must place their values in that order, and other what
 * values are ignored.
 */
package app.elmenia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SharkSession$RequestDispatcher$2 extends Handler {
    final SharkSession.RequestDispatcher this$1;
    final SharkSession val$parent;

    SharkSession$RequestDispatcher$2(SharkSession.RequestDispatcher dispatcher, Looper looper, SharkSession session) {
        super(looper);
        this.this$1 = dispatcher;
        this.val$parent = session;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            SharkSession.RequestDispatcher.access$24900(this.this$1, message.arg2, message.arg1, -10000017);
        }
    }
}
