/*
 * Resolves the phone number of the active data SIM by combining a preference-backed result cache,
 * local network interface selection and a retrying remote lookup. resolveIp first reads the IMSI
 * and, while a stored number or final error is still inside its freshness window, answers from
 * cache. Otherwise it checks the network type and the calling thread, picks a local IP address and
 * calls PhoneNumberFetcher.fetchPhoneNumber up to the configured number of times. It updates daily
 * counters and action reports along the way, then writes the result back to the cache keys that
 * the next call reads.
 */
package app.elmenia;

import android.os.Looper;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.List;

public final class NetPhoneIpHelper {
    private static boolean initialized = false;

    /**
     * The method is synchronized on the instance, so concurrent callers cannot interleave the
     * cache reads at the top with the write-back at the end. Any Throwable escaping the body
     * becomes -20001.
     */
    public final synchronized LookupResult resolveIp () {
        try {
            Preferences config = ServiceLocator.get(ConfigStore.class).getConfig();
            String imsi = null;
            // The IMSI is read only when the adapter reports dual-SIM support, from whichever slot
            // carries data traffic. Otherwise imsi stays null, and the operator check below
            // decides whether that is accepted.
            if(TelephonyAdapter.getInstance().isDualSimAdapter()) {
                int activeDataSim = TelephonyAdapter.getInstance().getActiveDataTrafficSimSlot(AppContext.get());
                imsi = TelephonyAdapter.getInstance().getSlotIMSI(activeDataSim,AppContext.get());
            }
            // An IMSI rejected by the operator check ends the call with -20011 before any cache or
            // network work.
            if(!OperatorUtils.isSupportedImsi(imsi)) {
                LookupResult.LookupInfo failInfo = new LookupResult.LookupInfo();
                failInfo.imsi= imsi;
                return new LookupResult(-20011);
            }
            long now = System.currentTimeMillis();
            String cacheImsi = null;
            LookupResult retIpQueryResult = null;
            String cacheIp = null;
            int saveErrCode;
            // Reuse the cached lookup while it is still fresh
            if (CacheManager.getInstance().getPrefs().getBoolean(ConfigKeys.CacheKeys.CACHE_ENABLED, true)) {
                cacheImsi = CacheManager.getInstance().getPrefs().getString(ConfigKeys.CacheKeys.LAST_IMSI, null);
                long cacheTime = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.LAST_QUERY_TIME, 0L);
                // This defaults to -1 when nothing was stored, so an empty cache does not look
                // like a cached success (code 0).
                saveErrCode = CacheManager.getInstance().getPrefs().getInt(ConfigKeys.CacheKeys.LAST_ERROR_CODE, -1);
                cacheIp = CacheManager.getInstance().getPrefs().getString(ConfigKeys.CacheKeys.LAST_PHONE_NUMBER, null);
                LookupResult.LookupInfo cacheInfo = new LookupResult.LookupInfo();
                // Source 1 marks a result as served from cache, and this same info object is
                // attached to every cached return below.
                cacheInfo.source = 1;
                cacheInfo.ip = CacheManager.getInstance().getPrefs().getString(ConfigKeys.CacheKeys.LAST_IP, null);
                cacheInfo.cachedErrorCode = saveErrCode;
                // The do/while(false) is a breakable block: each break leaves with
                // retIpQueryResult set and skips the later rules, so the order of the rules is
                // their priority.
                do {
                    if (imsi != null) {
                        if (cacheImsi != null && cacheImsi.equals(imsi)) {
                            if (!TextUtils.isEmpty(cacheIp)) {
                                // A stored override of -1 means unset, so the regular window
                                // applies, with a default of 21600 s. Example: an entry stored 4 h
                                // ago gives 14,400,000 ms, which is under 21,600,000 ms, so the
                                // cached number is returned.
                                long expired = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.PHONE_CACHE_SECONDS_OVERRIDE, -1L);
                                if (expired == -1L) {
                                    expired = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.PHONE_CACHE_SECONDS, 21600L);
                                }
                                if (now - cacheTime < expired * 1000L) {
                                    retIpQueryResult = new LookupResult(cacheIp, cacheInfo);
                                    break;
                                }
                            }
                            // Negative caching: a successful lookup that found no number, or an
                            // error that OperatorUtils treats as final, is replayed as -20012
                            // within the error window instead of asking the server again.
                            if ((saveErrCode == 0 && TextUtils.isEmpty(cacheIp)) || (saveErrCode != 0 && OperatorUtils.isFinalResult(saveErrCode))) {

                                long expired = CacheManager.getInstance().getErrorCacheSecondsOverride();
                                if (expired == -1L) {
                                    expired = CacheManager.getInstance().getErrorCacheSeconds();
                                }
                                if (now - cacheTime < expired * 1000L) {
                                    retIpQueryResult = new LookupResult(-20012, cacheInfo);
                                    break;
                                }

                            }
                        }
                    } else {
                        // Without an IMSI there is nothing to compare against the cached one, so
                        // only a cached success with a number is reused, under a separate window
                        // with a default of 1800 s.
                        if (saveErrCode == 0 && !TextUtils.isEmpty(cacheIp)) {
                            long expired = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.NO_IMSI_CACHE_SECONDS_OVERRIDE, -1L);
                            if (expired == -1L) {
                                expired = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.NO_IMSI_CACHE_SECONDS, 1800L);
                            }
                            if (now - cacheTime < expired * 1000L) {
                                retIpQueryResult = new LookupResult(cacheIp, cacheInfo);
                                break;
                            }
                        }
                        if ((saveErrCode == 0 && TextUtils.isEmpty(cacheIp)) || (saveErrCode != 0 && OperatorUtils.isFinalResult(saveErrCode))) {
                            long expired = CacheManager.getInstance().getErrorCacheSecondsOverride();
                            if (expired == -1L) {
                                expired = CacheManager.getInstance().getErrorCacheSeconds();
                            }
                            if (now - cacheTime < expired * 1000L) {
                                retIpQueryResult = new LookupResult(-20012, cacheInfo);
                                break;
                            }
                        }
                    }
                    // This last rule is reached only when no rule above broke out. If a fallback
                    // window is configured (-1 disables it), any fresh cached entry is reused
                    // whatever its IMSI: as the number if it was a success with a number, and as
                    // -20012 otherwise.
                    long nullTime = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.FALLBACK_CACHE_SECONDS, -1L);
                    if(nullTime != -1 && (now - cacheTime < nullTime * 1000)){
                        if (saveErrCode == 0 && !TextUtils.isEmpty(cacheIp)) {
                            retIpQueryResult = new LookupResult(cacheIp, cacheInfo);
                        } else {
                            retIpQueryResult = new LookupResult(-20012, cacheInfo);
                        }
                    }
                } while (false);

            }
            if(retIpQueryResult != null)
            {
                return retIpQueryResult;
            }
            String newIp = null;
            // Lookups over a non-mobile network are refused with -20009 unless the config switch
            // allows them.
            if(!NetworkInterfaces.isMobileConnected(AppContext.get())&&!config.getBoolean(ConfigKeys.SwitchKeys.ALLOW_NON_MOBILE_NETWORK, false)) {
                return new LookupResult(-20009);
            }
            // The lookup blocks on a network latch and may sleep between retries, so calls made on
            // the main looper thread get -20016 instead.
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                return new LookupResult(-20016);
            }
            // When no IMSI is known, this switch lets the IMSI the server returned on an earlier
            // lookup, stored by PhoneNumberFetcher, stand in for it.
            if (TextUtils.isEmpty(imsi) && config.getBoolean(ConfigKeys.SwitchKeys.USE_SERVER_IMSI, false)) {
                imsi = CacheManager.getInstance().getPrefs().getString(ConfigKeys.CacheKeys.SERVER_IMSI, null);
            }

            // A config value of -1 means unset and falls back to the cached value, which defaults
            // to 0. A value of 0 or less gives exactly one attempt in the loop below.
            int queryCount = config.getInt(ConfigKeys.SwitchKeys.QUERY_RETRY_COUNT, -1);
            if (queryCount == -1) {
                queryCount = CacheManager.getInstance().getPrefs().getInt(ConfigKeys.CacheKeys.QUERY_RETRY_COUNT, 0);
            }

            boolean hasInternet2Ip = false;
            // This flag feeds only the two extra reports after the lookup; it has no effect on
            // which address is chosen.
            if(NetworkInterfaces.getActiveNetwork(AppContext.get()) != null && NetworkInterfaces.isConnected(AppContext.get())){
                hasInternet2Ip = IpSelector.hasSecondNetwork();
            }
            AppContext.get();
            List<NetworkInterfaces.InterfaceInfo> infoList = NetworkInterfaces.listInterfaces();
            if (infoList.size() > 0) {
                String manufacturer = DeviceInfo.getManufacturer();
                String IMEICode = HashUtil.hash(DeviceInfo.getImei());
                // A stored filter rule replaces all built-in name filters; only when it is null do
                // the default filters apply.
                String yunIP = CacheManager.getInstance().getPrefs().readString(ConfigKeys.CacheKeys.INTERFACE_FILTER);
                List<NetworkInterfaces.InterfaceInfo> localActive = new ArrayList<>();
                for (NetworkInterfaces.InterfaceInfo intItem : infoList) {
                    if (yunIP == null) {
                        // The default filters drop usbnet interfaces on this one manufacturer, any
                        // tun0 interface and every interface whose name starts with wlan.
                        if ("Xiaomi".equals(manufacturer) && intItem.name != null && intItem.name.contains("usbnet")) {
                            Logger.log("NetPhoneIpHelper", "** filter by default: " + intItem.name);
                            continue;
                        }
                        if (intItem.name != null && intItem.name.contains("tun0")) {
                            Logger.log("NetPhoneIpHelper", "** filter by default: " + intItem.name);
                            continue;
                        }
                        if (intItem.name != null && intItem.name.startsWith("wlan")) {
                            Logger.log("NetPhoneIpHelper", "** filter by default: " + intItem.name);
                            continue;
                        }

                    } else {
                        if (yunIP != null) {
                            // The rule is matched against the interface name, the manufacturer and
                            // the hashed IMEI, and interfaces it rejects are skipped.
                            if (!IpSelector.matchesRule(yunIP, intItem.name, manufacturer, IMEICode)) {
                                Logger.log("NetPhoneIpHelper", "** filter by cloud:" + intItem.ip + ", " + manufacturer + ", " + IMEICode);
                                continue;
                            }
                        }
                    }
                    localActive.add(intItem);
                }
                if(!(localActive.size() == 0))
                {
                    // A single surviving interface is used as is, even if its address object is
                    // null. With several, entries with a null address are dropped before
                    // bucketing.
                    if (localActive.size() == 1)
                    {
                        newIp = ((NetworkInterfaces.InterfaceInfo)localActive.get(0)).ip;
                    }
                    else
                    {
                        List<NetworkInterfaces.InterfaceInfo> ipv4List = new ArrayList<>();
                        List<NetworkInterfaces.InterfaceInfo> ipv6List = new ArrayList<>();
                        List<NetworkInterfaces.InterfaceInfo> otherList = new ArrayList<>();
                        for (NetworkInterfaces.InterfaceInfo item : localActive) {
                            if(item.address == null)
                                continue;
                            if(item.address instanceof Inet4Address){
                                ipv4List.add(item);
                            }else if(item.address instanceof Inet6Address){
                                ipv6List.add(item);
                            }else{
                                otherList.add(item);
                            }
                        }
                        // After sorting, IPv4 is preferred, then IPv6, then other families, and an
                        // empty pick from one bucket moves on to the next. If every bucket yields
                        // nothing, newIp stays null, and the fetcher answers that with -20008.
                        IpSelector.sort(ipv4List, ipv6List, otherList);
                        String ip4 = IpSelector.selectIp(ipv4List);
                        if(TextUtils.isEmpty(ip4)){
                            String ip6 = IpSelector.selectIp(ipv6List);
                            if(TextUtils.isEmpty(ip6)){
                                String ipOther = IpSelector.selectIp(otherList);
                                if(!TextUtils.isEmpty(ipOther)){
                                    newIp = ipOther;
                                }
                            }else{
                                newIp = ip6;
                            }
                        }else{
                            newIp = ip4;
                        }

                    }
                }
            }
            long startTimeStamp = System.currentTimeMillis();
            ServiceLocator.get(ActionReporter.class).report(399316, 0);
            try
            {
                long lastTime = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.DAILY_QUERY_TIME, 0L);
                int dailyCount = CacheManager.getInstance().getPrefs().getInt(ConfigKeys.CacheKeys.DAILY_QUERY_COUNT, 0);
                // A lastTime of 0 means no earlier query was recorded. On a day change, the
                // previous day's count is reported once and reset before the increment, so the
                // counter holds today's queries including this one. Failures here are swallowed so
                // counting never stops the lookup.
                if (lastTime > 0L)
                {
                    if (!TimeUtils.isSameDay(lastTime, startTimeStamp))
                    {
                        ServiceLocator.get(ActionReporter.class).report(399361, String.valueOf(dailyCount));

                        dailyCount = 0;
                        CacheManager.getInstance().setDailyQueryCount(0);
                    }
                }
                CacheManager.getInstance().setDailyQueryCount(dailyCount + 1);
                CacheManager.getInstance().getPrefs().putLong(ConfigKeys.CacheKeys.DAILY_QUERY_TIME, startTimeStamp);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            LookupResult result = null;
            // The loop ends after one attempt when queryCount is 0 or less. Otherwise it ends
            // after queryCount attempts or at the first final error code. Example: queryCount 3
            // with non-final errors runs i = 0, 1 and 2, with a 1 s sleep before the second and
            // third attempts.
            for (int i = 0; ; i++) {
                if (i > 0) {
                    Thread.sleep(1000L);
                }
                // Drop the interface scope suffix of the address
                if (!TextUtils.isEmpty(newIp) && newIp.contains("%")) {
                    // For example, fe80::1%rmnet0 becomes fe80::1. Repeating this on later
                    // iterations does nothing, because the suffix is already gone.
                    newIp = newIp.substring(0, newIp.indexOf("%"));
                }
                PhoneNumberFetcher query = new PhoneNumberFetcher();
                LookupResult newResult = query.fetchPhoneNumber(imsi, newIp);
                // Each attempt's ip, IMSI, error code and number are reported as one
                // semicolon-joined string.
                String cacheInfo = String.format("%1$s;%2$s;%3$s;%4$s", new Object[]{
                        newIp, imsi, newResult.errorCode, newResult.phoneNumber});
                ServiceLocator.get(ActionReporter.class).reportDetail(399392, cacheInfo);

                result = newResult;
                if (queryCount > 0) {
                    if ((i + 1 >= queryCount) || (OperatorUtils.isFinalResult(newResult.errorCode))) {
                        break;
                    }
                }
                else {
                    break;
                }
            }
            try
            {
                // The retry counters count only results with a final error code, using the same
                // day-rollover logic as the query counters above.
                if (OperatorUtils.isFinalResult(result.errorCode))
                {
                    long lastTime = CacheManager.getInstance().getPrefs().getLong(ConfigKeys.CacheKeys.DAILY_RETRY_TIME, 0L);
                    int dailyCount = CacheManager.getInstance().getPrefs().getInt(ConfigKeys.CacheKeys.DAILY_RETRY_COUNT, 0);
                    if (lastTime > 0L)
                    {
                        if (!TimeUtils.isSameDay(lastTime, startTimeStamp))
                        {
                            ServiceLocator.get(ActionReporter.class).report(399361, "r" + String.valueOf(dailyCount));
                            dailyCount = 0;
                            CacheManager.getInstance().setDailyRetryCount(0);
                        }
                    }
                    CacheManager.getInstance().setDailyRetryCount(dailyCount + 1);
                    CacheManager.getInstance().getPrefs().putLong(ConfigKeys.CacheKeys.DAILY_RETRY_TIME, startTimeStamp);
                }
            }
            catch (Throwable e) {}
            if ((hasInternet2Ip) && (!TextUtils.isEmpty(newIp))) {
                ServiceLocator.get(ActionReporter.class).report(399356);
            }
            if (result.errorCode == 0)
            {
                ServiceLocator.get(ActionReporter.class).report(399317, 0);


                if ((hasInternet2Ip) && (!TextUtils.isEmpty(newIp))) {
                    ServiceLocator.get(ActionReporter.class).report(399357);
                }
            }
            else
            {
                ServiceLocator.get(ActionReporter.class).report(399318, String.valueOf(result.errorCode));
            }
            // This write-back feeds the cache rules at the top of the next call. The stored IMSI
            // may be the server-supplied one substituted earlier, and LAST_IP has already been
            // stored by the fetcher.
            CacheManager.getInstance().setLastQueryTime(startTimeStamp);
            CacheManager.getInstance().setLastErrorCode(result.errorCode);
            CacheManager.getInstance().setLastPhoneNumber(result.phoneNumber);
            CacheManager.getInstance().getPrefs().putString(ConfigKeys.CacheKeys.LAST_IMSI, imsi);
            return result;
        } catch (Throwable t1) {
            // The interrupt flag, cleared when Thread.sleep throws, is restored before the method
            // falls through to -20001.
            if (t1 instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            t1.printStackTrace();
        }
        return new LookupResult(-20001);
    }
}
