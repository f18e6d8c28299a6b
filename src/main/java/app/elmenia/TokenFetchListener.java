package app.elmenia;

/**
 * 5011请求的响应回调.
 * 从响应中读取token, 回调给上层.
 */
final class TokenFetchListener implements ResponseCallback {
    final TokenManager tokenManager;
    final TokenCallback callback;
    final String token;

    TokenFetchListener(TokenManager tm, TokenCallback cb, String tk) {
        this.tokenManager = tm;
        this.callback = cb;
        this.token = tk;
    }

    @Override
    public final void onFinish(int tag, int retCode, int serverErr, JceStruct2 resp) {
        if (retCode != 0 || serverErr != 0 || resp == null) {
            // 失败
            TokenCallback target = this.callback;
            // retCode takes precedence over serverErr, and -21000700 stands for a missing response.
            // These codes go to the upper callback as received, without ErrorCodes.convert.
            int errCode = (retCode != 0) ? retCode : (serverErr != 0 ? serverErr : -21000700);
            target.onResult(errCode, null);
            return;
        }
        // 成功
        TokenFetchResponse payload = (TokenFetchResponse) resp;
        this.callback.onResult(0, payload.token);
    }
}
