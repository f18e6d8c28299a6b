/*
 * Negotiates and caches a session key. On first use it generates a 16-character random key,
 * encrypts it with a configured public key into a serialized CSSecret, and caches the pair so
 * later requests reuse it. When the server answers, processSecret decodes the session secret and
 * stores it, together with the client id and random key, in the shared secretState. It then
 * broadcasts the result within the app's own package. Reads and writes of secretPair and
 * secretState happen under lock, and copySecretState gives each request its own snapshot.
 */
package app.elmenia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 密钥管理器 负责密钥的获取和更新
 */
public final class SecretManager {

    public Pair<String, byte[]> secretPair;
    public final Object lock = new Object();
    private SharkConnection connection;
    public SharkSecret secretState;

    public SecretManager(SharkConnection connection) {
        this.connection = connection;
        this.secretState = new SharkSecret();
    }

    /**
     * 生成16位随机密钥
     */
    private static String generateRandomKey() {
        // SecureRandom picks each of the 16 characters from 62 letters and digits, which gives
        // 62^16 possible keys.
        StringBuffer buffer = new StringBuffer();
        Random random = new SecureRandom();
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 16; i++) {
            buffer.append(chars.charAt(random.nextInt(chars.length())));
        }
        return buffer.toString();
    }

    /**
     * 获取/协商密钥
     *
     * @param req 当前请求包, 用于携带密钥状态
     * @return (明文密钥, 加密后的CSSecret字节数组)
     */
    public final Pair<String, byte[]> getSecretPair2(SharkConnection.SharkSend req) throws SharkException {
        Pair<String, byte[]> pair;
        // The whole check-and-create step runs under lock, so concurrent callers reuse one key
        // instead of each generating their own.
        synchronized (this.lock) {
            Pair<String, byte[]> secret = this.secretPair;
            if (secret != null) {
                if (req.secretKey != null) {
                    if (req.secretKey.randomKey == null) {
                        SdkLog.log("KeyManager", "[shark_debug]getSecretPair(), sharkSend.secretKey.randomKey == null! sharkSeq: " + req.sharkSeq);
                    }
                    // A request that already carries a secret state has its randomKey overwritten
                    // with the cached key, even when it was non-null, so it matches the pair being
                    // returned.
                    req.secretKey.randomKey = this.secretPair.first;
                }
                pair = this.secretPair;
            } else {
                // 从配置获取密钥信息
                KeyConfig configRecord = this.connection.network.config.keyProvider.getKeyConfig();
                int keyType = configRecord.getKeyType();
                String pubKeyStr = configRecord.getPublicKey();
                String keyIndex = configRecord.getKeyIndex();
                // 协商密钥: 16位随机字符串
                String randomKey = generateRandomKey();
                // 构造CSSecret
                CSSecret csSecret = new CSSecret();
                csSecret.version = 1;
                csSecret.keyType = keyType;
                csSecret.keyIndex = keyIndex;
                // 加密
                try {
                    byte[] randomKeyBytes = ByteUtil.toBytes(randomKey);
                    byte[] pubKeyBytes;
                    // keyType 0 decodes the public key string and converts it. Any other type is
                    // parsed as hex, and type 1 must also be exactly 128 hex characters, which is
                    // 64 bytes.
                    if (keyType == 0) {
                        pubKeyBytes = KeyFormat.convert(AsymmetricCrypto.decodeKey(pubKeyStr));
                    } else {
                        if (keyType == 1) {
                            if (pubKeyStr.length() != 128) {
                                throw new SharkException("SM2 public key must be 128 chars! actually: " + pubKeyStr);
                            }
                        }
                        pubKeyBytes = ByteUtil.hexToBytes(pubKeyStr);
                    }
                    csSecret.encryptKey = AsymmetricCrypto.asymmetricEncrypt(randomKeyBytes, pubKeyBytes, this.connection.network.cryptoProvider);
                } catch (UnsupportedEncodingException e) { }
                if (csSecret.encryptKey == null || csSecret.encryptKey.length == 0) {
                    throw new SharkException("asymmetricEncrypt(), encrypted result is empty: " + csSecret.encryptKey);
                }
                // 序列化CSSecret
                byte[] cssecretBytes = JceUtil.toBytes(csSecret);
                if (cssecretBytes == null || cssecretBytes.length == 0) {
                    throw new SharkException("getSecret(), jce bytes of CSSecret is empty: " + cssecretBytes);
                }
                // Java monitors are reentrant, so this nested block re-acquires the lock the
                // enclosing block already holds.
                synchronized (this.lock) {
                    this.secretState.clientId = this.connection.network.getClientId();
                    this.secretState.randomKey = randomKey;
                    this.secretState.sessionSecret = null;
                }
                // The request gets a snapshot of the new state, in which sessionSecret stays null
                // until processSecret fills it.
                req.secretKey = copySecretState();
                this.secretPair = new Pair<>(randomKey, cssecretBytes);
                pair = this.secretPair;
            }
        }
        return pair;
    }

    /**
     * 拷贝当前密钥状态
     */
    public final SharkSecret copySecretState() {
        synchronized (this.lock) {
            SharkSecret state = this.secretState;
            SharkSecret sharkSecret = new SharkSecret();
            sharkSecret.clientId = state.clientId;
            sharkSecret.randomKey = state.randomKey;
            sharkSecret.sessionSecret = state.sessionSecret;
            return sharkSecret;
        }
    }

    /**
     * 处理密钥响应
     *
     * @param secretData 密钥响应中的加密secret数据
     * @param reqState    请求携带的密钥状态
     * @return 新的密钥状态, 失败返回null
     */
    public final SharkSecret processSecret(byte[] secretData, SharkSecret reqState) {
        // A decode failure or an empty session secret rejects the response with null before any
        // state changes.
        BaseSpecialBlockBinder secret = JceUtil.fromBytes(secretData, new BaseSpecialBlockBinder(), false);
        if (secret == null) {
            return null;
        }
        if (TextUtils.isEmpty(secret.sessionSecret)) {
            return null;
        }
        String randomKey;
        // The key carried by the request is preferred over the cached pair, so the session secret
        // is paired with the key that request was sent with.
        if (reqState != null && reqState.randomKey != null) {
            randomKey = reqState.randomKey;
        } else {
            synchronized (this.lock) {
                if (this.secretPair == null || this.secretPair.first == null) {
                    // With neither a request key nor a cached key, the session secret has nothing
                    // to pair with, so the response is rejected.
                    return null;
                }
                randomKey = this.secretPair.first;
            }
        }
        SharkSecret newState = new SharkSecret();
        newState.clientId = this.connection.network.getClientId();
        newState.randomKey = randomKey;
        newState.sessionSecret = secret.sessionSecret;
        // The shared state is updated field by field under lock, so snapshots taken by
        // copySecretState never see a mix of old and new values.
        synchronized (this.lock) {
            this.secretState.clientId = newState.clientId;
            this.secretState.randomKey = newState.randomKey;
            this.secretState.sessionSecret = newState.sessionSecret;
        }
        // 发送密钥获取成功广播
        Context ctx = SdkContext.context;
        String account = this.connection.network.config.accountId;
        try {
            // The action embeds the package name, and setPackage limits delivery to this app under
            // the permission from SdkContext. Any failure is swallowed, so the new state is still
            // returned.
            String action = String.format("action.sk.got:%s", ctx.getPackageName());
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("k.s.p", account);
            intent.putExtra("k.rc", 0);
            intent.putExtra("k.sc.a", newState.clientId);
            intent.putExtra("k.sc.k", newState.randomKey);
            intent.putExtra("k.sc.s", newState.sessionSecret);
            String perm = SdkContext.getBroadcastPermission();
            ctx.sendBroadcast(intent, perm);
        } catch (Throwable th) { }
        return newState;
    }
}
