/*
 * Adapter that forwards each onReceived call, with its code and list unchanged, to
 * RequestDispatcher.access$26400 on the enclosing dispatcher.
 */
package app.elmenia;

import java.util.ArrayList;

final class SharkSession$RequestDispatcher$3 implements PacketChannel.Categorizable {
    final SharkSession.RequestDispatcher this$1;

    SharkSession$RequestDispatcher$3(SharkSession.RequestDispatcher dispatcher) {
        this.this$1 = dispatcher;
    }

    @Override
    public final void onReceived(int code, ArrayList<StringUtils2> arrayList) {
        SharkSession.RequestDispatcher.access$26400(this.this$1, code, arrayList);
    }
}
