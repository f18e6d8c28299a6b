/*
 * Checks whether a subscriber has a qualifying order with the operator by sending an order query
 * through NetworkService and waiting for its callback. checkOrderWithRetry repeats queryOrder
 * until it gets a final error code or reaches the retry limit. Each parsed response is saved as a
 * compact record in the config through saveCheckRecord and reported as an action.
 */
package app.elmenia;

import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SimOrderChecker {
    /**
     * Only the latest check is kept; each call replaces the previous record. Fields are joined
     * with & in the order hasOrder, result, imsi, phoneNumber, simType, time, and a null string is
     * written as 0. Example: true&0&0&0&1&<millis>. The switch defaults to on, and any error is
     * swallowed.
     */
    static synchronized void saveCheckRecord(boolean hasOrder, int result, String imsi, String phoneNumber, int simType) {
        try {
            Preferences config = ServiceLocator.get(ConfigStore.class).getConfig();
            if (!config.getBoolean(ConfigKeys.SwitchKeys.SAVE_ORDER_RECORD, true)) {
                return;
            }
            String values = hasOrder + "&" + result + "&" + (imsi == null ? 0 : imsi) + "&" + (phoneNumber == null ? 0 : phoneNumber) + "&" + simType + "&" + System.currentTimeMillis();
            config.putString(ConfigKeys.SwitchKeys.ORDER_RECORD, values);
        } catch (Throwable e) {
            return;
        }
    }

    private OrderResult queryOrder(String imsi, boolean isDualSim, String imei, String channel, String extra) {
        // A simType of 1 means single SIM and 2 means dual SIM; it is echoed in the result and in
        // the saved record.
        int isDualSimInt = 1;
        if (isDualSim) {
            isDualSimInt = 2;
        }
        final int finalDualSimInt = isDualSimInt;
        OrderRequest request = new OrderRequest();
        request.imei = imei;
        request.imsi = imsi == null ? "" : imsi;
        request.channel = channel;
        request.extra = extra;
        // dataType records which identifiers were given: 3 for both IMSI and IMEI, 1 for IMSI
        // only, 2 for IMEI only and 0 for neither. It prefixes every report from this query.
        int dataType = 0;
        if ((!TextUtils.isEmpty(imsi)) && (!TextUtils.isEmpty(imei))) {
            dataType = 3;
        } else if (!TextUtils.isEmpty(imsi)) {
            dataType = 1;
        } else if (!TextUtils.isEmpty(imei)) {
            dataType = 2;
        }
        final int finalDataType = dataType;
        ServiceLocator.get(ActionReporter.class).report(399336, String.valueOf(dataType));
        // The caller gets -10004 if the callback does not run within the 20 s await.
        final OrderResult result = new OrderResult(-10004);
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            ServiceLocator.get(NetworkService.class).sendRequest(1156, request, new OrderResponse(), 0, new QueryCallback() {
                @Override
                public final void onFinish(int seq, int code, int dataCode, JceStruct2 jce) {
                    try {
                        if ((code == 0) && (jce != null)) {
                            OrderResponse response = (OrderResponse) jce;
                            int errorCode = response.retCode;
                            String stateTag = null;
                            String stateTime = null;

                            String isFreeFlow = null;
                            int productId = -1;
                            JSONObject json;
                            // The order object is optional. Without it, productId stays -1 and the
                            // state fields stay null, so the product and state test fails.
                            // isFreeFlow is read in its own try, so a bad value leaves it null
                            // instead of failing the whole parse.
                            if ((!TextUtils.isEmpty(response.data)) && (!(json = new JSONObject(response.data)).isNull("order"))) {
                                JSONObject order = json.getJSONObject("order");
                                productId = order.getInt("product");
                                stateTag = order.getString("statetag");
                                stateTime = order.getString("statetime");
                                try {
                                    if (!order.isNull("isFreeFlow")) {
                                        isFreeFlow = order.getString("isFreeFlow");
                                    }
                                } catch (Exception e) {
                                }
                            }
                            Logger.log("SimOrderCheckerShark", "");

                            boolean hasOrder = false;
                            int productType = 0;
                            // An explicit isFreeFlow flag decides on its own, and only the exact
                            // string true counts. Otherwise both a listed product id and a listed
                            // state tag are required. A nonzero retCode leaves hasOrder false and
                            // productType 0.
                            if (errorCode == 0) {
                                if (isFreeFlow != null) {
                                    hasOrder = "true".equals(isFreeFlow);
                                } else {
                                    boolean validProduct = (productId == 90063345) || (productId == 90155946);
                                    boolean validState = ("ACTIVESUCC".equals(stateTag)) || ("GOODCHG".equals(stateTag)) || ("ORDER".equals(stateTag));
                                    hasOrder = (validProduct) && (validState);
                                }
                                productType = OperatorUtils.getProductType(productId);
                            }
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.retCode = errorCode;
                            orderInfo.productId = productId;
                            orderInfo.stateTag = stateTag;
                            orderInfo.stateTime = stateTime;
                            orderInfo.extra = null;
                            result.hasOrder = hasOrder;
                            result.productType = productType;
                            // An errorCode of 0 means only that the transport succeeded; the
                            // server's own retCode is kept in orderInfo.retCode.
                            result.errorCode = 0;
                            result.orderInfo = orderInfo;
                            // phoneNumber starts out as the IMSI and is replaced by the number
                            // from the response only when the IMSI is empty.
                            result.phoneNumber = imsi;
                            result.imei = imei;
                            result.simType = (finalDualSimInt == 1 ? 1 : 2);
                            // userKey is the encoded IMSI when there is one, and the raw IMEI
                            // otherwise.
                            result.userKey = (!TextUtils.isEmpty(imsi) ? OperatorUtils.encode(imsi) : imei);
                            if ((response.phoneNumber != null) && (TextUtils.isEmpty(result.phoneNumber))) {
                                try {
                                    result.phoneNumber = response.phoneNumber;
                                    // Strip the country code
                                    if ((!TextUtils.isEmpty(result.phoneNumber)) && (result.phoneNumber.length() > 2) && (result.phoneNumber.startsWith("86"))) {
                                        result.phoneNumber = result.phoneNumber.substring(2);
                                    }
                                } catch (Throwable e2) {
                                }
                            }
                            SimOrderChecker.saveCheckRecord(hasOrder, errorCode, imsi, result.phoneNumber, finalDualSimInt);
                            ServiceLocator.get(ActionReporter.class).report(399337, finalDataType + ";" + hasOrder);
                        } else {
                            // The error codes are -10002 for a transport failure or null response,
                            // -10001 if parsing throws, and -10010 if sendRequest itself throws.
                            result.errorCode = -10002;
                            ServiceLocator.get(ActionReporter.class).report(399338, finalDataType + ";" + code);
                        }
                    } catch (Throwable e) {
                        result.errorCode = -10001;
                        ServiceLocator.get(ActionReporter.class).report(399338, finalDataType + ";-10001");
                    }
                    try {
                        latch.countDown();
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
            try {
                latch.countDown();
            } catch (Throwable ex) {
            }
            result.errorCode = -10010;
        }
        try {
            latch.await(20L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }

        return result;
    }

    public final OrderResult checkOrderWithRetry(String imsi, boolean isDualSim, String imei, String channel, String operator) {
        // The default is 3 attempts, and the do/while runs at least one query even if the stored
        // count is 0 or less. Example: three non-final results run three queries with two 2 s
        // waits.
        int maxRetry = CacheManager.getInstance().getPrefs().getInt(ConfigKeys.CacheKeys.ORDER_CHECK_RETRY_COUNT, 3);
        int i = 0;
        OrderResult result;
        do {
            if (i > 0) {
                Logger.log("SimOrderCheckerShark", " checkOrderWithRetry check wait");

                try {
                    Thread.sleep(2000L);
                } catch (Throwable e) {
                }
            }
            // The operator argument is sent as the request's extra field.
            result = queryOrder(imsi, isDualSim, imei, channel, operator);
            Logger.log("SimOrderCheckerShark", "check:(" + i + ") result: (" + result.errorCode + "," + result.hasOrder + "," + result.phoneNumber + ")");
        } while (++i < maxRetry && !OperatorUtils.isFinalResult(result.errorCode));
        return result;
    }
}
