/*
 * Keeps the current token and account in memory, loads them from tokenStore at construction, and
 * refreshes the token against the server. A refresh starts from refresh() or from a push with
 * command 15020 or 15021. tryRefresh decides from the IP info and accounts whether a request is
 * needed, and sendRequest sends request 5010 either directly or as a one-item batch, depending on
 * config.useBatchSend. On success the new token replaces the in-memory one, the request is stored
 * encrypted under key_v_i, and the token is saved and announced. Callback.finish then converts the
 * error code, reports it and broadcasts it.
 */
package app.elmenia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Token管理器 负责Token的持久化存储和刷新
 */
public final class TokenManager {

    public SharkConnection connection;
    /**
     * volatile, so a token written in a response callback is seen by later reads on other threads.
     */
    public volatile String token = "";
    volatile String account = "";
    private volatile long lastRefreshTime = 0L;

    // =========================================================================
    //  Callback -- 结果回调
    //  finish() 统一转换错误码, 回调后发送广播.
    // =========================================================================
    public abstract class Callback {
        public abstract void onResult(int errCode, String token);

        /**
         * The code is converted first, so onResult and the broadcast see the same value, and
         * onResult runs before the broadcast is sent.
         */
        public final void finish(int rawErr, String token) {
            int err = ErrorCodes.convert(rawErr);
            onResult(err, token);
            sendTokenBroadcast(SdkContext.context, connection.network.config.accountId, err, token);
        }
    }

    // =========================================================================
    //  构造
    // =========================================================================
    public TokenManager(SharkConnection connection) {
        this.connection = connection;
        // Token and account are loaded before the listeners are registered, so an account change
        // or a push never finds them unset.
        loadFromConfig();
        ((TokenStoreImpl) connection.tokenStore).accountListener = new TokenStoreImpl.AccountListener() {
            @Override
            public final void onAccountChanged(String val) {
                TokenManager.this.account = val;
            }
        };
        PushListener tkListener = new PushListener() {
            @Override
            public final ResultTriple<Long, Integer, JceStruct2> onPush(long requestId, int cmd, JceStruct2 pkg) {
                if (pkg == null) return null;
                // One listener serves both commands. Type 0 forces a refresh whatever the IP or
                // account, type 1 refreshes only when tryRefresh finds a change, and any other
                // type is ignored.
                if (cmd != 15020 && cmd != 15021) return null;
                TokenManager tm = TokenManager.this;
                TokenPush notify = (TokenPush) pkg;
                if (notify.type == 0) {
                    tm.refresh(true, 1);
                } else if (notify.type == 1) {
                    tm.refresh(false, 1);
                }
                return null;
            }
        };
        // A TokenPush instance is given as the prototype for each command, which matches the cast
        // to TokenPush in the listener.
        connection.network.registerPush(15021, new TokenPush(), tkListener);
        connection.network.registerPush(15020, new TokenPush(), tkListener);
    }

    // =========================================================================
    //  核心方法
    // =========================================================================

    private TokenRequest tryRefresh(boolean b, int i) {
        TokenRequest bpVar = null;
        // An empty token means there is nothing to refresh, so no request is built. When a token
        // exists, the timestamp is updated even if no request follows.
        if (!TextUtils.isEmpty(this.token)) {
            updateTimestamp();
            IpInfo ipInfo = IpCacheSync.readInfo(connection.tokenStore);
            // Without current IP info no request can be built.
            if (ipInfo == null) {
                return null;
            }
            boolean ipChanged;
            String accLocal;
            if (!b) {
                TokenRequest cached = connection.tokenStore.getCachedRequest();
                IpInfo cachedIpInfo = (cached != null) ? cached.ipInfo : null;
                if (cachedIpInfo != null) {
                    ipChanged = IpCacheSync.reportChanged(ipInfo, cachedIpInfo);
                    if (!ipChanged) {
                        String accMem = connection.tokenStore.configStore.getAccount();
                        accLocal = this.account;
                        // Without forcing, a request is built when there is no cached IP info,
                        // when reportChanged says the IP changed, or when the stored and in-memory
                        // accounts are both non-empty and differ. Example: IP unchanged, stored
                        // "a", local "b". The expression is false||false||false, which gives
                        // false, and that is inverted to true, so a request is built. With local
                        // "" the expression is true, becomes false, and nothing is sent.
                        ipChanged = TextUtils.isEmpty(accMem)
                            || TextUtils.isEmpty(accLocal)
                            || accMem.equals(accLocal);
                        ipChanged = ipChanged ? false : true;
                    }
                } else {
                    ipChanged = true;
                }
            } else {
                ipChanged = true;
            }
            if (ipChanged) {
                bpVar = createRequest(ipInfo, i);
            }
        }
        return bpVar;
    }

    // =========================================================================
    //  静态广播方法 - sendTokenBroadcast
    // =========================================================================
    public static void sendTokenBroadcast(Context ctx, String accountId, int errCode, String token) {
        try {
            // The action carries the package name, and setPackage keeps the broadcast inside this
            // app. Any Throwable is caught, so a failed broadcast never reaches the caller.
            String action = String.format("action.tk.got:%s", ctx.getPackageName());
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("k.s.p", accountId);
            intent.putExtra("k.rc", errCode);
            intent.putExtra("k.tk", token);
            ctx.sendBroadcast(intent, SdkContext.getBroadcastPermission());
        } catch (Throwable th) {
            // noop
        }
    }

    private boolean updateTimestamp() {
        this.lastRefreshTime = System.currentTimeMillis();
        return true;
    }

    // =========================================================================
    //  createRequest - 构建Token请求对象
    // =========================================================================
    public final TokenRequest createRequest(IpInfo ipInfo, int flag) {
        TokenRequest pkt = new TokenRequest();
        pkt.ipInfo = ipInfo;
        pkt.token = this.token;
        // account is read from the stored config, not from the in-memory account field.
        pkt.account = connection.tokenStore.configStore.getAccount();
        pkt.clientInfo = connection.tokenStore.getClientInfo();
        pkt.flag = flag;
        return pkt;
    }

    public final TokenInfo buildTokenInfo() {
        TokenInfo info = new TokenInfo();
        info.type = 1;
        // A non-empty account is sent in place of the token.
        info.token = TextUtils.isEmpty(this.account) ? this.token : this.account;
        return info;
    }

    public final void loadFromConfig() {
        this.token = connection.tokenStore.getToken();
        this.account = connection.tokenStore.configStore.getAccount();
    }

    // =========================================================================
    //  sendRequest - 发送Token请求 + 处理回调
    // =========================================================================
    public final void sendRequest(final TokenRequest req, final Callback callback) {
        // The TokenRequest travels as serialized bytes inside a version-1 wrapper. A null
        // serialization is checked only on the batch path.
        final TokenRequestWrapper jceReq = new TokenRequestWrapper();
        jceReq.version = 1;
        jceReq.data = JceUtil.toBytes(req);

        // When useBatchSend is off, the request goes out as a plain 5010 call. When it is on, it
        // is wrapped in a MessageBag and sent through sendBatch.
        if (!isEnabled()) {
            connection.network.sendRequest(5010, jceReq, new TokenResponseWrapper(), 0, new ResponseCallback() {
                @Override
                public final void onFinish(int tag, int retCode, int serverErr, JceStruct2 resp) {
                    // Success needs both codes at 0 and a response. Otherwise retCode is reported,
                    // or serverErr when retCode is 0, or -21000700 when both are 0.
                    if (retCode == 0 && serverErr == 0 && resp != null) {
                        TokenResponseWrapper respBody = (TokenResponseWrapper) resp;
                        if (respBody.data == null) {
                            callback.finish(-21000700, null);
                        } else {
                            TokenResponse parsedResp = JceUtil.fromBytes(respBody.data, new TokenResponse(), false);
                            if (parsedResp == null || TextUtils.isEmpty(parsedResp.token)) {
                                callback.finish(-21000700, null);
                            } else {
                                String newToken = parsedResp.token;
                                if (!TextUtils.isEmpty(newToken)) {
                                    TokenManager.this.token = newToken;
                                    ConfigStore configStore = connection.tokenStore.configStore;
                                    // The request that produced the token is serialized, encrypted
                                    // through configStore.crypto and saved under key_v_i. Only
                                    // after that is the token saved and announced. Any failure in
                                    // this chain skips the key_v_i write but keeps the token.
                                    if (req != null) {
                                        byte[] reqBytes = JceUtil.toBytes(req);
                                        if (reqBytes != null) {
                                            String encrypted = configStore.crypto.encryptBytes(reqBytes);
                                            if (encrypted != null) {
                                                configStore.store.putString("key_v_i", encrypted);
                                            }
                                        }
                                    }
                                    connection.tokenStore.saveToken(newToken);
                                    connection.tokenStore.notifyTokenUpdated(newToken);
                                }
                                callback.finish(0, newToken);
                            }
                        }
                    } else {
                        callback.finish(retCode != 0 ? retCode : (serverErr != 0 ? serverErr : -21000700), null);
                    }
                }
            });
            return;
        }

        // 批量发送路径
        final int seq = SeqGenerator.getInstance().nextSeq();
        if (jceReq.data == null) {
            // Serialization failures are reported before any stats are opened for this seq.
            callback.finish(-20001500, null);
            return;
        }
        byte[] sendBytes = JceUtil.toBytes(jceReq);
        if (sendBytes == null) {
            callback.finish(-20001500, null);
            return;
        }
        MessageBag msgBag = new MessageBag();
        msgBag.cmd = 5010;
        msgBag.seq = seq;
        msgBag.data = sendBytes;
        ArrayList<MessageBag> bags = new ArrayList<>();
        bags.add(msgBag);
        connection.network.stats.beforeSend(msgBag.seq, 5010, -1L, null);

        connection.sendBatch(bags, new SharkConnection.BatchCallback() {
            @Override
            public final void onFinish(int retCode, ArrayList<StringUtils2> items) {
                // Stats are closed before any result check, so failures are recorded too.
                TokenManager.this.connection.network.stats.afterSend(5010, seq, retCode);
                TokenManager.this.connection.network.stats.finish(seq, true);
                if (retCode != 0) {
                    callback.finish(retCode, null);
                    return;
                }
                // Only the first item is examined, because a single bag was sent. The checks run
                // in this order: transport code, missing item, item retCode, dataRetCode, missing
                // data, and finally decoding, each with its own error code.
                if (items == null || items.size() <= 0
                    || items.get(0) == null) {
                    callback.finish(-21002600, null);
                    return;
                }
                if (items.get(0).retCode != 0) {
                    callback.finish(items.get(0).retCode, null);
                    return;
                }
                if (items.get(0).dataRetCode != 0) {
                    // A non-zero dataRetCode is reported as a fixed code, not as its own value.
                    callback.finish(-21300000, null);
                    return;
                }
                byte[] itemFrame = items.get(0).data;
                if (itemFrame == null) {
                    callback.finish(-21000005, null);
                    return;
                }
                // The item holds a serialized TokenResponseWrapper whose data holds a serialized
                // TokenResponse, so two decodes are needed.
                TokenResponseWrapper hwTokenResp = JceUtil.fromBytes(itemFrame, new TokenResponseWrapper(), false);
                if (hwTokenResp == null) {
                    callback.finish(-21000700, null);
                } else if (hwTokenResp.data == null) {
                    callback.finish(-21000700, null);
                } else {
                    TokenResponse parsedResp = JceUtil.fromBytes(hwTokenResp.data, new TokenResponse(), false);
                    if (parsedResp == null || TextUtils.isEmpty(parsedResp.token)) {
                        callback.finish(-21000700, null);
                    } else {
                        String newToken = parsedResp.token;
                        if (!TextUtils.isEmpty(newToken)) {
                            TokenManager.this.token = newToken;
                            ConfigStore configStore = connection.tokenStore.configStore;
                            if (req != null) {
                                byte[] reqBytes = JceUtil.toBytes(req);
                                if (reqBytes != null) {
                                    String encrypted = configStore.crypto.encryptBytes(reqBytes);
                                    if (encrypted != null) {
                                        configStore.store.putString("key_v_i", encrypted);
                                    }
                                }
                            }
                            connection.tokenStore.saveToken(newToken);
                            connection.tokenStore.notifyTokenUpdated(newToken);
                        }
                        callback.finish(0, newToken);
                    }
                }
            }
        });
    }

    // =========================================================================
    //  refresh - Token刷新入口
    // =========================================================================
    public final void refresh(boolean b, int i) {
        // Results of a refresh are dropped by NoOpCallback, but finish still converts and
        // broadcasts them.
        TokenRequest pkt = tryRefresh(b, i);
        if (pkt == null) {
            return;
        }
        Callback r_callback = new NoOpCallback(this);
        sendRequest(pkt, r_callback);
    }

    public final boolean isEnabled() {
        // Returns config.useBatchSend, and true selects the batch path in sendRequest.
        boolean enabled = connection.network.config.useBatchSend;
        return enabled;
    }
}
