/*
 * A response callback whose onFinish does nothing with the result it receives.
 */
package app.elmenia;

final class SharkSession$7 implements ResponseCallback {
    final SharkSession this$0;

    SharkSession$7(SharkSession session) {
        this.this$0 = session;
    }

    @Override
    public final void onFinish(int id, int first, int second, JceStruct2 packet) {

    }
}
