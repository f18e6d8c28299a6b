/*
 * Reads a saved result string from preferences and, if reporting is enabled, the result is recent
 * enough and it passes the isKingCard filter, sends it as a report with command 4060. A result is
 * only sent when the report interval has passed since the last successful send or its formatted
 * parameters differ from the last ones sent. On a successful reply, the time and parameter string
 * are cached for that comparison. Both methods are synchronized on the class, and every failure is
 * swallowed without logging.
 */
package app.elmenia;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

final public class OrderCheckReporter {

    public synchronized static void reportIfDue () {
        try {
            ConfigStore configstore = ServiceLocator.get(ConfigStore.class);
            PreferenceStore sp = configstore.getPreferences();
            // Reporting is on unless the switch is explicitly stored as false.
            boolean enabled = sp.getBoolean(ConfigKeys.SwitchKeys.enabledKey, true);
            if (!enabled) {
                return;
            }
            String reportattr = sp.getString(ConfigKeys.SwitchKeys.reportParamsKey, null);

            if (TextUtils.isEmpty(reportattr)) {
                return;
            }
            // Fields are isKingCard, errorcode, phone, imsi, requestFrom and callback time in ms.
            // Example: "true&5&0&0&1&T" gives true, 5, null, null, 1, T. Fewer than six fields
            // throws, and the catch below ends the call.
            String []e = reportattr.split("&");
            if (e == null  || e.length <= 0) {
                return;
            }

            boolean isKingCard = Boolean.parseBoolean(e[0]);
            int errorcode = Integer.parseInt(e[1]);
            // The placeholder "0" stands for no value and maps to null.
            String phonenumber = "0".equals(e[2]) ? null : e[2];
            String requestImsi = "0".equals(e[3]) ? null : e[3];
            int requestFrom = Integer.parseInt(e[4]);
            long callbackTime = Long.parseLong(e[5]);

            // Results with isKingCard false are dropped unless the skip switch is stored as false.
            if (!isKingCard  && sp.getBoolean(ConfigKeys.SwitchKeys.skipNonKingCardKey, true)) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            // Hours are converted to milliseconds. The default 72 h is 259,200,000 ms, and a
            // callback older than that is not reported.
            long expireDuration = sp.getLong(ConfigKeys.SwitchKeys.expireHoursKey, 72L) * 60 * 60 * 1000 ;
            if (expireDuration < (currentTime - callbackTime)) {
                return;
            }

            reportOrderCheck(isKingCard, errorcode, phonenumber, requestImsi, requestFrom);
            new StringBuilder("report:")
                              .append("isKingCard:").append(isKingCard)
                              .append(", errCode:").append(errorcode)
                              .append(", phoneNumber:").append(phonenumber)
                              .append(",requestImsi:").append(requestImsi)
                              .append(",numberFrom").append(requestFrom);


        } catch (Throwable e) {

        }
    }

    /**
     * Builds a comparison string from the fields, lets shouldReport gate on it, then sends the
     * fields as keyed params. The same string is cached on success.
     */
    private synchronized static void reportOrderCheck(final boolean isKingCard, final int errCode, final String phoneNumber,
                                                      final String requestImsi, final int numberFrom) {
        try {
            final StringBuilder sb = new StringBuilder();
            try {

                ConfigStore configstore = ServiceLocator.get(ConfigStore.class);
                PreferenceStore sp = configstore.getPreferences();
                // The format is comma-separated flags in the order isKingCard, errCode,
                // phoneNumber, numberFrom, requestImsi, literal true, where "1" includes a field.
                // Example: "1,1,0,1,0,0" with true, 5 and from 1 gives "true,5,,1,,". Fewer than
                // six flags throws and falls into the default below.
                String format = sp.getString(ConfigKeys.SwitchKeys.formatKey, null);
                if (!TextUtils.isEmpty(format)) {
                    String[] formatParts = format.split(",");
                    if ("1".equals(formatParts[0])) {
                        sb.append(isKingCard);
                    }
                    sb.append(",");
                    if ("1".equals(formatParts[1])) {
                        sb.append(errCode);
                    }
                    sb.append(",");
                    if ("1".equals(formatParts[2])) {
                        sb.append(phoneNumber);
                    }
                    sb.append(",");
                    if ("1".equals(formatParts[3])) {
                        sb.append(numberFrom);
                    }
                    sb.append(",");
                    if ("1".equals(formatParts[4])) {
                        sb.append(requestImsi);
                    }
                    sb.append(",");
                    if ("1".equals(formatParts[5])) {
                        sb.append(true);
                    }
                    new StringBuilder("OrderCheckReport - param: ").append(sb.toString());
                } else {

                    // Null phone or imsi values are appended as the text "null".
                    sb.append(isKingCard);
                    sb.append(",");
                    sb.append(errCode);
                    sb.append(",");
                    sb.append(phoneNumber);
                    sb.append(",");
                    sb.append(numberFrom);
                    sb.append(",");
                    sb.append(requestImsi);
                    new StringBuilder("OrderCheckReport - param: DEFAULT: ").append(sb.toString());
                }
            } catch (Exception e) {
                // Clears any partial output left by a failed format before writing the default
                // layout.
                sb.setLength(0);
                sb.append(isKingCard);
                sb.append(",");
                sb.append(errCode);
                sb.append(",");
                sb.append(phoneNumber);
                sb.append(",");
                sb.append(numberFrom);
                sb.append(",");
                sb.append(requestImsi);
            }

            if (!shouldReport(sb.toString())) {
                return;
            }

            // The sent source is offset by 10, so requestFrom 1 is reported as "11".
            int reportedFrom = numberFrom + 10;
            ReportRequest cmd = new ReportRequest(191, new ArrayList<ReportItem2>());

            ReportItem2 reportItem = new ReportItem2(new HashMap());
            // Keys 7 and 12 are omitted when phone or imsi is null or empty; keys 8, 9 and 10 are
            // always set.
            if (!TextUtils.isEmpty(phoneNumber)) {
                reportItem.params.put(7, phoneNumber);
            }
            reportItem.params.put(8, String.valueOf(errCode));
            reportItem.params.put(9, isKingCard?"1":"0");
            reportItem.params.put(10, String.valueOf(reportedFrom));
            if (!TextUtils.isEmpty(requestImsi)) {
                reportItem.params.put(12, requestImsi);

            }

            cmd.items.add(reportItem);
            if (cmd.items.size() > 0) {
                NetworkService networkService = ServiceLocator.get(NetworkService.class);
                networkService.send(4060, cmd, null, 0, new QueryCallback() {
                    @Override
                    public void onFinish(int seqNo, int retCode, int id, ResponseStruct response) {
                        // Only a zero return code records the send, so a failed request leaves the
                        // gate open for the next call.
                        if (retCode == 0) {
                            try {
                                CacheManager.ensureLoaded();
                                long now = System.currentTimeMillis();
                                // Stores the same string built before the gate, so the next
                                // comparison matches exactly what was sent.
                                CacheManager.getInstance().putLong(ConfigKeys.CacheKeys.lastReportTimeKey, now);
                                CacheManager.ensureLoaded();
                                String params = sb.toString();
                                CacheManager.getInstance().putString(ConfigKeys.CacheKeys.lastReportParamKey, params);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the interval has elapsed or params differ from the last sent string. With
     * nothing cached, lastTime is 0, so the first call passes. The default 24 h is 86,400,000 ms.
     * Any error returns false, so nothing is sent.
     */
    private static boolean shouldReport(String params) {
        if (params == null) {
            return false;
        }
        try {
            CacheManager.ensureLoaded();
            long lastTime = CacheManager.getInstance().getLong(ConfigKeys.CacheKeys.lastReportTimeKey, 0L);
            CacheManager.ensureLoaded();
            String lastParam = CacheManager.getInstance().getString(ConfigKeys.CacheKeys.lastReportParamKey, null);
            long reportInterval = ServiceLocator.get(ConfigStore.class).getPreferences().getLong(ConfigKeys.SwitchKeys.intervalHoursKey, 24L);
            long now = System.currentTimeMillis();
            return (now - lastTime) >= reportInterval * 60 * 60 * 1000
                    || !params.equals(lastParam);
        } catch (Exception e) {
            return false;
        }
    }
}
