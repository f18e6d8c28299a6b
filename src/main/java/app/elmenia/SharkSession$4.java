/*
 * Calls onReason with the captured reason on each ReasonListener in the captured list, in list
 * order; only the reason is passed to these listeners.
 */
package app.elmenia;

import java.util.List;

final class SharkSession$4 extends NamedTask {
    final SharkSession this$0;
    final List val$list;
    final int val$reason;
    final String val$retMsg;

    SharkSession$4(SharkSession session, String taskName, List list, int reason, String retMsg) {
        super(taskName);
        this.this$0 = session;
        this.val$list = list;
        this.val$reason = reason;
        this.val$retMsg = retMsg;
    }

    @Override
    public final void runTask() {
        for (ReasonListener listener : (List<ReasonListener>) this.val$list) {
            listener.onReason(this.val$reason);
        }
    }
}
