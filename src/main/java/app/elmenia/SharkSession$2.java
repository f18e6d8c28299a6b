/*
 * Calls onStateChanged with the same reason and message on each StateListener in the captured
 * list, in list order, when this named task runs.
 */
package app.elmenia;

import java.util.List;

final class SharkSession$2 extends NamedTask {
    final SharkSession this$0;
    final List val$list;
    final int val$reason;
    final String val$retMsg;

    SharkSession$2(SharkSession session, String taskName, List list, int reason, String retMsg) {
        super(taskName);
        this.this$0 = session;
        this.val$list = list;
        this.val$reason = reason;
        this.val$retMsg = retMsg;
    }

    @Override
    public final void runTask() {
        for (StateListener listener : (List<StateListener>) this.val$list) {
            listener.onStateChanged(this.val$reason, this.val$retMsg);
        }
    }
}
