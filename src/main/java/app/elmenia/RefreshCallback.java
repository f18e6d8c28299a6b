/*
 * Chains a token refresh into a second request. On success it sends request 5011 with the
 * refreshed token and a TokenFetchListener, which reports the reply to the upper TokenCallback. On
 * failure it passes the error straight to that callback with a null token.
 */
package app.elmenia;

/**
 * Token刷新回调
 * 刷新成功后用得到的token发送5011请求, 结果回调给上层
 */
public final class RefreshCallback extends TokenManager.Callback {

    final TokenManager tokenManager;
    final TokenCallback callback;
    final RequestSender connection;

    public RefreshCallback(TokenManager tokenManager, TokenCallback callback, RequestSender connection) {
        // The qualified super call binds this inner Callback to the given TokenManager, which
        // finish needs in order to reach its connection.
        tokenManager.super();
        this.tokenManager = tokenManager;
        this.callback = callback;
        this.connection = connection;
    }

    @Override
    public final void onResult(int errCode, String token) {
        if (errCode == 0) {
            TokenManager tm = this.tokenManager;
            TokenCallback cb = this.callback;
            RequestSender conn = this.connection;
            TokenFetchRequest req = new TokenFetchRequest();
            req.version = 1;
            req.token = token;
            conn.sendRequest(5011, req, new TokenFetchResponse(), 0, new TokenFetchListener(tm, cb, token));
        } else {
            // The token is dropped on failure, so the upper callback sees only the error code.
            this.callback.onResult(errCode, null);
        }
    }
}
