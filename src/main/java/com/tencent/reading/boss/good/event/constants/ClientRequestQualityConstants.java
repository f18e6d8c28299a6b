/*
 * Reports the quality of one network request as "client_request_quality". The request's type, URL,
 * domain and server IP, its HTTP and error codes, and a breakdown of timings are put under
 * snake_case keys. The timings cover init, total, dns, tcp, tls, first-packet, transfer,
 * data-parse, atf and load times, alongside the data size. The caller's common properties are
 * merged after them before BossReporter.trackCustomEventNew sends the set.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class ClientRequestQualityConstants {

    /**
     * Holder for the type dimension; its dimen annotation declares no members.
     */
    public static final class Type {
        public @interface dimen {

        }
    }

    public static void reportClientRequestQuality(PropertiesSafeWrapper commonWrapper,
                                                  String type,
                                                  String url,
                                                  String domain,
                                                  String serverIp,
                                                  String httpCode,
                                                  String errorCode,
                                                  String errorMessage,
                                                  String initTime,
                                                  String totalTime,
                                                  String dnsTime,
                                                  String tcpTime,
                                                  String tlsTime,
                                                  String firstPacketTime,
                                                  String transferTime,
                                                  String dataSize,
                                                  String dataParseTime,
                                                  String atfTime,
                                                  String loadTime,
                                                  JSONObject extraInfo,
                                                  boolean onlyNew) {
        // Every metric is passed as a string, so units and formatting are up to the caller.
        // Nothing here checks that the parts add up to total_time.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("type", type);
        wrapper.put("url", url);
        wrapper.put("domain", domain);
        wrapper.put("server_ip", serverIp);
        wrapper.put("http_code", httpCode);
        wrapper.put("error_code", errorCode);
        wrapper.put("error_message", errorMessage);
        wrapper.put("init_time", initTime);
        wrapper.put("total_time", totalTime);
        wrapper.put("dns_time", dnsTime);
        wrapper.put("tcp_time", tcpTime);
        wrapper.put("tls_time", tlsTime);
        wrapper.put("first_packet__time", firstPacketTime);
        wrapper.put("transfer_time", transferTime);
        wrapper.put("data_size", dataSize);
        wrapper.put("data_parse_time", dataParseTime);
        wrapper.put("atf_time", atfTime);
        wrapper.put("load_time", loadTime);
        // extra_info is the only JSONObject value; all other keys hold strings.
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after all request keys, then the set is sent.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("client_request_quality", wrapper, onlyNew);
    }
}
