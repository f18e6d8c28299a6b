/*
 * Supplies a TokenManager.Callback whose onResult ignores the result. Calling finish still
 * converts the code and broadcasts it.
 */
package app.elmenia;

final class NoOpCallback extends TokenManager.Callback {
    final TokenManager tokenManager;
    NoOpCallback(TokenManager tokenManager) {
        tokenManager.super();
        this.tokenManager = tokenManager;
    }
    @Override
    public final void onResult(int errCode, String token) {}
}
