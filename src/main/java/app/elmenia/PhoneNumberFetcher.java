/*
 * Performs one remote phone-number lookup for an IP address and IMSI, and turns the outcome into a
 * LookupResult error code. fetchPhoneNumber validates the address and calls requestPhoneNumber,
 * which sends the request through NetworkService and blocks on a latch until the callback arrives.
 * It then checks the response code and parses the JSON payload.
 */
package app.elmenia;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberFetcher {
    /**
     * This is process-wide, so the interface dump for a missing address is uploaded at most once
     * per process.
     */
    private static boolean reported = false;

    /**
     * The holder starts at -20006 and is returned with that code unchanged if sendRequest throws
     * or no callback arrives within the 20 s wait.
     */
    private ResultHolder requestPhoneNumber(String ip, String imsi) {
        final ResultHolder result = new ResultHolder();
        result.errorCode = -20006;
        PhoneNumberRequest request = new PhoneNumberRequest();
        request.ip = ip;
        request.imsi = imsi;
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            ServiceLocator.get(NetworkService.class).sendRequest(2860, request, new PhoneNumberResponse(), 0, new QueryCallback() {
                @Override
                public final void onFinish(int seq, int code, int dataCode, JceStruct2 response) {
                    synchronized (result) {
                        if ((code == 0) && (response != null) && (response instanceof PhoneNumberResponse)) {
                            result.errorCode = 0;
                            result.response = ((PhoneNumberResponse) response);
                        } else {
                            // Failure codes from -1 to -20 map to -20006. Any other code maps to
                            // -20013, including 0 with a missing or wrong-typed response. Example:
                            // -5 gives -20006, while -30 and 3 give -20013.
                            result.errorCode = ((code >= 0) || (code < -20) ? -20013 : -20006);
                        }
                        result.status = code;
                    }
                    latch.countDown();
                }
            });
        } catch (Exception e) {
            latch.countDown();
            return result;
        }
        try {
            latch.await(20L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // The fields are copied under the same lock the callback uses, so a callback that finishes
        // after the timeout cannot change what the caller received.
        synchronized (result) {
            ResultHolder snapshot = new ResultHolder();
            snapshot.errorCode = result.errorCode;
            snapshot.response = result.response;
            snapshot.status = result.status;
            return snapshot;
        }
    }

    public final LookupResult fetchPhoneNumber(String imsi, String ip) {
        try {
            // The address is stored before it is validated, so even an empty one overwrites
            // LAST_IP, which the helper's cache path reads.
            CacheManager.getInstance().getPrefs().putString(ConfigKeys.CacheKeys.LAST_IP, ip);
            LookupResult.LookupInfo info = new LookupResult.LookupInfo();
            info.ip = ip;
            if (TextUtils.isEmpty(ip)) {
                if (!reported) {
                    AppContext.get();
                    List<NetworkInterfaces.InterfaceInfo> infoList = NetworkInterfaces.listInterfaces();
                    UploadRecord record = new UploadRecord();
                    record.result = -20008;
                    record.detail = infoList.toString();
                    ResultUploader.upload(record);
                    reported = true;
                }
                return new LookupResult(-20008);
            }
            ResultHolder result = requestPhoneNumber(ip, imsi);
            if (result.errorCode != 0) {
                info.serverCode = result.status;
                return new LookupResult(result.errorCode, info);
            }
            if (result.response == null) {
                return new LookupResult(-20010, info);
            }
            // A retCode of -2 gets its own code, -20014. Any other nonzero retCode, or an empty
            // data payload, gives -20010.
            if (result.response.retCode == -2) {
                return new LookupResult(-20014, info);
            }
            if (result.response.retCode != 0) {
                return new LookupResult(-20010, info);
            }
            if (TextUtils.isEmpty(result.response.data)) {
                return new LookupResult(-20010, info);
            }
            JSONObject json = new JSONObject(result.response.data);
            // getInt throws JSONException when result, resp_type or resp_code is missing, and that
            // is returned as -20007.
            int resultCode = json.getInt("result");
            int respType = json.getInt("resp_type");
            int respCode = json.getInt("resp_code");
            String phoneNumber = null;
            if (!json.isNull("mobile")) {
                phoneNumber = json.getString("mobile");
            }
            // The server IMSI is overwritten by every parsed response and cleared when the field
            // is absent, so the helper's server-IMSI fallback reflects the latest answer.
            if (!json.isNull("imsi")) {
                String imsiCache = json.getString("imsi");
                CacheManager.getInstance().setServerImsi(imsiCache);
            } else {
                CacheManager.getInstance().setServerImsi(null);
            }
            // Strip the country code
            if ((!TextUtils.isEmpty(phoneNumber)) && (phoneNumber.length() > 2) && (phoneNumber.startsWith("86"))) {
                phoneNumber = phoneNumber.substring(2);
            }
            UploadRecord record = new UploadRecord();
            record.phoneNumber = phoneNumber;
            record.result = resultCode;
            record.respType = respType;
            record.respCode = respCode;
            record.source = 2;
            ResultUploader.upload(record);
            // The record is uploaded before this check, so nonzero results are reported too before
            // -20015 is returned.
            if (resultCode != 0) {
                return new LookupResult(-20015, info);
            }
            return new LookupResult(phoneNumber, info);
        } catch (JSONException e) {
            return new LookupResult(-20007);
        } catch (Exception e) {
        }
        return new LookupResult(-20001);
    }

    final class ResultHolder {
        int errorCode;
        PhoneNumberResponse response;
        int status;

        private ResultHolder() {
        }

        @Override
        public final String toString() {
            return "err:" + errorCode + ", phoneNumber:" + response;
        }
    }

}
