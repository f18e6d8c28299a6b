/*
 * Gets device identifiers from a server in three steps: fetch a random token, prove it by sending
 * its HMAC signature, then post the encoded local identifiers and parse the two identifier records
 * sent back. The field state picks which step talkWithServer runs. A step that succeeds calls the
 * next one directly, so one round can cover all three steps, and a server reply can move state
 * back to an earlier step. run() allows up to three rounds and stops as soon as success is set.
 * Every failure goes through logError, which notifies the SDK and keeps the latest error in
 * reportInfo; run's finally block sends reportInfo along with the step timings.
 */
package com.tencent.omgid.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.omgid.OmgidConfig;
import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.crypto.CryptoUtil;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.device.NetworkChecker;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.env.OmgIdRecord;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.payload.IdJsonBuilder;
import com.tencent.omgid.storage.StorageManager2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intended to be run once on a worker thread; it reports the outcome through callback as a single
 * boolean.
 */
public class OmgIdFetcher implements Runnable {

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, and apply to the GET and
     * the POST alike.
     */
    public final int connectTimeout = 20000;
    public final int readTimeout = 30000;

    private DetailInfo reportInfo = new DetailInfo();
    private OmgidSdk manager;
    private Context context;
    private String serverUrl;
    private ResultCallback callback;
    /**
     * 0 until run() sets it to 1; 1, 2 and 3 select the rand, verify and id steps, and any other
     * value makes a round do nothing.
     */
    private int state = 0;
    /**
     * Sent as the s query parameter, and replaced whenever the server answers ret 101 with a new
     * rand.
     */
    public String rand;
    /**
     * Set only by getOmgidFromServer, and only after both the oi and ohi records parsed and
     * validated.
     */
    private boolean success = false;
    /**
     * Compared with the body length before compression, e.g. a 511-byte body goes out plain and a
     * 512-byte body goes out gzipped.
     */
    private int gzipThreshold = 512;

    public OmgIdFetcher(Context context, String url, ResultCallback callback) {
        this.context = context;
        // A null or empty URL falls back to the configured host.
        if (TextUtils.isEmpty(url)) {
            this.serverUrl = OmgidConfig.getOmgidHost();
        } else {
            this.serverUrl = url;
        }
        this.callback = callback;
        manager = OmgidSdk.getInstance();
    }

    /**
     * Integer division truncates, e.g. 2,999,999 ns gives 2 ms.
     */
    private static final long nanosToMillis(long duration) {
        return duration / 1000 / 1000;
    }

    /**
     * Returns the body only for HTTP 200, otherwise null; errors are logged under logtag rather
     * than thrown.
     */
    private String httpGet(String url, String logtag) {

        String result = null;
        HttpURLConnection conn = null;
        try {
            URL getUrl = new URL(url);
            conn = (HttpURLConnection) getUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int resultCode = conn.getResponseCode();
            if (checkResponseCode(resultCode, logtag)) {
                result = IoUtils.readConnection(conn, "utf-8");
                if (TextUtils.isEmpty(result)) {
                    logError(800, " empty result ", null, logtag);
                }
            }

        } catch (SocketTimeoutException ste) {
            logError(806, " socket timeout ", null, logtag);
        } catch (Exception e) {
            logError(812, " exception " + e.toString(), e, logtag);
        } finally {
            // Runs on every path, so each call opens and releases its own connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns the response text or null, and never throws; body must be non-null because
     * openPostConnection reads its length before writeBody checks for null.
     */
    private String httpPost(String url, byte[] body) {
        String result = null;
        HttpURLConnection conn = null;
        try {

            conn = openPostConnection(url, body);
            writeBody(body, conn);

            // getResponseCode sends the request once the body has been written.
            int resultCode = conn.getResponseCode();
            if (checkResponseCode(resultCode, "send2Server")) {
                result = readResponse(conn);
                if (TextUtils.isEmpty(result)) {
                    logError(800, "http msg is null ", null, "send2Server");
                }
                Logger.debug("result=" + result);
            }

        } catch (SocketTimeoutException e) {
            logError(806, "socket timeout", e, "send2Server");
        } catch (IOException e) {
            logError(800, "IOException " + e.toString(), e, "send2Server");
        } catch (Exception e) {
            logError(800, "exception " + e.toString(), e, "send2Server");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Handles the two encodings independently: gzip is undone while reading, then rc4 is undone
     * after, e.g. an encoding of "gzip,rc4" applies both.
     */
    private String readResponse(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            String encoding = conn.getContentEncoding();
            if (encoding != null && encoding.contains("gzip")) {
                is = new GZIPInputStream(conn.getInputStream());
            } else {
                is = conn.getInputStream();
            }
            int size;
            byte[] buf = new byte[2048];
            while ((size = is.read(buf)) != -1) {
                bos.write(buf, 0, size);
            }
            bos.flush();

            if (encoding != null && encoding.contains("rc4")) {
                return new String(CryptoUtil.rc4DecryptDefault(bos.toByteArray()), "utf-8");
            } else {
                // Without rc4 the bytes are decoded with the platform default charset instead of
                // explicit UTF-8.
                return new String(bos.toByteArray());
            }
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Collects the two sets of locally stored ids through StorageManager2's consistency checks,
     * hands them to ErrorReporter as a DeviceInfoTask, then encodes both into the JSON request
     * built by IdJsonBuilder.
     */
    private String buildRequest(boolean brandNew) {
        SparseArray entries = StorageManager2.checkLocalConsistency(context);
        SparseArray otherEntries = StorageManager2.checkLocalOtherIdConsistency(context);
        ErrorReporter.report(new DeviceInfoTask(context, entries, otherEntries));
        String localEntryParams = ParamEncoder.encodeParams(entries);
        String localOtherParams = ParamEncoder.encodeParams(otherEntries);
        IdJsonBuilder builder = new IdJsonBuilder(context, brandNew);
        return builder.encode(localEntryParams, localOtherParams).toString();
    }

    /**
     * The request is sent later by writeBody and getResponseCode; connect() here only opens the
     * connection.
     */
    private HttpURLConnection openPostConnection(String url, byte[] data) throws IOException {
        URL postUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) postUrl.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");
        // Unlike the keep-alive GET, the POST connection is closed after each exchange.
        conn.setRequestProperty("Connection", "Close");
        conn.setUseCaches(false);
        // Must make the same choice as writeBody, which uses the same threshold on the same array,
        // so the declared encoding matches the bytes sent.
        if (data.length >= gzipThreshold) {
            conn.setRequestProperty("Content-Encoding", "gzip,rc4");
        } else {
            conn.setRequestProperty("Content-Encoding", "rc4");
        }
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.connect();
        return conn;

    }

    private void talkWithServer() {
        Logger.debug("talkWithServer , mState = " + state);
        // 1: fetch rand, 2: verify rand, 3: request the ids
        switch (state) {
            case 1:
                getRandFromServer();
                break;
            case 2:
                verifyByServer();
                break;
            case 3:
                getOmgidFromServer();
                break;
        }
    }

    private void writeBody(byte[] data, HttpURLConnection conn) throws IOException {
        DataOutputStream dos = null;
        try {
            // A null body writes nothing and leaves the request without content.
            if (data != null) {
                dos = new DataOutputStream(conn.getOutputStream());
                if (data.length >= gzipThreshold) {
                    dos.write(IoUtils.gzip(data));
                } else {
                    dos.write(data);
                }
                dos.flush();
            }
        } finally {
            IoUtils.closeQuietly(dos);
        }
    }

    /**
     * Only 200 counts as success; redirects and all other codes are logged as errors.
     */
    private boolean checkResponseCode(int result, String logtag) {
        if (result == 200) {
            return true;
        } else {
            logError(800, " error reponse code = " + result, null, logtag);
            return false;
        }
    }

    /**
     * Type 0 fills localRecord and any other type fills serverRecord. A missing id yields "" and
     * fails, while missing ra or tm default to 0.
     */
    private boolean parseIdEntry(JSONObject json, int type, OmgIdHolder entity) {
        String id = json.optString("id", "");
        int ra = json.optInt("ra");
        long tm = json.optLong("tm");
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        OmgIdRecord record = new OmgIdRecord(id, ra, tm, type);
        if (IoUtils.isValidId(record.id, type, false)) {
            if (type == 0) {
                entity.localRecord = record;
            } else {
                entity.serverRecord = record;
            }
            // Persisted at once, so a valid oi record is saved even when the ohi record later
            // fails and the holder is discarded.
            StorageManager2.getInstance(OmgidSdk.getAppContext()).writeEntityToAll(record);
            return true;
        }
        return false;
    }

    private boolean parseOhi(JSONObject response, OmgIdHolder entity) throws JSONException {
        JSONObject json = response.optJSONObject("ohi");
        if (json == null) {
            return false;
        }
        return parseIdEntry(json, 1, entity);
    }

    /**
     * The outcome sets the next round: ret 0 with both records sets success; ret 101 with a rand
     * moves to verification; ret 101 without one, any other ret, or a missing ret (-1) restarts
     * from step 1.
     */
    private void getOmgidFromServer() {
        try {
            // Set on entry because verifyByServer also calls this method; an empty response leaves
            // state at 3, so the next round retries only the POST.
            state = 3;
            long start = System.nanoTime();
            String data = buildRequest(true);
            Logger.debug("request data:" + data);
            String url = serverUrl + "/?s=" + rand;
            byte[] encryptedData = IoUtils.encodeRequest(data);
            String result = httpPost(url, encryptedData);
            Logger.debug("getOmgidFromServer result:" + result);

            if (TextUtils.isEmpty(result)) {
                return;
            }

            JSONObject response = new JSONObject(result);
            int ret = response.optInt("ret", -1);
            if (ret == 0) {
                OmgIdHolder instance = parseOmgIdEntity(response);
                if (instance != null) {
                    success = true;
                    long end = System.nanoTime();
                    // Timing is recorded only when parsing succeeded.
                    reportInfo.getOmgidTime = nanosToMillis(end - start);
                }
            } else if (ret == 101) {
                String rand = response.optString("rand");
                if (TextUtils.isEmpty(rand)) {
                    state = 1;
                    logError(802, " error ret = " + ret + " , rand = " + rand + " , url = " + url,
                            null, "getOmgidFromServer");
                } else {
                    this.rand = rand;
                    logError(801,
                            " error ret = " + ret + " , rand = " + rand + " , url = " + url, null, "getOmgidFromServer");
                    state = 2;
                }
            } else {
                state = 1;
                logError(802, " error ret = " + ret, null, "getOmgidFromServer");
            }
        } catch (JSONException e) {
            logError(803, "JSONException " + e.toString(), e, "getOmgidFromServer");
        } catch (IOException e) {
            logError(800, "IOException " + e.toString(), e, "getOmgidFromServer");
        }

    }

    private boolean parseOi(JSONObject response, OmgIdHolder entity) throws JSONException {
        JSONObject json = response.optJSONObject("oi");
        if (json == null) {
            return false;
        }
        return parseIdEntry(json, 0, entity);

    }

    /**
     * Signs the current rand and sends it as GET serverUrl/?k=<hmac>&s=<rand>; ret 0 goes straight
     * on to the id request. ret 101 with a new rand keeps state at 2, so the next round signs the
     * new token.
     */
    private void verifyByServer() {
        String result = null;
        try {
            // Relies on rand being set, which holds because state becomes 2 only after a rand is
            // stored.
            state = 2;
            long start = System.nanoTime();
            String baseUrl = serverUrl;
            byte[] randBytes = rand.getBytes("utf-8");
            // Trims the signature and removes tabs and line breaks so it fits in one query
            // parameter value.
            String hmac = CryptoUtil.hmacSignature(randBytes).trim().replace("\t", "").replace("\n", "").replace("\r",
                    "");
            if (TextUtils.isEmpty(hmac)) {
                logError(810, " empty hmac ", null, "verfyByServer");
                return;
            }
            baseUrl = baseUrl + "/?k=" + hmac;
            String url = baseUrl + "&s=" + rand;
            result = httpGet(url, "verfyByServer");
            if (TextUtils.isEmpty(result)) {
                return;
            }

            JSONObject response = new JSONObject(result);
            int ret = response.optInt("ret", -1);
            if (ret == 0) {
                long end = System.nanoTime();
                reportInfo.verifyTime = nanosToMillis(end - start);
                getOmgidFromServer();
            } else {
                if (ret == 101) {
                    String rand = response.optString("rand", "");
                    if (TextUtils.isEmpty(rand)) {
                        state = 1;
                        logError(802,
                                " error ret = " + ret + " rand is empty , url = " + url, null, "verfyByServer");

                    } else {
                        this.rand = rand;
                        logError(801,
                                " error ret = " + ret + " rand is " + rand + ", url = " + url, null, "verfyByServer");
                    }
                } else {
                    state = 1;
                    logError(802, " error ret = " + ret, null, "verfyByServer");
                }
            }

        } catch (Throwable e) {
            logError(812, " empty hmac ", e, "verfyByServer");
        }
    }

    /**
     * Does not change state; a failure leaves it at 1, so the next round starts over, while
     * success chains into verification.
     */
    private void getRandFromServer() {
        long start = System.nanoTime();
        String result = httpGet(serverUrl, "getRandFromServer");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Logger.debug("getRandFromServer result : " + result);
        try {
            JSONObject response = new JSONObject(result);
            String rand = response.optString("rand");
            if (TextUtils.isEmpty(rand)) {
                logError(802, " rand is null ", null, "getRandFromServer");
            } else {
                long end = System.nanoTime();
                reportInfo.getRandTime = nanosToMillis(end - start);
                this.rand = rand;
                verifyByServer();
            }
        } catch (JSONException e) {
            logError(803, e.toString(), e, "getRandFromServer");
        }

    }

    /**
     * Example: round 1 gets rand and passes verification, but the POST gets ret 101 with a new
     * rand (state 2); round 2 verifies again, the POST gets ret 0, and the loop stops.
     */
    @Override
    public void run() {
        try {
            long start = System.nanoTime();
            // With no network the callback gets false without any request; the finally block still
            // sends a report holding default values.
            if (!NetworkChecker.isNetworkAvailable(context)) {
                callback.onResult(false);
                return;
            }
            // Required, because the initial 0 matches no step in talkWithServer.
            state = 1;
            for (int i = 0; i < 3; i++) {
                talkWithServer();
                if (success) {
                    break;
                }
            }

            long end = System.nanoTime();
            reportInfo.totalTime = nanosToMillis(end - start);
            reportInfo.result = success ? 1 : 0;
            callback.onResult(success);

        } catch (Throwable e) {
            // On this path totalTime is not set, so the report carries its default.
            reportInfo.result = 0;
            logError(812, " error " + e.toString(), e, "service runnable");
            callback.onResult(false);
        } finally {
            ErrorReporter.report(new DetailReport(context, reportInfo));
        }

    }

    /**
     * Both parses always run, so each valid record is stored even when the other fails. Only when
     * both succeed is the holder published as the static OmgIdHolder.instance and returned;
     * otherwise one of three codes is logged and null is returned.
     */
    public OmgIdHolder parseOmgIdEntity(JSONObject response) throws JSONException {
        OmgIdHolder entity = new OmgIdHolder();
        boolean hasOi = parseOi(response, entity);
        boolean hasOhi = parseOhi(response, entity);
        if (hasOi && hasOhi) {
            OmgIdHolder.instance = entity;
        } else {
            int errorCode;
            String errorMsg;
            if (hasOi && !hasOhi) {
                errorCode = 809;
                errorMsg = "parse response (ret=0) BIZID is null ";
            } else if (!hasOi && hasOhi) {
                errorCode = 808;
                errorMsg = "parse response (ret=0) OMGID is null ";
            } else {
                errorCode = 811;
                errorMsg = "parse response (ret=0) OMGID & BIZID is null ";
            }
            logError(errorCode, errorMsg, null, "parserOmgIdEntity");
            return null;
        }
        return entity;
    }

    /**
     * With a throwable the log gets only subTag and the throwable, not errorMsg. Every call wraps
     * the code and message in an IllegalParamException for the SDK, and overwrites reportInfo, so
     * the report holds only the last error.
     */
    public void logError(int errorCode, String errorMsg, Throwable e, String subTag) {
        if (e == null) {
            Logger.warn(subTag + " " + errorMsg);
        } else {
            Logger.error(subTag, e);
        }
        IllegalParamException eP = new IllegalParamException(errorCode, subTag + " " + errorMsg);
        eP.setSourceThrowable(e);
        manager.onError(eP);

        reportInfo.errorCode = errorCode;
        reportInfo.errorMsg = errorMsg;
    }

}
